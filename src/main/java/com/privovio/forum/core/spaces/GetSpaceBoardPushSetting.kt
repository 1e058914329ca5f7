package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.PushType

/**
 * 取得看版推播設定
 */
class GetSpaceBoardPushSetting internal constructor(
    private val spaceRepository: SpaceRepository,
) {

    /**
     * 取得看版推播設定
     * @param boardId 看板id
     * @return 推播類型[PushType]
     */
    suspend fun execute(boardId: Long): Result<PushType> = spaceRepository.getSpaceBoardPushSetting(boardId)
}
