/*
 * Defines the survey formats a feature survey can use and maps each one-to-one onto the repository
 * survey type and back, through extension functions held in the companion.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data

import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyType

sealed class FeatureSurveyType {

    companion object {
        internal fun FeatureSurveyType.toRepoSurveyType(): RepoFeatureSurveyType {
            // No else branch, so a new subclass must get a branch here before the code compiles.
            return when (this) {
                FeatureSurveyType.CES -> RepoFeatureSurveyType.CES
                FeatureSurveyType.CSAT -> RepoFeatureSurveyType.CSAT
                FeatureSurveyType.NPS -> RepoFeatureSurveyType.NPS
                FeatureSurveyType.Unknown -> RepoFeatureSurveyType.Unknown
            }
        }

        /**
         * Unknown comes back as Unknown, which toUseCaseStatistic in FeatureSurveyStatistic then
         * rejects with an IllegalStateException.
         */
        internal fun RepoFeatureSurveyType.toUseCaseSurveyType(): FeatureSurveyType {
            return when (this) {
                RepoFeatureSurveyType.CES -> FeatureSurveyType.CES
                RepoFeatureSurveyType.CSAT -> FeatureSurveyType.CSAT
                RepoFeatureSurveyType.NPS -> FeatureSurveyType.NPS
                RepoFeatureSurveyType.Unknown -> FeatureSurveyType.Unknown
            }
        }
    }

    data object CES : FeatureSurveyType()
    data object CSAT : FeatureSurveyType()
    data object NPS : FeatureSurveyType()
    data object Unknown : FeatureSurveyType()
}
