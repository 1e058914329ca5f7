/*
 * Defines the two ways to add an entry. Companion extension functions map each way to a title
 * string resource, a position in the ordered list, and a fixed event parameter. The order in
 * values() and the numbers in getIndex() must agree.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data

import androidx.annotation.StringRes
import com.privovio.publicfeature.feature.inventory.R

/**
 * 資產編輯 - 選擇方式
 */
sealed class InventoryEditAddType {

    /** 手動輸入 */
    data object Manually : InventoryEditAddType()

    /** 圖片辨識 */
    data object ByImage : InventoryEditAddType()

    /**
     * These are extensions declared inside the companion, so callers outside must import them from
     * the companion.
     */
    companion object {

        /**
         * 內容類型
         */
        fun values(): List<InventoryEditAddType> {
            return listOf(
                Manually,
                ByImage,
            )
        }

        /**
         * 取得標題資源Id
         */
        @StringRes
        fun InventoryEditAddType.getResId(): Int {
            return when (this) {
                Manually -> R.string.public_feature_feature_inventory_edit_add_manually
                ByImage -> R.string.public_feature_feature_inventory_edit_by_image
            }
        }

        /**
         * 取得在內容類型裡的索引值
         */
        fun InventoryEditAddType.getIndex(): Int {
            // The indices must match positions in values(), where Manually is 0 and ByImage is 1.
            // Reordering that list alone makes these point to the wrong entry.
            return when (this) {
                Manually -> 0
                ByImage -> 1
            }
        }

        /**
         * 方式
         */
        fun InventoryEditAddType.toEventParam(): String {
            // These strings are fixed, so renaming a case does not change the reported value.
            return when (this) {
                ByImage -> "ImgUpload"
                Manually -> "ManualUpdate"
            }
        }
    }
}
