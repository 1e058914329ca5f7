/*
 * Pairs a column key with the rule that sets its width.
 */
package com.privovio.publicfeature.ui.foundation.component.table.data

data class TableColumn<K>(
    val key: K,
    val width: TableColumnWidth
)
