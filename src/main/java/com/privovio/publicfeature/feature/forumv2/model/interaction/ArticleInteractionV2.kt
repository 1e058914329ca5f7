package com.privovio.publicfeature.feature.forumv2.model.interaction

/**
 * interaction for article.
 */
sealed class ArticleInteractionV2: ForumInteractionV2 {

    /**
     * share the article.
     */
    object Share : ArticleInteractionV2() {
        /**
         * Each label is a fixed string; Delete, Report and Block use the same labels as their
         * CommentInteractionV2 counterparts.
         */
        override val text: String
            get() = "分享"
    }

    /**
     * delete user's article.
     */
    object Delete : ArticleInteractionV2() {
        override val text: String
            get() = "刪除"
    }

    /**
     * report other's article.
     */
    object Report : ArticleInteractionV2() {
        override val text: String
            get() = "檢舉"
    }

    /**
     * block the author of other's article.
     */
    object Block : ArticleInteractionV2() {
        override val text: String
            get() = "封鎖此用戶"
    }

    /**
     * Each getter builds a new list on every read. Share is in both lists, so it applies to the
     * user's own articles and to others'.
     */
    companion object {

        /**
         * interactions from user.
         */
        val interactionsFromUser: List<ArticleInteractionV2>
            get() = listOf(
                Share,
                Delete
            )

        /**
         * interactions to others.
         */
        val interactionsToOthers: List<ArticleInteractionV2>
            get() = listOf(
                Share,
                Report,
                Block
            )
    }
}
