/*
 * Wraps the Tw use cases into a session monitor that pairs the login and connect status flows,
 * maps each pair to a session state, and drives a bounded recovery loop. resolveConnection is the
 * entry point. It checks the local login flag, then runs resolveWithinTimeLimit under a total
 * timeout. That loop reads one state snapshot per pass, waits out transitional states, and spends
 * a shared reconnect budget through selfReconnect, which calls reconnect. reconnect and endSession
 * both call markSessionInvalidated on the login use case. resolveConnection, reconnect and
 * endSession switch to the compute dispatcher; isLoggedIn does not.
 */
package com.privovio.publicfeature.order.model.pocket.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwReconnectUseCase
import com.privovio.pocket_domain.tw.usecase.logout.TwLogoutUseCase
import com.privovio.publicfeature.order.usecase.login.LoginUseCase
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Pocket Tw 交易 SDK 在 App 端所需的監視/穩定保證層。
 *
 * 提供登入與連線狀態的分類、單次重連原語，以及 [resolveConnection] 的一次性穩定保證：
 * 以最多 [MAX_RECONNECT_ATTEMPTS] 次自主重連 + [TOTAL_TIME_LIMIT] 時間上限，
 * 達上限收斂為 [PocketConnectionResolution.Unreachable]。
 *
 * Model 層僅負責包裝 SDK / Use case 與重試迴圈。
 */
