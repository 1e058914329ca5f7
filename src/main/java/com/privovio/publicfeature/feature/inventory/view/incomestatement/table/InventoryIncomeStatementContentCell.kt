/*
 * Draws one cell of an inventory income statement table row. The public composable takes a column
 * and picks which private cell composable draws which fields of the InventoryIncomeStatement item.
 * Every branch except Inventory gets a shared modifier: it fills the width, adds the column start
 * spacing, and adds an end space for the enum's last entry. Two-line cells stack an end-aligned
 * primary and secondary text in a Column and share one auto-size holder between both lines.
 * One-line cells call inventoryIncomeStatementCellAutoSize() directly, and each cell wraps its
 * text color in a ColorProducer remembered on that color.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.extension.toClosePriceFormat
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT_STYLE
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryStock
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.inventoryIncomeStatementCellAutoSize
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.rememberInventoryIncomeStatementCellAutoSizes
import com.privovio.publicfeature.ui.foundation.component.twstockprice.TwCommodityPriceChangeText
import com.privovio.publicfeature.ui.foundation.component.twstockprice.TwCommodityPriceText
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Minimum height applied only to the Inventory cell; the other cells take the height of their
 * text.
 */
private val INVENTORY_INCOME_STATEMENT_ROW_MIN_HEIGHT = 48.dp

/**
 * Style for the top, primary line of a cell: medium weight, end-aligned so figures line up on the
 * right edge, with the shared tight line height and line height style.
 */
private val INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE = TextStyle(
    fontWeight = FontWeight.Medium,
    textAlign = TextAlign.End,
    lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
    lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
)

/**
 * Same as the primary style but in normal weight; only the second line of the two-line cells uses
 * it.
 */
private val INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_STYLE = TextStyle(
    fontWeight = FontWeight.Normal,
    textAlign = TextAlign.End,
    lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
    lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE
)

/**
 * Holds no state of its own and only forwards the fields each column needs to one cell composable.
 * Adding a column means adding a branch here that chooses those fields.
 */
@Composable
fun InventoryIncomeStatementContentCell(
    inventoryColumn: InventoryIncomeStatementColumn,
    item: InventoryIncomeStatement,
    modifier: Modifier = Modifier,
) {
    // Built once and passed to every branch except Inventory. The Inventory branch uses the
    // caller's modifier directly, so it gets no column start spacing and no end space.
    val columnModifier = modifier.inventoryIncomeStatementColumn(header = inventoryColumn)
    when (inventoryColumn) {
        // 庫存
        InventoryIncomeStatementColumn.Inventory -> {
            // The stock cell fills the width and is held to at least
            // INVENTORY_INCOME_STATEMENT_ROW_MIN_HEIGHT.
            InventoryStock(
                holdingType = item.tradeType,
                stockId = item.appCommodity.commodityId,
                stockName = item.appCommodity.commodityName,
                modifier = modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = INVENTORY_INCOME_STATEMENT_ROW_MIN_HEIGHT)
            )
        }

        // 當日收益
        InventoryIncomeStatementColumn.TodayIncome -> {
            InventoryIncomeStatementTodayIncomeCell(
                todayIncome = item.todayIncome,
                modifier = columnModifier
            )
        }

        // 股價/漲跌
        InventoryIncomeStatementColumn.PriceAndChange -> {
            // An EmptyCommodity is mapped to null here, so the price texts receive either a
            // non-empty commodity or null, never the empty object itself.
            InventoryIncomeStatementPriceCell(
                commodity = item.appCommodity.takeIf { it !is EmptyCommodity },
                price = item.price,
                priceChangeRate = item.priceChangeRate,
                limitUp = item.limitUp,
                limitDown = item.limitDown,
                modifier = columnModifier
            )
        }

        // 總收益/總收益率
        InventoryIncomeStatementColumn.TotalIncomeAndProfitRate -> {
            InventoryIncomeStatementTotalIncomeCell(
                item = item,
                modifier = columnModifier
            )
        }

        // 持有股數
        InventoryIncomeStatementColumn.ShareCount -> {
            InventoryIncomeStatementShareHoldingCell(
                share = item.share,
                modifier = columnModifier
            )
        }

        // 每股均價/總成本
        InventoryIncomeStatementColumn.AveragePriceAndTotalCost -> {
            InventoryIncomeStatementCostCell(
                item = item,
                modifier = columnModifier
            )
        }

        // 持股市值/比例
        InventoryIncomeStatementColumn.MarketValueAndProportion -> {
            InventoryIncomeStatementMarketValueCell(
                marketValue = item.marketValue,
                proportion = item.proportion,
                modifier = columnModifier
            )
        }

        // 近5日損益
        InventoryIncomeStatementColumn.RecentGain5Day -> {
            InventoryIncomeStatementRecentGainCell(
                gain = item.gainRecent5,
                modifier = columnModifier
            )
        }

        // 近20日損益
        InventoryIncomeStatementColumn.RecentGain20Day -> {
            InventoryIncomeStatementRecentGainCell(
                gain = item.gainRecent20,
                modifier = columnModifier
            )
        }

        // 年初至今損益
        InventoryIncomeStatementColumn.RecentGainYearToDate -> {
            InventoryIncomeStatementRecentGainCell(
                gain = item.gainYearToDate,
                modifier = columnModifier
            )
        }

        // 現金股利
        InventoryIncomeStatementColumn.CashDividend -> {
            InventoryIncomeStatementCashDividendCell(
                cashDividend = item.cashDividend,
                modifier = columnModifier
            )
        }

        // 股票股利
        InventoryIncomeStatementColumn.ShareDividend -> {
            InventoryIncomeStatementShareDividendCell(
                shareDividend = item.shareDividend,
                modifier = columnModifier
            )
        }
    }
}

