/*
 * Runs a repository reconnect on the compute dispatcher and wraps its outcome in a Result instead
 * of letting exceptions escape.
 */
package com.privovio.pocket_domain.tw.usecase.connectstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import com.privovio.pocket_domain.tw.repository.connectstatus.TwConnectStatusRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * 透過 [TwConnectStatusRepository.reconnect] 重新連線。
 *
 * 例外統一包成 [Result]，取消則重新拋出。
 */
class TwReconnectUseCase(
    private val repository: TwConnectStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(): Result<TwReconnectResult> = withContext(
        dispatcherProvider.compute()
    ) {
        try {
            Result.success(repository.reconnect())
        } catch (cancelException: CancellationException) {
            // Rethrowing cancellation keeps the coroutine cancellable, because the next catch
            // would otherwise turn it into a failed Result.
            throw cancelException
        } catch (exception: Exception) {
            // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
            Result.failure(exception)
        }
    }
}
