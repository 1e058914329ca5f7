/*
 * Lists the actions offered for a comment, and each object gives its display text through
 * ForumInteraction. The companion returns Delete alone for the user's own comment, and Report and
 * Block for other people's comments.
 */
package com.privovio.publicfeature.feature.forum.model.interaction

sealed class CommentInteraction : ForumInteraction {
    /** 檢舉留言 */
    object Report : CommentInteraction() {
        override val text: String
            get() = "檢舉留言"
    }

    /** 刪除留言 */
    object Delete : CommentInteraction() {
        override val text: String
            get() = "刪除留言"
    }

    /** 封鎖此人 */
    object Block : CommentInteraction() {
        override val text: String
            get() = "封鎖此人"
    }

    companion object {
        /**
         * 留言使用者可操作的互動
         */
        fun getInteractionsFromUser(): List<CommentInteraction> {
            return listOf(
                Delete
            )
        }

        /**
         * 留言他人可操作的互動
         */
        fun getInteractionsToOthers(): List<CommentInteraction> {
            return listOf(
                Report,
                Block
            )
        }
    }
}
