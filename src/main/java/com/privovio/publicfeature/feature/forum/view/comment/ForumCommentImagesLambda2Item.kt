/*
 * Supplies an index callback for the two-image sample that ignores every value.
 */
package com.privovio.publicfeature.feature.forum.view.comment

internal object ForumCommentImagesLambda2Item : (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
