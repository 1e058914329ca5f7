package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

/**
 * 圖表顯示內容
 */
enum class InventoryShowChartType() {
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
    TOTAL,

    /**
     * 股票獲利市值
     */
    MARKET_CAP
}
