/*
 * Provides the one-image sample's index callback, which does nothing with the index it receives.
 */
package com.privovio.publicfeature.feature.forum.view.comment

internal object ForumCommentImagesLambda1Item : (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
