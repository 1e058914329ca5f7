/*
 * Models the events that can trigger a feature survey as a sealed hierarchy, each object paired
 * with a display-name string, with a lookup that turns a stored name back into its object.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting

sealed class RepoFeatureSurveyTriggerEventType(open val typeName: String) {

    companion object {
        /**
         * Lists only the three CSAT objects; Unknown is left out, so valueOf can never return it.
         */
        internal fun getAll(): List<RepoFeatureSurveyTriggerEventType> {
            return listOf(
                CSAT.AiStockGuru,
                CSAT.InventoryImageRecognition,
                CSAT.StockIndustrialChain,
            )
        }

        /**
         * Linear search by exact string match; an unmatched name returns null rather than Unknown,
         * so even "未知" yields null.
         */
        internal fun valueOf(value: String): RepoFeatureSurveyTriggerEventType? {
            return getAll().firstOrNull { it.typeName == value }
        }
    }

    data object Unknown : RepoFeatureSurveyTriggerEventType("未知")

    sealed class CSAT(override val typeName: String) : RepoFeatureSurveyTriggerEventType(typeName) {

        data object AiStockGuru : CSAT("AI股神")

        data object InventoryImageRecognition : CSAT("庫存圖片辨識")

        data object StockIndustrialChain : CSAT("個股產業鏈")
    }
}
