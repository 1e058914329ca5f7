/*
 * Renders ForumComment for a comment whose sub-comments are in the Expand state, holding one
 * nested comment built with isAllow = true and the count 1. It wraps the comment in a vertically
 * scrolling modifier. The scroll state is created through rememberScrollState with the same
 * composer, so the position is kept across recompositions of this group. As in the other samples,
 * an unchanged mask while the composer is skipping sends control to skipToGroupEnd, and tracing
 * surrounds only the drawing.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

import kotlin.collections.emptyList
import kotlin.collections.listOf

internal object ForumCommentLambda3 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // A mask of 2 or 10 makes the left side zero, so only composer.skipping decides whether
        // this group is drawn.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    503479217,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentKt.lambda-3.<anonymous> (ForumComment.kt:636)"
                )
            }
            // The nested comment comes from a second getPreviewComment call with isAllow = true.
            // The outer comment takes 1 and the Expand state. The modifier's scroll state starts
            // at position 0. The final 0 passed after 3512 differs from the 16 used by the samples
            // that pass null for the modifier.
            ForumComment(
                getPreviewComment(
                    1,
                    ForumSubCommentsState.Expand(
                        listOf(
                            getPreviewComment(
                                isAllow = true
                            )
                        ),
                        1
                    )
                ),
                false,
                emptyList(),
                ForumCommentLambda3Item,
                Modifier.verticalScroll(
                    rememberScrollState(
                        0,
                        composer,
                        0, 1
                    )
                ),
                composer, 3512, 0
            )
            if (isTraceInProgress()) {
                // This is called only when tracing was found active, which matches the
                // traceEventStart call at the top of this branch.
                traceEventEnd()
            }
        } else {
            // On this path rememberScrollState is not called, and the previously remembered scroll
            // state stays as it was.
            composer.skipToGroupEnd()
        }
    }
}
