package com.privovio.publicfeature.feature.ppoint.application.view.store

/**
 * Maps a list index to the content type of the product at that position.
 */
class PPointStoreContentTypeLambda(
    private val contentType: (Product?) -> Any?,
    private val items: List<Product?>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items, or this throws IndexOutOfBoundsException. Null entries are
     * still passed to contentType.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
