/*
 * Room entity whose composite primary key is userId, eventName and surveyName. A later insert with
 * the same three values replaces the row under the DAO's REPLACE strategy.
 */
package com.privovio.publicfeature.datacenter.db.featuresurvey

import androidx.room.Entity

/**
 * 使用者對某事件、某問卷的統計，每個使用者、事件與問卷一筆
 */
@Entity(
    tableName = "user_feature_survey_statistic",
    primaryKeys = ["userId", "eventName", "surveyName"]
)
data class UserFeatureSurveyStatistic(
    val userId: String,
    val eventName: String,
    val surveyName: String,
    val surveyCondition: String,
    val displayStatus: String,
    val appVersion: String
)
