package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

/**
 * A stable object singleton that returns null for any row item
 */
internal object ArenaRankRowNoKey : (Any?) -> Nothing? {
    /**
     * Always returns null for any item, and as an object it is one shared instance.
     */
    override fun invoke(item: Any?): Nothing? = null.let { null }
}
