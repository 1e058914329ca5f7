/*
 * Holds one user's feature survey statistic on the domain side and converts it to and from the
 * repository record. Each typed field is converted by its own type's companion mapper, reached
 * through a with block, while userId and appVersion are copied across unchanged. Reading from the
 * repository rejects records whose event or survey type is Unknown, but writing passes Unknown
 * through.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data

import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyStatistic

data class FeatureSurveyStatistic(
    val userId: String,
    val eventType: FeatureSurveyEventType,
    val surveyType: FeatureSurveyType,
    val surveyCondition: FeatureSurveyCondition,
    val surveyDisplayStatus: FeatureSurveyDisplayStatus,
    val appVersion: String
) {

    companion object {
        internal fun FeatureSurveyStatistic.toRepoSurveyStatistic(): RepoFeatureSurveyStatistic {
            return RepoFeatureSurveyStatistic(
                userId = this.userId,
                eventType = with(FeatureSurveyEventType) { this@toRepoSurveyStatistic.eventType.toRepoEventType() },
                surveyType = with(FeatureSurveyType) { this@toRepoSurveyStatistic.surveyType.toRepoSurveyType() },
                surveyCondition = with(FeatureSurveyCondition) { this@toRepoSurveyStatistic.surveyCondition.toRepoCondition() },
                surveyDisplayStatus = with(FeatureSurveyDisplayStatus) { this@toRepoSurveyStatistic.surveyDisplayStatus.toRepoDisplayStatus() },
                appVersion = this.appVersion
            )
        }

        internal fun RepoFeatureSurveyStatistic.toUseCaseStatistic(): FeatureSurveyStatistic {
            val useCaseEvent = with(FeatureSurveyEventType) { this@toUseCaseStatistic.eventType.toUseCaseEventType() }
            val useCaseSurveyType = with(FeatureSurveyType) { this@toUseCaseStatistic.surveyType.toUseCaseSurveyType() }

            // Only event type and survey type are checked, so a stored record with eventType
            // Unknown throws IllegalStateException, while an unmapped condition or display status
            // is not rejected by this check.
            if (useCaseEvent == FeatureSurveyEventType.Unknown || useCaseSurveyType == FeatureSurveyType.Unknown) {
                throw IllegalStateException("wrong eventType or SurveyType")
            }

            return FeatureSurveyStatistic(
                userId = this.userId,
                eventType = useCaseEvent,
                surveyType = useCaseSurveyType,
                surveyCondition = with(FeatureSurveyCondition) { this@toUseCaseStatistic.surveyCondition.toUseCaseCondition() },
                surveyDisplayStatus = with(FeatureSurveyDisplayStatus) { this@toUseCaseStatistic.surveyDisplayStatus.toUseCaseDisplayStatus() },
                appVersion = this.appVersion
            )
        }
    }
}
