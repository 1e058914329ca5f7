/*
 * Gives every list index a null content type, so all rows share one type.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab

class EditCustomGroupContentListContentType(
	private val items: List<EditCustomGroupContentTab.StockItem>,
) : (Int) -> Any? {
	/**
	 * items[index] still throws for an out-of-range index.
	 */
	override fun invoke(index: Int): Any? {
		// 不指定內容類型，僅存取項目
		items[index]
		return null
	}
}
