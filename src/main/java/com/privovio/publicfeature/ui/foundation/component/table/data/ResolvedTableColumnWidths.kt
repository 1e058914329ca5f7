/*
 * Holds one width per column key; widthOf returns 0.dp for any key missing from the map.
 */
package com.privovio.publicfeature.ui.foundation.component.table.data

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ResolvedTableColumnWidths<K>(private val widths: Map<K, Dp>) {
    fun widthOf(key: K): Dp = widths[key] ?: 0.dp
}
