/*
 * Contract for a keyword search of forum stock tags that may fail.
 */
package com.privovio.publicfeature.domain.usecase.club.stocktag

import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumStockTag

interface SearchForumStockTagUseCase {
    suspend operator fun invoke(keyword: String): Result<List<ForumStockTag>>
}
