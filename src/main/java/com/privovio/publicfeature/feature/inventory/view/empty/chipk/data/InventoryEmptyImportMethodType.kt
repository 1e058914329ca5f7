/*
 * Defines the fixed set of import options offered when the inventory is empty. Each option is a
 * singleton that carries a constant title and description. getAllTypes returns all four options in
 * one fixed order.
 */
package com.privovio.publicfeature.feature.inventory.view.empty.chipk.data

/**
 * The sealed modifier and private constructor limit instances to the four nested objects, so a
 * when over this type can be exhaustive.
 */
sealed class InventoryEmptyImportMethodType private constructor(
    val title: String,
    val description: String
) {
    /**
     * 手動匯入
     */
    data object ImportManually : InventoryEmptyImportMethodType(
        title = "手動匯入",
        description = "單檔匯入最便利"
    )

    /**
     * 圖片辨識
     */
    data object ImageRecognition : InventoryEmptyImportMethodType(
        title = "圖片辨識",
        description = "智能辨識，大量匯入最適用"
    )

    /**
     * 自選股匯入
     */
    data object ImportFromCustomGroup : InventoryEmptyImportMethodType(
        title = "自選股匯入",
        description = "快速從自選股清單匯入"
    )

    /**
     * 券商自動同步
     */
    data object BrokerAutoSync : InventoryEmptyImportMethodType(
        title = "券商自動同步",
        description = "口袋證券自動同步與快速下單"
    )

    companion object {
        internal fun getAllTypes(): List<InventoryEmptyImportMethodType> {
            // A new list is built on each call. A new subtype is left out of the list unless it is
            // added here.
            return listOf(
                ImportManually,
                ImageRecognition,
                ImportFromCustomGroup,
                BrokerAutoSync
            )
        }
    }
}
