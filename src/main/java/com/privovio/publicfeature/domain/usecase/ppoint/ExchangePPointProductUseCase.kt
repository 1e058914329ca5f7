/*
 * Exchanges a PPoint product by id on the compute dispatcher and reports the outcome as a Result.
 * Failures stay failures, but a server error whose code is recognised is replaced by a
 * PPointExchangeException.
 */
package com.privovio.publicfeature.domain.usecase.ppoint

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.domain.model.exception.ppoint.exchange.PPointExchangeException
import kotlinx.coroutines.withContext

class ExchangePPointProductUseCase internal constructor(
    private val pPointRepository: PPointRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(id: Long): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed repository Result into an exception, and recoverCatching
            // rethrows it so the Result stays failed.
            pPointRepository.exchange(id = id).getOrThrow()
        }.recoverCatching { throwable ->
            throw when (throwable) {
                is ServerException -> parseErrorCode(errorCode = throwable.code) ?: throwable
                else -> throwable
            }
        }
    }

    /**
     * Null means the code is not recognised, so the ServerException is kept.
     */
    internal fun parseErrorCode(errorCode: Int): Exception? {
        return PPointExchangeException.valuesOf(errorCode = errorCode)
    }
}
