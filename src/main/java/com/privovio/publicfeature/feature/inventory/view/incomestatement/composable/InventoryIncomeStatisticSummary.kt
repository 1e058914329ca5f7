/*
 * Renders a rounded, bordered summary card with three equal columns: today's profit or loss, total
 * profit or loss, and market value with cost. Thin dividers separate the columns. The card reads
 * its own constraints through BoxWithConstraints and derives a width for each column. It passes
 * that width, with the statistic, to rememberInventoryStatisticSummaryTexts, whose result supplies
 * every displayed amount string and one font size shared by all three columns. The caller owns the
 * chart-type state. Here it only selects icons and picks the next value reported through
 * onShowChartChange, after logging an "open" or "close" analytics event.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementDailyProfitChartClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementMarketValueChartClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementTotalProfitChartClicked
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * 庫存損益統計摘要卡
 *
 * 顯示今日損益、總損益及市值資訊。
 */
@Composable
internal fun InventoryIncomeStatisticSummary(
    statistic: InventoryIncomeStatistic?,
    inventoryShowChartType: InventoryShowChartType,
    onShowChartChange: (InventoryShowChartType) -> Unit,
    modifier: Modifier = Modifier
) = BoxWithConstraints(
    modifier = modifier
        .heightIn(min = 94.dp, max = 104.dp)
        .background(
            color = LocalExtensionColorScheme.current.surfacePrimary,
            shape = RoundedCornerShape(8.dp)
        )
        .border(
            width = 1.dp,
            color = LocalExtensionColorScheme.current.borderPrimary,
            shape = RoundedCornerShape(8.dp)
        )
        .padding(
            horizontal = 8.dp,
            vertical = 12.dp
        ),
    contentAlignment = Alignment.Center
) {
    // The Row holds five children (three columns and two dividers), so spacedBy inserts four gaps.
    // Those gaps and both divider widths come off the width before it is split by three. Because
    // the padding modifier comes before the layout, maxWidth is already inside the 8dp horizontal
    // padding. In the 360dp preview that gives (344 - 32 - 2) / 3 ≈ 103.3dp per column.
    val columnMaxWidth = (maxWidth - COLUMN_SPACING * 4 - DIVIDER_WIDTH * 2) / 3
    // The height passed here is capped by heightIn's 104dp less 24dp of vertical padding, so it is
    // at most 80dp. The column width must keep the same arithmetic as the Row below, or the
    // measured texts will not match the space actually given.
    val summaryTexts = rememberInventoryStatisticSummaryTexts(
        statistic = statistic,
        columnWidth = columnMaxWidth,
        columnHeight = this.maxHeight
    )

    // Each column takes weight(1f) of what the dividers and spacing leave. This is the same equal
    // split that columnMaxWidth computes by hand.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(COLUMN_SPACING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When statistic is null, the amount and rate both arrive as null, so the rate line
        // renders as "-%".
        TodayIncome(
            modifier = Modifier.weight(1f),
            income = statistic?.today,
            incomeText = summaryTexts.todayIncomeText,
            incomeRate = statistic?.todayRate,
            valueFontSize = summaryTexts.valueFontSize,
            inventoryShowChartType = inventoryShowChartType,
            onShowChartChange = onShowChartChange
        )
        // The divider has a fixed 40dp height rather than the card's height, and is centred
        // vertically by the Row.
        ColumnDivider()
        TotalIncome(
            modifier = Modifier.weight(1f),
            income = statistic?.total,
            incomeText = summaryTexts.totalIncomeText,
            incomeRate = statistic?.totalRate,
            valueFontSize = summaryTexts.valueFontSize,
            inventoryShowChartType = inventoryShowChartType,
            onShowChartChange = onShowChartChange
        )
        ColumnDivider()
        MarketCapIncome(
            modifier = Modifier.weight(1f),
            marketValueText = summaryTexts.marketValueText,
            costText = summaryTexts.costText,
            valueFontSize = summaryTexts.valueFontSize,
            inventoryShowChartType = inventoryShowChartType,
            onShowChartChange = onShowChartChange
        )
    }
}

@Composable
private fun ColumnDivider(
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .width(DIVIDER_WIDTH)
        .height(40.dp)
        .background(LocalExtensionColorScheme.current.borderPrimary)
)

