/*
 * Builds a flow that tells a page whether to show a new-user offer banner, and with which URL. For
 * each Civilian value, invoke runs a timed window. The window loads the page's setting entry and
 * the member login tag, and works out show-from and expiry instants from a first-login anchor. It
 * then emits banner data between those two instants and null outside them. Any other
 * authorization, a missing or disabled entry, or a failed lookup yields null. The flow starts with
 * null, drops repeated values and runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.newuseroffer

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newuseroffer.NewUserOfferEntryRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.appauthorization.GetUpdatedAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.member.GetMemberLoginTagUseCase
import com.privovio.publicfeature.domain.usecase.newuseroffer.data.NewUserOfferBannerData
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得 Banner 顯示狀態的 Flow。
 *
 * 「首次登入」資格由 [GetMemberLoginTagUseCase] 的回應判定：
 * - `firstLoginTime != null`：以該首登時間作為錨點。
 * - `isFirstLogin == true` 但 `firstLoginTime == null`：以當下台灣時間作為錨點。
 * - 其他（非首登、或資料取不到）：不顯示 Banner。
 *
 * 每個 flow 啟動時立即推送一次 `null`；僅 Civilian 授權會依顯示時間窗推送 Banner 資料，
 * 其餘授權推送 `null`。
 */
class GetNewUserOfferBannerFlowUseCase(
    private val getUpdatedAppAuthorizationUseCase: GetUpdatedAppAuthorizationUseCase,
    private val getMemberLoginTagUseCase: GetMemberLoginTagUseCase,
    private val newUserOfferEntryRepository: NewUserOfferEntryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * pageName both picks the matching setting entry and is appended to the banner URL.
     */
    data class Request(
        val pageName: String,
    )

    /**
     * A new authorization value cancels any running window, including its pending delays. Adjacent
     * equal values, such as the starting null followed by a pre-window null, reach collectors only
     * once.
     */
    operator fun invoke(request: Request): Flow<NewUserOfferBannerData?> {
        // 每次授權變更都會取消前一個時間窗：Civilian 走 Banner 時間窗，其餘推送 null。
        return getUpdatedAppAuthorizationUseCase()
            .transformLatest {
                emitAll(
                    if (it is AppAuthorization.Civilian) bannerTimeWindowFlow(request.pageName)
                    else flowOf(null)
                )
            }
            .onStart { emit(null) } // 立即推送一次 null
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Example: "page?a=1", 5000 and "home" give "page?a=1&trialEndTime=5000&pageName=home".
     */
    private fun buildBannerPageUrl(bannerUrl: String, trialEndTimeInMillis: Long, pageName: String): String {
        val separator = if (bannerUrl.contains('?')) '&' else '?'
        return "${bannerUrl}${separator}trialEndTime=${trialEndTimeInMillis}&pageName=${pageName}"
    }

    /**
     * Holds the epoch-millisecond bounds of one window; expiredTimeInMillis is also sent to the
     * banner page as trialEndTime.
     */
    private data class StaticState(
        val expiredTimeInMillis: Long,
        /** Banner 最早可顯示的時刻（首登時間 + 設定時數）。 */
        val showFromTimeInMillis: Long,
        val bannerUrl: String,
    )

    /**
     * 依當前台灣時間推進 Banner 的顯示時間窗：
     * - 無法解析狀態或已過到期時刻：推送 `null` 後結束。
     * - 尚未到最早顯示時刻：先推送 `null`，等到該時刻。
     * - 時間窗內：推送 Banner 資料，等到到期時刻後推送 `null`。
     */
    private fun bannerTimeWindowFlow(pageName: String): Flow<NewUserOfferBannerData?> = flow {
        val state = resolveStaticState(pageName)
        if (state == null) {
            emit(null)
            return@flow
        }
        val now = getTaiwanTime().timeInMillis
        /**
         * The expiry check runs first, so a window that has already ended emits only null.
         */
        if (now >= state.expiredTimeInMillis) {
            emit(null)
            return@flow
        }
        // 尚未到最早顯示時刻：先推送 null 並等待。
        if (now < state.showFromTimeInMillis) {
            emit(null)
            delay(state.showFromTimeInMillis - now)
        }
        emit(NewUserOfferBannerData(bannerUrl = buildBannerPageUrl(state.bannerUrl, state.expiredTimeInMillis, pageName)))
        /**
         * The time is read again after the earlier wait. A remaining value of zero or below makes
         * delay return at once.
         */
        val remaining = state.expiredTimeInMillis - getTaiwanTime().timeInMillis
        delay(remaining)
        emit(null)
    }

    /**
     * 解析試用到期時刻、最早顯示時刻與 bannerUrl。
     *
     * 設定、頁面入口（未啟用或無 bannerUrl）或會員資料不可用時回傳 null；
     * 協程取消會往外拋出，其他錯誤回傳 null。
     */
    private suspend fun resolveStaticState(pageName: String): StaticState? {
        return try {
            val settingResult = newUserOfferEntryRepository.getSetting().getOrNull() ?: return null
            // Only the first entry whose pageName matches is used; later duplicates are ignored.
            val entry = settingResult.entries.firstOrNull { it.pageName == pageName }
            if (entry?.isEnabled != true) return null
            val bannerUrl = entry.bannerUrl
            if (bannerUrl.isNullOrBlank()) return null

            // 有首登時間就用它；首登但無時間則以當下台灣時間作為錨點；其餘不顯示。
            val member = getMemberLoginTagUseCase().getOrNull() ?: return null
            // The fallback anchor is the time of this call, so each new Civilian value restarts
            // the window from then.
            val firstLoginTimeInMillis = member.firstLoginTime?.timeInMillis
                ?: if (member.isFirstLogin) getTaiwanTime().timeInMillis else return null
            val trialHours = settingResult.trialHours ?: DEFAULT_TRIAL_HOURS
            // 最早顯示時刻 = 首登 + 設定時數（未設定時為 0）。
            val minHoursSinceFirstLoginToShow = settingResult.minHoursSinceFirstLoginToShow ?: 0
            // Example: an anchor of 0, 72 trial hours and a 24-hour minimum give an expiry of
            // 259,200,000 and a show-from of 86,400,000.
            StaticState(
                expiredTimeInMillis = firstLoginTimeInMillis + TimeUnit.HOURS.toMillis(trialHours.toLong()),
                showFromTimeInMillis = firstLoginTimeInMillis + TimeUnit.HOURS.toMillis(
                    minHoursSinceFirstLoginToShow.toLong()
                ),
                bannerUrl = bannerUrl,
            )
        } catch (e: Throwable) {
            // Rethrowing keeps cancellation from transformLatest or the collector working instead
            // of turning it into a null state.
            if (e is CancellationException) throw e
            null
        }
    }

    private companion object {
        const val DEFAULT_TRIAL_HOURS = 72
    }
}
