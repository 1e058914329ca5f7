/*
 * Draws one row of a lazy list by index: it fetches the entry from items, draws it as a DetailItem
 * with the shared statement, full width and 32dp side padding, then puts an 8dp gap below it.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.HistoryStatement

class DetailItemContent(
    private val items: List<Any>,
    private val statement: HistoryStatement,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry is not a DetailItem, and an index
        // outside items throws IndexOutOfBoundsException.
        val item = items[index] as DetailItem
        item.Composable(statement = statement, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        )
        // Each row adds its own spacer, so rows are 8dp apart and the last row also ends with an
        // 8dp gap.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
