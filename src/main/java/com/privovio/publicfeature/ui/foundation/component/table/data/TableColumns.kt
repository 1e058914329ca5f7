/*
 * Wraps a table's ordered list of column definitions.
 */
package com.privovio.publicfeature.ui.foundation.component.table.data

class TableColumns<K>(val entries: List<TableColumn<K>>)
