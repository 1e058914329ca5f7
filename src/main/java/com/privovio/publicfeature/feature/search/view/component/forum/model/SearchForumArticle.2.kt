package com.privovio.publicfeature.feature.search.view.component.forum.model

/**
 * 搜尋論壇文章sealed class
 */
internal sealed class SearchForumArticle {

    /**
     * 一般文章
     *
     * @property articleId 文章id
     * @property author 作者
     * @property createTime 建立時間
     * @property title 標題
     * @property content 內容
     * @property contentImages 內容圖片 如果沒有是empty array
     * @property contentYoutubeUrl 內容連結 沒有就填 ""
     * @property contentYoutubeId 內容影片id 沒有就填 ""
     * @property stockTags tag的股票
     * @property likeCount 按讚數
     * @property commentCount 留言數
     * @property isLiked 是否按讚
     * @property isFromUser 是否屬於發文者
     */
    data class Regular(
        override val articleId: Long,
        override val author: SearchForumAuthor,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<SearchForumStockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean
    ) : SearchForumArticle() {
        /**
         * The only ready-made placeholder: zero id, counts and time, empty strings and lists, all
         * flags false. Because Regular is a data class, this equals any Regular built from the
         * same values, so an equality check cannot tell this placeholder from such an article.
         */
        companion object {
            /**
             * 空的
             */
            val EMPTY = Regular(
                0,
                SearchForumAuthor(),
                0,
                "",
                "",
                listOf(),
                "",
                "",
                listOf(),
                0,
                0,
                0,
                isLiked = false,
                isBookmark = false,
                isFromUser = false
            )
        }
    }

    /**
     * 問答
     */
    data class Question(
        override val articleId: Long,
        override val author: SearchForumAuthor,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<SearchForumStockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        val questionContent: SearchForumQuestionContent
    ) : SearchForumArticle()


    /**
     * 投票文章
     *
     * @property articleId 文章id
     * @property author 作者
     * @property createTime 建立時間
     * @property title 標題
     * @property content 內容
     * @property contentImages 內容圖片 如果沒有是empty array
     * @property contentYoutubeUrl 內容連結 沒有就填 ""
     * @property contentYoutubeId 內容影片id 沒有就填 ""
     * @property stockTags tag的股票
     * @property likeCount 按讚數
     * @property commentCount 留言數
     * @property isLiked 是否按讚
     * @property isFromUser 是否屬於發文者
     */
    data class Vote(
        override val articleId: Long,
        override val author: SearchForumAuthor,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<SearchForumStockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        val voteContent: SearchForumVoteContent
    ) : SearchForumArticle()


    /**
     * Fields shared by every article kind, so callers can read them without a when. Only
     * questionContent and voteContent need a type check. Adding a field here means changing
     * Regular, Question, Vote and EMPTY.
     */
    abstract val articleId: Long
    abstract val author: SearchForumAuthor
    abstract val createTime: Long
    abstract val title: String
    abstract val content: String
    /**
     * Non-null, so an article with no images carries an empty list.
     */
    abstract val contentImages: List<String>
    /**
     * Non-null, so a missing video is an empty string, as the KDoc above says. The same applies to
     * contentYoutubeId.
     */
    abstract val contentYoutubeUrl: String
    abstract val contentYoutubeId: String
    abstract val stockTags: List<SearchForumStockTag>
    abstract val likeCount: Int
    abstract val commentCount: Int
    abstract val bookmarkCount: Int
    abstract val isLiked: Boolean
    abstract val isBookmark: Boolean
    abstract val isFromUser: Boolean
}
