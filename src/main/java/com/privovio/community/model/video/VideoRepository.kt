/*
 * Repository contract for paged video lists. Results arrive through the suspend block callback
 * rather than a return value, and tagList defaults to empty.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.CMoneyVideo

interface VideoRepository {
    suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int> = emptyList(),
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    )

    suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    )
}
