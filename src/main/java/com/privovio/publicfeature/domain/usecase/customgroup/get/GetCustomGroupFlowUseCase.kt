/*
 * Exposes the provider's custom group list stream to callers, who invoke this use case like a
 * function and collect the returned flow.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.get

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * 取得自選群組 Flow 的 UseCase
 */
class GetCustomGroupFlowUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得自選群組，於運算用的 dispatcher 上執行
     */
    operator fun invoke(): Flow<List<DomainCustomGroup>> {
        // flowOn moves only upstream work onto compute(). Collectors still receive each list in
        // their own coroutine context.
        return provider
            .customGroupsFlow
            .flowOn(dispatcherProvider.compute())
    }
}
