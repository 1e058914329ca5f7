package com.privovio.publicfeature.domain.usecase.customgroup.delete

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup.Companion.toDomainCustomGroup
import kotlinx.coroutines.withContext

class DeleteCustomGroupUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 刪除群組
     *
     * @param request [Request]
     * @return [Result]
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // A provider failure is rethrown by getOrThrow and caught here, so the caller gets a
            // failed Result rather than an exception.
            kotlin.runCatching {
                Response(
                    updateCustomGroups =
                    provider.deleteCustomGroup(request.groupId).getOrThrow()
                        .map { it.toDomainCustomGroup() }
                )
            }
        }


    /**
     * groupId goes to the provider unchanged, with no blank or format check here.
     */
    data class Request(
        /**
         * 群組 id
         */
        val groupId: String
    )

    data class Response(
        /**
         * 更新完成的群組列表
         */
        val updateCustomGroups: List<DomainCustomGroup>
    )
}
