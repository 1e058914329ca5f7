/*
 * Orders flash-order items by price, highest first; the arguments are swapped into compareValues,
 * so items with a null price sort last.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem

import kotlin.comparisons.compareValues

class PriceDescendingComparator<T>: Comparator<T?> {
	override fun compare(first: T?, second: T?): Int {
		return compareValues(
			(second as PocketFlashOrderItem).priceInfo?.price,
			(first as PocketFlashOrderItem).priceInfo?.price
		)
	}
}
