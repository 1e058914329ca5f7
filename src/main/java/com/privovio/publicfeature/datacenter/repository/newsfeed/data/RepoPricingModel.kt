package com.privovio.publicfeature.datacenter.repository.newsfeed.data

/**
 * 定價模式
 */
sealed class RepoPricingModel {
    /** 一般 */
    data object Normal : RepoPricingModel()

    /** 付費 */
    data object Paid : RepoPricingModel()

    companion object {
        private const val API_VALUE_NORMAL = "normal"
        private const val API_VALUE_PAID = "paid"

        /**
         * 將 API 回傳的字串轉換為 RepoPricingModel 物件。
         * 若 raw 為 null 或未知字串，保守預設為 Normal。
         */
        fun fromApi(raw: String?): RepoPricingModel =
            when (raw?.trim()) {
                // Input is trimmed but not lowercased, so " paid " maps to Paid while "Paid" falls
                // back to Normal.
                API_VALUE_PAID -> Paid
                API_VALUE_NORMAL -> Normal
                else -> Normal
            }
    }
}
