/*
 * Holds three stored composable lambdas, each rendering ForumReplyV2 with a fixed
 * ForumReplyStateV2 value, a remembered FocusRequester and an empty callback. Because each lambda
 * is a val on an object, one instance is created and reused. remember keeps the same
 * FocusRequester across recompositions instead of creating a new one each time.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.privovio.publicfeature.feature.forumv2.model.reply.ForumReplyStateV2

// Preview contents showing ForumReplyV2 in its different reply states.
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsForumReplyV2Kt {
    /**
     * Comment reply state with String arguments and a null last argument, covering the case where
     * that value is absent.
     */
    val lambda157800671: @Composable () -> Unit = {
        ForumReplyV2(
            ForumReplyStateV2.InputtingCommentReply(
                "123456-1",
                "\u9bad\u9b5a\u4e38\u5b50",
                "\u5927\u8001\u8aaa\u7684\u662f",
                null
            ),
            remember { FocusRequester() },
            {}
        )
    }

    /**
     * Pending is used without arguments, so this preview renders the state that carries no reply
     * data.
     */
    val lambda296525335: @Composable () -> Unit = {
        ForumReplyV2(
            ForumReplyStateV2.Pending,
            remember { FocusRequester() },
            {}
        )
    }

    /**
     * Article reply keyed by a Long id, unlike the String id of the comment reply case.
     */
    val lambda1069031242: @Composable () -> Unit = {
        ForumReplyV2(
            ForumReplyStateV2.InputtingArticleReply(
                123456L,
                "\u5e0c\u671b\u6f32\u6f32\u6f32\u6f32\u6f32\u4e0d\u505c",
                "image"
            ),
            remember { FocusRequester() },
            {}
        )
    }
}
