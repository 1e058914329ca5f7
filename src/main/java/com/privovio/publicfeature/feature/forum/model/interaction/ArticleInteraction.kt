/*
 * Lists the actions offered for an article, and each object supplies its display text through
 * ForumInteraction. The companion builds the action list: the user's own article gets Share,
 * Delete and a bookmark toggle, while other people's articles get Share, the toggle, Report and
 * Block.
 */
package com.privovio.publicfeature.feature.forum.model.interaction

sealed class ArticleInteraction : ForumInteraction {
    object Bookmark : ArticleInteraction() {
        override val text: String
            get() = "收藏文章"
    }

    object CancelBookmark : ArticleInteraction() {
        override val text: String
            get() = "取消收藏文章"
    }

    object Share : ArticleInteraction() {
        override val text: String
            get() = "分享文章"
    }

    object Delete : ArticleInteraction() {
        override val text: String
            get() = "刪除文章"
    }

    object Report : ArticleInteraction() {
        override val text: String
            get() = "檢舉文章"
    }

    object Block : ArticleInteraction() {
        override val text: String
            get() = "封鎖此人"
    }

    companion object {
        /**
         * 文章使用者可操作的互動
         */
        fun getInteractionsFromUser(
            isBookmark: Boolean
        ): List<ArticleInteraction> {
            // Delete is offered only here and never in the list for other people's articles.
            return listOf(
                Share,
                Delete,
                getBookmarkInteraction(isBookmark)
            )
        }

        /**
         * 文章他人可操作的互動
         */
        fun getInteractionsToOthers(
            isBookmark: Boolean
        ): List<ArticleInteraction> {
            return listOf(
                Share,
                getBookmarkInteraction(isBookmark),
                Report,
                Block
            )
        }

        /**
         * 取得文章收藏互動
         */
        private fun getBookmarkInteraction(
            isBookmark: Boolean
        ): ArticleInteraction {
            // An article that is already bookmarked offers CancelBookmark, otherwise Bookmark, so
            // each list holds exactly one bookmark action.
            return if (isBookmark) CancelBookmark else Bookmark
        }
    }
}
