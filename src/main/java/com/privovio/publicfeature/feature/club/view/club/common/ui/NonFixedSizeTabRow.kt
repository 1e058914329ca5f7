package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Horizontally scrollable tab row whose tabs keep their own measured widths instead of sharing
 * the row evenly. The row is as wide as all tabs plus [edgePadding] on both sides and as tall as
 * the tallest tab.
 *
 * @param selectedTabIndex the index of the currently selected tab
 * @param modifier Modifier to be applied to the tab row
 * @param backgroundColor the color used by the default [background] and [tabBackground]
 * @param contentColor the preferred content color provided to the tabs
 * @param edgePadding the padding between the start/end and the first/last tab
 * @param indicator the indicator that represents which tab is currently selected. It is measured
 * with the full size of the row and receives the positions of all tabs.
 * @param divider drawn at the bottom of the row, on top of the tabs
 * @param background drawn behind the whole row
 * @param tabBackground drawn behind each tab, at that tab's position
 * @param tabs the tabs to be shown inside this row
 */
@Composable
fun NonFixedSizeTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    edgePadding: Dp = NonFixedSizeTabRowDefaults.TabRowPadding,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = @Composable { tabPositions ->
        with(NonFixedSizeTabRowDefaults) {
            // The default indicator needs selectedTabIndex to be a valid tab index, or the lookup
            // throws.
            Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
            )
        }
    },
    divider: @Composable () -> Unit =
        @Composable {
            NonFixedSizeTabRowDefaults.Divider()
        },
    background: @Composable () -> Unit = @Composable {
        NonFixedSizeTabRowDefaults.Background(color = backgroundColor)
    },
    tabBackground: @Composable (index: Int, tabPosition: TabPosition) -> Unit = @Composable { _, _ ->
        NonFixedSizeTabRowDefaults.Background(color = backgroundColor)
    },
    tabs: @Composable () -> Unit,
) {
    // The Surface only supplies contentColor; the row's colour comes from the background and
    // tabBackground slots.
    Surface(
        modifier = modifier,
        color = Color.Unspecified,
        contentColor = contentColor
    ) {
        val scrollState = rememberScrollState()
        val scope = rememberCoroutineScope()
        // This is rebuilt only when the scroll state or scope changes, so it survives
        // recomposition.
        val data = remember(scrollState, scope) {
            ScrollableTabData(
                scrollState = scrollState,
                coroutineScope = scope,
            )
        }
        SubcomposeLayout(
            Modifier
                .wrapContentSize(Alignment.CenterStart)
                .horizontalScroll(scrollState)
                .selectableGroup()
        ) { constraints ->
            val edgePaddingPx = edgePadding.roundToPx()
            // Each tab is measured with the incoming constraints, so tabs keep their own widths
            // instead of sharing the row.
            val tabPlaceables = subcompose(TabSlots.Tabs, tabs)
                .map { it.measure(constraints) }
            // row width is the sum of all the tabs plus the edge padding on both sides
            val rowWidth =
                tabPlaceables.sumOf { it.width } + 2 * edgePaddingPx
            // With no tabs the row is only 2 × edge padding wide and 0 high.
            val rowHeight = tabPlaceables.maxOfOrNull { it.height } ?: 0
            // the row background fills the whole row
            val backgroundPlaceables = subcompose(TabSlots.Background, background)
                .map {
                    it.measure(Constraints.fixed(rowWidth, rowHeight))
                }

            // each tab starts right after the previous one, the first one after the edge padding
            var left = edgePaddingPx
            // The positions are accumulated in pixels. With 16px edge padding and tabs 100px and
            // 80px wide, the lefts are 16 and 116 and rowWidth is 212.
            val tabPositions = tabPlaceables.map { placeable ->
                TabPosition(left.toDp(), placeable.width.toDp(), placeable.height.toDp())
                    .also { left += placeable.width }
            }

            // Placement order is drawing order: row background, tab backgrounds, indicator, tabs,
            // divider. The indicator therefore sits under the tabs.
            layout(rowWidth, rowHeight) {
                // position the backgrounds first so they're drawn first
                backgroundPlaceables.forEach { it.placeRelative(0, 0) }
                // The tab backgrounds are zipped with tabPositions. Each tabBackground call should
                // emit exactly one layout node, or the backgrounds shift or are dropped.
                subcompose(TabSlots.TabsBackground) {
                    tabPositions.forEachIndexed { index, tabPosition ->
                        tabBackground(index, tabPosition)
                    }
                }.zip(tabPositions).forEach { (it, tab) ->
                    val measuredTab =
                        it.measure(Constraints.fixed(tab.width.roundToPx(), rowHeight))
                    measuredTab.placeRelative(tab.left.toPx().roundToInt(), 0)
                }
                subcompose(TabSlots.Indicator) {
                    indicator(tabPositions)
                }.forEach {
                    // The indicator gets the full row size, so it positions itself from the tab
                    // positions rather than from its constraints.
                    it.measure(Constraints.fixed(rowWidth, rowHeight))
                        .placeRelative(0, 0)
                }
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(tabPositions[index].left.roundToPx(), 0)
                }
                // this needs to be after tabs, so it's on top and not overdrawn
                subcompose(TabSlots.Divider, divider).forEach {
                    // The divider width is forced to the row width, and it is bottom-aligned
                    // inside the row.
                    val placeable =
                        it.measure(constraints.copy(minWidth = rowWidth, maxWidth = rowWidth))
                    placeable.placeRelative(0, rowHeight - placeable.height)
                }
                // This runs on every placement pass with positions that already include the edge
                // padding.
                data.onLaidOut(
                    density = this@SubcomposeLayout,
                    edgeOffset = edgePaddingPx,
                    tabPositions = tabPositions,
                    selectedTab = selectedTabIndex
                )
            }
        }
    }
}

/**
 * The spec used for the scroll animation of the tab row.
 */
private val ScrollableTabRowScrollSpec: AnimationSpec<Float> = tween(
    durationMillis = 250,
    easing = FastOutSlowInEasing
)

/**
 * Where one tab of the row sits: its left edge from the row's start, its width and its height.
 */
@Immutable
class TabPosition(val left: Dp, val width: Dp, val height: Dp) {
    val right: Dp get() = left + width
}

/**
 * The slots the row subcomposes, in the order they are placed.
 */
private enum class TabSlots {
    Tabs,
    Background,
    TabsBackground,
    Indicator,
    Divider
}

/**
 * Keeps the selected tab in view: after each layout, a newly selected tab is scrolled to the
 * middle of the row (as far as the row can scroll).
 */
private class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    private var selectedTab: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int
    ) {
        if (this.selectedTab == selectedTab) return
        this.selectedTab = selectedTab
        val tab = tabPositions.getOrNull(selectedTab) ?: return
        val target = with(density) {
            val totalWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = totalWidth - scrollState.maxValue
            val centered = tab.left.roundToPx() + tab.width.roundToPx() / 2 - visibleWidth / 2
            centered.coerceIn(0, scrollState.maxValue)
        }
        if (target != scrollState.value) {
            coroutineScope.launch {
                scrollState.animateScrollTo(target, animationSpec = ScrollableTabRowScrollSpec)
            }
        }
    }
}
