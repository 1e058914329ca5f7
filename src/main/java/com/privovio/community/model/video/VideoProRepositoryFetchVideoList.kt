/*
 * Routes a remote video-list result: on failure the same page, charge type and tag filter are read
 * from localDataSource, and on success the videos are saved there. block is handed on in both
 * branches.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.CMoneyVideo

internal suspend fun VideoProRepository.fetchVideoListResult(
    skipCount: Int,
    fetchCount: Int,
    chargeType: Int,
    tagList: List<Int>,
    block: suspend (Result<List<CMoneyVideo>>) -> Unit,
    result: Result<List<CMoneyVideo>>,
) {
    if (result.isFailure) {
        localDataSource.fetchVideoList(
            skipCount = skipCount,
            fetchCount = fetchCount,
            chargeType = chargeType,
            tagList = tagList,
            block = block
        )
    } else {
        val videos = result.getOrThrow()
        localDataSource.saveVideoList(
            skipCount = skipCount,
            posts = videos,
            block = block
        )
    }
}
