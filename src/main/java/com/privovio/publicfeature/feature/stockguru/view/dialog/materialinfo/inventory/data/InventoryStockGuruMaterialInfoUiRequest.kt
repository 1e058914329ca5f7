package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.data

import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType

/**
 * 重點訊息 Ui 層請求事件
 */
sealed class InventoryStockGuruMaterialInfoUiRequest {
    /**
     * 切換重點訊息 [TabItem]
     *
     * @param contentType 切換至此 [TabItem]
     */
    data class ChangeContentType(
        val contentType: MaterialInfoContentType
    ) : InventoryStockGuruMaterialInfoUiRequest()
}
