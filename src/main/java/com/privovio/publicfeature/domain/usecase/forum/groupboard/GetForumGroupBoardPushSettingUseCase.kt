/*
 * Reads the push setting of one group board from the repository and maps it to the domain push
 * type, working on the compute dispatcher. A failed repository Result is absorbed by getOrNull. So
 * only an exception thrown directly by the repository call turns into a failed Result here.
 */
package com.privovio.publicfeature.domain.usecase.forum.groupboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.ForumGroupBoardPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.RepoPushType
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get.GetGroupBoardingSettingRequest
import com.privovio.publicfeature.domain.usecase.forum.groupboard.data.GroupBoardPushType
import kotlinx.coroutines.withContext

class GetForumGroupBoardPushSettingUseCase(
    private val forumGroupBoardPushSettingRepository: ForumGroupBoardPushSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val boardId: Long
    )

    data class Response(
        val pushType: GroupBoardPushType = GroupBoardPushType.NONE
    )

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed repository lookup falls back to NONE instead of failing.
                forumGroupBoardPushSettingRepository.getGroupBoardPushSetting(
                    GetGroupBoardingSettingRequest(
                        boardId = request.boardId
                    )
                ).getOrNull().run {
                    // After a failed lookup this is null, and the safe call passes that null on to
                    // the mapper.
                    val type = this?.pushType.mapToGroupBoardPushType()
                    Response(
                        pushType = type
                    )
                }
            }
        }

    /**
     * Being an extension on a nullable receiver, it needs no separate null check. ALL and ADMIN
     * map by name, while null or any other repository value becomes NONE.
     */
    private fun RepoPushType?.mapToGroupBoardPushType(): GroupBoardPushType {
        return when (this) {
            RepoPushType.ALL -> GroupBoardPushType.ALL
            RepoPushType.ADMIN -> GroupBoardPushType.ADMIN
            else -> GroupBoardPushType.NONE
        }
    }
}
