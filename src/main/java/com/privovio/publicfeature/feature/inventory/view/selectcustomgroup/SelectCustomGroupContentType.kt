package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup

@Suppress("FunctionName")
internal fun SelectCustomGroupContentType(
    items: List<SelectCustomGroup>
): (Int) -> Any? = object : (Int) -> Any? {
    // Every item shares the same (null) content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here, the same as in SelectCustomGroupKey.
        items[index]
        return null
    }
}
