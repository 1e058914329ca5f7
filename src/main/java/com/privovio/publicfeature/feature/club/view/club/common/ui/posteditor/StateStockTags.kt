/*
 * Holds a Compose-observable list of stock tags seeded from initial, and hands readers a read-only
 * view so removeTag is the only change.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.runtime.mutableStateListOf
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

class StateStockTags(
    initial: List<ForumStockTag> = listOf(),
) {
    private val _list = mutableStateListOf(*initial.toTypedArray())
    val list: List<ForumStockTag>
        get() = _list

    fun removeTag(tag: ForumStockTag) {
        // Matches by id rather than equality and removes only the first match; an unknown id
        // leaves the list unchanged.
        _list.firstOrNull { it.id == tag.id }?.let { _list.remove(it) }
    }
}
