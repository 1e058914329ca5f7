/*
 * Answers video requests from the remote source and hands each remote result to a follow-up step.
 * That step also gets the original arguments and the caller's block. The result reaches the caller
 * only through that block, not as a return value.
 */
package com.privovio.community.model.video

import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.CMoneyVideo

/**
 * Videos from the remote source, saved locally; when the remote fails the local copy answers.
 */
internal class VideoProRepository(
    dataSourceLocal: VideoDataSource,
    dataSourceRemote: VideoDataSource
) : VideoRepository {
    /**
     * Internal so the result helpers in this module can reach the local copy.
     */
    internal val localDataSource: VideoDataSource = dataSourceLocal
    internal val remoteDataSource: VideoDataSource = dataSourceRemote

    /**
     * The remote call runs first; fetchVideoListResult gets every original argument with the
     * result, so it can act on the same page locally.
     */
    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = remoteDataSource.fetchVideoList(skipCount, fetchCount, chargeType, tagList) { result ->
        fetchVideoListResult(skipCount, fetchCount, chargeType, tagList, block, result)
    }

    /**
     * Same pattern for bought videos: remote first, then fetchBoughtVideoListResult with the
     * original paging arguments.
     */
    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = remoteDataSource.fetchBoughtVideoList(skipCount, fetchCount) { result ->
        fetchBoughtVideoListResult(skipCount, fetchCount, block, result)
    }
}
