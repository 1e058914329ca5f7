/*
 * Maps a lazy-list index to a content type by applying the given function to the item at that
 * index.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

class InventoryEditItemContentType(
	private val contentType: (
		element: InventoryEditItem
	) -> Any?,
	private val items: List<InventoryEditItem>
) : (
	Int
) -> Any? {
	/**
	 * The function's result is returned as is, including null; an out-of-range index throws.
	 */
	override fun invoke(
		index: Int
	): Any? = contentType(items[index])
}
