package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

// Function to convert list to key provider (index -> item key)
class KeyedItemLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException before key is called.
     */
    override fun invoke(index: Int) = key(items[index])
}
