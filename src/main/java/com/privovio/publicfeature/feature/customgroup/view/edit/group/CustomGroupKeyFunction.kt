/*
 * Maps a LazyColumn index to a stable key by passing the index and its item to the supplied key
 * function.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem

/**
 * LazyColumn items key lambda.
 */
private class CustomGroupKeyFunction(
    private val key: (Int, EditCustomGroupItem) -> Any,
    private val items: List<EditCustomGroupItem>,
) : (Int) -> Any {
    /**
     * For index 2, this returns key(2, items[2]).
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