@Suppress("StaticFieldLeak")
class PocketMonitorModel constructor(
    private val getUpdateConnectStatusUseCase: TwGetUpdatedConnectStatusUseCase,
    private val getUpdateLoginStatusUseCase: TwGetUpdatedLoginStatusUseCase,
    private val twReconnectUseCase: TwReconnectUseCase,
    private val twLogoutUseCase: TwLogoutUseCase,
    private val loginUseCase: LoginUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得最新的登入與連線狀態變化。
     */
    fun getMonitorStatus(): Flow<Pair<PocketLoginStatus, PocketConnectStatus>> {
        // combine emits nothing until both use case flows have emitted once, then re-pairs the
        // latest value of each whenever either one emits.
        return combine(
            getUpdateLoginStatusUseCase.invoke(),
            getUpdateConnectStatusUseCase.invoke()
        ) { loginStatus, connectStatus -> loginStatus to connectStatus }
    }

    /**
     * SDK 連線/登入狀態的穩定分類（見 [PocketSessionState]、[sessionStateOf]）。轉場態（[PocketSessionState.isTransitional]）
     * 代表 SDK 正在自我恢復，呼叫端應在收斂後以新值續接。
     */
    fun getSessionState(): Flow<PocketSessionState> {
        // Every call invokes both use cases again, so each getSessionState().first() below starts
        // a fresh collection rather than sharing one stream.
        return getMonitorStatus().map { sessionStateOf(it) }
    }

    /**
     * 將一次性組合狀態分類為 [PocketSessionState]。
     *
     * 對應 SDK 行為：
     *  - [PocketLoginStatus.Login] + [PocketConnectStatus.Connected] → [PocketSessionState.Active]
     *  - [PocketLoginStatus.Login] + [PocketConnectStatus.ConnectFail/Disconnected] → [PocketSessionState.Interrupted]
     *  - [PocketLoginStatus.Login] + [PocketConnectStatus.Reconnect/Reconnecting/NotConnect] → [PocketSessionState.Reconnecting]
     *  - [PocketLoginStatus.Logout] + [PocketConnectStatus.Disconnected/ConnectFail/NotConnect] → [PocketSessionState.LoginRequired]
     *  - 其他 [PocketLoginStatus.Logout] → [PocketSessionState.Settling]
     *  - [PocketLoginStatus.None] + [PocketConnectStatus.NotConnect] → [PocketSessionState.LoginRequired]
     *  - 其他 [PocketLoginStatus.None] → [PocketSessionState.Settling]
     *
     * 注意：Settling 對「尚在建立」(None+Reconnect) 與「剛登出」(Logout+Reconnect) 無法區分，
     * 因此轉場等待後的逾時一律收斂為登入檢核（LoginRequired）。
     */
    fun sessionStateOf(
        status: Pair<PocketLoginStatus, PocketConnectStatus>
    ): PocketSessionState {
        // These when expressions have no else branch, so a new status value fails to compile until
        // it is classified here.
        val (loginStatus, connectStatus) = status
        return when (loginStatus) {
            PocketLoginStatus.Login -> when (connectStatus) {
                PocketConnectStatus.Connected -> PocketSessionState.Active
                // Interrupted means the session is logged in but the link dropped; the resolve
                // loop reconnects at once instead of waiting.
                PocketConnectStatus.ConnectFail,
                PocketConnectStatus.Disconnected -> PocketSessionState.Interrupted
                // Under Login, NotConnect counts as a recovery in progress, unlike None with
                // NotConnect, which maps to LoginRequired.
                PocketConnectStatus.Reconnect,
                PocketConnectStatus.Reconnecting,
                PocketConnectStatus.NotConnect -> PocketSessionState.Reconnecting
            }
            // Even Logout with Connected is not Active; it is Settling until the pair changes.
            PocketLoginStatus.Logout -> when (connectStatus) {
                PocketConnectStatus.Disconnected,
                PocketConnectStatus.ConnectFail,
                PocketConnectStatus.NotConnect -> PocketSessionState.LoginRequired
                PocketConnectStatus.Reconnect,
                PocketConnectStatus.Reconnecting,
                PocketConnectStatus.Connected -> PocketSessionState.Settling
            }
            PocketLoginStatus.None -> when (connectStatus) {
                // SDK NotConnect 視為穩定終態：等待不會自行收斂，需手動登入，非轉場。
                PocketConnectStatus.NotConnect -> PocketSessionState.LoginRequired
                // 其餘為尚在建立的轉場態。
                PocketConnectStatus.Connected,
                PocketConnectStatus.ConnectFail,
                PocketConnectStatus.Disconnected,
                PocketConnectStatus.Reconnect,
                PocketConnectStatus.Reconnecting -> PocketSessionState.Settling
            }
        }
    }

    /**
     * 判定目前連線可分類為 [PocketConnectionResolution]；必要時自主重連，並於 [TOTAL_TIME_LIMIT] 內收斂。
     * 本次程序尚未登入成功過時直接回 [PocketConnectionResolution.LoginRequired]。
     */
    suspend fun resolveConnection(): PocketConnectionResolution {
        return withContext(dispatcherProvider.compute()) {
            // 只要本次程序尚未登入成功過，無論 SDK 當下回報什麼，一律判定為 LoginRequired。
            if (!loginUseCase.hasLoggedInThisSession) {
                return@withContext PocketConnectionResolution.LoginRequired
            }
            // 取消必須 rethrow；其餘 Throwable 收斂為 Unreachable，不讓例外向上傳出。
            // [TOTAL_TIME_LIMIT] 為總時限安全網：逾時同樣收斂為 Unreachable。
            runCatching {
                // withTimeoutOrNull cancels the loop, including any pending delay or wait, and
                // yields null. Example: a 10s awaitSettled timeout followed by a 10s
                // post-reconnect wait already uses the whole 20s.
                withTimeoutOrNull(TOTAL_TIME_LIMIT) { resolveWithinTimeLimit() }
                    ?: PocketConnectionResolution.Unreachable
            }.rethrowIfCancelled().getOrElse { error ->
                Timber.w(error, "resolveConnection 非預期失敗，收斂為 Unreachable")
                PocketConnectionResolution.Unreachable
            }
        }
    }

    /**
     * 總時限內的狀態收斂迴圈，總共最多以 [MAX_RECONNECT_ATTEMPTS] 次自主重連推進。
     */
    private suspend fun resolveWithinTimeLimit(): PocketConnectionResolution {
        // The budget is shared across all passes: selfReconnect reports what it used. Example: a
        // first call gets 3, stops after 2 on ConnectionReplaced, and any later call gets 1.
        var selfReconnectsLeft = MAX_RECONNECT_ATTEMPTS
        // The loop exits only by return; if waits keep succeeding without reaching a final state,
        // only the outer TOTAL_TIME_LIMIT stops it.
        while (true) {
            when (getSessionState().first()) {
                PocketSessionState.Active -> return PocketConnectionResolution.Active
                PocketSessionState.LoginRequired -> return PocketConnectionResolution.LoginRequired
                // 已登入但連線中斷：自主重連。
                PocketSessionState.Interrupted -> {
                    // Once the budget is spent, an Interrupted snapshot ends the loop instead of
                    // repeating with nothing left to try.
                    if (selfReconnectsLeft <= 0) return PocketConnectionResolution.Unreachable
                    val outcome = selfReconnect(selfReconnectsLeft)
                    selfReconnectsLeft -= outcome.attemptsUsed
                    // A null resolution means no verdict yet, so the loop reads a new snapshot and
                    // classifies again.
                    outcome.resolution?.let { return it }
                }
                // SDK 自行重連中：等其收斂，逾時未收斂才自主重連。
                PocketSessionState.Reconnecting -> if (!awaitSettled()) {
                    // This runs only when the SDK's own recovery did not settle within
                    // TRANSITION_WAIT_LIMIT. A settled result spends no attempts and is classified
                    // on the next pass.
                    if (selfReconnectsLeft <= 0) return PocketConnectionResolution.Unreachable
                    val outcome = selfReconnect(selfReconnectsLeft)
                    selfReconnectsLeft -= outcome.attemptsUsed
                    outcome.resolution?.let { return it }
                }
                // 轉場中：等其收斂，逾時收斂為登入檢核。
                PocketSessionState.Settling -> if (!awaitSettled()) return PocketConnectionResolution.LoginRequired
            }
        }
    }

    /**
     * 等到 SDK 轉場態收斂為穩態（[PocketSessionState.isTransitional] 轉偽）。
     * 回傳是否真的等到穩態（false 代表在 [TRANSITION_WAIT_LIMIT] 內未收斂）。
     */
    private suspend fun awaitSettled(): Boolean =
        withTimeoutOrNull(TRANSITION_WAIT_LIMIT) {
            // first with a predicate suspends until a non-transitional value arrives; on timeout
            // the block yields null, which makes the result false.
            getSessionState().first { !it.isTransitional }
        } != null

    /**
     * 最多 [maxAttempts] 次自主重連。回傳結算（null 代表尚無定論）與實際使用的重連次數。
     */
    private suspend fun selfReconnect(maxAttempts: Int): SelfReconnectOutcome {
        // Counts reconnect calls only, not loop passes that return early on the state check.
        var attemptsUsed = 0
        repeat(maxAttempts) { attempt ->
            when (getSessionState().first()) {
                PocketSessionState.Active ->
                    return SelfReconnectOutcome(PocketConnectionResolution.Active, attemptsUsed)
                PocketSessionState.LoginRequired ->
                    return SelfReconnectOutcome(PocketConnectionResolution.LoginRequired, attemptsUsed)
                PocketSessionState.Interrupted,
                PocketSessionState.Reconnecting,
                PocketSessionState.Settling -> Unit
            }
            // Counted before the call, so a failed reconnect still uses up budget.
            attemptsUsed++
            val reconnectResult = reconnect()
            if (reconnectResult.isSuccess) {
                // A successful call does not prove the session is Active; the result comes from
                // the post-reconnect wait.
                return SelfReconnectOutcome(awaitSettledAfterReconnect(), attemptsUsed)
            }
            val error = reconnectResult.exceptionOrNull()
            // IdentifierInvalid stops at once, and ConnectionReplaced hands back null so the
            // caller re-reads the state. All other failures, including use case errors, retry
            // after RECONNECT_RETRY_INTERVAL. There is no delay after the last attempt. With 3
            // attempts that gives at most two 5s waits.
            when {
                error is IdentifierInvalidException -> {
                    return SelfReconnectOutcome(PocketConnectionResolution.LoginRequired, attemptsUsed)
                }
                error is UnavailableException
                    && error.reason == TwReconnectResult.Unavailable.Reason.ConnectionReplaced -> {
                    return SelfReconnectOutcome(null, attemptsUsed)
                }
                else -> if (attempt < maxAttempts - 1) delay(RECONNECT_RETRY_INTERVAL)
            }
        }
        // Final snapshot after the budget is spent. A transitional state gives null, so the outer
        // loop decides, now with no attempts left.
        val resolution = when (getSessionState().first()) {
            PocketSessionState.Active -> PocketConnectionResolution.Active
            PocketSessionState.LoginRequired -> PocketConnectionResolution.LoginRequired
            PocketSessionState.Interrupted -> PocketConnectionResolution.Unreachable
            PocketSessionState.Reconnecting,
            PocketSessionState.Settling -> null
        }
        return SelfReconnectOutcome(resolution, attemptsUsed)
    }

    /**
     * 重連成功送出後，等會話收斂為 Active 或 LoginRequired；
     * 在 [TRANSITION_WAIT_LIMIT] 內未收斂則回 [PocketConnectionResolution.Unreachable]。
     */
    private suspend fun awaitSettledAfterReconnect(): PocketConnectionResolution {
        // This predicate is narrower than awaitSettled: landing in Interrupted does not end the
        // wait. A reconnect that falls back to Interrupted therefore waits the full 10s and gives
        // Unreachable.
        val settled = withTimeoutOrNull(TRANSITION_WAIT_LIMIT) {
            getSessionState().first {
                it == PocketSessionState.Active || it == PocketSessionState.LoginRequired
            }
        } ?: return PocketConnectionResolution.Unreachable
        return if (settled == PocketSessionState.Active) {
            PocketConnectionResolution.Active
        } else {
            PocketConnectionResolution.LoginRequired
        }
    }

    /**
     * 觸發 SDK 重連。成功回 [Result.success]（連線已恢復）；失敗時內部歸因為
     * [IdentifierInvalidException]（重新登入）或 [UnavailableException]（暫時無法接回）。
     * runCatching 會吞掉取消例外，捕捉後必須 rethrow 以維持 coroutine 結構。
     */
    suspend fun reconnect(): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed use case Result into an exception inside runCatching.
                // It surfaces as a failure that is neither of the two exception types, so
                // selfReconnect retries it.
                when (val result = twReconnectUseCase.invoke().getOrThrow()) {
                    TwReconnectResult.Reconnected -> Unit
                    TwReconnectResult.IdentifierInvalid -> {
                        // The flag is invalidated before throwing, so it happens even though the
                        // caller only sees a failed Result.
                        loginUseCase.markSessionInvalidated()
                        throw IdentifierInvalidException()
                    }
                    is TwReconnectResult.Unavailable -> throw UnavailableException(result.reason)
                }
            }.rethrowIfCancelled()
        }

    /**
     * 主動登出。
     */
    suspend fun endSession() {
        // The logout outcome is discarded; markSessionInvalidated runs after it whether logout
        // succeeded or failed.
        withContext(dispatcherProvider.compute()) {
            // 登出失敗不阻塞使用者——本地登入旗標仍被清除。
            runCatching { twLogoutUseCase.invoke() }.rethrowIfCancelled()
            loginUseCase.markSessionInvalidated()
        }
    }

    /**
     * 目前連線與登入狀態是否可作交易。先檢查連線，連線 OK 再確認登入狀態。
     */
    suspend fun isLoggedIn(): Boolean {
        // An empty flow gives null, which is not Connected, so the result is false. The login flow
        // is read only when the connection check passes, and each flow is read once, without
        // combine.
        val connectStatus = getUpdateConnectStatusUseCase.invoke().firstOrNull()
        if (connectStatus != PocketConnectStatus.Connected) return false
        return getUpdateLoginStatusUseCase.invoke().firstOrNull() == PocketLoginStatus.Login
    }

    /**
     * SDK 重連被明確拒絕且無法由自身收斂，須使用者回到登入以重新建立連線。
     */
    class IdentifierInvalidException : Exception() {
        /**
         * The message is fixed and carries no cause or status detail.
         */
        override val message: String
            get() = "連線已失效，請重新登入。"
    }

    /**
     * 目前無法接回連線，可稍後再試。附原因供呼叫端選擇文字。
     */
    class UnavailableException(val reason: TwReconnectResult.Unavailable.Reason) : Exception() {
        /**
         * The reason is formatted with its string form inside the message.
         */
        override val message: String
            get() = "目前無法接回連線（$reason）。"
    }

    /**
     * 一次自主重連的結算：[resolution] 為 null 代表尚無定論，[attemptsUsed] 為實際使用的重連次數。
     */
    private data class SelfReconnectOutcome(
        val resolution: PocketConnectionResolution?,
        val attemptsUsed: Int
    )

    /**
     * The limits interact. Two 10s transition waits fill the 20s total. Three attempts with two 5s
     * back-offs take at least 10s before any reconnect time is added.
     */
    companion object {
        /**
         * 一次性穩定保證的最大自主重連次數。達上限未成功則收斂為 Unreachable。
         */
        private const val MAX_RECONNECT_ATTEMPTS = 3

        /**
         * 單次重連失敗後的退避間隔。
         */
        private val RECONNECT_RETRY_INTERVAL = 5.seconds

        /**
         * 穩定保證的總時間上限。
         */
        private val TOTAL_TIME_LIMIT = 20.seconds

        /**
         * 等待轉場態收斂的上限，逾時視為該次等待結束（不掛死迴圈）。
         */
        private val TRANSITION_WAIT_LIMIT = 10.seconds
    }
}
