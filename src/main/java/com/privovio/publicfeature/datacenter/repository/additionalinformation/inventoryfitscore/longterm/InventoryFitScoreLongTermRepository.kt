/*
 * Declares how long-term fit-score tags are fetched for a list of commodity ids, with failure
 * reported through Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm

import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.data.RepoInventoryFitScoreLongTermRes

interface InventoryFitScoreLongTermRepository {

  /**
   * 取得長期投資契合標籤資料
   */
  suspend fun getData(commodityIds: List<String>): Result<RepoInventoryFitScoreLongTermRes>
}
