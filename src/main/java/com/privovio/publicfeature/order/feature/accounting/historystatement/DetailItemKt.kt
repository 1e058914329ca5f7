package com.privovio.publicfeature.order.feature.accounting.historystatement

import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.HistoryStatement
import com.privovio.publicfeature.order.model.TransactionType

/**
 * Returns the rows for one statement in a fixed order; every list starts Date, Type, Price and
 * ends SupplementaryPremium, ConsignmentId.
 */
fun HistoryStatement.detailItems(): List<DetailItem> {
    return when (transactionType) {
        // Margin types add deposit, interest and down payment rows before the supplementary
        // premium.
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

        // Short-sale types add deposit, interest, short fee and borrow fee rows before the
        // supplementary premium.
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
            // Every other type, including any added later, gets only the shared rows with no
            // margin or short fields.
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
