/*
 * Lists the known feature-survey event types, each with the string stored as its eventName, and
 * maps a stored name back to its object.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic

sealed class RepoFeatureSurveyEventType(open val eventName: String) {

    /**AI選股事件*/
    data object StockGuru : RepoFeatureSurveyEventType("StockGuru")

    /**產業鍊事件*/
    data object IndustrialChain : RepoFeatureSurveyEventType("IndustrialChain")

    /**存股圖辨識事件*/
    data object InventoryImageRecognition : RepoFeatureSurveyEventType("InventoryImageRecognition")

    /**預設未知事件*/
    data object Unknown : RepoFeatureSurveyEventType("Unknown")



    companion object {
        internal fun valueOf(value: String): RepoFeatureSurveyEventType {
            // Unknown is left out of this list, so the literal text "Unknown" also reaches the
            // fallback rather than matching.
            val list = listOf(
                StockGuru,
                IndustrialChain,
                InventoryImageRecognition,
            )
            // Matching is exact and case-sensitive, so any other text, such as "stockguru", gives
            // Unknown.
            return list.firstOrNull { it.eventName == value } ?: Unknown
        }
    }
}
