/*
 * Keeps a local cache of stock tags in three places: a Room table reached through TagDao, an
 * expiry timestamp in shared preferences, and an in-memory list. saveCacheStockTags replaces the
 * table, then sets the expiry, then refills the list. getStockTags reloads the list from the table
 * only while the expiry is still in the future. DAO calls run on ioDispatcher, and errors come
 * back as a failed Result rather than being thrown.
 */
package com.privovio.community.source.local.labelstock

import com.privovio.community.source.CommunityError
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class LabelStockLocalDataSource(
    internal val sharedPreferences: CommunitySharedPreferences,
    internal val tagDao: TagDao,
    private val tagHistoryDao: TagHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LabelStockDataSource {
    /**
     * In-memory copy behind cacheStockTags; every refill clears it first, so it never mixes old
     * and new tags.
     */
    private val _cacheStockTags: MutableList<StockTag> by lazy {
        mutableListOf()
    }

    /**
     * Hands out the live list, so readers see later refills; getStockTags returns a snapshot
     * instead.
     */
    override val cacheStockTags: List<StockTag>
        get() = _cacheStockTags

    /**
     * Uses the separate history DAO and leaves the expiry and in-memory cache alone.
     */
    override suspend fun getTagHistory(): Result<List<StockTag>> {
        return withContext(ioDispatcher) {
            runCatching {
                tagHistoryDao.getAll().map {
                    it.toTag()
                }
            }
        }
    }

    override suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>
    ): Result<Unit> {
        return withContext(ioDispatcher) {
            runCatching {
                val localPostTags = stockTags.map {
                    StockTagLocal(
                        key = it.stockKey,
                        name = it.stockName,
                        bullBear = it.bullBear.value
                    )
                }
                // Delete and insert run together so that a cancellation cannot leave the table
                // emptied without the new rows.
                val insertCountList = withContext(NonCancellable) {
                    // This coroutine will complete even
                    // if the calling coroutine is cancelled.
                    tagDao.emptyTags()
                    tagDao.insertTags(*localPostTags.toTypedArray())
                }
                // Room returns one row id per inserted entity, so a shorter list means rows were
                // lost; the expiry and memory cache then stay unchanged.
                if (insertCountList.size != localPostTags.size) {
                    throw CommunityError(
                        code = CommunityError.Code.DB_FAILED,
                        api = CommunityError.API.SAVE_CACHE_STOCK_TAGS,
                        throwable = RuntimeException(
                            "Insert failed itemCount: ${localPostTags.size}, insertCount: ${insertCountList.size}"
                        )
                    )
                }

                // Set only after the table write succeeded, so an expiry never points at a
                // half-written table.
                sharedPreferences.stockTagsExpiredTime = createExpiredTime(
                    nowTime = nowTime,
                    compareTime = compareTime
                )
                // Refilled from the input in its given order, while getStockTags sorts by
                // stockKey.
                _cacheStockTags.clear()
                _cacheStockTags.addAll(stockTags)
                Unit
            }
        }
    }

    override suspend fun getStockTags(
        nowTime: Calendar,
        user: User
    ): Result<List<StockTag>> {
        return withContext(ioDispatcher) {
            runCatching {
                val expiredTime = sharedPreferences.stockTagsExpiredTime
                // Expiry is in epoch millis; an expiry equal to now still counts as valid.
                if (expiredTime < nowTime.timeInMillis) {
                    throw CommunityError(
                        code = CommunityError.Code.EXPIRED,
                        api = CommunityError.API.GET_CACHE_STOCK_TAGS,
                        throwable = IllegalStateException(
                            "Cache is expired expiredTime $expiredTime, now is $nowTime"
                        )
                    )
                } else {
                    val dbTickers = tagDao.getAllTags().map {
                        it.toTag()
                    }.sortedBy { it.stockKey }
                    _cacheStockTags.clear()
                    _cacheStockTags.addAll(dbTickers)
                }

                // A valid expiry over an empty table fails as ILLEGAL rather than EXPIRED, so
                // callers can tell the two cases apart.
                if (_cacheStockTags.isEmpty()) {
                    throw CommunityError(
                        code = CommunityError.Code.ILLEGAL,
                        api = CommunityError.API.GET_CACHE_STOCK_TAGS,
                        throwable = IllegalArgumentException("cache is empty")
                    )
                } else {
                    // Copied so that later clears do not change the list already returned.
                    _cacheStockTags.toList()
                }
            }
        }
    }

    /**
     * Example: compareTime 08:00 and now 10:00 the same day gives 08:00 the next day; now 07:00
     * gives 08:00 today. The add changes the caller's compareTime in place.
     */
    fun createExpiredTime(
        nowTime: Calendar,
        compareTime: Calendar
    ): Long {
        return when {
            nowTime.after(compareTime) -> {
                compareTime.apply {
                    add(Calendar.DATE, 1)
                }.timeInMillis
            }
            else -> {
                compareTime.timeInMillis
            }
        }
    }
}
