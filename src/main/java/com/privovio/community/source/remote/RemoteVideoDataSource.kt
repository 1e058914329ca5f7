/*
 * Serves both video lists by building a FetchVideoList or a FetchBoughtVideoList from this source
 * and the caller's arguments and invoking it at once. Saving is refused here.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.CMoneyVideo

/**
 * The video lists from the media service; the server keeps them, so nothing is saved here.
 */
internal class RemoteVideoDataSource(
    internal val mediaWeb: MediaWeb
) : VideoDataSource {

    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = FetchVideoList(block, this, skipCount, fetchCount, chargeType, tagList)()

    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = FetchBoughtVideoList(block, this, skipCount, fetchCount)()

    /**
     * The block always gets a failure carrying UnsupportedOperationException, and the posts are
     * ignored.
     */
    override suspend fun saveVideoList(
        skipCount: Int,
        posts: List<CMoneyVideo>,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = block(Result.failure(UnsupportedOperationException("Videos are not saved on the server.")))
}
