/*
 * Fetches realtime inventory from the remote data source and returns it as the domain response
 * inside a Result. The domain request is converted to the remote request form, sent, and each
 * returned item is copied field by field into the domain inventory type. Any failure along the way
 * comes back as a failed Result.
 */
package com.privovio.pocket_data.sb.repository.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.repository.inventory.remote.SbInventoryRemoteDataSource
import com.privovio.pocket_data.sb.repository.inventory.remote.realtime.mapToRemoteReq
import com.privovio.pocket_domain.sb.repository.inventory.SbInventoryRepository
import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryRes
import kotlinx.coroutines.withContext

/**
 * 負責庫存相關事務
 */
class SbInventoryRepositoryImpl(
    private val remoteDataSource: SbInventoryRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbInventoryRepository {

    /**
     * 取得即時庫存資訊
     * @param request 即時庫存請求物件
     * @return 即時庫存資訊
     */
    override suspend fun getRealtimeInventory(request: SbRepoGetRealtimeInventoryReq): Result<SbRepoGetRealtimeInventoryRes> {
        // The call and the mapping run on the dispatcher from dispatcherProvider.compute().
        // DefaultDispatcherProvider is used unless another provider is passed in.
        return withContext(dispatcherProvider.compute()) {
            // Anything thrown inside this block becomes a failed Result instead of propagating to
            // the caller.
            runCatching {
                // getOrThrow unwraps a successful remote Result or rethrows its stored exception,
                // so a remote failure skips the mapping and becomes the returned failure.
                val inventory = remoteDataSource.getRealtimeInventory(
                    request = request.mapToRemoteReq()
                )
                    .getOrThrow()
                    .inventoryList.map {
                        // Each remote item gives exactly one domain item in the same order, so an
                        // empty remote list gives an empty inventoryList. Only marketType is
                        // converted, and a null value stays null.
                        SbRepoGetRealtimeInventoryRes.RealtimeInventory(
                            tradingCurrency = it.tradingCurrency,
                            marketPrice = it.marketPrice,
                            marketValue = it.marketValue,
                            marketTypeName = it.marketTypeName,
                            marketType = it.marketType?.mapToDomainType(),
                            realtimeVolume = it.realtimeVolume,
                            commodityId = it.commodityId,
                            commodityName = it.commodityName,
                            todayEntrustBuyVolume = it.todayEntrustBuyVolume,
                            todayEntrustSellVolume = it.todayEntrustSellVolume,
                            todaySuccessDealBuyVolume = it.todaySuccessDealBuyVolume,
                            todaySuccessDealSellVolume = it.todaySuccessDealSellVolume,
                            yesterdayVolume = it.yesterdayVolume,
                            deliveryCurrency = it.deliveryCurrency,
                            cost = it.cost,
                            gainLoss = it.gainLoss,
                            gainLossRate = it.gainLossRate,
                            realizedGainLoss = it.realizedGainLoss,
                            realizedGainLossRate = it.realizedGainLossRate
                        )
                    }
                // The mapped list is the only content of the response.
                SbRepoGetRealtimeInventoryRes(
                    inventoryList = inventory
                )
            }
        }
    }
}
