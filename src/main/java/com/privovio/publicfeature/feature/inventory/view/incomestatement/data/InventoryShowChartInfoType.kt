package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

/**
 * 今日/總損益顯示內容
 */
enum class InventoryShowChartInfoType() {
    /**
     * 都不顯示
     */
    NONE,

    /**
     * 今日損益
     */
    TODAY,

    /**
     * 總損益
     */
    TOTAL
}
