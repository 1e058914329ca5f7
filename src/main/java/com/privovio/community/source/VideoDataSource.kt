/*
 * Fetches a page of videos filtered by charge type and optional tags, fetches purchased videos and
 * saves a page of videos. Each call reports a Result through a suspending callback instead of
 * returning it.
 */
package com.privovio.community.source

import com.privovio.community.variable.video.CMoneyVideo

internal interface VideoDataSource {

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

    suspend fun saveVideoList(
        skipCount: Int,
        posts: List<CMoneyVideo>,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    )
}
