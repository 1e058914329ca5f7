/*
 * A function that ignores its argument and always returns null.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

private object StockTagChipsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
