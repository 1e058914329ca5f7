/*
 * Parses the target audience from text.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

/**
 * 影片目標受眾。無法辨識的值對應 UNKNOWN。
 */
enum class MarketingVideoAudience {
    ALL,
    FREE,
    VIP,
    UNKNOWN;

    companion object {
        fun from(value: String?): MarketingVideoAudience {
            // Trimming and lowercasing first make " VIP " map to VIP; null reaches the else branch
            // and gives UNKNOWN.
            return when (value?.trim()?.lowercase()) {
                "all" -> ALL
                "free" -> FREE
                "vip" -> VIP
                else -> UNKNOWN
            }
        }
    }
}
