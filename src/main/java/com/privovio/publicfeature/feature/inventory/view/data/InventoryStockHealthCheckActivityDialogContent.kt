package com.privovio.publicfeature.feature.inventory.view.data

/**
 * 庫存個股健診活動彈窗內容
 *
 * @property title 活動彈窗title
 * @property content 活動彈窗content
 * @property imageUrl 活動彈窗imageUrl
 * @property confirmButtonText 活動彈窗confirmButtonText
 */
data class InventoryStockHealthCheckActivityDialogContent(
    val title: String?,
    val content: String?,
    val imageUrl: String?,
    val confirmButtonText: String?
)
