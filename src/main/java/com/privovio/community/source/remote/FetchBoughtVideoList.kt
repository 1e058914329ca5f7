/*
 * Fetches one page of the member's paid media, maps each entry to CMoneyVideo, and passes the
 * Result, success or failure, to block.
 */
package com.privovio.community.source.remote

import com.privovio.community.variable.video.CMoneyVideo

internal class FetchBoughtVideoList(
    private val block: suspend (Result<List<CMoneyVideo>>) -> Unit,
    private val source: RemoteVideoDataSource,
    private val skipCount: Int,
    private val fetchCount: Int,
) {

    suspend operator fun invoke() {
        source.mediaWeb.getPaidMediaListOfMember(skipCount, fetchCount)
            .mapCatching { data ->
                val builder = CMoneyVideo.Builder()
                // Entries the builder turns into null are dropped, so the delivered list can be
                // shorter than the fetched page.
                data.mapNotNull {
                    builder.build(it)
                }
            }
            .run { block(this) }
    }
}
