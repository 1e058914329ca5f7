/*
 * Key function that returns null for every item, whatever is passed.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
