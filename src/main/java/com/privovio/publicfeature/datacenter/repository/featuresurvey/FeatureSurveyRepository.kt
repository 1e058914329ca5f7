/*
 * Declares the suspend-based contract for feature survey data: reads of per-user survey
 * statistics, a read of the CSAT settings and a write of a statistic, with outcomes wrapped in
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey

import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting.RepoFeatureCSATSurveySetting
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyEventType
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyStatistic
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyType
import kotlinx.coroutines.flow.Flow

interface FeatureSurveyRepository {

    /**
     * Looks up a single statistic by user, event type and survey type; the Result may hold null,
     * so callers must handle an absent record apart from a failure.
     */
    suspend fun getTargetSurveyStatistic(
        userId: String,
        eventType: RepoFeatureSurveyEventType,
        surveyType: RepoFeatureSurveyType
    ): Result<RepoFeatureSurveyStatistic?>

    suspend fun getFeatureCSATSurveySetting(): Result<RepoFeatureCSATSurveySetting>

    /**
     * Takes no event type and returns a Flow of lists with no Result wrapper, so failures cannot
     * arrive here as Result values.
     */
    suspend fun getTargetSurveyStatisticsFlow(
        userId: String,
        surveyType: RepoFeatureSurveyType
    ): Flow<List<RepoFeatureSurveyStatistic>>

    suspend fun updateStatistic(statistic: RepoFeatureSurveyStatistic): Result<Unit>
}
