/*
 * Holds six composable function values for the forum comment samples, each created once when the
 * object is first accessed. Every value wraps one of the ForumCommentLambda1 to
 * ForumCommentLambda6 objects under its own fixed integer key. Those objects then render
 * ForumComment with different sub-comment states. Callers invoke a value with a Composer and a
 * change mask, and the wrapped object's invoke does the drawing.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ForumCommentComposables {
    /**
     * The key 126605541 is the same number ForumCommentLambda1 passes to traceEventStart. If a key
     * is edited here, the matching trace key should change too. The false argument is the tracked
     * flag, and the cast exposes the two-argument form that the wrapped object implements.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            126605541,
            false,
            ForumCommentLambda1
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1118589640,
            false,
            ForumCommentLambda2
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            503479217,
            false,
            ForumCommentLambda3
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-4`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1272881100,
            false,
            ForumCommentLambda4
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-5`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1880643462,
            false,
            ForumCommentLambda5
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-6`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1738672545,
            false,
            ForumCommentLambda6
        ) as Function2<Composer, Int, Unit>
}
