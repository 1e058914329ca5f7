package com.privovio.community.source

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

/**
 * Where the stock tags that a post can be labelled with come from: the server, or the copy kept
 * on the device with the tags used before.
 */
interface LabelStockDataSource {
    val cacheStockTags: List<StockTag>

    suspend fun getTagHistory(): Result<List<StockTag>>

    suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>
    ): Result<Unit>

    suspend fun getStockTags(nowTime: Calendar, user: User): Result<List<StockTag>>
}
