/*
 * Serves popular stocks as a flow that first emits the cached list from shared preferences,
 * filtered, and stops there while the cached expiry, in epoch seconds, has not passed. Otherwise
 * it requests the remote list, caches it with a new expiry when it is non-empty and emits the
 * filtered remote list as a second value.
 */
package com.privovio.cunstomgroup.model.search.popular.usecase

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.cunstomgroup.model.popularstock.PopularStockRecord
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar
import java.util.Locale

class PopularSearchUseCaseImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val oceanWeb: MobileOceanWeb
) : PopularSearchUseCase {
    override fun getPopularStock(
        count: Int,
        marketType: Int,
        excludeCondition: Set<String>
    ): Flow<List<PopularStock>> {
        return flow {
            val localData = sharedPreferencesManager.getPopularStockJson()
            val localExpiredTime = localData?.expiredTime
            // Whatever is cached, even nothing, is emitted before the expiry check, because
            // filterData turns a null list into an empty one.
            val localStocks = localData?.stocks
            //本地端資料不是null，且沒有過期，就回傳本地資料
            emit(localStocks.filterData(excludeCondition))
            if (localExpiredTime != null && localStocks != null) {
                // Both sides are in seconds, and an expiry equal to the current second still
                // counts as fresh.
                if (localExpiredTime >= Calendar.getInstance(Locale.TAIWAN).timeInMillis.div(1000)) {
                    return@flow
                }
            }
            val remoteResult = getRemoteData(count, marketType)
            // A failed request throws here, so the flow ends with an error after the local
            // emission.
            val remoteData = remoteResult.getOrThrow()
            saveRemoteDate(remoteData)
            emit(remoteData.stocks.filterData(excludeCondition))
        }
    }

    private suspend fun getRemoteData(count: Int, marketType: Int): Result<PopularStockCollection> {
        val param = GetPopularStocksParam(
            count,
            marketType
        )
        return oceanWeb.getPopularStocks(
            param
        )
    }

    private fun saveRemoteDate(popularStockCollection: PopularStockCollection) {
        // Null or empty remote lists are not written, so any older cache is kept.
        val isStocksValid = !popularStockCollection.stocks.isNullOrEmpty()
        if (isStocksValid) {
            val currentTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis.div(1000)
            val updatedInSeconds = popularStockCollection.updatedInSeconds ?: 0
            // Expiry is now plus updatedInSeconds, or just now when that is null; for example
            // 1,700,000,000 plus 300 gives 1,700,000,300.
            val flurryRecord = PopularStockRecord(
                stocks = popularStockCollection.stocks,
                expiredTime = currentTime.plus(updatedInSeconds).toInt()
            )
            sharedPreferencesManager.setPopularStockJson(flurryRecord)
        }
    }

    /**
     * Drops null entries and those missing name, key or ranking, then removes any whose key is in
     * excludeCondition.
     */
    private fun List<PopularStock?>?.filterData(excludeCondition: Set<String>): List<PopularStock> {
        return this?.filterNotNull()
            ?.filter {
                it.commName != null && it.commKey != null && it.ranking != null
            }?.filter {
                excludeCondition.contains(it.commKey).not()
            }
            .orEmpty()
    }
}
