/*
 * Lays out a tab row with an optional overlay pinned over its end edge. A SubcomposeLayout first
 * measures the overlay's width. It adds that width to the tab row's end edge padding so the tabs
 * can scroll clear of it, then measures the tab row. Last, it measures the overlay again at the
 * tab row's height and places it flush with the row's end. ShowMoreOverlay emits nothing unless
 * toDrawShowMoreOverlay is true; when it is false the extra padding is zero and nothing is drawn
 * on top.
 */
package com.privovio.publicfeature.feature.club.view.club.club.measuredisplaywidthtabrow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 測量與呈現可用寬度 TabRow - 帶有 MoreMenu
 *
 * @param selectedTabIndex 被選擇的 tab 索引
 * @param modifier 修飾詞
 * @param backgroundColor 背景色
 * @param contentColor tab 與 divider 顏色
 * @param edgePadding 邊界間的距離, [TabRowDefaults.ScrollableTabRowPadding]: 預設距離
 * @param indicator tab 指標顯示區域與顏色
 * @param divider tab 的分隔線
 * @param toDrawShowMoreOverlay 是否要繪製 showMoreOverlay
 * @param showMoreOverlay showMoreOverlay 的內容
 * @param onMenuClick showMoreOverlay 點擊事件
 * @param tabHorizontalPadding 左右兩邊的 padding 距離
 * @param tabBackground 每個 Tab 背景
 * @param tabs 每個 Tab
 */
@Composable
fun MeasureDisplayWidthTabRowWithMenu(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    edgePadding: PaddingValues = PaddingValues(
        horizontal = TabRowDefaults.ScrollableTabRowPadding,
        vertical = 0.dp
    ),
    indicator: @Composable (tabPositions: List<ShamTabPosition>) -> Unit = @Composable { tabPositions ->
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
        )
    },
    divider: @Composable () -> Unit = {},
    toDrawShowMoreOverlay: Boolean = false,
    showMoreOverlay: @Composable () -> Unit = {},
    onMenuClick: () -> Unit = {},
    tabHorizontalPadding: Dp = 10.dp,
    tabBackground: @Composable (ShamTabPosition) -> Unit = {},
    tabs: @Composable () -> Unit
) {
    // The caller's modifier goes on this Box, while the inner tab row gets a bare Modifier, so any
    // size or padding from the caller wraps the tab row and the overlay together.
    Box(modifier = modifier) {
        // Each subcompose call uses its own slot key because a slot may be subcomposed only once
        // per measure pass; that is why the overlay has two keys, one for probing its width and
        // one for the placeable that is drawn.
        SubcomposeLayout { constrains ->
            //先量測出 ShowMoreOverlay Width
            val showMoreOverlayWidth = subcompose(MeasureDisplayWidthTabRowWithMenuSlot.SHOW_MORE_OVERLAY_WIDTH) {
                // When toDrawShowMoreOverlay is false this emits no layout, so the list is empty
                // and the width falls back to 0, leaving the caller's end padding unchanged. Only
                // the width of this measurement is read; its height is ignored.
                ShowMoreOverlay(
                    showMoreOverlay = showMoreOverlay,
                    onMenuClick = onMenuClick,
                    toDrawShowMoreOverlay = toDrawShowMoreOverlay
                )
            }.firstOrNull()?.measure(constrains)?.width ?: 0

            //再依據 ShowMoreOverlay Width 計算出 Tab Row edgePadding
            val tabRowPadding = PaddingValues(
                start = edgePadding.calculateStartPadding(layoutDirection),
                top = edgePadding.calculateTopPadding(),
                end = edgePadding.calculateEndPadding(layoutDirection) + showMoreOverlayWidth.toDp(),
                bottom = edgePadding.calculateBottomPadding()
            )

            //以計算出來的 Tab Row edgePadding 繪圖
            val tabRowPlaceable = subcompose(MeasureDisplayWidthTabRowWithMenuSlot.TAB_ROW) {
                // The end padding passed here is the caller's end padding plus the overlay width
                // converted with the current density; for example, an end padding of 52.dp and an
                // overlay 90 px wide at density 3 give 82.dp, so the last tab can scroll out from
                // under the overlay.
                MeasureDisplayWidthTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    edgePadding = tabRowPadding,
                    indicator = indicator,
                    divider = divider,
                    tabHorizontalPadding = tabHorizontalPadding,
                    tabBackground = tabBackground,
                    tabs = tabs
                )
            }.first().measure(constrains)

            //量測 ShowMoreOverlay, 並設定與 Tab Row 相同高度
            val showMoreOverlayPlaceable = subcompose(MeasureDisplayWidthTabRowWithMenuSlot.SHOW_MORE_OVERLAY) {
                // Fixing both the minimum and maximum height to the tab row's height makes the
                // overlay's fillMaxHeight children span the row exactly, while the width
                // constraints stay those of the parent.
                ShowMoreOverlay(
                    showMoreOverlay = showMoreOverlay,
                    onMenuClick = onMenuClick,
                    toDrawShowMoreOverlay = toDrawShowMoreOverlay
                )
            }.firstOrNull()?.measure(constrains.copy(minHeight = tabRowPlaceable.height, maxHeight = tabRowPlaceable.height))


            // The composite takes the tab row's size, so the overlay is drawn over the row and
            // never enlarges it.
            layout(tabRowPlaceable.width, tabRowPlaceable.height) {
                tabRowPlaceable.placeRelative(0, 0)
                // The overlay's x offset is the row width minus the overlay width, which lines its
                // end up with the row's end; placeRelative mirrors this under right-to-left
                // layout. A null placeable means no overlay was emitted, so nothing is placed.
                showMoreOverlayPlaceable?.placeRelative(tabRowPlaceable.width - showMoreOverlayPlaceable.width, 0)
            }
        }
    }
}

