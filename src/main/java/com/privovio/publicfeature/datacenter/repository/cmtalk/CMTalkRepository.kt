/*
 * Declares the suspend calls for media lists fetched by count and skip offset, live rooms and read
 * media ids; each returns a Result, so callers branch on success or failure rather than on a
 * nullable value.
 */
package com.privovio.publicfeature.datacenter.repository.cmtalk

import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkLive
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMedia
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMediaType

interface CMTalkRepository {
    suspend fun getMediaList(
        mediaType: RepoCMTalkMediaType,
        fetchCount: Int,
        skipCount: Int
    ): Result<List<RepoCMTalkMedia>>

    suspend fun getCMoneyLiveList(): Result<List<RepoCMTalkLive>>

    suspend fun getHasReadMedia(): Result<List<Long>>

    suspend fun updateHasReadMedia(mediaId: Long): Result<Unit>
}
