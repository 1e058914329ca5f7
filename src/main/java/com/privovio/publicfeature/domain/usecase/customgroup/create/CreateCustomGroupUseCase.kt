package com.privovio.publicfeature.domain.usecase.customgroup.create

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup.Companion.toDomainCustomGroup
import kotlinx.coroutines.withContext

class CreateCustomGroupUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 新增群組
     *
     * @param request [Request]
     * @return [Result]
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Any exception, such as a provider failure rethrown by getOrThrow or an error from
            // the conversion, becomes a failed Result instead of reaching the caller.
            kotlin.runCatching {
                // The response holds the whole list the provider returned after the add, not just
                // the new group.
                Response(
                    updateCustomGroups =
                    provider.addCustomGroup(request.groupName).getOrThrow().map { it.toDomainCustomGroup() }
                )
            }
        }


    data class Request(
        /**
         * 群組名稱
         */
        val groupName: String
    )

    data class Response(
        /**
         * 更新完成的群組列表
         */
        val updateCustomGroups: List<DomainCustomGroup>
    )
}
