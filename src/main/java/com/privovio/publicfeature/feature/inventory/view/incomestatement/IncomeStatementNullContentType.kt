/*
 * A singleton function object that ignores its argument and returns null.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

// 未指定 contentType 時的預設值，一律回傳 null
internal object IncomeStatementNullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
