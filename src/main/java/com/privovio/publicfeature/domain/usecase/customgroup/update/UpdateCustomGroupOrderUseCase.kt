/*
 * Reorders the custom groups by passing the requested id order to the provider, then converts the
 * groups it returns into domain models. The work runs on the compute dispatcher. A failure from
 * the provider or from the conversion comes back as a failed Result instead of being thrown to the
 * caller.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.update

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup.Companion.toDomainCustomGroup
import kotlinx.coroutines.withContext

/**
 * 更新自建群組順序
 *
 * @property dispatcherProvider Dispatcher 控制
 * @property provider 自訂群組實體
 */
class UpdateCustomGroupOrderUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 更新自建群組順序
     *
     * @param request 更新資訊
     * @return [Result]
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows the provider's failure so that the enclosing runCatching turns
            // it into this use case's failed Result.
            val customGroup = provider.sortCustomGroup(request.groupIds).getOrThrow()
            Response(customGroup.map { it.toDomainCustomGroup() })
        }
    }

    /**
     * 更新順序的資訊
     *
     * @property groupIds 自建群組 Id
     */
    data class Request(val groupIds: List<String>)

    /**
     * 更新順序後的自建群組
     */
    data class Response(val updateCustomGroups: List<DomainCustomGroup>)
}
