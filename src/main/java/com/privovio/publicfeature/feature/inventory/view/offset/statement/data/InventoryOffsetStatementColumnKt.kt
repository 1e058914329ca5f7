@file:JvmName("InventoryOffsetStatementColumnKt")

package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

internal val InventoryOffsetStatementColumn.headerArrangement: Arrangement.Horizontal
  get() {
    return headerAlignment.toArrangement()
  }

internal val InventoryOffsetStatementColumn.headerTextAlign: TextAlign
  get() {
    return headerAlignment.toTextAlign()
  }

/**
 * Separate from the header because HoldingPeriod aligns its header Start but content End.
 */
internal val InventoryOffsetStatementColumn.contentTextAlign: TextAlign
  get() {
    return contentAlignment.toTextAlign()
  }

/**
 * Only Start and End map directly; every other alignment becomes Center.
 */
private fun Alignment.Horizontal.toArrangement(): Arrangement.Horizontal {
  return when (this) {
    Alignment.Start -> Arrangement.Start
    Alignment.End -> Arrangement.End
    else -> Arrangement.Center
  }
}

/**
 * Same fallback as toArrangement: anything besides Start or End centers text.
 */
private fun Alignment.Horizontal.toTextAlign(): TextAlign {
  return when (this) {
    Alignment.Start -> TextAlign.Start
    Alignment.End -> TextAlign.End
    else -> TextAlign.Center
  }
}
