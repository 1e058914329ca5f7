/*
 * Fetches custom group data through the provider on the compute dispatcher without clearing it
 * first, and reports only whether the fetch succeeded.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.sync

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import kotlinx.coroutines.withContext

/**
 * 同步自訂類股資料的 UseCase。
 *
 * 呼叫 [DomainCustomGroupProvider.getCustomGroupDataList] 取得資料；
 * 取得失敗時回傳失敗的 [Result]。
 *
 * 使用範例：
 * ```kotlin
 * syncCustomGroupUseCase.invoke().fold(
 *     onSuccess = { /* 同步完成 */ },
 *     onFailure = { throwable -> handleError(throwable) }
 * )
 * ```
 */
class SyncCustomGroupUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * withContext runs the provider call on the injected compute dispatcher rather than on the
     * caller's dispatcher.
     */
    suspend operator fun invoke(): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed Result from the provider into a throw, which
                // runCatching captures so that the same exception reaches onFailure.
                provider.getCustomGroupDataList().getOrThrow()
                // The fetched list is discarded, and Unit makes the block's value match
                // Result<Unit>.
                Unit
            }
        }
}
