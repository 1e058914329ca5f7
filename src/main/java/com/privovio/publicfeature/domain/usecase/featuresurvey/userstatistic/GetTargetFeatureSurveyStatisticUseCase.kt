/*
 * Looks up the current user's statistic for one survey event and survey type. It first resolves
 * the member id from the user repository, then converts both request values to repository types,
 * queries the survey repository and converts any statistic back to the domain type. The work runs
 * on the compute dispatcher, and every failure comes back as a failed Result instead of being
 * thrown.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.featuresurvey.FeatureSurveyRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyStatistic
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import kotlinx.coroutines.withContext

class GetTargetFeatureSurveyStatisticUseCase(
    private val featureSurveyRepository: FeatureSurveyRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val eventType: FeatureSurveyEventType,
        val surveyType: FeatureSurveyType
    )

    data class Response(
        val statistic: FeatureSurveyStatistic?
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        return@withContext runCatching {
            // A failed user lookup and a missing memberId both become the same
            // IllegalStateException, which runCatching turns into a failed Result, so the survey
            // repository is never queried without an id.
            val myId = userRepository.getUserInformation().getOrNull()?.memberId
                ?: error("wrong userId")

            val statistic = featureSurveyRepository.getTargetSurveyStatistic(
                userId = myId,
                eventType = with(FeatureSurveyEventType) {
                    request.eventType.toRepoEventType()
                },
                surveyType = with(FeatureSurveyType) {
                    request.surveyType.toRepoSurveyType()
                }
            ).getOrThrow()?.run {
                with(FeatureSurveyStatistic) {
                    toUseCaseStatistic()
                }
            }

            Response(
                statistic = statistic
            )
        }
    }
}
