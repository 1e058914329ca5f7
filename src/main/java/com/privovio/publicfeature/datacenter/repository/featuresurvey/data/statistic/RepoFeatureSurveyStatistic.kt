/*
 * Converts feature-survey statistics between the database row UserFeatureSurveyStatistic and this
 * repository model in both directions. Reading turns each stored name back into its type through
 * the valueOf lookups, so unmatched event or survey text becomes Unknown instead of failing.
 * Writing reverses the mapping but throws IllegalArgumentException for Unknown types and for
 * conditions with no database form.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic

import com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatistic
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyCondition.Companion.toDatabaseCondition
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyDisplayStatus.Companion.toDatabaseDisplayStatus

/**
 * 特定功能問卷統計資料
 */
data class RepoFeatureSurveyStatistic(
    /**
     * 使用者id
     */
    val userId: String,
    /**
     * 事件類型
     */
    val eventType: RepoFeatureSurveyEventType,
    /**
     * 問卷類型
     */
    val surveyType: RepoFeatureSurveyType,
    /**
     * 問卷情境
     */
    val surveyCondition: RepoFeatureSurveyCondition,
    /**
     * 問卷展示狀態
     */
    val surveyDisplayStatus: RepoFeatureSurveyDisplayStatus,
    /**
     * App版本
     */
    val appVersion: String,
) {
    companion object {

        /**
         * 轉換成對外的Data
         */
        internal fun UserFeatureSurveyStatistic.toRepoSurveyStatistic(): RepoFeatureSurveyStatistic {
            // Never rejects a row here; problems surface only if the result is later written back
            // through toDatabaseStatistic.
            return RepoFeatureSurveyStatistic(
                userId = userId,
                eventType = RepoFeatureSurveyEventType.valueOf(value = eventName),
                surveyType = RepoFeatureSurveyType.valueOf(value = surveyName),
                surveyCondition = RepoFeatureSurveyCondition.valueOf(value = surveyCondition),
                surveyDisplayStatus = RepoFeatureSurveyDisplayStatus.valueOf(value = displayStatus),
                appVersion = appVersion
            )
        }

        /**
         * 轉換成資料庫的Data,未知的類型或情境會拋出例外
         */
        internal fun RepoFeatureSurveyStatistic.toDatabaseStatistic(): UserFeatureSurveyStatistic {
            // This guard keeps the placeholder name "Unknown" out of stored rows. For example, an
            // eventName "Foo" read from the database becomes Unknown and then throws here on
            // write.
            if (surveyType == RepoFeatureSurveyType.Unknown || eventType == RepoFeatureSurveyEventType.Unknown) {
                throw IllegalArgumentException("wrong survey type")
            }
            // The condition check runs while the arguments are evaluated, so a null from
            // toDatabaseCondition stops construction with its own message. displayStatus has no
            // such guard.
            return UserFeatureSurveyStatistic(
                userId = this.userId,
                eventName = this.eventType.eventName,
                surveyName = this.surveyType.surveyName,
                surveyCondition = this.surveyCondition.toDatabaseCondition()
                    ?: throw IllegalArgumentException("wrong survey condition type"),
                displayStatus = surveyDisplayStatus.toDatabaseDisplayStatus(),
                appVersion = appVersion
            )
        }
    }



}
