package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

// Function to convert list to content type provider (index -> content type)
class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * A null from contentType passes through unchanged; a bad index throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
