/*
 * Defines the actions a forum comment offers. Each action is a singleton holding its own label,
 * and two preset lists pick the actions according to who wrote the comment.
 */
package com.privovio.publicfeature.feature.forumv2.model.interaction

/**
 * interaction for comment.
 */
sealed class CommentInteractionV2: ForumInteractionV2 {

    object Delete : CommentInteractionV2() {
        override val text: String
            get() = "刪除"
    }

    object Report : CommentInteractionV2() {
        override val text: String
            get() = "檢舉"
    }

    object Block : CommentInteractionV2() {
        override val text: String
            get() = "封鎖此用戶"
    }

    companion object {

        /**
         * The writer's own comments allow only Delete. Each read builds a new list, and unlike the
         * article lists, neither list here offers Share.
         */
        val interactionsFromUser: List<CommentInteractionV2>
            get() = listOf(
                Delete
            )

        val interactionsToOthers: List<CommentInteractionV2>
            get() = listOf(
                Report,
                Block
            )
    }
}