/**
 * Tab Menu
 */
@Composable
private fun ShowMoreOverlay(
    showMoreOverlay: @Composable () -> Unit = {},
    onMenuClick: () -> Unit = {},
    toDrawShowMoreOverlay: Boolean,
) {
    // All content sits inside this check, so a false flag makes the composable emit no layout,
    // which gives the caller a zero width and a null placeable.
    if (toDrawShowMoreOverlay) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 20.dp strip fading from transparent to the surface colour blends tabs that scroll
            // underneath into the solid area beside it.
            Spacer(
                modifier = Modifier
                    .width(20.dp)
                    .fillMaxHeight()
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color.Transparent,
                                LocalExtensionColorScheme.current.surfacePrimary
                            )
                        )
                    )
            )
            // Because clickable comes before background and padding, the click target covers the
            // whole filled area, including the 10.dp end padding.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .clickable { onMenuClick() }
                    .background(color = LocalExtensionColorScheme.current.surfacePrimary)
                    .padding(end = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                showMoreOverlay()
            }
        }
    }
}

/**
 * Tab clicks store their index in local state, and the menu click resets the selection to the
 * first tab; edge padding is zero, so only the overlay width is added to the row's end padding.
 */
@Preview
@Composable
fun MeasureDisplayWidthTabRowWithMenuImpl() {
    var selectTabIndex by remember { mutableIntStateOf(0) }
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        MeasureDisplayWidthTabRowWithMenu(
            selectedTabIndex = selectTabIndex,
            edgePadding = PaddingValues(0.dp),
            contentColor = LocalExtensionColorScheme.current.textAndIconTheme1,
            onMenuClick = { selectTabIndex = 0 },
            toDrawShowMoreOverlay = true,
        ) {
            listOf(
                "asdasdaasdasdsdasd",
                "asdsdaasdasdsdasd",
                "asdsadasdaasdasdasdsdasd"
            ).forEachIndexed { index, title ->
                Tab(
                    selected = (index == selectTabIndex),
                    onClick = {
                        selectTabIndex = index
                    }
                ) {
                    // Selected tab text uses the theme text colour and the others use the tertiary
                    // border colour, so the selection shows even apart from the indicator.
                    Text(
                        text = title,
                        color = if (index == selectTabIndex) {
                            LocalExtensionColorScheme.current.textAndIconTheme1
                        } else {
                            LocalExtensionColorScheme.current.borderTertiary
                        }
                    )
                }
            }
        }
    }
}