/**
 * Spreads a data column across the full width with INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING
 * before it. Only the column equal to the last entry in the enum's declaration order also gets
 * INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE after it; every other column gets 0.dp end padding.
 * Reordering the enum therefore moves the end space to whichever entry becomes last.
 */
private fun Modifier.inventoryIncomeStatementColumn(
    header: InventoryIncomeStatementColumn,
): Modifier {
    return fillMaxWidth().padding(
        start = INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING,
        end = if (header == InventoryIncomeStatementColumn.entries.last()) {
            INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE
        } else {
            0.dp
        }
    )
}

/**
 * Shows the price on top and the price change below. Both twstockprice components receive the same
 * commodity, close price, limit up, limit down and change rate, so the two lines are computed from
 * one set of inputs.
 */
@Composable
private fun InventoryIncomeStatementPriceCell(
    commodity: AppCommodity?,
    price: Double?,
    priceChangeRate: Double?,
    limitUp: Double?,
    limitDown: Double?,
    modifier: Modifier = Modifier,
) {
    // A single holder serves both lines: primary sizes the price text and secondary sizes the
    // change text.
    val autoSizes = rememberInventoryIncomeStatementCellAutoSizes()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Medium weight, 0.02em letter spacing, a 2.dp rounded background shape and 4.dp by 1.dp
        // content padding. The change rate is passed in as the priceChange argument.
        TwCommodityPriceText(
            commodity = commodity,
            closePrice = price,
            priceChange = priceChangeRate,
            limitUp = limitUp,
            limitDown = limitDown,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.02.em,
            lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
            lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE,
            backgroundShape = RoundedCornerShape(2.dp),
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 1.dp),
            autoSize = autoSizes.primary
        )
        // No background shape, padding or font weight is passed here, only the same letter spacing
        // and line height; the secondary auto size applies.
        TwCommodityPriceChangeText(
            commodity = commodity,
            closePrice = price,
            priceChangeRate = priceChangeRate,
            limitUp = limitUp,
            limitDown = limitDown,
            letterSpacing = 0.02.em,
            lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
            lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE,
            autoSize = autoSizes.secondary
        )
    }
}

/**
 * One-line cell for today's income, a Long whose text and color are both derived from the same
 * value.
 */
