/*
 * Sends stock tags to a suspending callback that may be called several times per run: saved tag
 * history first, then the local cache for the given time and user. If the cache read fails, the
 * remote list is fetched and saved with compareTime, and then either the history is sent again or
 * the save error is sent.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

class GetStockTagsAction(
        private val block: suspend (Result<List<StockTag>>) -> Unit,
        private val repository: LabelStockProRepository,
        private val nowTime: Calendar,
        private val user: User,
        private val compareTime: Calendar) {

    suspend operator fun invoke() {
        // Any exception thrown by the steps below is caught here and is not passed to block.
        runCatching {
            // 先丟出歷史紀錄
            repository.localDataSource.getTagHistory().let { block(it) }

            // 先讀本地快取，失敗再向遠端取得並存入快取
            repository.localDataSource.getStockTags(nowTime, user).onSuccess {
                block(Result.success(it))
            }.onFailure {
                // On remote success the fetched list is not sent to block; only the history or the
                // save failure follows.
                val stockTagListResult =
                        repository.remoteDataSource.getStockTags(nowTime, user).onSuccess {
                            repository.localDataSource.saveCacheStockTags(nowTime, compareTime, it).also { result ->
                                if (result.isSuccess) {
                                    // 再丟一次歷史紀錄
                                    repository.localDataSource.getTagHistory().let { result ->
                                        block(result)
                                    }
                                } else {
                                    block(
                                            Result.failure(
                                                    result.exceptionOrNull() ?: return@onSuccess
                                            )
                                    )
                                }
                            }
                        }
                // A failed remote fetch ends in one failure call carrying its exception.
                if(!stockTagListResult.isSuccess){
                    block(Result.failure(stockTagListResult.exceptionOrNull()?:return@onFailure))
                }
            }
        }
    }

}
