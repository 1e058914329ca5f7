/*
 * Declares a suspending lookup of an account's full inventory that wraps the result in Result, so
 * callers must check for failure.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.inventory

import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryRes

/**
 * Callers must invoke this from a coroutine or another suspend function.
 */
interface TwInventoryRepository {
	/**
	 * 取得台股上市櫃全部庫存
	 */
	suspend fun getTseOtcAllInventory(request: TwRepoGetTseOtcAllInventoryReq): Result<TwRepoGetTseOtcAllInventoryRes>
}
