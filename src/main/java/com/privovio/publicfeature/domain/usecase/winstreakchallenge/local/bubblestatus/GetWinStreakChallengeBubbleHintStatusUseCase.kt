/*
 * Decides which single win-streak bubble hint, if any, to show by combining the campaign setting,
 * the locally stored hint history and the remote streak status. invoke runs on the compute
 * dispatcher and checks in this order: whether the campaign is disabled or has no activity ID,
 * whether the new-feature hint has never been shown, and then the remote streak day count with
 * today's challenge flag. Each repository call is unwrapped with getOrThrow, so any failure ends
 * the whole chain and comes back as a failed Result. Only the daily hint makes a further
 * prize-info call, to count the days left until the next reward.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.login.LoginCampaignSettingRepository
import com.privovio.publicfeature.datacenter.repository.login.data.RepoLoginCampaignSettingInfo
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakInfoRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakPrizeInfo
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus.RepoWinStreakStatusRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakBubbleHintStatus
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.data.WinStreakChallengeBubbleHintStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isToday
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得連續闖關最新顯示的提示狀態.
 */
class GetWinStreakChallengeBubbleHintStatusUseCase(
    private val loginCampaignSettingRepository: LoginCampaignSettingRepository,
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val winStreakChallengeLocalStorageRepository: WinStreakChallengeLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @return [Response]
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Wraps every step so that an error thrown by getOrThrow, or any other exception, becomes
        // Result.failure instead of reaching the caller.
        runCatching {
            val setting = getActivitySetting()

            // Read once into a local so the null check below smart-casts it to Int for all later
            // calls.
            val activityId = setting.winStreakActivityId

            //1. activity 有關閉 或是 activityId 為空 => 沒提示
            if (setting.isEnabled.not() || activityId == null) {
                // Returning here skips both local-storage reads and both remote calls.
                return@runCatching Response(WinStreakChallengeBubbleHintStatus.None)
            }

            //2.判斷是否顯示 新功能提示 => 顯示 新功能提示
            if (getShowNewFeatureHint()) {
                // Checked before the status API, so no remote status request is made while the
                // new-feature hint is still unshown.
                return@runCatching Response(WinStreakChallengeBubbleHintStatus.NewFeature)
            }

            //3. 呼叫狀態 API 判斷狀態
            val activityStatusInfoData = winStreakChallengeRepository.getWinStreakActivityStatus(
                RepoWinStreakStatusRequest(
                    activityId
                )
            ).getOrThrow()
            // Null means the status carried no streak count and gives no hint; zero means no
            // streak has started.
            val winStreakDays = activityStatusInfoData.winStreakDays

            //4. 判斷狀態
            val status: WinStreakChallengeBubbleHintStatus = when {
                //4-1. winStreakDays 為空 => 連續闖關狀態錯誤
                winStreakDays == null -> WinStreakChallengeBubbleHintStatus.None

                //4-2. winStreakDays  == 0 => 判斷是否顯示新任務提示
                winStreakDays == 0 -> {
                    // With zero days, the new-activity hint shows only when the stored activity ID
                    // differs from the current one, e.g. stored 5 and current 6 gives
                    // NewActivity(6).
                    if (getShowNewActivityHint(activityId)) {
                        //1. 顯示新任務
                        WinStreakChallengeBubbleHintStatus.NewActivity(activityId)
                    } else {
                        //2. 不顯示任何提示
                        WinStreakChallengeBubbleHintStatus.None
                    }
                }

                //4-3. 已在連續闖關 && 今天未挑戰 ==> 判斷是否顯示 每日提示
                winStreakDays > 0 && activityStatusInfoData.isChallengeToday.not() -> {
                    // The streak is running but today has no challenge yet; getShowDailyHint
                    // limits this hint to once per calendar day.
                    if (getShowDailyHint()) {
                        //顯示每日提示
                        val nextPrizeDays = getNextPrizeDays(
                            activityId = activityId,
                            winStreakDays = winStreakDays
                        )
                        // Carries the current streak and the days remaining to the next reward,
                        // e.g. 10 days gives Daily(10, 5).
                        WinStreakChallengeBubbleHintStatus.Daily(
                            winStreakDays, nextPrizeDays
                        )
                    } else {
                        //不顯示提示
                        WinStreakChallengeBubbleHintStatus.None
                    }
                }

                else -> {
                    //winStreakDays > 0 && activityStatusInfoData.isChallengeToday == true
                    WinStreakChallengeBubbleHintStatus.None
                }
            }

            // Negative day counts fall through to the else branch and also give None.
            Response(status)
        }
    }

    /**
     * 取得設定.
     *
     * @return [RepoLoginCampaignSettingInfo]
     */
    private suspend fun getActivitySetting(): RepoLoginCampaignSettingInfo {
        // If the setting cannot be loaded, getOrThrow fails the whole invoke.
        return loginCampaignSettingRepository.getLoginRewardAndWinStreakSettingInfo().getOrThrow()
    }

    /**
     * 判斷是否顯示 新功能提示語.
     *
     * @return true 則顯示 false 則不顯示
     */
    private suspend fun getShowNewFeatureHint(): Boolean {
        // Only the NotShown stored state triggers the new-feature hint; any other stored state
        // returns false.
        return winStreakChallengeLocalStorageRepository.getWinStreakChallengeBubbleHintStatus()
            .getOrThrow() == RepoWinStreakBubbleHintStatus.NotShown
    }

    /**
     * 判斷是否顯示 新任務提示
     *
     * @param activityId 檢查用活動ID
     * @return true 則顯示 false 則不顯示
     */
    private suspend fun getShowNewActivityHint(activityId: Int): Boolean {
        // The stored value is converted with toInt so it can be compared with the current Int
        // activity ID.
        val oldActivityId =
            winStreakChallengeLocalStorageRepository.getLatestShowWinStreakChallengeNewActivityBubbleHintActivityId()
                .getOrThrow()
                .toInt()
        // Equal IDs mean this activity's new-activity hint was already recorded as shown.
        return if (oldActivityId == activityId) {
            //已存在一樣的 ID，不用提示了
            false
        } else {
            //因活動ID不一，要提示
            true
        }
    }

    /**
     * 判斷是否顯示 每日提示.
     *
     * @return true 則顯示 false 則不顯示
     */
    private suspend fun getShowDailyHint(): Boolean {
        // Time the daily hint was last shown, in milliseconds.
        val latestShowTimeInMillis = winStreakChallengeLocalStorageRepository
            .getLatestShowWinStreakChallengeDailyBubbleHintTime()
            .getOrThrow()
        val taiwanTime = getTaiwanTime(latestShowTimeInMillis)
        val isToday = taiwanTime.isToday()
        // A stored time that falls on today hides the hint; a time on any earlier day shows it
        // again.
        return isToday.not()
    }

    /**
     * 取得下一個獎勵 days.
     *
     * @param activityId 活動ID
     * @param winStreakDays 目前連續天數
     * @return 下個獎勵 days
     */
    private suspend fun getNextPrizeDays(
        activityId: Int,
        winStreakDays: Int
    ): Int {
        // The last entry's day becomes maxDays below; an empty list falls back to the maximum day
        // of the current month from getTaiwanTime, e.g. 31.
        val prizeInfoList: List<RepoWinStreakPrizeInfo> =
            winStreakChallengeRepository.getWinStreakActivityInfoAndPrizeInfo(
                RepoWinStreakInfoRequest(activityId, null)
            ).getOrThrow().prizeInfoList

        //當前這個月的最大天數
        val lastMonthDays = getTaiwanTime().getActualMaximum(Calendar.DAY_OF_MONTH)

        //最大的獎勵 days
        val maxDays = prizeInfoList.lastOrNull()?.day ?: lastMonthDays

        //下一個要連續的天數 規則 1.連續 == 0 > 1 2.連續 >= 1 && 連續 < 7 > (7 - 連續) 3. 連續 >= 7 && 連續 < 15 > (15 - 連續) if 連續 == 15 > 1 3.連續 >= 16 && 連續 < 21 > (21 - 連續) 4.連續 >= 21 && 連續 <= maxDays-1 > (maxDays - 連續)
        val result = if (winStreakDays == 0) {
            1
        } else if (winStreakDays >= 1 && winStreakDays < 7) {
            (7 - winStreakDays)
        } else if (winStreakDays >= 7 && winStreakDays < 15) {
            // For example, 10 days gives 15 - 10 = 5, and the branch above gives 7 - 3 = 4 for 3
            // days.
            15 - winStreakDays
        } else if (winStreakDays == 15) {
            // At exactly 15 days the result is 1 instead of 0, as the rule comment above states.
            1
        } else if (winStreakDays >= 16 && winStreakDays < 21) {
            // For example, 18 days gives 21 - 18 = 3.
            21 - winStreakDays
        } else if (winStreakDays >= 21 && winStreakDays <= maxDays - 1) {
            // With maxDays 30, 21 days gives 9 and 29 days gives 1.
            maxDays - winStreakDays
        } else {
            // Reached at or past maxDays, e.g. 30 days with maxDays 30; when maxDays is 21 or
            // less, every count from 21 up also lands here.
            0
        }
        return result
    }

    /**
     * @param status 連續闖關提示狀態 [WinStreakChallengeBubbleHintStatus]
     */
    data class Response(
        val status: WinStreakChallengeBubbleHintStatus
    )
}
