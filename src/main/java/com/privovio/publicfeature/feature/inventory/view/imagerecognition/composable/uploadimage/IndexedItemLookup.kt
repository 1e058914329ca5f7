package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

// Default content type provider: reads the item at the index, but every item has no content type
class IndexedItemLookup(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read keeps the bounds check: an out-of-range index throws, not null.
        items[index]
        return null
    }
}