@Composable
private fun TodayIncome(
    income: Long?,
    incomeText: String,
    incomeRate: Double?,
    valueFontSize: TextUnit,
    inventoryShowChartType: InventoryShowChartType,
    onShowChartChange: (InventoryShowChartType) -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.clickable {
        // Logging runs before the state change and reads the current type, so "close" means the
        // today chart was showing when tapped.
        logShowBarChartClick(inventoryShowChartType)
        // This is a toggle: tapping the column whose chart is open reports NONE, and tapping from
        // any other state, including another column's chart, reports TODAY.
        when (inventoryShowChartType) {
            InventoryShowChartType.TODAY ->
                onShowChartChange(InventoryShowChartType.NONE)

            else ->
                onShowChartChange(InventoryShowChartType.TODAY)
        }
    },
    verticalArrangement = Arrangement.spacedBy(SUMMARY_COLUMN_ROW_SPACING),
    horizontalAlignment = Alignment.Start
) {
    IncomeTitleRow(
        title = stringResource(R.string.public_feature_feature_inventory_today_income),
        iconId = when (inventoryShowChartType) {
            // The expand icon marks this column's chart as open; the today column uses the bar
            // icons, while the other two columns use the pie icons.
            InventoryShowChartType.TODAY -> R.drawable.public_feature_feature_inventory_btn_bar_expand
            else -> R.drawable.public_feature_feature_inventory_btn_bar_fold
        },
        modifier = Modifier.fillMaxWidth()
    )
    // One colour, taken from the sign handling of the amount rather than the rate, is shared by
    // the value and the rate line so they always match.
    val incomeColor = income.getPriceChangeColor()
    IncomeValueText(
        text = incomeText,
        color = incomeColor,
        fontSize = valueFontSize
    )
    IncomeSecondaryText(
        text = incomeRate.toRateText(),
        color = incomeColor
    )
}

@Composable
private fun TotalIncome(
    income: Long?,
    incomeText: String,
    incomeRate: Double?,
    valueFontSize: TextUnit,
    inventoryShowChartType: InventoryShowChartType,
    onShowChartChange: (InventoryShowChartType) -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.clickable {
        when (inventoryShowChartType) {
            InventoryShowChartType.TOTAL -> {
                // Unlike the today column, logging happens inline with the branch, but the order
                // is the same: event first, then the state change.
                analyticsAdapter.logInvIncomeStatementTotalProfitChartClicked("close")
                onShowChartChange(InventoryShowChartType.NONE)
            }

            else -> {
                analyticsAdapter.logInvIncomeStatementTotalProfitChartClicked("open")
                onShowChartChange(InventoryShowChartType.TOTAL)
            }
        }
    },
    verticalArrangement = Arrangement.spacedBy(SUMMARY_COLUMN_ROW_SPACING),
    horizontalAlignment = Alignment.Start
) {
    IncomeTitleRow(
        title = stringResource(R.string.public_feature_feature_inventory_total_income),
        iconId = when (inventoryShowChartType) {
            InventoryShowChartType.TOTAL -> R.drawable.public_feature_feature_inventory_btn_pie_expand
            else -> R.drawable.public_feature_feature_inventory_btn_pie_fold
        },
        modifier = Modifier.fillMaxWidth()
    )
    val incomeColor = income.getPriceChangeColor()
    IncomeValueText(
        text = incomeText,
        color = incomeColor,
        fontSize = valueFontSize
    )
    IncomeSecondaryText(
        text = incomeRate.toRateText(),
        color = incomeColor
    )
}

