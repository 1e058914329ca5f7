/*
 * Holds one stock's result row: its ID, an optional name, and an ordered list of columns.
 */
package com.privovio.publicfeature.domain.usecase.selectstock.data

data class SelectStockStrategyData(
    val stockId: String,
    val stockName: String?,
    val columns: List<Column>
) {
    /**
     * Because Column is sealed, a when over it needs only the Number and Text cases, and either
     * one's title and value may be null.
     */
    sealed class Column {
        abstract val title: String?
        data class Number(override val title: String?, val value: Double?) : Column()
        data class Text(override val title: String?, val value: String?) : Column()
    }
}
