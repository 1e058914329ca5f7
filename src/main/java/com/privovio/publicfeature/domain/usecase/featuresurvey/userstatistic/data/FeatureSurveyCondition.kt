/*
 * Defines the survey trigger condition used at the use-case layer and converts it to and from the
 * repository's condition type. The two variants map one-to-one to the repository variants, and the
 * conversions are internal extension functions kept in the companion object.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data

import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyCondition

/**
 * 活動觸發條件
 */
sealed class FeatureSurveyCondition {

    companion object {
        /**
         * The when must cover every subclass of the sealed class, so a new variant requires a
         * branch here; usage is passed through unchanged, so 3 stays 3.
         */
        internal fun FeatureSurveyCondition.toRepoCondition(): RepoFeatureSurveyCondition {
            return when (this) {
                is CSATSurveyCondition -> {
                    RepoFeatureSurveyCondition.CSATSurveyCondition(
                        usage = usage
                    )
                }
                Unknown -> {
                    RepoFeatureSurveyCondition.Unknown
                }
            }
        }

        /**
         * This is the inverse of toRepoCondition, so a round trip gives back an equal value:
         * CSATSurveyCondition(3) comes back as CSATSurveyCondition(3), and Unknown comes back as
         * Unknown.
         */
        internal fun RepoFeatureSurveyCondition.toUseCaseCondition(): FeatureSurveyCondition {
            return when (this) {
                is RepoFeatureSurveyCondition.CSATSurveyCondition -> {
                    CSATSurveyCondition(
                        usage = usage
                    )
                }
                RepoFeatureSurveyCondition.Unknown -> {
                    Unknown
                }
            }
        }
    }

    /**
     * 未知的觸發條件
     */
    data object Unknown : FeatureSurveyCondition()

    /**
     * CSAT 條件
     * @param usage 曝光的使用次數
     */
    data class CSATSurveyCondition(
        val usage: Int = 0
    ) : FeatureSurveyCondition()

}
