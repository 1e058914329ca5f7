package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class RefreshAiChatHoldingsSuggestionsCycleUseCase(
    private val userRepository: UserRepository,
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val status: AiChatHoldingsSuggestionsStatus
    )

    /**
     * Refresh new cycle for AI Chat holdings suggestions
     *
     * - Vip1:
     *      - Calculate the next cycle date where trigger message fetch when day plus one if after that on trigger hour.
     * - Civilian:
     *      - Calculate the next cycle date where trigger message fetch when week plus one if after Monday that on trigger hour.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        try {
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            // Step1. 取得使用者最新的 appAuthorization
            val appAuthorization = refreshAppAuthorizationUseCase.invoke().getOrThrow().authorization
            // Step2. 建立 AiChatHoldingsSuggestionsStatus
            val newStatus = buildNewCycleStatus(appAuthorization)
            // Step3. 更新本地端儲存的 AiChatHoldingsSuggestionsStatus
            val repoStatus = with(AiChatHoldingsSuggestionsStatus) { newStatus.toRepoStatus() }
            // The status is stored before it is returned. If storing fails, the whole call fails
            // and the new status is not handed back.
            aiChatLocalSettingRepository.updateHoldingsSuggestionsStatus(
                memberId = memberId,
                status = repoStatus
            ).getOrThrow()
            Result.success(Response(newStatus))
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    private fun buildNewCycleStatus(
        appAuthorization: AppAuthorization
    ): AiChatHoldingsSuggestionsStatus {
        // Use Taiwan time zone calendar to get the current time
        val taiwanCalendar = getTaiwanTime()
        // Evaluated before any field is changed, because the branches below move this same
        // calendar and the check must see the current time.
        val isTimeReached = shouldExtendExpireTime(taiwanCalendar, appAuthorization)
        when (appAuthorization) {
            AppAuthorization.Civilian -> {
                // For example, Monday 08:00 gives the same Monday 09:00, and Monday 10:00 gives
                // the following Monday 09:00. On any other day, a week is added first and then
                // Monday is set; weeks are counted from Monday, so this lands on the next Monday.
                taiwanCalendar.firstDayOfWeek = Calendar.MONDAY
                if (isTimeReached) {
                    // 若當前時間已過觸發時間，則將日期加一週
                    taiwanCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                }
                // 設定日期為週一
                taiwanCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                // 設定觸發時間為 09:00
                taiwanCalendar.set(Calendar.HOUR_OF_DAY, 9)
                // Clearing minute, second and millisecond makes the stored time exactly
                // 09:00:00.000.
                taiwanCalendar.set(Calendar.MINUTE, 0)
                taiwanCalendar.set(Calendar.SECOND, 0)
                taiwanCalendar.set(Calendar.MILLISECOND, 0)
            }

            is AppAuthorization.Vip1 -> {
                // For example, 08:15 gives 09:00 the same day, and 10:30 gives 09:00 the next day.
                if (isTimeReached) {
                    // 若當前時間已過觸發時間，則將日期加一天
                    taiwanCalendar.add(Calendar.DAY_OF_YEAR, 1)
                }
                // 設定觸發時間為 09:00
                taiwanCalendar.set(Calendar.HOUR_OF_DAY, 9)
                taiwanCalendar.set(Calendar.MINUTE, 0)
                taiwanCalendar.set(Calendar.SECOND, 0)
                taiwanCalendar.set(Calendar.MILLISECOND, 0)
            }
        }
        // A new cycle always starts as Ready.
        return AiChatHoldingsSuggestionsStatus(
            expireTime = taiwanCalendar,
            fetchStatus = AiChatHoldingsSuggestionsStatus.FetchStatus.Ready,
            cycleType = AiChatHoldingsSuggestionsStatus.CycleType.fromAuthorization(appAuthorization)
        )
    }

    private fun shouldExtendExpireTime(
        calendar: Calendar,
        appAuthorization: AppAuthorization
    ): Boolean {
        return when (appAuthorization) {
            AppAuthorization.Civilian -> {
                // 取得當前星期幾
                val isMonday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY
                // 取得當前小時
                val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                // 若當前是週一，但小時尚未到觸發時間，則不需要將最近觸發日期加一週
                isMonday.not() || currentHour >= 9
            }

            is AppAuthorization.Vip1 -> {
                // 若當前時間已經過了觸發時間 09:00，則需將最近觸發日期設定為後一天
                calendar.get(Calendar.HOUR_OF_DAY) >= 9
            }
        }
    }
}