@Composable
private fun InventoryIncomeStatementTodayIncomeCell(
    todayIncome: Long,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Text and color both come from todayIncome, so a change in sign or value updates them
        // together.
        val incomeColor = todayIncome.getPriceChangeColor()
        BasicText(
            text = todayIncome.toInventoryIncomeStatementIncomeText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
            color = remember(incomeColor) {
                ColorProducer { incomeColor }
            },
            maxLines = 1,
            autoSize = inventoryIncomeStatementCellAutoSize(),
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Two-line cell with total income on top and total income rate below, both drawn in the color
 * derived from totalIncome.
 */
@Composable
private fun InventoryIncomeStatementTotalIncomeCell(
    item: InventoryIncomeStatement,
    modifier: Modifier = Modifier,
) {
    // Shared between the two lines; when the top line is not drawn, its primary size is reset.
    val autoSizes = rememberInventoryIncomeStatementCellAutoSizes()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        val totalIncomeColor = item.totalIncome.getPriceChangeColor()
        val primaryText = item.totalIncome.toInventoryIncomeStatementIncomeText()
        // When the income text is empty, no top line is drawn at all and the rate becomes the only
        // line in the Column.
        if (primaryText.isNotEmpty()) {
            BasicText(
                text = primaryText,
                style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
                color = remember(totalIncomeColor) {
                    ColorProducer { totalIncomeColor }
                },
                maxLines = 1,
                autoSize = autoSizes.primary,
                overflow = TextOverflow.Ellipsis
            )
        } else {
            // SideEffect runs after the composition is applied, so the primary font size is reset
            // outside composition. It repeats on every composition in which the income text stays
            // empty.
            SideEffect {
                autoSizes.resetPrimaryFontSize()
            }
        }
        // The rate line is always drawn, even when the income line above is skipped. Its color
        // follows totalIncome, not totalIncomeRate, so a rate and an income of opposite sign both
        // use the income's color.
        BasicText(
            text = item.totalIncomeRate.toInventoryIncomeStatementRateText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_STYLE,
            color = remember(totalIncomeColor) {
                ColorProducer { totalIncomeColor }
            },
            maxLines = 1,
            autoSize = autoSizes.secondary,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * One-line cell showing the number of shares held, in the primary text color.
 */
@Composable
private fun InventoryIncomeStatementShareHoldingCell(
    share: Long,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Read from the theme's extension color scheme, so a theme change alters both this color
        // and the remember key below.
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        BasicText(
            text = share.toInventoryIncomeStatementAmountText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
            color = remember(textColor) {
                ColorProducer { textColor }
            },
            maxLines = 1,
            autoSize = inventoryIncomeStatementCellAutoSize(),
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Two-line cell for average share cost above total cost, or a single dash when total cost is zero.
 */
@Composable
private fun InventoryIncomeStatementCostCell(
    item: InventoryIncomeStatement,
    modifier: Modifier = Modifier,
) {
    // Only the primary size is used in the dash case; both sizes are used otherwise.
    val autoSizes = rememberInventoryIncomeStatementCellAutoSizes()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        val subTextColor = LocalExtensionColorScheme.current.textAndIconTertiary
        // A total cost of exactly 0L shows a lone "-". It skips both the average cost and the
        // total cost line, so averageShareCost is never formatted in this case.
        if (item.totalCost == 0L) {
            BasicText(
                text = "-",
                style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
                color = remember(textColor) {
                    ColorProducer { textColor }
                },
                maxLines = 1,
                autoSize = autoSizes.primary,
                overflow = TextOverflow.Ellipsis
            )
        } else {
            // Formatted with the commodity's close price format, so the average cost is shown like
            // a price of that commodity rather than as a plain amount.
            val avgCost = item.appCommodity.toClosePriceFormat(item.averageShareCost)
            BasicText(
                text = avgCost,
                style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
                color = remember(textColor) {
                    ColorProducer { textColor }
                },
                maxLines = 1,
                autoSize = autoSizes.primary,
                overflow = TextOverflow.Ellipsis
            )
            // The total cost amount text is inserted into the dollar placeholder string resource
            // and drawn in the tertiary color with the secondary auto size.
            BasicText(
                text = stringResource(
                    R.string.public_feature_feature_inventory_dollar_placeholder,
                    item.totalCost.toInventoryIncomeStatementAmountText()
                ),
                style = INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_STYLE,
                color = remember(subTextColor) {
                    ColorProducer { subTextColor }
                },
                maxLines = 1,
                autoSize = autoSizes.secondary,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Two-line cell with market value as amount text on top and its proportion below in the tertiary
 * color.
 */
@Composable
private fun InventoryIncomeStatementMarketValueCell(
    marketValue: Long,
    proportion: Double,
    modifier: Modifier = Modifier,
) {
    // Primary and secondary sizes from one holder, as in the other two-line cells.
    val autoSizes = rememberInventoryIncomeStatementCellAutoSizes()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        val subTextColor = LocalExtensionColorScheme.current.textAndIconTertiary
        BasicText(
            text = marketValue.toInventoryIncomeStatementAmountText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
            color = remember(textColor) {
                ColorProducer { textColor }
            },
            maxLines = 1,
            autoSize = autoSizes.primary,
            overflow = TextOverflow.Ellipsis
        )
        // Proportion is a Double and goes through its own proportion text helper, unlike the Long
        // amounts, which use the amount helper.
        BasicText(
            text = proportion.toInventoryIncomeStatementProportionText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_STYLE,
            color = remember(subTextColor) {
                ColorProducer { subTextColor }
            },
            maxLines = 1,
            autoSize = autoSizes.secondary,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * One-line cell reused for the 5-day, 20-day and year-to-date gains. The gain may be null and is
 * passed as is to both the color helper and the rate text helper.
 */
@Composable
private fun InventoryIncomeStatementRecentGainCell(
    gain: Double?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Color derived from the same nullable gain that feeds the text, so a null gain reaches
        // both helpers.
        val gainColor = gain.getPriceChangeColor()
        BasicText(
            text = gain.toInventoryIncomeStatementRateText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
            color = remember(gainColor) {
                ColorProducer { gainColor }
            },
            maxLines = 1,
            autoSize = inventoryIncomeStatementCellAutoSize(),
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * One-line cash dividend amount in the primary color. Its layout matches the share count and share
 * dividend cells except for the value.
 */
@Composable
private fun InventoryIncomeStatementCashDividendCell(
    cashDividend: Long,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        BasicText(
            text = cashDividend.toInventoryIncomeStatementAmountText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
            color = remember(textColor) {
                ColorProducer { textColor }
            },
            maxLines = 1,
            autoSize = inventoryIncomeStatementCellAutoSize(),
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Same layout as the cash dividend cell, fed the share dividend amount instead.
 */
@Composable
private fun InventoryIncomeStatementShareDividendCell(
    shareDividend: Long,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        BasicText(
            text = shareDividend.toInventoryIncomeStatementAmountText(),
            style = INVENTORY_INCOME_STATEMENT_CELL_TEXT_STYLE,
            color = remember(textColor) {
                ColorProducer { textColor }
            },
            maxLines = 1,
            autoSize = inventoryIncomeStatementCellAutoSize(),
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Design-time preview that stacks one cell per column for a single item. It uses the ChipK theme
 * on surfaceBackground1, in the same order as the branches above.
 */
@Preview
@Composable
private fun InventoryIncomeStatementContentCellPreview() {
    // first() throws when previewInventoryIncomeStatements is empty, so the preview needs at least
    // one item.
    val item = previewInventoryIncomeStatements.first()
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            modifier = Modifier.background(LocalExtensionColorScheme.current.surfaceBackground1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.Inventory,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.TodayIncome,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.PriceAndChange,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.TotalIncomeAndProfitRate,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.ShareCount,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.AveragePriceAndTotalCost,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.MarketValueAndProportion,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.RecentGain5Day,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.RecentGain20Day,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.RecentGainYearToDate,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.CashDividend,
                item = item
            )
            InventoryIncomeStatementContentCell(
                inventoryColumn = InventoryIncomeStatementColumn.ShareDividend,
                item = item
            )
        }
    }
}
