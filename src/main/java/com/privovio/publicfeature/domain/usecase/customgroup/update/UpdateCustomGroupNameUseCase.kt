/*
 * Renames a custom group by sending its id and new name to the provider's renameCustomGroup on the
 * compute dispatcher, then converts each group it returns into domain form and wraps the list in a
 * Result-wrapped Response.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.update

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup.Companion.toDomainCustomGroup
import kotlinx.coroutines.withContext

/**
 * 更新自選股名稱
 */
class UpdateCustomGroupNameUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // A provider failure is rethrown by getOrThrow and caught here, so the caller sees it
            // only as a failed Result.
            runCatching {
                provider.renameCustomGroup(
                    docNo = request.groupId,
                    newDocName = request.groupName
                ).getOrThrow().map { it.toDomainCustomGroup() }
            }.map { Response(it) }
        }
    }

    /**
     * groupId becomes docNo and groupName becomes newDocName.
     */
    data class Request(val groupId: String, val groupName: String)
    data class Response(val updateCustomGroups: List<DomainCustomGroup>)

}
