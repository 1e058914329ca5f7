/*
 * Does the same position-to-item lookup as the key adapter, but for the nullable content type of
 * each item.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement

// 依 index 取出項目並回傳其 contentType
internal class IncomeStatementItemContentType(
    private val contentType: (InventoryIncomeStatement) -> Any?,
    private val items: List<InventoryIncomeStatement>,
) : (Int) -> Any? {
    /**
     * A null from contentType is returned unchanged.
     */
    override fun invoke(position: Int): Any? = contentType(items[position])
}
