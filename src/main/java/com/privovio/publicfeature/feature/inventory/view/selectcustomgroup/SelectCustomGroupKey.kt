/*
 * Turns a list index into a lazy-list key by passing the index and its item to the supplied key
 * function.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup

@Suppress("FunctionName")
internal fun SelectCustomGroupKey(
    key: (index: Int, SelectCustomGroup) -> Any,
    items: List<SelectCustomGroup>
): (Int) -> Any = object : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
