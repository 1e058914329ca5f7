/*
 * Defines the domain's feature survey event kinds and maps each one-to-one onto the repository
 * event type and back. Both mappers are extension functions declared in the companion, so callers
 * must bring them into scope with with(FeatureSurveyEventType) before calling them.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data

import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyEventType

sealed class FeatureSurveyEventType {

    companion object {
        internal fun FeatureSurveyEventType.toRepoEventType(): RepoFeatureSurveyEventType {
            // The when has no else branch, so adding a subclass stops compiling until both
            // mappings get a branch for it.
            return when (this) {
                FeatureSurveyEventType.IndustrialChain -> RepoFeatureSurveyEventType.IndustrialChain
                FeatureSurveyEventType.InventoryImageRecognition -> RepoFeatureSurveyEventType.InventoryImageRecognition
                FeatureSurveyEventType.StockGuru -> RepoFeatureSurveyEventType.StockGuru
                FeatureSurveyEventType.Unknown -> RepoFeatureSurveyEventType.Unknown
            }
        }

        /**
         * Unknown converts to Unknown here; rejecting it is left to the caller.
         */
        internal fun RepoFeatureSurveyEventType.toUseCaseEventType(): FeatureSurveyEventType {
            return when (this) {
                RepoFeatureSurveyEventType.IndustrialChain -> FeatureSurveyEventType.IndustrialChain
                RepoFeatureSurveyEventType.InventoryImageRecognition -> FeatureSurveyEventType.InventoryImageRecognition
                RepoFeatureSurveyEventType.StockGuru -> FeatureSurveyEventType.StockGuru
                RepoFeatureSurveyEventType.Unknown -> FeatureSurveyEventType.Unknown
            }
        }
    }

    data object IndustrialChain : FeatureSurveyEventType()
    data object InventoryImageRecognition : FeatureSurveyEventType()
    data object StockGuru : FeatureSurveyEventType()
    data object Unknown : FeatureSurveyEventType()
}
