/*
 * Holds six composable lambdas that each render ForumComment from a getPreviewComment value,
 * varying its ForumSubCommentsState between Empty, Hide and several Expand forms. Each passes an
 * empty lambda as the fourth argument. The four Expand cases add a verticalScroll modifier, and
 * the Empty and Hide cases leave it out.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

/**
 * Preview content for [ForumComment] in its different sub-comment states.
 */
object `ComposableSingletons$ForumCommentKt` {

    /**
     * Only the named subCommentsState argument is given, so the other getPreviewComment parameters
     * keep their defaults.
     */
    internal val `lambda$1073772484`: @Composable () -> Unit = {
        ForumComment(
            getPreviewComment(subCommentsState = ForumSubCommentsState.Empty),
            false,
            emptyList(),
            {}
        )
    }

    /**
     * Passes 1 as the first getPreviewComment argument, with the Hide state.
     */
    internal val `lambda$1841880073`: @Composable () -> Unit = {
        ForumComment(
            getPreviewComment(1, ForumSubCommentsState.Hide),
            false,
            emptyList(),
            {}
        )
    }

    /**
     * Expand holds one child built with isSubComment = true, and its second value is 1. The
     * remembered scroll state lets the taller content scroll.
     */
    internal val `lambda$_381256590`: @Composable () -> Unit = {
        ForumComment(
            getPreviewComment(
                1,
                ForumSubCommentsState.Expand(
                    listOf(
                        getPreviewComment(isSubComment = true)
                    ), 1
                )
            ),
            false,
            emptyList(),
            {},
            Modifier.verticalScroll(rememberScrollState())
        )
    }

    /**
     * Expand with an empty list and 0 covers an expanded state that has no children to draw.
     */
    internal val `lambda$569018125`: @Composable () -> Unit = {
        ForumComment(
            getPreviewComment(
                1,
                ForumSubCommentsState.Expand(emptyList(), 0)
            ),
            false,
            emptyList(),
            {},
            Modifier.verticalScroll(rememberScrollState())
        )
    }

    /**
     * The child is a default getPreviewComment rather than a sub-comment. This is the only lambda
     * here that passes true as the boolean argument.
     */
    internal val `lambda$_3374567`: @Composable () -> Unit = {
        ForumComment(
            getPreviewComment(
                1,
                ForumSubCommentsState.Expand(
                    listOf(
                        getPreviewComment()
                    ), 0
                )
            ),
            true,
            emptyList(),
            {},
            Modifier.verticalScroll(rememberScrollState())
        )
    }

    /**
     * The child's images are cleared through copy. This is the only case here whose third argument
     * is a non-empty list, holding one preview comment.
     */
    internal val `lambda$_1590731934`: @Composable () -> Unit = {
        ForumComment(
            getPreviewComment(
                1,
                ForumSubCommentsState.Expand(
                    listOf(
                        getPreviewComment()
                            .copy(
                                images = emptyList()
                            )
                    ), 1
                )
            ),
            false,
            listOf(
                getPreviewComment()
            ),
            {},
            Modifier.verticalScroll(rememberScrollState())
        )
    }
}
