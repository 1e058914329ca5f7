/*
 * Describes how one custom input column of a preset strategy is shown: its input kind, its index
 * into the parameters, and an optional label.
 */
package com.privovio.publicfeature.datacenter.repository.selectstock.data

/**
 * 預設策略參數，自訂欄位名稱
 */
data class RepoSelectStockStrategyCustomDtnoColumn(
    /**
     * 型態
     */
    val type: Type,

    /**
     * 在參數中之索引
     *
     * 預設策略參數：其值對應參數2非預設參數之編號
     */
    val dataIndex: Int,

    /**
     * 客戶端顯示文字 例：均線
     */
    val title: String?,
) {
    /**
     * Tells the client whether the column takes numeric or text input.
     */
    enum class Type {
        NUMBER,
        TEXT
    }
}
