/*
 * Renders an income-statement board with a summary on top, then one of three charts chosen by the
 * show-chart type, followed by an explanatory dialog driven by a separate info type. The board
 * holds no state of its own. It reports chart switches through onShowChartChange and info opens
 * and closes through onInfoTypeChange, and the caller passes the new values back in. An info click
 * sets the info type to TODAY or TOTAL, which opens the matching dialog and logs one analytics
 * event. Dismissing or confirming sets it back to NONE, which hides the dialog.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementDailyProfitInfoClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementTotalProfitInfoClicked
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.InventoryDailyIncomeChart
import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.InventoryMarketCapIncomeChart
import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.InventoryTotalIncomeChart
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartInfoType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 點擊-總損益:
 * [analyticsAdapter.logInvIncomeStatementTotalProfitInfoClicked]
 *
 * 點擊-當日損益:
 * [analyticsAdapter.logInvIncomeStatementDailyProfitInfoClicked]
 *
 * @param statistic 統計資料
 * @param incomeChanges 當日損益資料
 * @param inventoryShowChartType 在 Board 顯示什麼 Chart
 * @param onShowChartChange 如何讓 Chart 換到另一個 Show type
 */
@Composable
fun InventoryIncomeStatisticBoard(
    statistic: InventoryIncomeStatistic?,
    incomeChanges: List<InventoryIncomeStatementUiState.IncomeChange>,
    inventoryShowChartType: InventoryShowChartType,
    inventoryShowChartInfoType: InventoryShowChartInfoType,
    onShowChartChange: (InventoryShowChartType) -> Unit,
    onInfoTypeChange: (InventoryShowChartInfoType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the 8dp inset is filled with the surface
    // colour instead of being left transparent.
    Column(
        modifier = modifier
            .background(LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //summary
        InventoryIncomeStatisticSummary(
            statistic = statistic,
            inventoryShowChartType = inventoryShowChartType,
            onShowChartChange = onShowChartChange,
            modifier = Modifier.fillMaxWidth()
        )
        //daily income chart
        AnimatedVisibility(visible = inventoryShowChartType == InventoryShowChartType.TODAY) {
            // Each chart sits in its own AnimatedVisibility, keyed to one enum value. Switching
            // types animates the old chart out and the new one in, and the conditions exclude each
            // other. This chart's info button only asks the caller for the TODAY info type; it
            // does not open a dialog itself.
            InventoryDailyIncomeChart(
                incomeChanges = incomeChanges,
                onInfoClick = { onInfoTypeChange(InventoryShowChartInfoType.TODAY) },
                modifier = Modifier.fillMaxWidth()
            )
        }
        //total income chart
        AnimatedVisibility(visible = inventoryShowChartType == InventoryShowChartType.TOTAL) {
            // Unlike the daily chart, this chart is fed the possibly null statistic instead of
            // incomeChanges.
            InventoryTotalIncomeChart(
                statistic = statistic,
                onInfoClick = { onInfoTypeChange(InventoryShowChartInfoType.TOTAL) },
                modifier = Modifier.fillMaxWidth()
            )
        }
        //market cap chart
        AnimatedVisibility(visible = inventoryShowChartType == InventoryShowChartType.MARKET_CAP) {
            // No onInfoClick is passed here, so the market-cap chart has no route to the info
            // dialog.
            InventoryMarketCapIncomeChart(
                statistic = statistic,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    // The dialog is composed on every pass and draws nothing while the info type is NONE. Its
    // dismiss maps to NONE, so closing it clears the caller's state.
    InventoryIncomeChartInfoDialog(
        inventoryShowChartInfoType = inventoryShowChartInfoType,
        onDismissRequest = { onInfoTypeChange.invoke(InventoryShowChartInfoType.NONE) }
    )
}

@Composable
private fun InventoryIncomeChartInfoDialog(
    inventoryShowChartInfoType: InventoryShowChartInfoType,
    onDismissRequest: () -> Unit
) {
    // The effect is keyed on the info type, so it runs only when that value changes, including on
    // first composition. Each move into TODAY or TOTAL logs once, and recompositions with an
    // unchanged value do not log again.
    LaunchedEffect(key1 = inventoryShowChartInfoType) {
        when (inventoryShowChartInfoType) {
            InventoryShowChartInfoType.TODAY -> {
                analyticsAdapter.logInvIncomeStatementDailyProfitInfoClicked()
            }
            InventoryShowChartInfoType.TOTAL -> {
                analyticsAdapter.logInvIncomeStatementTotalProfitInfoClicked()
            }
            // NONE does nothing but is listed so that the when covers every case.
            InventoryShowChartInfoType.NONE -> {}
        }
    }

    // This is resolved once before the branch so that both dialogs share the same confirm label.
    val submitButtonText = stringResource(id = R.string.public_feature_feature_inventory_i_know)

    //dialog
    when (inventoryShowChartInfoType) {
        // Dismissing and confirming call the same lambda, so either path resets the info type to
        // NONE.
        InventoryShowChartInfoType.TODAY -> {
            PublicFeatureCommonDialog(
                onDismissRequest = onDismissRequest,
                title = "每日損益",
                text = stringResource(id = R.string.public_feature_feature_inventory_income_chart_info),
                confirmText = submitButtonText,
                onConfirmClick = onDismissRequest
            )
        }
        InventoryShowChartInfoType.TOTAL -> {
            // The colour scheme is read here because the buildAnnotatedString block is not
            // composable and cannot read a CompositionLocal.
            val colorScheme = LocalExtensionColorScheme.current
            // The text is built as consecutive spans. Explanatory text uses the primary colour,
            // the profit label uses the rise colour, and the loss label uses the fall colour. Each
            // newline is appended inside a span, so the line breaks sit in the text itself.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colorScheme.textAndIconPrimary
                    )
                ) {
                    append("圓餅圖由資產市值組合而成\n")
                }
                withStyle(
                    style = SpanStyle(
                        color = colorScheme.textAndIconRise
                    )
                ) {
                    append("紅色")
                }
                withStyle(
                    style = SpanStyle(
                        color = colorScheme.textAndIconPrimary
                    )
                ) {
                    append("：目前正在獲利\n")
                }
                withStyle(
                    style = SpanStyle(
                        color = colorScheme.textAndIconFall
                    )
                ) {
                    append("綠色")
                }
                withStyle(
                    style = SpanStyle(
                        color = colorScheme.textAndIconPrimary
                    )
                ) {
                    // The last span holds the loss description, a blank line and the footnote, all
                    // in the primary colour.
                    append("：目前正在虧損\n")
                    append("\n")
                    append("※累積損益不含手續費等費用，與實際損益有細微差距")
                }
            }
            // The TODAY branch passes plain strings, while this branch wraps the title and text as
            // AnnotatedString. This keeps both arguments the same type so the coloured spans can
            // be passed.
            PublicFeatureCommonDialog(
                onDismissRequest = onDismissRequest,
                title = AnnotatedString("盈虧市值佔比"),
                text = annotatedString,
                confirmText = submitButtonText,
                onConfirmClick = onDismissRequest
            )
        }
        // Composing nothing for NONE is what hides the dialog.
        InventoryShowChartInfoType.NONE -> {}
    }
}

/**
 * Two preview annotations render this function twice, once in night UI mode with the given
 * background and once in the default mode.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES, backgroundColor = 0x00130d2c, showBackground = true)
@Preview(showBackground = true)
@Composable
private fun InventoryIncomeStatisticBoardPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
