/*
 * Maps a lazy-list index to a key by running the key function on the item at that index.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

class InventoryEditItemKey(
	private val key: (
		element: InventoryEditItem
	) -> Any,
	private val items: List<InventoryEditItem>
) : (
	Int
) -> Any {
	/**
	 * An index outside items throws, so this list must match the one the lazy list counts.
	 */
	override fun invoke(
		index: Int
	): Any = key(items[index])
}
