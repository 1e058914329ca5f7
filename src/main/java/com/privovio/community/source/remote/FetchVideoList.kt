/*
 * Fetches one page of media filtered by charge type and tag list, maps it to CMoneyVideo, and
 * hands the Result to block.
 */
package com.privovio.community.source.remote

import com.privovio.community.variable.video.CMoneyVideo

internal class FetchVideoList(
    private val block: suspend (Result<List<CMoneyVideo>>) -> Unit,
    private val source: RemoteVideoDataSource,
    private val skipCount: Int,
    private val fetchCount: Int,
    private val chargeType: Int,
    private val tagList: List<Int>
) {

    suspend operator fun invoke() {
        source.mediaWeb.getMediaList(skipCount, fetchCount, chargeType, tagList)
            .mapCatching { data ->
                val builder = CMoneyVideo.Builder()
                // An exception thrown while mapping becomes a failed Result through mapCatching,
                // while a failed fetch passes through unchanged.
                data.mapNotNull {
                    builder.build(it)
                }
            }
            .run { block(this) }
    }
}
