/*
 * Sends stored events to the backend in batches of 100 while an access token exists. Each pass
 * reads client information and up to 100 events, uploads them, then deletes that many events. The
 * loop stops on an empty batch, empty client information, a short batch or an inactive scope. Any
 * thrown error, including one raised by getOrThrow, becomes Result.failure.
 */
package com.privovio.domain_user_behavior.usecase.analytics

import com.privovio.domain_user_behavior.repository.AccessTokenRepository
import com.privovio.domain_user_behavior.repository.AnalyticsRepository
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.event.DeleteEventsUseCase
import com.privovio.domain_user_behavior.usecase.event.GetEventsUseCase
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

/**
 * 上傳 report 至後台
 */
class UploadAnalyticsUseCase(
    private val analyticsRepository: AnalyticsRepository,
    private val getEventsUseCase: GetEventsUseCase,
    private val deleteEventsUseCase: DeleteEventsUseCase,
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val accessTokenRepository: AccessTokenRepository
) {
    suspend operator fun invoke() = coroutineScope {
        return@coroutineScope try {
            //使用者還沒登入
            if (accessTokenRepository.isAccessTokenEmpty()) {
                // The user is not logged in, so this returns success without reading or deleting
                // events.
                return@coroutineScope Result.success(Unit)
            }
            while (isActive) {
                //取得 client information
                val clientInformation = getClientInformationUseCase.invoke().getOrThrow()
                //取得事件數(每次取100)
                val events = getEventsUseCase.invoke(size = 100).getOrThrow()
                val eventSize = events.size

                if (eventSize == 0 || clientInformation.isEmpty()) {
                    break
                }

                // A batch under 100 means the store is drained. With 37 events, they are uploaded,
                // 37 are deleted and the loop stops. A full batch of exactly 100 triggers another
                // pass.
                val isEndOfList = eventSize < 100

                //上傳 report
                analyticsRepository.uploadReport(clientInformation = clientInformation, events = events).getOrThrow()

                //上傳成功，刪除該些事件
                deleteEventsUseCase.invoke(size = eventSize).getOrThrow()

                if (isEndOfList) {
                    break
                }
            }
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
