/*
 * Turns a per-item content-type lambda into a lookup by index over a fixed item list.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

internal class ArenaRankRowContentTypeFunction(private val contentType: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = items[idx].let(contentType)
}
