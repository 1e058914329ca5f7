/*
 * Clears the provider's existing custom group data, then fetches it again, running both steps on
 * the compute dispatcher and reporting the outcome as a single Result.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.sync

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import kotlinx.coroutines.withContext

/**
 * 刷新類股分類資料的 UseCase。
 *
 * 每次呼叫：
 * - 呼叫 [DomainCustomGroupProvider.clearData] 清除現有資料
 * - 呼叫 [DomainCustomGroupProvider.getCustomGroupDataList] 重新取得
 * - 任一步驟失敗時回傳失敗的 [Result]
 *
 * 使用範例：
 * ```kotlin
 * refreshCustomGroupUseCase.invoke().fold(
 *     onSuccess = { /* 刷新完成 */ },
 *     onFailure = { throwable -> handleError(throwable) }
 * )
 * ```
 */
class RefreshCustomGroupUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The dispatcher comes from the injected DispatcherProvider, so a caller can supply its own in
     * place of the default.
     */
    suspend operator fun invoke(): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // Clearing runs before the fetch, so if the fetch then fails, the data stays
                // cleared and the caller only sees the failure.
                provider.clearData()
                // getOrThrow rethrows a failed fetch so that runCatching records it, and the
                // fetched list itself is dropped.
                provider.getCustomGroupDataList().getOrThrow()
                // Unit makes the block's value match Result<Unit> rather than the fetched list's
                // type.
                Unit
            }
        }
}
