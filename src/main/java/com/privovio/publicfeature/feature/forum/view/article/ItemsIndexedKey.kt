/*
 * Turns a two-argument key function into a per-index key lookup that passes along the element at
 * that index.
 */
package com.privovio.publicfeature.feature.forum.view.article

class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
