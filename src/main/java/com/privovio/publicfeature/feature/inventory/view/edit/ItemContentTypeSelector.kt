/*
 * Turns a per-item content type function into an index-based one by reading the item at that
 * position in the list first.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

private class ItemContentTypeSelector(
   private val contentType: (Any?) -> Any?,
   private val items: List<Any?>
) : (Int) -> Any? {
   override fun invoke(p1: Int): Any? {
      // An index outside the list throws.
      return contentType(items[p1])
   }
}
