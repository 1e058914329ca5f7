/*
 * Holds one record of volume split between major and retail traders, each with total, buy and sell
 * figures, for a commKey at an index and time. Records of this type sort by serialNumber, and any
 * other AdditionalInformation goes to the base class comparison.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class StockWholesalerRetail(
    val serialNumber :Long,
    val commKey : String,
    val index : Int,
    val timeInMillis : Long,
    val majorVolume : Long,
    val majorTotalVolume : Long,
    val majorBuyVolume : Long,
    val majorSellVolume : Long,
    val retailTotalVolume : Long,
    val retailBuyVolume : Long,
    val retailSellVolume : Long,
    val retailVolume : Long
) : AdditionalInformation() {



    /**
     * Equal serial numbers return 0 whatever the volumes are. For example, serial 5 against 7
     * returns -1.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is StockWholesalerRetail -> {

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
}
