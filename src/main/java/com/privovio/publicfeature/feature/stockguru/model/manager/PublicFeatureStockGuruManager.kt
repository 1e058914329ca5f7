package com.privovio.publicfeature.feature.stockguru.model.manager

import androidx.annotation.Keep
import com.privovio.publicfeature.feature.stockguru.model.manager.importinventory.InventoryStockGuruImportContract
import com.privovio.publicfeature.feature.stockguru.model.manager.stock.StockPageContract

/**
 * 投顧老師首頁 + 點擊商品 相關功能，可以放置在這裡。
 */
@Keep
interface PublicFeatureStockGuruManager {

    /**
     * 股票名稱點進去頁面的 contract
     */
    val stockPageContract: StockPageContract?

    /**
     * 庫存股匯入的contract
     */
    val importInventoryContract: InventoryStockGuruImportContract
}
