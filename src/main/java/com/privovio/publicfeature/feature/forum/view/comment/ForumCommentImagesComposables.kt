/*
 * Builds three composable function values, one per image-count sample, by wrapping
 * ForumCommentImagesLambda1 to ForumCommentImagesLambda3 under fixed integer keys when the object
 * is first accessed.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ForumCommentImagesComposables {
    /**
     * The key -605960499 matches the key ForumCommentImagesLambda1 reports to traceEventStart, and
     * lambda-2 and lambda-3 pair up the same way.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -605960499,
            false,
            ForumCommentImagesLambda1
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -584156505,
            false,
            ForumCommentImagesLambda2
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            17458453,
            false,
            ForumCommentImagesLambda3
        ) as Function2<Composer, Int, Unit>
}
