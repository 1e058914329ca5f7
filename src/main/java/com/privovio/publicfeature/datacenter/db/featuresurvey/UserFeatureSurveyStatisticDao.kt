/*
 * Room DAO for survey statistics. It offers a replacing insert, a lookup of one row by all three
 * key columns, and a flow of every event row for one user and survey. The parameters eventType and
 * surveyType bind to the eventName and surveyName columns.
 */
package com.privovio.publicfeature.datacenter.db.featuresurvey

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserFeatureSurveyStatisticDao {

    /**
     * 同一使用者、事件與問卷會覆蓋原本的統計
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeatureSurveyStatistic(statistic: UserFeatureSurveyStatistic)

    /**
     * 沒有資料時回傳 null
     */
    @Query("SELECT * FROM user_feature_survey_statistic WHERE userId = :userId AND eventName = :eventType AND surveyName = :surveyType")
    suspend fun getTargetStatistic(userId: String, eventType: String, surveyType: String): UserFeatureSurveyStatistic?

    /**
     * 使用者某問卷的所有事件統計，資料表變動時重新發送
     */
    @Query("SELECT * FROM user_feature_survey_statistic WHERE userId = :userId AND surveyName = :surveyName")
    fun getTargetSurveyStatisticsFlow(userId: String, surveyName: String): Flow<List<UserFeatureSurveyStatistic>>
}
