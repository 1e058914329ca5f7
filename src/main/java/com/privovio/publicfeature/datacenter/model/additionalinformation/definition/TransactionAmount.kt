/*
 * Stores a total amount for a commKey at an index, keyed by seqNo, as AdditionalInformation. The
 * companion holds a commodity type name and bid, ask and neutral byte codes of 0, 1 and 2, the
 * same as StockTick's.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

//成交金額
data class TransactionAmount(
    val seqNo: Long,
    val commKey: String,
    val index: Int,
    val TotalTransactionAmount:Double
) : AdditionalInformation() {

    companion object {
        const val STOCK_COMMODITY_TYPE_NAME = "StockCommodity"

        const val TRANSACTION_TYPE_BID : Byte = 0
        const val TRANSACTION_TYPE_ASK: Byte = 1
        const val TRANSACTION_TYPE_NEUTRAL : Byte = 2
    }
}
