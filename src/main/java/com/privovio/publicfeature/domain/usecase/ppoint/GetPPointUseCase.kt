package com.privovio.publicfeature.domain.usecase.ppoint

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import kotlinx.coroutines.withContext

/**
 * Get PPoint use case
 *
 * @property pPointRepository PPoint repository
 * @property dispatcherProvider: Dispatcher provider for injection dispatcher.
 * @constructor Create instance.
 */
class GetPPointUseCase(private val pPointRepository: PPointRepository,
                       private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) {
    /**
     * 取得p點
     * @return Result<Response> Response是p點的結果，裡面只有一個屬性 pPoint。
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure so runCatching returns it as a failed
            // Result instead of throwing. A successful null becomes 0, so callers see no points
            // and zero points alike.
            val ppoint = pPointRepository.getPPoint().getOrThrow() ?: 0L
            Response(pPoint = ppoint)
        }
    }

    /**
     * Get p point use case 回傳的物件。
     *
     * @property pPoint p點，取不到時為 0。
     * @constructor Create instance.
     */
    data class Response(
        val pPoint: Long
    )
}
