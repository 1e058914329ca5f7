/*
 * Builds the rows of a history statement's detail view. Each DetailItem constant pairs a title
 * string resource and a color resource with a getContent formatter that turns one HistoryStatement
 * field into display text. The shared Composable method lays out one row: the title on the left
 * and the formatted value right-aligned in the remaining width, both in the constant's color. The
 * detailItems extension chooses which rows appear, and in what order, from the statement's
 * transaction type, so a caller maps that list to Composable calls.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.privovio.publicfeature.extension.taipeiTimeZone
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.HistoryStatement
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import com.privovio.publicfeature.order.model.TransactionType

/**
 * titleId and colorId are resource ids resolved only during composition through stringResource and
 * colorResource, so they must point to a string and a color resource.
 */
enum class DetailItem(
    val titleId: Int,
    val colorId: Int
) {
    Date(R.string.pocket_trade_date, R.color.order_color_ffffff) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            // A new formatter is built on every call. Setting taipeiTimeZone before format means
            // the calendar day comes from that zone rather than the device's default, so the same
            // instant shows the same date on every device.
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
            sdf.timeZone = taipeiTimeZone
            return sdf.format(item.date.timeInMillis)
        }
    },
    Type(R.string.pocket_delegate_type, R.color.order_color_ffffff) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            // The two display texts are joined with no separator between them.
            return "${item.transactionType.displayText}${item.tradeType.displayText}"
        }
    },
    Price(R.string.pocket_deal_price_full, R.color.order_color_ffffff) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            // The pattern "0.00" always prints exactly two decimals and no grouping, so 1234.5
            // becomes "1234.50".
            val decimalFormat = DecimalFormat("0.00")
            return decimalFormat.format(item.averagePrice)
        }
    },
    Volume(R.string.pocket_deal_volume_full, R.color.order_color_ffffff) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            // The pattern "#,##0" groups thousands and prints no fraction digits, so 1234567
            // becomes "1,234,567" and any fraction is rounded away. The same pattern is used for
            // every amount row below. The separator symbols follow the default locale, because no
            // locale is passed.
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.volume)
        }
    },
    NetAmount(R.string.pocket_net_amount_in_dollar_full, R.color.order_color_ffffff) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.netAmount)
        }
    },
    /**
     * This row uses the second color resource. Every other charge and deposit row except
     * SupplementaryPremium uses it too.
     */
    Fee(R.string.pocket_fee, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.fee)
        }
    },
    TransactionTax(R.string.pocket_transaction_tax, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.transactionTax)
        }
    },
    SecuritiesTransactionTax(
        R.string.pocket_securities_transaction_tax,
        R.color.pocket_color_ffd7b2
    ) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.securitiesTransactionTax)
        }
    },
    SupplementaryPremium(
        R.string.pocket_supplementary_premium,
        R.color.order_color_ffffff
    ) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.supplementaryPremium)
        }
    },
    ConsignmentId(R.string.order_delegate_id, R.color.order_color_ffffff) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            // The id is shown as stored, with no formatting.
            return item.consignmentId
        }
    },
    MarginDeposit(R.string.pocket_margin_deposit, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.marginTradeDeposit)
        }
    },
    ShortDeposit(R.string.pocket_short_deposit, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.shortSellDeposit)
        }
    },
    MarginInterest(R.string.pocket_margin_interest, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.marginInterest)
        }
    },
    ShortInterest(R.string.pocket_short_interest, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.shortSellPurchase)
        }
    },
    ShortFee(R.string.pocket_short_fee, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.shortSellFee)
        }
    },
    DownPayment(R.string.pocket_down_payment, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.marginTradePurchase)
        }
    },
    BorrowFee(R.string.pocket_borrow_fee, R.color.pocket_color_ffd7b2) {
        @Composable
        override fun getContent(item: HistoryStatement): String {
            val decimalFormat = DecimalFormat("#,##0")
            return decimalFormat.format(item.shortSellLendingAuctionFee)
        }
    };

    // Value text shown on the right side of the row
    @Composable
    abstract fun getContent(item: HistoryStatement): String

    /**
     * Renders this constant as one row for the given statement. The title takes only its own
     * width. The value then fills the rest of the row and is end-aligned.
     */
    @Composable
    fun Composable(statement: HistoryStatement, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(titleId),
                color = colorResource(colorId),
                fontSize = 17.textDp
            )
            // weight(1f) gives the value all leftover width, so TextAlign.End pushes it to the
            // right edge. Without the weight it would sit directly after the title. A long value
            // wraps inside that leftover width.
            Text(
                text = getContent(statement),
                modifier = Modifier.weight(1f),
                color = colorResource(colorId),
                fontSize = 17.textDp,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Returns a new list on each call, and its order is the display order. Every branch starts with
 * the same eight rows, from Date through SecuritiesTransactionTax, and ends with
 * SupplementaryPremium and ConsignmentId. The branches differ only in the rows placed between
 * those two groups.
 */
fun HistoryStatement.detailItems(): List<DetailItem> {
    return when (transactionType) {
        // Both margin transaction types add MarginDeposit, MarginInterest and DownPayment, giving
        // 13 rows in total.
        TransactionType.MarginTrade, TransactionType.AgentMarginTrade -> {
            listOf(
                DetailItem.Date,
                DetailItem.Type,
                DetailItem.Price,
                DetailItem.Volume,
                DetailItem.NetAmount,
                DetailItem.Fee,
                DetailItem.TransactionTax,
                DetailItem.SecuritiesTransactionTax,
                DetailItem.MarginDeposit,
                DetailItem.MarginInterest,
                DetailItem.DownPayment,
                DetailItem.SupplementaryPremium,
                DetailItem.ConsignmentId
            )
        }

        // Both short-sale types add ShortDeposit, ShortInterest, ShortFee and BorrowFee, giving 14
        // rows in total.
        TransactionType.AgentShortSale, TransactionType.ShortSale -> {
            listOf(
                DetailItem.Date,
                DetailItem.Type,
                DetailItem.Price,
                DetailItem.Volume,
                DetailItem.NetAmount,
                DetailItem.Fee,
                DetailItem.TransactionTax,
                DetailItem.SecuritiesTransactionTax,
                DetailItem.ShortDeposit,
                DetailItem.ShortInterest,
                DetailItem.ShortFee,
                DetailItem.BorrowFee,
                DetailItem.SupplementaryPremium,
                DetailItem.ConsignmentId
            )
        }

        else -> {
            // Any other transaction type gets only the 10 common rows, so adding a TransactionType
            // value falls here unless it is listed above.
            listOf(
                DetailItem.Date,
                DetailItem.Type,
                DetailItem.Price,
                DetailItem.Volume,
                DetailItem.NetAmount,
                DetailItem.Fee,
                DetailItem.TransactionTax,
                DetailItem.SecuritiesTransactionTax,
                DetailItem.SupplementaryPremium,
                DetailItem.ConsignmentId
            )
        }
    }
}
