/*
 * Reads and writes a forum group board's push-notification setting through ForumOceanWeb,
 * translating between the web layer's PushType and the repository's RepoPushType. Both operations
 * switch to the provider's IO dispatcher and wrap their work in runCatching, so exceptions come
 * back as a failed Result instead of being thrown. Reading swallows a failed web result, while
 * writing surfaces it.
 */
package com.privovio.publicfeature.datacenter.repository.forum.groupboard

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.group.v2.PushType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.RepoPushType
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get.GetGroupBoardSettingRes
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get.GetGroupBoardingSettingRequest
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.set.SetGroupBoardPushSettingRequest
import kotlinx.coroutines.withContext

/**
 * Passing a different dispatcherProvider changes which dispatcher the web calls run on.
 */
class ForumGroupBoardPushSettingRepositoryImpl(
    private val forumOceanWeb: ForumOceanWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ForumGroupBoardPushSettingRepository{
    override suspend fun getGroupBoardPushSetting(request: GetGroupBoardingSettingRequest): Result<GetGroupBoardSettingRes> {
        return withContext(dispatcherProvider.io()){
            return@withContext runCatching {
                // getOrNull turns a failed fetch into null, so reading still succeeds and reports
                // NONE; only exceptions thrown directly by the call produce a failed Result.
                val pushType = forumOceanWeb.getGroupBoardPushSetting(groupId = request.boardId)
                    .getOrNull()

                //null 目前回來都預設沒有
                return@runCatching GetGroupBoardSettingRes(pushType = pushType.mapToRepoPushType())
            }
        }
    }

    override suspend fun setGroupBoardPushSetting(request: SetGroupBoardPushSettingRequest): Result<Unit> {
        return withContext(dispatcherProvider.io()){
            runCatching {
                val pushType = request.pushType.mapToPushType()
                // getOrThrow turns a failed web result into an exception, which runCatching
                // captures as a failed Result<Unit>.
                forumOceanWeb.setGroupBoardPushSetting(
                    groupId = request.boardId,
                    pushType = pushType
                ).getOrThrow()
            }
        }
    }

    /**
     * The receiver is nullable, and both null and any unmatched value fall through to NONE.
     */
    private fun PushType?.mapToRepoPushType(): RepoPushType{
        return when(this){
            PushType.ALL -> RepoPushType.ALL
            PushType.ADMIN -> RepoPushType.ADMIN
            PushType.NONE -> RepoPushType.NONE
            else -> RepoPushType.NONE
        }
    }

    /**
     * There is no else branch, so this expression must cover every RepoPushType value, and each
     * new value needs a mapping here.
     */
    private fun RepoPushType.mapToPushType(): PushType{
        return when(this){
            RepoPushType.ALL -> PushType.ALL
            RepoPushType.ADMIN -> PushType.ADMIN
            RepoPushType.NONE -> PushType.NONE
        }
    }
}
