/*
 * Remote LabelStockDataSource that only fetches stock tags, while its cache, history and save
 * members throw on every call. getStockTags runs on the injected dispatcher, loads a fixed dtno
 * table, finds the two needed columns by header title and maps each non-null row to a StockTag.
 * Any failure inside it, from the network call or from parsing, comes back as a NETWORK
 * CommunityError.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.community.source.CommunityError
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteLabelStockDataSource(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LabelStockDataSource {
    /**
     * Header titles matched against the table's title row to locate the two columns.
     */
    companion object {
        // 需要的 key
        private const val STOCK_NO = "股票代號"
        private const val STOCK_NAME = "股票名稱"
    }

    /**
     * Throws on every read, since this source keeps no cache.
     */
    override val cacheStockTags: List<StockTag> get() {
        throw  CommunityError(
            code = CommunityError.Code.ILLEGAL,
            api = CommunityError.API.GET_CACHE_STOCK_TAGS,
            throwable = java.lang.IllegalArgumentException("No cache list in Remote.")
        )
    }

    override suspend fun getTagHistory(): Result<List<StockTag>> =
        throw CommunityError(
            code = CommunityError.Code.ILLEGAL,
            api = CommunityError.API.GET_LABEL_STOCK_HISTORY,
            throwable = java.lang.IllegalArgumentException("No History list in Remote.")
        )

    /**
     * Throws a plain IllegalArgumentException, not a CommunityError or a failed Result.
     */
    override suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>
    ): Result<Unit> {
        throw  IllegalArgumentException("Don't do the save action in remote.")
    }

    override suspend fun getStockTags(nowTime: Calendar, user: User): Result<List<StockTag>> =
        withContext(dispatcher) {
            try {
                val realTimeAfterMarket = realTimeAfterMarketWeb.getDtno(
                    dtno = 4210983L,
                    paramStr = "",
                    assignSpid = "",
                    keyMap = "",
                    filterNo = 0L
                ).getOrThrow()
                val title = realTimeAfterMarket.title
                val data = realTimeAfterMarket.data
                // A response without a title row or data rows cannot be mapped, so it fails like
                // any other parse error.
                if (title == null || data == null) {
                    throw IllegalStateException("Cannot Parse dtno 4210983.")
                }
                val mappingIndexArray = mutableListOf<Int>()
                // Indices are collected in title order, e.g. titles [STOCK_NO, STOCK_NAME, other]
                // give [0, 1], and row [A1, N1, x] then becomes StockTag(A1, N1).
                title.forEachIndexed { index, titleName ->
                    if (titleName == STOCK_NO) {
                        mappingIndexArray.add(index)
                    } else if (titleName == STOCK_NAME) {
                        mappingIndexArray.add(index)
                    }
                }

                // Any count of matching titles other than two, such as only one header found,
                // fails the call.
                val needField = mappingIndexArray.size == 2

                if (needField) {
                    // Rows that are null are skipped
                    Result.success(data.mapNotNull { row ->
                        row?.let {
                            // A row shorter than a mapped index throws here, and the catch turns
                            // the whole result into a failure.
                            StockTag(
                                it[mappingIndexArray[0]],
                                it[mappingIndexArray[1]]
                            )
                        }
                    })
                } else {
                    throw IllegalStateException("Cannot Parse dtno 4210983.")
                }
            } catch (e: Exception) {
                // Keeps the original exception as the cause so callers can see what went wrong.
                Result.failure(
                    CommunityError(
                        code = CommunityError.Code.NETWORK,
                        api = CommunityError.API.GET_STOCK_TAGS,
                        throwable = e
                    )
                )
            }
        }
}
