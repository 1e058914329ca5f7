/*
 * Turns a per-item key function into an index-based one by reading the item at that position in
 * the list first.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

private class ItemKeySelector(
   private val key: (Any?) -> Any?,
   private val items: List<Any?>
) : (Int) -> Any?{
   override fun invoke(p1: Int): Any? {
      // An index outside the list throws.
      return key(items[p1])
   }
}
