/*
 * Draws one ranking table row for each lazy-list index. The item at that index is cast to
 * ArenaRankInformation, passed to ArenaRankRow with the scroll state given to the constructor, and
 * followed by a table divider.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable.ArenaRankRow
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankInformation

internal class ArenaRankRowItemContent(
    private val items: List<Any>,
    private val scrollState: ScrollState,
) {

    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // An item that is not an ArenaRankInformation makes this cast throw ClassCastException.
        val data = items[idx] as ArenaRankInformation
        ArenaRankRow(data, scrollState)
        TableDivider()
    }
}
