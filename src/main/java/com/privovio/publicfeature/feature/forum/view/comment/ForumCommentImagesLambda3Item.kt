/*
 * Supplies an index callback for the three-image sample that discards its argument.
 */
package com.privovio.publicfeature.feature.forum.view.comment

internal object ForumCommentImagesLambda3Item : (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
