package com.privovio.publicfeature.feature.inventory.view.edit.data

import androidx.compose.runtime.Stable

/**
 * 編輯輸入的方法
 */
@Stable
sealed class InventoryEditMethod {

    /**
     * 只能透過手動輸入
     */
    @Stable
    data object OnlyManually : InventoryEditMethod()

    /**
     * 可以透過自動同步輸入
     */
    @Stable
    data object CanAutoSync : InventoryEditMethod()

    /**
     * 可以透過圖片辨識輸入
     */
    @Stable
    data object CanImageRecognition : InventoryEditMethod()

    /**
     * 不能再透過這種方式新增編輯資料
     */
    @Stable
    data object None : InventoryEditMethod()
}
