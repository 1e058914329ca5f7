package com.privovio.community.source

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

interface LabelStockDataSource {
    val cacheStockTags: List<StockTag>

    suspend fun getTagHistory(): Result<List<StockTag>>

    suspend fun saveCacheStockTags(nowTime: Calendar, compareTime: Calendar, stockTags: List<StockTag>): Result<Unit>

    suspend fun getStockTags(nowTime: Calendar, user: User): Result<List<StockTag>>

    fun getCacheStockTags(): List<StockTag>
}
