package com.privovio.publicfeature.feature.inventory.model.manager

import com.privovio.publicfeature.feature.inventory.model.manager.imagebrowser.PublicFeatureImageBrowserActivityContract
import com.privovio.publicfeature.feature.inventory.model.manager.offsetstatement.PublicFeatureInventoryOffsetStatementActivityContract
import com.privovio.publicfeature.feature.inventory.model.manager.pocket.PublicFeatureInventoryPocketImportContract
import com.privovio.publicfeature.feature.inventory.model.manager.searchstock.PublicFeatureSearchStockActivityContract

/**
 * 定義庫存功能對外提供的核心組件與 Activity 契約。
 */
interface PublicFeatureInventoryManager {

  /**
   * 提供庫存導入（Pocket Import）的 Contract。
   */
  val pocketImportInventoryContract: PublicFeatureInventoryPocketImportContract?

  /**
   * 提供「圖片瀏覽」Activity 的啟動與結果處理契約。
   */
  val imageBrowserActivityContract: PublicFeatureImageBrowserActivityContract?

  /**
   * 提供「庫存沖銷明細」Activity 的啟動與結果處理契約。
   */
  val inventoryOffsetStatementActivityContract: PublicFeatureInventoryOffsetStatementActivityContract?

  /**
   * 提供「搜尋股票」Activity 的啟動與結果處理契約。
   */
  val searchStockActivityContract: PublicFeatureSearchStockActivityContract?

}
