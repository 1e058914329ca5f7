/*
 * Records one more use of a feature toward its CSAT survey and saves the result. The invoke
 * operator loads the stored statistic for the requested event and survey type. It then does one of
 * three things: resets the statistic when the app version string differs, advances its usage count
 * through getNewUsage, or builds a first record with usage 1 for the current member. Each saved
 * record carries the current version string, so a later call can detect a version change. Work
 * runs on the compute dispatcher, and any exception thrown inside, including a failed lookup or
 * save, comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.featuresurvey.FeatureSurveyRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyCondition
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyStatistic
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyStatistic.Companion.toRepoSurveyStatistic
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.utils.android.extension.getAppVersion
import com.privovio.publicfeature.utils.android.extension.getAppVersionName
import com.privovio.publicfeature.utils.android.extension.getDayDifferentFromToday
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlin.math.absoluteValue
import kotlinx.coroutines.withContext

/**
 * 負責更新功能 CSAT 調查次數
 *
 * @property context Context
 * @property featureSurveyRepository FeatureSurveyRepository
 * @property getTargetFeatureSurveyStatisticUseCase GetTargetFeatureSurveyStatisticUseCase
 * @property userRepository UserRepository
 * @property dispatcherProvider DispatcherProvider
 */
class UpdateFeatureCSATSurveyStatisticUseCase(
    private val context: Context,
    private val featureSurveyRepository: FeatureSurveyRepository,
    private val getTargetFeatureSurveyStatisticUseCase: GetTargetFeatureSurveyStatisticUseCase,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * eventType and surveyType together select the stored statistic; only newDisplayStatus is
     * optional.
     */
    data class Request(
        /**
         * 功能調查統計作用區域
         */
        val eventType: FeatureSurveyEventType,

        /**
         * 調查類型
         */
        val surveyType: FeatureSurveyType,

        /**
         * 新的調查顯示狀態
         *
         * 如果要更新調查顯示狀態, 請指定本欄位
         * 如果指定 null 則會使用原本 Local 儲存的調查顯示狀態, 例如只要更新使用者使用情況, 就不需要更新調查顯示狀態
         */
        val newDisplayStatus: FeatureSurveyDisplayStatus? = null
    )

    /**
     * Success also covers the case where no statistic exists and no member id can be read, in
     * which nothing is written.
     */
    suspend operator fun invoke(request: Request): Result<Unit>  = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {

            //狀態
            val targetStatistic =
                getTargetFeatureSurveyStatisticUseCase(
                    GetTargetFeatureSurveyStatisticUseCase.Request(
                        eventType = request.eventType,
                        surveyType = request.surveyType
                    )
                )
                    .getOrThrow()
                    .statistic

            //設定版本資料
            val appVersionCode = context.getAppVersion().toInt()
            // Combines name and code, e.g. name 2.1.0 with code 210 gives 2.1.0(210); a change in
            // either part counts as a different version below.
            val appVersion =
                "${context.getAppVersionName()}($appVersionCode)"

            // With a stored statistic, the next state depends on whether its version string still
            // matches; with none, the run block creates a new record.
            val newStatistic: FeatureSurveyStatistic = targetStatistic?.let { existStatistic ->
                //判斷版本
                val (newSurveyCondition, newSurveyDisplayStatus) =
                    if (existStatistic.appVersion != appVersion) {
                        //app 版本已經變更 -> 重置使用次數以及調查顯示狀態
                        Pair(
                            FeatureSurveyCondition.CSATSurveyCondition(0),
                            FeatureSurveyDisplayStatus.UnShowFeatureSurvey(0L)
                        )
                    }
                    //app version 相同
                    else {
                        // A supplied status replaces the stored one before usage is computed, so
                        // the increment rule sees the new status. On a version change above,
                        // newDisplayStatus is not applied and usage restarts at 0 rather than 1.
                        val finalDisplayStatus = request.newDisplayStatus ?: existStatistic.surveyDisplayStatus
                        val newUsage = getNewUsage(
                            surveyCondition = existStatistic.surveyCondition,
                            displayStatus = finalDisplayStatus
                        )
                        Pair(
                            FeatureSurveyCondition.CSATSurveyCondition(usage = newUsage),
                            finalDisplayStatus
                        )
                    }

                // copy keeps the stored userId, eventType and surveyType and replaces only
                // condition, display status and version.
                existStatistic.copy(
                    surveyCondition = newSurveyCondition,
                    surveyDisplayStatus = newSurveyDisplayStatus,
                    appVersion = appVersion
                )
            } ?: kotlin.run {
                //找不到對應的統計資料 -> 新增該事件
                val memberId = userRepository.getUserInformation()
                    .getOrNull()
                    ?.memberId ?: return@withContext Result.success(Unit)

                // Reached only with a member id; the first use counts as usage 1, and the display
                // status defaults to unshown with time 0 unless the request supplies one.
                FeatureSurveyStatistic(
                    userId = memberId,
                    eventType = request.eventType,
                    surveyType = request.surveyType,
                    surveyCondition = FeatureSurveyCondition.CSATSurveyCondition(CONSUME_COUNT),
                    surveyDisplayStatus = request.newDisplayStatus ?: FeatureSurveyDisplayStatus.UnShowFeatureSurvey(0L),
                    appVersion = appVersion
                )
            }

            // getOrThrow turns a failed save into an exception that runCatching returns as the
            // failure.
            featureSurveyRepository.updateStatistic(statistic = newStatistic.toRepoSurveyStatistic()).getOrThrow()
        }
    }

    /**
     * Computes the usage count for a statistic whose version is unchanged; a condition of another
     * kind starts from 0.
     */
    private fun getNewUsage(
        surveyCondition: FeatureSurveyCondition,
        displayStatus: FeatureSurveyDisplayStatus
    ): Int {

        val oldUsage = if (surveyCondition is FeatureSurveyCondition.CSATSurveyCondition) {
            surveyCondition.usage
        } else {
            0
        }

        // Example: usage 2 with UnShowFeatureSurvey becomes 3, while the same usage with
        // HasShowWithSubmit stays 2.
        return when (displayStatus) {
            //已顯示或正在顯示調查 -> 使用次數不變
            is FeatureSurveyDisplayStatus.HasShowWithSubmit,
            is FeatureSurveyDisplayStatus.HasShowWithoutSubmitTwice,
            is FeatureSurveyDisplayStatus.ShowingFeatureSurvey -> {
                oldUsage
            }

            //根據重試天數判斷 (比如說第四天要在跳出,就使用次數+1)
            is FeatureSurveyDisplayStatus.HasShowWithoutSubmitOnce -> {
                // Calendar from getTaiwanTime with its time replaced by the stored display time,
                // for comparison with today.
                val latestDisplayTimeCal: Calendar = getTaiwanTime().also {
                    it.timeInMillis = displayStatus.latestDisplayTimeInMillis
                }

                // absoluteValue makes the sign of the difference irrelevant. Example: last shown 3
                // days ago gives 3 >= RETRY_DATES, so usage 2 becomes 3; 2 days ago leaves it at
                // 2.
                val matchDisplayTime = latestDisplayTimeCal.getDayDifferentFromToday().absoluteValue >= RETRY_DATES
                if (matchDisplayTime) {
                    oldUsage + CONSUME_COUNT
                } else {
                    oldUsage
                }
            }
            //曾經沒使用過
            is FeatureSurveyDisplayStatus.UnShowFeatureSurvey -> {
                oldUsage + CONSUME_COUNT
            }
        }
    }

    /**
     * CONSUME_COUNT is the step added per qualifying call and the starting usage of a new record;
     * RETRY_DATES is the day gap required after a single unsubmitted display.
     */
    companion object {
        //使用次數只需要加一次即可
        private const val CONSUME_COUNT = 1

        //重試天數
        private const val RETRY_DATES = 3
    }
}
