/*
 * Defines the domain-level survey trigger events, currently three CSAT kinds, and converts the
 * repository-level trigger type into them. The conversion is an extension declared inside the
 * companion object, so callers need the companion as a receiver, for example through
 * with(FeatureSurveyTriggerEventType), to call it.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data

import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting.RepoFeatureSurveyTriggerEventType

sealed class FeatureSurveyTriggerEventType {

    sealed class CSAT : FeatureSurveyTriggerEventType() {

        data object AiStockGuru : CSAT()

        data object StockIndustrialChain : CSAT()

        data object InventoryImageRecognition : CSAT()
    }

    companion object {

        /**
         * Unknown becomes null so callers can drop events this layer does not model. The when has
         * no else branch, so any new repository subtype stops compilation until it is mapped here.
         */
        internal fun RepoFeatureSurveyTriggerEventType.toUseCaseTriggerEventType(): FeatureSurveyTriggerEventType? {
            return when (this) {
                RepoFeatureSurveyTriggerEventType.Unknown -> {
                    null
                }

                RepoFeatureSurveyTriggerEventType.CSAT.AiStockGuru -> {
                    FeatureSurveyTriggerEventType.CSAT.AiStockGuru
                }

                RepoFeatureSurveyTriggerEventType.CSAT.InventoryImageRecognition -> {
                    FeatureSurveyTriggerEventType.CSAT.InventoryImageRecognition
                }

                RepoFeatureSurveyTriggerEventType.CSAT.StockIndustrialChain -> {
                    FeatureSurveyTriggerEventType.CSAT.StockIndustrialChain
                }
            }
        }
    }
}
