/*
 * Polls whether the stored access token is still accepted and publishes each answer as a Boolean
 * to whoever collects the flow from invoke. The first subscriber starts the upstream through
 * shareIn, whose onStart launches a polling loop in this class's own scope. Five seconds after the
 * last subscriber leaves, onCompletion cancels that loop. A pass queries the repository only when
 * the token looks like a JWT and at least a minute has passed since the previous query.
 */
package com.privovio.publicfeature.domain.usecase.cmoneytoken

import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

class CheckCMoneyAccessTokenStatusUseCase(
    private val cmoneyTokenRepository: CMoneyTokenRepository,
) {
    companion object {

        /**
         * 1. <header>, <payload>, <signiture> 使用 `.` 隔開。
         * 2. <header>、<payload> 必須是 base64 格式。
         * 3. <signiture> 有無皆可。
         */
        private val JSON_WEB_TOKEN_REGEX = Regex("^[A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*\$")

        /**
         * A null token reaches this check as an empty string, which never matches, because each of
         * the first two segments needs at least one character.
         */
        private fun isJwtToken(token: String): Boolean {
            return JSON_WEB_TOKEN_REGEX.matches(token)
        }
    }

    /**
     * 最新一次查詢是否jwt token時間，記錄於此。
     */
    private var lastCheckNanoTime: Long = 0L

    private var checkLatestJob: Job? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->

    }
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

    /**
     * With a buffer of one and DROP_OLDEST, emit never suspends and only the newest unconsumed
     * result is kept. Because replay is 0, a late subscriber waits for the next check.
     */
    private val _checkStatusFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val checkStatusFlow: SharedFlow<Boolean> = _checkStatusFlow
        .onStart {
            startCheck()
        }.onCompletion {
            stopCheck()
        }.shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5000L),
            replay = 0
        )

    operator fun invoke(): SharedFlow<Boolean> {
        return checkStatusFlow
    }

    private fun startCheck() {
        // Cancelling any earlier loop first keeps at most one polling job running when the
        // upstream restarts.
        checkLatestJob?.cancel()
        checkLatestJob = coroutineScope.launch {
            // 啟動後先等待，不會馬上檢查一次。
            delay(30.toDuration(DurationUnit.SECONDS))
            while (isActive) {
                val currentNanoTime = System.nanoTime()
                // Passes run every 30 seconds. After a query at time T, the pass near T+30s yields
                // 0 whole minutes and is skipped, while the one near T+60s yields 1 and queries
                // again.
                val passedOneMinute = (currentNanoTime - lastCheckNanoTime)
                    .toDuration(DurationUnit.NANOSECONDS).inWholeMinutes >= 1
                val accessToken = cmoneyTokenRepository.accessToken?.originContent.orEmpty()
                val isAccessTokenIsJwtToken = isJwtToken(token = accessToken)
                if (passedOneMinute && isAccessTokenIsJwtToken) {
                    // The timestamp is recorded before the suspending query, and it survives
                    // stopCheck, so a restart keeps the one-minute spacing.
                    lastCheckNanoTime = currentNanoTime
                    val isValid = isAccessTokenValid()
                    _checkStatusFlow.emit(isValid)
                }
                delay(30.toDuration(DurationUnit.SECONDS))
            }
        }
    }

    private fun stopCheck() {
        checkLatestJob?.cancel()
        checkLatestJob = null
    }

    /**
     * @return true表示仍是有效token，false表示失效
     */
    private suspend fun isAccessTokenValid(): Boolean {
        return cmoneyTokenRepository.isAccessTokenLatest().getOrElse { ex ->
            val responseCode = (ex as? HttpException)?.code()
            // Only an HTTP 401 marks the token invalid; any other status code or non-HTTP failure
            // reports true.
            val authFailed = responseCode == 401
            !authFailed
        }
    }
}