@Composable
private fun MarketCapIncome(
    marketValueText: String,
    costText: String,
    valueFontSize: TextUnit,
    inventoryShowChartType: InventoryShowChartType,
    onShowChartChange: (InventoryShowChartType) -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.clickable {
        // Same toggle rule as the other columns, keyed on MARKET_CAP.
        when (inventoryShowChartType) {
            InventoryShowChartType.MARKET_CAP -> {
                analyticsAdapter.logInvIncomeStatementMarketValueChartClicked("close")
                onShowChartChange(InventoryShowChartType.NONE)
            }

            else -> {
                analyticsAdapter.logInvIncomeStatementMarketValueChartClicked("open")
                onShowChartChange(InventoryShowChartType.MARKET_CAP)
            }
        }
    },
    verticalArrangement = Arrangement.spacedBy(SUMMARY_COLUMN_ROW_SPACING),
    horizontalAlignment = Alignment.Start
) {
    IncomeTitleRow(
        title = stringResource(R.string.public_feature_feature_inventory_market_value),
        iconId = when (inventoryShowChartType) {
            // This column shares the pie icon pair with the total column, so the icon alone does
            // not tell the two apart.
            InventoryShowChartType.MARKET_CAP ->
                R.drawable.public_feature_feature_inventory_btn_pie_expand

            else ->
                R.drawable.public_feature_feature_inventory_btn_pie_fold
        },
        modifier = Modifier.fillMaxWidth()
    )
    // Market value is drawn in the neutral primary colour whatever its size or sign, unlike the
    // profit columns.
    IncomeValueText(
        text = marketValueText,
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = valueFontSize
    )
    // The cost line is the only secondary text given an explicit weight; the rate lines pass null
    // and keep the style default.
    IncomeSecondaryText(
        text = costText,
        color = LocalExtensionColorScheme.current.textAndIconTertiary,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun IncomeTitleRow(
    title: String,
    @DrawableRes iconId: Int,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    // weight(1f, fill = false) lets the title shrink and ellipsize on narrow columns so the icon
    // keeps its full size; SpaceBetween then pins the icon to the right edge.
    Text(
        text = title,
        modifier = Modifier.weight(1f, fill = false),
        color = LocalExtensionColorScheme.current.textAndIconTertiary,
        fontSize = 16.textDp,
        lineHeight = 1.2.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    // The icon has no content description and no click handler of its own; taps land on the
    // enclosing clickable column.
    Image(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = Modifier.border(
            width = 1.dp,
            color = LocalExtensionColorScheme.current.borderPrimary,
            shape = RoundedCornerShape(4.dp)
        ),
        contentScale = ContentScale.Fit
    )
}

/**
 * The font size comes from the caller so all three value lines shrink together. A single line with
 * ellipsis is a fallback if a text still overflows.
 */
@Composable
private fun IncomeValueText(
    text: String,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier
) = BasicText(
    text = text,
    modifier = modifier.fillMaxWidth(),
    style = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = fontSize,
        letterSpacing = 0.02.em,
        lineHeight = 1.2.em
    ),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    color = remember(color) {
        // remember keyed on color keeps the same ColorProducer instance across recompositions
        // until the colour itself changes.
        ColorProducer { color }
    }
)

@Composable
private fun IncomeSecondaryText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null
) = BasicText(
    text = text,
    modifier = modifier.fillMaxWidth(),
    style = TextStyle(
        fontSize = 14.textDp,
        fontWeight = fontWeight,
        letterSpacing = 0.02.em,
        lineHeight = 1.2.em
    ),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    color = remember(color) {
        // Same caching as in IncomeValueText; a new producer is built only when the colour
        // argument changes.
        ColorProducer { color }
    }
)

/**
 * A null rate becomes "-" before the percent sign is appended, so a missing rate shows as "-%".
 * Otherwise the formatted number carries a "+" prefix when positive.
 */
private fun Double?.toRateText(): String =
    (this?.toNumberFormat(
        decimalPointFillZeroCount = 1,
        decimalPointPlaceholderCount = 2,
        positivePrefix = "+"
    ) ?: "-") + "%"

/**
 * The event reflects the chart's state before the tap. When TODAY is currently shown, the tap will
 * hide it, so "close" is sent; from any other type, including another column's chart, "open" is
 * sent.
 */
private fun logShowBarChartClick(inventoryShowChartType: InventoryShowChartType) {
    val showChartMode = when (inventoryShowChartType) {
        InventoryShowChartType.TODAY -> "close"
        else -> "open"
    }
    analyticsAdapter.logInvIncomeStatementDailyProfitChartClicked(showChartMode)
}

/**
 * The preview shows a losing position with no chart expanded, so every column shows its fold icon.
 */
@Preview(
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun InventoryIncomeStatisticSummaryPreview() = PublicFeatureTheme(
    themeType = ThemeType.ChipK
) {
    // The sample values are consistent: cost 66648 minus market value 62280 equals the total loss
    // of 4368.
    InventoryIncomeStatisticSummary(
        statistic = InventoryIncomeStatistic(
            today = -976L,
            total = -4368L,
            marketValue = 62280L,
            totalRate = -6.5,
            todayRate = -1.5,
            cost = 66648L, gainCommodityMarketValue = 0L, lossCommodityMarketValue = 62280L,
            gainCount = 0, gainMarketCap = 0L, lossCount = 1, lossMarketCap = 62280L
        ),
        inventoryShowChartType = InventoryShowChartType.NONE,
        onShowChartChange = {}
    )
}

/**
 * The preview fixes the width at 360dp and uses a five-digit daily loss to check how the shared
 * font size and ellipsis behave in tight columns.
 */
@Preview(
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 360
)
@Composable
private fun InventoryIncomeStatisticSummaryLargeValuePreview() = PublicFeatureTheme(
    themeType = ThemeType.ChipK
) {
    InventoryIncomeStatisticSummary(
        statistic = InventoryIncomeStatistic(
            today = -99999L,
            total = -4368L,
            marketValue = 62280L,
            totalRate = -6.5,
            todayRate = -1.5,
            cost = 66648L, gainCommodityMarketValue = 0L, lossCommodityMarketValue = 62280L,
            gainCount = 0, gainMarketCap = 0L, lossCount = 1, lossMarketCap = 62280L
        ),
        inventoryShowChartType = InventoryShowChartType.NONE,
        onShowChartChange = {}
    )
}

/**
 * This value is used both by Arrangement.spacedBy and by the column width formula, so changing it
 * keeps the two in step only because both read this constant.
 */
private val COLUMN_SPACING = 8.dp
/**
 * Used by ColumnDivider's width and subtracted twice in the column width formula, once for each
 * divider.
 */
private val DIVIDER_WIDTH = 1.dp
