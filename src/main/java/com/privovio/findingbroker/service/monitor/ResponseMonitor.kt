package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 「自己提醒」回覆格式
 *
 * @property conditionId 條件編號
 * @property stockId 商品編號
 * @property strategyId 監控條件編號
 * @property detail 監控條件內容
 * @property isNotifiable 是否可通知
 */
data class ResponseMonitor(
    @SerializedName("conditionId")
    val conditionId: Long = invalid.toLong(),
    @SerializedName("commKey")
    val stockId: String = "",
    @SerializedName("strategyId")
    val strategyId: Int = invalid,
    @SerializedName("condition")
    val detail: Detail = Detail.empty,
    @SerializedName("isNeedPush")
    val isNotifiable: Boolean = true
) {

    /**
     * 是否為有效內容
     */
    val valid: Boolean
        get() {
            // Only conditionId, strategyId and detail are checked, so a record with an empty
            // stockId still counts as valid.
            return (
                conditionId != invalid.toLong() &&
                    strategyId != invalid &&
                    detail != Detail.empty
                )
        }

    /**
     * 自己提醒條件內容
     *
     * @property brokerId 券商代號
     * @property volume 交易張數
     */
    data class Detail(
        @SerializedName("BrokerId")
        val brokerId: String,
        @SerializedName("TargetQuantity")
        val volume: Long
    ) {

        companion object {
            /**
             * Data class equality makes any Detail with an empty brokerId and zero volume match
             * this, so valid treats it as missing.
             */
            val empty = Detail(brokerId = "", volume = 0)
        }
    }

    /**
     * Shared by conditionId (widened to Long) and strategyId.
     */
    companion object {
        /**
         * 無效數值
         */
        const val invalid = -1
    }
}
