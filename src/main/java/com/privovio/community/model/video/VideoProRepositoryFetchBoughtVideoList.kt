/*
 * Routes a remote bought-video result: on failure the list is read from localDataSource, and on
 * success it is saved there, with block passed through either way.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.CMoneyVideo

internal suspend fun VideoProRepository.fetchBoughtVideoListResult(
    skipCount: Int,
    fetchCount: Int,
    block: suspend (Result<List<CMoneyVideo>>) -> Unit,
    it: Result<List<CMoneyVideo>>
) {
    if (it.isFailure) {
        localDataSource.fetchBoughtVideoList(
            skipCount = skipCount,
            fetchCount = fetchCount,
            block = block
        )
    } else {
        // This cannot throw, because the failure case was handled above.
        val videos = it.getOrThrow()
        localDataSource.saveVideoList(
            skipCount = skipCount,
            posts = videos,
            block = block
        )
    }
}
