/*
 * Serves feature-survey data by combining CSAT survey settings from remote config with per-user
 * survey statistics kept through a database DAO. Each one-shot read or write switches to the IO
 * dispatcher and wraps its outcome in a Result with runCatching, so failures come back as values
 * rather than being thrown. The statistics flow converts every list the database emits into
 * repository models. Writes go through one mutex, so concurrent updates on this instance reach the
 * DAO one at a time. A private extension converts remote settings, dropping entries with unknown
 * trigger events and filling missing fields with defaults.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabase
import com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatisticDao
import com.privovio.publicfeature.datacenter.model.remoconfig.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getSurveySatisfactionSetting
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting.RepoFeatureCSATSurveySetting
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting.RepoFeatureSurveyTriggerEventType
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyEventType
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyStatistic
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyStatistic.Companion.toDatabaseStatistic
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyStatistic.Companion.toRepoSurveyStatistic
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FeatureSurveyRepositoryImpl(
    publicFeatureDatabase: PublicFeatureDatabase,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : FeatureSurveyRepository {

    private val userFeatureSurveyStatisticDao: UserFeatureSurveyStatisticDao =
        publicFeatureDatabase.userFeatureSurveyStatisticDao()
    /**
     * Belongs to this instance and is taken only by updateStatistic; reads never wait on it.
     */
    private val userFeatureSurveyMutex: Mutex = Mutex()

    override suspend fun getFeatureCSATSurveySetting(): Result<RepoFeatureCSATSurveySetting> {
        return withContext<Result<RepoFeatureCSATSurveySetting>>(dispatcherProvider.io()) {
            kotlin.runCatching {
                val setting = remoteConfigManager
                    .getSurveySatisfactionSetting()
                    .toRepoCSATSetting()
                setting
            }
        }
    }

    override suspend fun getTargetSurveyStatistic(
        userId: String,
        eventType: RepoFeatureSurveyEventType,
        surveyType: RepoFeatureSurveyType
    ): Result<RepoFeatureSurveyStatistic?> {
        return withContext<Result<RepoFeatureSurveyStatistic?>>(dispatcherProvider.io()) {
            kotlin.runCatching {
                // The DAO gives null when no row matches the user, event name and survey name.
                // That null is returned as a successful Result holding null, which callers can
                // tell apart from a failed query.
                userFeatureSurveyStatisticDao.getTargetStatistic(
                    userId = userId,
                    eventType = eventType.eventName,
                    surveyType = surveyType.surveyName
                )?.let {
                    it.toRepoSurveyStatistic()
                }
            }
        }
    }

    override suspend fun getTargetSurveyStatisticsFlow(
        userId: String,
        surveyType: RepoFeatureSurveyType
    ): Flow<List<RepoFeatureSurveyStatistic>> {
        return userFeatureSurveyStatisticDao.getTargetSurveyStatisticsFlow(
            userId = userId,
            surveyName = surveyType.surveyName
        ).map {
            it.map { statistic ->
                statistic.toRepoSurveyStatistic()
            }
        }.flowOn(dispatcherProvider.io())
    }

    override suspend fun updateStatistic(statistic: RepoFeatureSurveyStatistic): Result<Unit> {
        return withContext<Result<Unit>>(dispatcherProvider.io()) {
            kotlin.runCatching {
                // The lock covers the whole insert. A second update from the same repository
                // suspends here until the first insert finishes.
                userFeatureSurveyMutex.withLock {
                    userFeatureSurveyStatisticDao.insertFeatureSurveyStatistic(
                        statistic = statistic.toDatabaseStatistic()
                    )
                }
            }
        }
    }

    private fun FeatureCSATSurveySetting.toRepoCSATSetting(): RepoFeatureCSATSurveySetting {
        val repoSettings = csatSettings?.mapNotNull {
            // When the trigger event name does not resolve to a known type, the result is null and
            // mapNotNull drops that entry. For example, three remote entries with one unrecognized
            // event yield two settings.
            val triggerEvent = RepoFeatureSurveyTriggerEventType.Companion.valueOf(it.triggerEvent.orEmpty())
            if (triggerEvent == null) {
                null
            } else {
                // A missing usage count or display cycle becomes 0, and a missing question text
                // becomes an empty string.
                RepoFeatureCSATSurveySetting.RepoCSATSetting(triggerEvent, it.usageCount ?: 0, it.displayCycleDays ?: 0, it.questionText ?: "")
            }
        } ?: emptyList()
        // A missing quick-replies object, or any missing star list inside it, gives an empty list
        // for that rating.
        val repoQuickReplies = RepoFeatureCSATSurveySetting.RepoCSATQuickReplies(
            oneStarReplies = csatQuickReplies?.oneStarReplies ?: emptyList(),
            twoStarReplies = csatQuickReplies?.twoStarReplies ?: emptyList(),
            threeStarReplies = csatQuickReplies?.threeStarReplies ?: emptyList(),
            fourStarReplies = csatQuickReplies?.fourStarReplies ?: emptyList(),
            fiveStarReplies = csatQuickReplies?.fiveStarReplies ?: emptyList()
        )
        return RepoFeatureCSATSurveySetting(repoSettings, repoQuickReplies)
    }
}
