/*
 * Holds an id, a non-null holding change count and three nullable ratio or amount figures as an
 * AdditionalInformation subtype, with a key path.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 美國股票持股異動資訊
 */
data class UsaStockShareHolding(
    val id: String,
    /**
     * 全體董監異動張數
     */
    val changeShareholdings: Int,
    /**
     * 全體董監異動張數與外資流通在外股數的比例
     */
    val changeShareholdingsRatioChange: Double?,
    /**
     * 外資持股金額
     */
    val investRatio: Double?,
    /**
     * 外資與流通在外股數的比例
     */
    val investRatioChange: Double?
): AdditionalInformation() {
    companion object{
        const val TYPE_NAME = "USAStockShareHolding"
        /**
         * Being a getter, each read returns a new one-element list naming CommKey.
         */
        val KEY_NAME_PATH: List<String>
            get() = listOf("CommKey")
    }
}
