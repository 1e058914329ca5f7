/*
 * Fetches a stock image of a chosen type into a given folder, with success or failure returned as
 * a Result instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.forum.image

import com.privovio.publicfeature.datacenter.repository.forum.image.data.RepoForumStockImageRes
import com.privovio.publicfeature.datacenter.repository.forum.image.data.RepoForumStockImageType

import java.io.File

interface ForumImageRepository {
    suspend fun getStockImage(
        stockId: String,
        type: RepoForumStockImageType,
        folder: File
    ): Result<RepoForumStockImageRes>
}
