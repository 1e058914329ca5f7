/*
 * Declares the remote contract for loading an account's whole 上市櫃 inventory list, with success or
 * failure reported through a Result.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote

import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryReq
import com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data.TwGetTseOtcAllInventoryRes

internal interface TwTseOtcInventoryRemoteDataSource{

    /**
     * 取得 上市櫃 庫存 list
     */
    suspend fun getAllInventory(request: TwGetTseOtcAllInventoryReq): Result<TwGetTseOtcAllInventoryRes>
}
