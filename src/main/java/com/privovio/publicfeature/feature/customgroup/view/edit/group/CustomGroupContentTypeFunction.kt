/*
 * Supplies the LazyColumn content type for each index, and it is null for every row.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem

/**
 * LazyColumn items contentType lambda.
 */
private class CustomGroupContentTypeFunction(
    private val items: List<EditCustomGroupItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The result is discarded, but the lookup still throws for an index outside items.
        items[index]
        return null
    }
}
