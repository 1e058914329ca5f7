/*
 * Models a feature survey's display state for the use-case layer and converts it to and from the
 * repository's matching type. Each of the five Parcelable subclasses marks a stage, from not yet
 * shown through shown and answered or shown once or twice without an answer, and carries the last
 * display time in milliseconds. The conversions copy only that timestamp, and the subclass decides
 * the target type. Both `when` blocks have no else branch, so adding a status on either side stops
 * compilation until its mapping is written.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data

import android.os.Parcelable
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyDisplayStatus
import kotlinx.parcelize.Parcelize

sealed class FeatureSurveyDisplayStatus(
    open val latestDisplayTimeInMillis: Long
) : Parcelable {

    /**
     * 尚未顯示問券
     */
    @Parcelize
    data class UnShowFeatureSurvey(override val latestDisplayTimeInMillis: Long) :
        FeatureSurveyDisplayStatus(latestDisplayTimeInMillis)

    /**
     * 顯示問券中
     */
    @Parcelize
    data class ShowingFeatureSurvey(override val latestDisplayTimeInMillis: Long) :
        FeatureSurveyDisplayStatus(latestDisplayTimeInMillis)

    /**
     * 有顯示過一次問券並作答
     */
    @Parcelize
    data class HasShowWithSubmit(override val latestDisplayTimeInMillis: Long) :
        FeatureSurveyDisplayStatus(latestDisplayTimeInMillis)

    /**
     * 有顯示過一次問券但未作答
     */
    @Parcelize
    data class HasShowWithoutSubmitOnce(override val latestDisplayTimeInMillis: Long) :
        FeatureSurveyDisplayStatus(latestDisplayTimeInMillis)

    /**
     * 有顯示過兩次問券但未作答
     */
    @Parcelize
    data class HasShowWithoutSubmitTwice(override val latestDisplayTimeInMillis: Long) :
        FeatureSurveyDisplayStatus(latestDisplayTimeInMillis)

    /**
     * Both mappers are internal extension functions inside the companion, so callers in the module
     * must import them from the companion to use them. Each subclass maps to the one with the same
     * name and keeps its time. For example, HasShowWithoutSubmitOnce(1000) becomes the
     * repository's HasShowWithoutSubmitOnce(1000) and maps back to an equal value.
     */
    companion object {

        /**
         * Transfer use case data to repository data
         *
         */
        internal fun FeatureSurveyDisplayStatus.toRepoDisplayStatus(): RepoFeatureSurveyDisplayStatus =
            when (this) {
                is HasShowWithSubmit -> RepoFeatureSurveyDisplayStatus.HasShowWithSubmit(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is HasShowWithoutSubmitOnce -> RepoFeatureSurveyDisplayStatus.HasShowWithoutSubmitOnce(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is HasShowWithoutSubmitTwice -> RepoFeatureSurveyDisplayStatus.HasShowWithoutSubmitTwice(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is UnShowFeatureSurvey -> RepoFeatureSurveyDisplayStatus.UnShowFeatureSurvey(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is ShowingFeatureSurvey -> RepoFeatureSurveyDisplayStatus.ShowingFeatureSurvey(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
            }

        /**
         * Transfer repository data to use case data
         *
         */
        internal fun RepoFeatureSurveyDisplayStatus.toUseCaseDisplayStatus(): FeatureSurveyDisplayStatus =
            when (this) {
                is RepoFeatureSurveyDisplayStatus.HasShowWithSubmit -> HasShowWithSubmit(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is RepoFeatureSurveyDisplayStatus.HasShowWithoutSubmitOnce -> HasShowWithoutSubmitOnce(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is RepoFeatureSurveyDisplayStatus.HasShowWithoutSubmitTwice -> HasShowWithoutSubmitTwice(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is RepoFeatureSurveyDisplayStatus.UnShowFeatureSurvey -> UnShowFeatureSurvey(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
                is RepoFeatureSurveyDisplayStatus.ShowingFeatureSurvey -> ShowingFeatureSurvey(
                    latestDisplayTimeInMillis = latestDisplayTimeInMillis
                )
            }
    }
}
