/*
 * Holds one stock tick as AdditionalInformation: price, volume, change, bid/ask and a
 * transactionType byte. Ticks order among themselves by serialNumber, and the base class handles
 * comparison with any other kind. The companion holds the request and response type-name strings
 * and the bid, ask and neutral codes for transactionType.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class StockTick(
    val serialNumber : Long,
    val commKey : String,
    val tickPrice : Double,
    val tickVolume : Long,
    val totalVolume : Long,
    val priceChangePercentage : Double,
    val priceChange : Double,
    val tickTime : Long,
    val transactionType : Byte,
    val bidPrice : Double,
    val askPrice : Double) : AdditionalInformation()
{

    /**
     * Only serialNumber decides the order, so two ticks with equal serial numbers compare as 0
     * even if their prices differ. For example, serial 12 against 10 returns 1.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is StockTick -> {
               if (serialNumber > other.serialNumber){
                   return 1
               }
                else if (serialNumber < other.serialNumber){
                   return -1
               }
                else
                   return 0
            }
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val REQUEST_TYPE = "SectionTransactionDetailsRequest<StockTick>"
        const val RESPONSE_TYPE = "IEnumerable<StockTick>"

        const val TRADE_TYPE_BID : Byte = 0
        const val TRADE_TYPE_ASK : Byte = 1
        const val TRADE_TYPE_NEUTRAL : Byte = 2
    }
}
