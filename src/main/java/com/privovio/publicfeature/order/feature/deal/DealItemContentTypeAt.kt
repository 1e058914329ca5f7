/*
 * Maps a list index to the content type of the DealItem stored at that index.
 */
package com.privovio.publicfeature.order.feature.deal

internal class DealItemContentTypeAt(private val contentType: (DealItem) -> Any?, private val items: List<DealItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
