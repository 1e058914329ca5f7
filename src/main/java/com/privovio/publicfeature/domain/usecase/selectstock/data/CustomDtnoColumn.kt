/*
 * Describes one custom DTNO column: its value kind, an optional title, and where its data sits.
 */
package com.privovio.publicfeature.domain.usecase.selectstock.data

/**
 * 自訂的選股機DTNO欄位
 * @param dataIndex 欄位資料的索引
 */
data class CustomDtnoColumn(val type: Type, val title: String?, val dataIndex: Int) {
    enum class Type {
        NUMBER, TEXT
    }
}
