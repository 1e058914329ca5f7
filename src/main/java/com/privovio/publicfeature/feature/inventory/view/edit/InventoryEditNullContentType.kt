/*
 * A content-type function that returns null for every item, whatever its type.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

object InventoryEditNullContentType : (
	Any?
) -> Nothing? {
	override fun invoke(
		item: Any?
	): Nothing? = null
}
