/*
 * Reports a null content type for every position in items.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

private class ItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
