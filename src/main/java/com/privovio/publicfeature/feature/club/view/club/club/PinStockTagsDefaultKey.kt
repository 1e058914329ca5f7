/*
 * A key function that returns null for every item passed in.
 */
package com.privovio.publicfeature.feature.club.view.club.club

object PinStockTagsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
