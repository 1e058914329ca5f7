/*
 * Builds a lazy-list key for an index by pairing it with the item at that index.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab

/**
 * 以索引與項目產生列表項目的 key
 */
class EditCustomGroupContentListItemKey(
	private val key: (Int, EditCustomGroupContentTab.StockItem) -> Any,
	private val items: List<EditCustomGroupContentTab.StockItem>,
) : (Int) -> Any {
	/**
	 * An index outside items throws IndexOutOfBoundsException.
	 */
	override fun invoke(index: Int): Any = key(index, items[index])
}
