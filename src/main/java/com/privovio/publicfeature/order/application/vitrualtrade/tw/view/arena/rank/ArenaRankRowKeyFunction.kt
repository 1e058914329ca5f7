/*
 * Turns an item key selector into a lookup by index over a fixed list, for lazy-list keys.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

internal class ArenaRankRowKeyFunction(private val key: (Any?) -> Any, val items: List<Any?>) : (Int) -> Any {
    override fun invoke(idx: Int): Any = items[idx].let(key)
}
