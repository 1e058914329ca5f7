/*
 * Declares the stock tag search: a keyword with language and market filters returns a Result
 * holding the matching tags, so failures reach callers as a value.
 */
package com.privovio.publicfeature.datacenter.repository.club.stocktag

import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumMarketType
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumStockTag
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language

interface ForumStockTagRepository {

    /**
     * 依照股票關鍵字搜尋
     * @param keyword query
     * @param languages 語系
     * @param markets 類型
     */
    suspend fun searchStockTags(
        keyword: String,
        languages: List<Language>,
        markets: List<ForumMarketType>
    ): Result<List<ForumStockTag>>

}
