/*
 * Saves a board's push setting. `invoke` moves to the compute dispatcher and maps the domain push
 * type to the repository type. It then calls the repository and unwraps that call's Result inside
 * `runCatching`. A failed repository Result and a thrown exception both come back as a failed
 * `Result<Unit>`.
 */
package com.privovio.publicfeature.domain.usecase.forum.groupboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.ForumGroupBoardPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.RepoPushType
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.set.SetGroupBoardPushSettingRequest
import com.privovio.publicfeature.domain.usecase.forum.groupboard.data.GroupBoardPushType
import kotlinx.coroutines.withContext

class UpdateForumGroupBoardPushSettingUseCase(
    private val forumGroupBoardPushSettingRepository: ForumGroupBoardPushSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val boardId: Long,
        val pushType: GroupBoardPushType,
    )

    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // `getOrThrow` rethrows a failure carried in the repository's Result, so the
            // surrounding `runCatching` turns it into this use case's failure instead of letting
            // it pass as success.
            forumGroupBoardPushSettingRepository.setGroupBoardPushSetting(
                SetGroupBoardPushSettingRequest(
                    boardId = request.boardId,
                    pushType = mapToGroupBoardPushType(request.pushType),
                )
            ).getOrThrow()
        }
    }

    /**
     * Maps each constant to the repository constant of the same name; the enum's string value is
     * not used here. Because the `when` is exhaustive without `else`, adding a GroupBoardPushType
     * constant stops compilation until it is mapped.
     */
    private fun mapToGroupBoardPushType(type: GroupBoardPushType): RepoPushType {
        return when (type) {
            GroupBoardPushType.ALL -> RepoPushType.ALL
            GroupBoardPushType.ADMIN -> RepoPushType.ADMIN
            GroupBoardPushType.NONE -> RepoPushType.NONE
        }
    }
}
