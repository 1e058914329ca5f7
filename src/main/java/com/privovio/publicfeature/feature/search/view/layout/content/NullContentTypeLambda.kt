/*
 * A content-type function that returns null for every item.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

internal object NullContentTypeLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }

}
