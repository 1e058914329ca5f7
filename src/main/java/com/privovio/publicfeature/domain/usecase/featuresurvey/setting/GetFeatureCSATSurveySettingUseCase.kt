/*
 * Loads the CSAT survey setting from the repository on the compute dispatcher and converts it to
 * the domain model wrapped in Response. A failure from the repository or from the conversion comes
 * back as a failed Result instead of being thrown. Settings whose trigger event has no domain type
 * are dropped. The quick replies are copied star by star.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.featuresurvey.FeatureSurveyRepository
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting.RepoFeatureCSATSurveySetting
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureSurveyTriggerEventType
import kotlinx.coroutines.withContext

/**
 * 取得意見調查設置 use case
 */
class GetFeatureCSATSurveySettingUseCase internal constructor(
    private val featureSurveyRepository: FeatureSurveyRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 取得意見調查設置 use case
     *
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows the repository's failure so that runCatching turns it into this
            // use case's failure.
            featureSurveyRepository.getFeatureCSATSurveySetting()
                .getOrThrow()
                .toUseCaseSetting()
                .let { Response(it) }
        }
    }

    /**
     * 取得意見調查設置 repo to use case
     *
     */
    private fun RepoFeatureCSATSurveySetting.toUseCaseSetting(): FeatureCSATSurveySetting {
        // mapNotNull keeps the order and skips an entry when its trigger has no domain type, so
        // three entries with one such trigger give two settings.
        return csatSettings.mapNotNull { setting ->
            val triggerEventType = with(FeatureSurveyTriggerEventType) {
                // The with block puts the conversion defined in FeatureSurveyTriggerEventType's
                // scope in reach, and its nullable result drives the skip below.
                setting.triggerEvent.toUseCaseTriggerEventType()
            } ?: return@mapNotNull null
            FeatureCSATSurveySetting.CSATSetting(
                triggerEvent = triggerEventType,
                usageCount = setting.usageCount,
                displayCycleDays = setting.displayCycleDays,
                questionText = setting.questionText,
            )
        }.run {
            // Inside run, this is the mapped list, while csatQuickReplies still comes from the
            // repository setting that is the outer receiver.
            FeatureCSATSurveySetting(
                csatSettings = this,
                csatQuickReplies = FeatureCSATSurveySetting.CSATQuickReplies(
                    oneStarReplies = csatQuickReplies.oneStarReplies,
                    twoStarReplies = csatQuickReplies.twoStarReplies,
                    threeStarReplies = csatQuickReplies.threeStarReplies,
                    fourStarReplies = csatQuickReplies.fourStarReplies,
                    fiveStarReplies =  csatQuickReplies.fiveStarReplies,
                ),
            )
        }
    }

    /**
     * 回傳狀態
     *
     * @property setting 意見調查設置
     */
    data class Response(
        val setting: FeatureCSATSurveySetting,
    )
}
