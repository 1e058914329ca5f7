package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.PushType

/**
 * 設置指定看板的推播設定。
 */
class SetSpaceBoardPushSetting(
    private val spaceRepository: SpaceRepository
) {

    /**
     * @param boardId 看板ID
     * @param pushType 推播設定
     */
    suspend fun execute(
        boardId: Long,
        pushType: PushType
    ): Result<Unit> = spaceRepository.setSpaceBoardPushSetting(
        boardId, pushType
    )
}
