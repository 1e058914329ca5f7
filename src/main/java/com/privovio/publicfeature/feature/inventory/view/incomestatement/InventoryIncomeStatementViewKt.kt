/*
 * Builds an inventory income-statement panel from one InventoryIncomeStatementUiState. It shows a
 * scrollable summary row of three figures, a chart section picked by the selected figure, optional
 * info dialogs, a list with its sort strategy, and an optional gesture tutorial overlay. The
 * composable keeps only a scroll state of its own. Chart choice, dialog visibility and overlay
 * visibility change only when a callback fires, the caller updates uiState and recomposition
 * redraws the panel.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementDailyProfitInfoClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementTotalProfitInfoClicked
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryHeader
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartInfoType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Stateless panel: every decision is read from uiState and every user action is passed out through
 * one of the callbacks. This means a caller that ignores a callback sees nothing change on screen.
 */
@Composable
private fun InventoryIncomeStatementBox(
    uiState: InventoryIncomeStatementUiState,
    onShowChartChange: (InventoryShowChartType) -> Unit,
    onHeaderClick: (InventoryHeader) -> Unit,
    onContentClick: (List<InventoryIncomeStatement>, InventoryIncomeStatement) -> Unit,
    onGestureCourseClose: () -> Unit,
    onContentListPress: (pressing: Boolean) -> Unit,
    onInfoTypeChange: (InventoryShowChartInfoType) -> Unit,
    modifier: Modifier,
) {
    // The remembered MutableInteractionSource keeps one instance across recompositions, and
    // indication = null means swallowing the tap draws no ripple. Children placed later in this
    // Box, such as the gesture overlay, draw above the Column.
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                //吃掉點擊事件，讓底下的View不會被觸發
            }
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both values are read once, so the three chart sections and both dialogs below
            // compare against the same selection within a single composition.
            val showChartType = uiState.inventoryShowChartType
            val infoType = uiState.inventoryShowChartInfoType

            Spacer(modifier = Modifier.height(8.dp))

            // Summary area(今日、總損益、市值)
            val scrollState = rememberScrollState()
            // The outer horizontal padding is applied before background and border, so the
            // maxWidth seen inside already excludes those 8dp on each side.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(94.dp)
                    .padding(horizontal = 8.dp)
                    .background(
                        LocalExtensionColorScheme.current.surfacePrimary,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = LocalExtensionColorScheme.current.borderPrimary,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // These four constants mirror the Row contents below: 8dp Row padding on both
                // sides, two 1dp dividers and four 8dp spacers.
                val paddingHorizontal = 8.dp * 2
                val dividerWidth = 1.dp * 2
                val spacerWidth = 8.dp * 4
                // Splits what is left evenly across the three figures. With a maxWidth of 360dp:
                // (360 - 16 - 2 - 32) / 3 = 310 / 3 ≈ 103.3dp each, so the row just fits. Because
                // this is only a minimum width, wider content grows the row and the
                // horizontalScroll lets the user reach the overflow.
                val itemWidth = (maxWidth - paddingHorizontal - dividerWidth - spacerWidth) / 3
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp, vertical = 12.dp)
                        .horizontalScroll(scrollState),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // When statistic is null, every figure here receives null rather than a
                    // default number.
                    TodayIncome(
                        today = uiState.statistic?.today,
                        todayRate = uiState.statistic?.todayRate,
                        showChartType = showChartType,
                        onShowChartChange = onShowChartChange,
                        modifier = Modifier.defaultMinSize(minWidth = itemWidth)
                    )
                    // Each separator is a 1dp by 40dp bar with an 8dp spacer on each side. This is
                    // the spacing counted in dividerWidth and spacerWidth above, so adding or
                    // removing one means changing those constants too.
                    Spacer(modifier = Modifier.width(8.dp))
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(40.dp)
                            .background(LocalExtensionColorScheme.current.borderPrimary)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    TotalIncome(
                        total = uiState.statistic?.total,
                        totalRate = uiState.statistic?.totalRate,
                        showChartType = showChartType,
                        onShowChartChange = onShowChartChange,
                        modifier = Modifier.defaultMinSize(minWidth = itemWidth)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(40.dp)
                            .background(LocalExtensionColorScheme.current.borderPrimary)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    MarketCapIncome(
                        marketValue = uiState.statistic?.marketValue,
                        cost = uiState.statistic?.cost,
                        showChartType = showChartType,
                        onShowChartChange = onShowChartChange,
                        modifier = Modifier.defaultMinSize(minWidth = itemWidth)
                    )
                }
            }

            // Each of the three sections below animates in only when showChartType equals its own
            // enum value. Since showChartType holds a single value, at most one section is visible
            // at a time.
            Spacer(modifier = Modifier.height(10.dp))

            //Chart Area(依據選取鍵，顯示不同的圖表)
            //1. 當選取今日，顯示每日損益圖表
            AnimatedVisibility(visible = showChartType == InventoryShowChartType.TODAY) { Column {
                Divider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = LocalExtensionColorScheme.current.surfaceTertiary
                )
                // Remembering the lambda keyed on onInfoTypeChange keeps the same instance across
                // recompositions. DailyIncomeChart then sees an unchanged parameter unless the
                // callback itself changes.
                val onInfoClick = remember(onInfoTypeChange) {
                    {
                        onInfoTypeChange(InventoryShowChartInfoType.TODAY)
                    }
                }
                // The daily chart is fed from incomeChanges, while the total and market-cap charts
                // below read the whole statistic object.
                DailyIncomeChart(
                    list = uiState.incomeChanges,
                    onInfoClick = onInfoClick,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(6.dp))
            } }
            // This dialog appears whenever infoType is TODAY, independent of which chart is
            // visible. It stays up until the caller moves infoType away from TODAY.
            if (infoType == InventoryShowChartInfoType.TODAY) {
                // The analytics call sits in an effect keyed on Unit, so it runs once each time
                // this branch enters composition.
                LaunchedEffect(Unit) {
                    analyticsAdapter.logInvIncomeStatementDailyProfitInfoClicked()
                }
                val onDismissTodayInfoDialog = remember(onInfoTypeChange) {
                    {
                        onInfoTypeChange(InventoryShowChartInfoType.NONE)
                    }
                }
                // Confirm and dismiss both send NONE. On the next composition neither info branch
                // matches, so the dialog leaves.
                PublicFeatureCommonDialog(
                    text = stringResource(R.string.public_feature_feature_inventory_income_chart_info),
                    confirmText = "我知道了",
                    onConfirmClick = remember(onInfoTypeChange) {
                        {
                            onInfoTypeChange(InventoryShowChartInfoType.NONE)
                        }
                    },
                    onDismissRequest = onDismissTodayInfoDialog,
                    title = "每日損益",
                )
            }

            //2. 當選取總損益，顯示總損益圖表
            AnimatedVisibility(visible = showChartType == InventoryShowChartType.TOTAL) { Column {
                Divider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = LocalExtensionColorScheme.current.surfaceTertiary
                )
                TotalIncomeChart(
                    statistic = uiState.statistic,
                    onInfoClick = remember(onInfoTypeChange) {
                        {
                            onInfoTypeChange(InventoryShowChartInfoType.TOTAL)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(6.dp))
            } }
            // Same pattern as the daily dialog, but keyed on TOTAL and opened from the total
            // chart's info click.
            if (infoType == InventoryShowChartInfoType.TOTAL) {
                // Like the daily log call, this runs once each time this branch enters composition.
                LaunchedEffect(Unit) {
                    analyticsAdapter.logInvIncomeStatementTotalProfitInfoClicked()
                }
                val onDismissTotalInfoDialog = remember(onInfoTypeChange) {
                    {
                        onInfoTypeChange(InventoryShowChartInfoType.NONE)
                    }
                }
                // The message is an annotated string so single words can take theme colors. The
                // red word uses the rise color and the green word the fall color, while the
                // surrounding text uses the primary text color.
                PublicFeatureCommonDialog(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(color = LocalExtensionColorScheme.current.textAndIconPrimary)
                        ) {
                            append("圓餅圖由資產市值組合而成\n")
                        }
                        withStyle(
                            style = SpanStyle(color = LocalExtensionColorScheme.current.textAndIconRise)
                        ) {
                            append("紅色")
                        }
                        withStyle(
                            style = SpanStyle(color = LocalExtensionColorScheme.current.textAndIconPrimary)
                        ) {
                            append("：目前正在獲利\n")
                        }
                        withStyle(
                            style = SpanStyle(color = LocalExtensionColorScheme.current.textAndIconFall)
                        ) {
                            append("綠色")
                        }
                        withStyle(
                            style = SpanStyle(color = LocalExtensionColorScheme.current.textAndIconPrimary)
                        ) {
                            append("：目前正在虧損\n\n※累積損益不含手續費等費用，與實際損益有細微差距")
                        }
                    },
                    confirmText = "我知道了",
                    onConfirmClick = remember(onInfoTypeChange) {
                        {
                            onInfoTypeChange(InventoryShowChartInfoType.NONE)
                        }
                    },
                    onDismissRequest = onDismissTotalInfoDialog,
                    title = "盈虧市值佔比",
                )
            }

            //3. 當選取市值，顯示市值圖表
            AnimatedVisibility(visible = showChartType == InventoryShowChartType.MARKET_CAP) { Column {
                Divider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = LocalExtensionColorScheme.current.surfaceTertiary
                )
                // No info callback is passed here, so no info dialog exists for the market-cap
                // chart.
                MarketCapIncomeChart(
                    statistic = uiState.statistic,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(6.dp))
            } }

            val workingState = uiState.workingState
            val inventorySortStrategy = uiState.inventorySortStrategy
            val content = uiState.content
            // The list receives the rows, their sort strategy and the working state unchanged.
            // Header taps and row taps go straight out through onHeaderClick and onContentClick.
            IncomeStatementList(
                welfareWorkingState = workingState,
                inventorySortStrategy = inventorySortStrategy,
                content = content,
                onHeaderClick = onHeaderClick,
                onContentClick = onContentClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(
                        Unit,
                        remember(onContentListPress) {
                            // Reports whether the content list is being pressed
                            PointerInputEventHandler {
                                // The handler loops for as long as the pointerInput coroutine
                                // lives. With the key Unit, recomposition alone does not restart
                                // it.
                                awaitPointerEventScope {
                                    while (true) {
                                        val event = awaitPointerEvent()
                                        // Only Press and Release are reported; Move, Enter, Exit
                                        // and Scroll fall through the when untouched. No event is
                                        // consumed, so the list still handles its own scrolling
                                        // and clicks. For example, a finger that goes down and
                                        // lifts reports true and then false.
                                        when (event.type) {
                                            PointerEventType.Press -> onContentListPress(true)
                                            PointerEventType.Release -> onContentListPress(false)
                                        }
                                    }
                                }
                            }
                        }
                    ),
            )
        }

        //Gesture course: 手勢教學
        if (uiState.showGestureCourse) {
            // Composed after the Column and filling the whole Box, so the tutorial covers the
            // panel until the caller clears showGestureCourse in response to onClose.
            GestureCourse(
                onClose = onGestureCourseClose,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
