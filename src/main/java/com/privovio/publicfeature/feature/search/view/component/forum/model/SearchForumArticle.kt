/*
 * Converts forum core Article entities into SearchForumArticle UI models and filters those models
 * against user modify data. toSearchForumArticle picks the variant: an article with a poll becomes
 * Vote, a poll-less QUESTION becomes Question, and any other article becomes Regular. The list
 * mapper applies this to each element with the same channel id. The three private builders copy
 * the same shared fields, and only Question and Vote add content of their own.
 * combinedWithModifyData then drops deleted articles and articles by blocked authors, reading only
 * the abstract fields that the sealed class requires every variant to override.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.articles.extention.getYoutubeIds
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.domain.extension.youtubeUrls
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase

/**
 * To [SearchForumArticle].
 */
fun Article.toSearchForumArticle(myChannelId: Long?): SearchForumArticle {
    // isFromUser is true only when the author's channel id equals myChannelId. With a null
    // myChannelId, it is true only if the author's channel id is itself null.
    val isFromUser = author().channelId() == myChannelId
    return when {
        // The poll check comes first, so an article with a poll becomes Vote even if its type is
        // QUESTION. Only poll-less articles are split by type.
        poll() == null -> {
            when (type()) {
                // Only QUESTION maps to Question. Every other type, including ones added later to
                // Article.Type, falls through to Regular.
                Article.Type.QUESTION -> toSearchForumQuestionArticle(isFromUser = isFromUser)
                else -> toSearchForumRegularArticle(isFromUser = isFromUser)
            }
        }

        else -> toSearchForumVoteArticle(isFromUser = isFromUser)
    }
}

/**
 * To [List<SearchForumArticle>].
 */
fun List<Article>.mapToSearchForumArticles(myChannelId: Long?): List<SearchForumArticle> {
    // Maps one-to-one and keeps the input order, so an empty list gives an empty list.
    return this.map {
        it.toSearchForumArticle(
            myChannelId = myChannelId
        )
    }
}

private fun Article.toSearchForumRegularArticle(
    isFromUser: Boolean
): SearchForumArticle.Regular {
    // The like count reads the LIKE entry of the reaction map and defaults to 0 when it is absent.
    // Only the first YouTube url and id are kept, with an empty string when there are none.
    // isLiked is true only when the viewer's own reaction is LIKE.
    return SearchForumArticle.Regular(
        articleId = id(),
        author = author().toSearchForumAuthor(),
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToSearchForumStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser,
    )
}

/**
 * Builds the same shared fields as the Regular builder, plus the converted question content. The
 * author may be replaced for anonymous questions.
 */
private fun Article.toSearchForumQuestionArticle(
    isFromUser: Boolean
): SearchForumArticle.Question {
    // An anonymous question gets a SearchForumAuthor with only the fixed anonymous name and every
    // other field left at its default, so the real author's data is not copied into the model.
    // combinedWithModifyData will then check the blocked state against that default memberId, not
    // the real author's.
    val author =
        if (questionContent().isAnonymous()) {
            SearchForumAuthor(
                name = "匿名"
            )
        } else {
            author().toSearchForumAuthor()
        }
    return SearchForumArticle.Question(
        articleId = id(),
        author = author,
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToSearchForumStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser,
        questionContent = questionContent().toSearchForumQuestionContent(),
    )
}

private fun Article.toSearchForumVoteArticle(
    isFromUser: Boolean
): SearchForumArticle.Vote {
    // poll() is read again here. If it is null, error() throws IllegalStateException.
    // toSearchForumArticle only reaches this builder after poll() returned non-null.
    val voteContent = poll()?.toSearchForumVoteContent()
    return if (voteContent == null) {
        error("This is not vote article.")
    } else {
        // Copies the same shared fields as the other builders, plus the already converted vote
        // content.
        SearchForumArticle.Vote(
            articleId = id(),
            author = author().toSearchForumAuthor(),
            createTime = createdTime(),
            title = title(),
            content = content(),
            contentImages = media().imageUrls(),
            contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
            contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
            stockTags = stockTags().mapToSearchForumStockTags(),
            likeCount = reactions()[ReactionType.LIKE] ?: 0,
            commentCount = commentCount(),
            bookmarkCount = collectedCount(),
            isLiked = myReaction() == ReactionType.LIKE,
            isBookmark = isCollected(),
            isFromUser = isFromUser,
            voteContent = voteContent
        )
    }
}


/**
 * Combined with forum modify data.
 */
fun List<SearchForumArticle>.combinedWithModifyData(
    modifyData: GetForumUserModifyUseCase.Response
): List<SearchForumArticle> {
    // Applies two filters in order. The first drops any article whose id is a key in
    // articleDeleteState, whatever value that key maps to. The second drops articles whose
    // author's memberId maps to true in userBlockState. For example, with articles 1, 2 and 3,
    // delete key 2, and the author of 3 blocked, only article 1 remains.
    return this
        .filter { article -> !modifyData.articleDeleteState.containsKey(article.articleId) }
        .filter { article ->
            // 排除掉封鎖使用者文章
            val userBlockState = modifyData.userBlockState[article.author.memberId]
            // Comparing against true treats both a missing entry (null) and false as not blocked,
            // so such articles are kept.
            userBlockState != true
        }
}

/**
 * 搜尋論壇文章sealed class
 */
sealed class SearchForumArticle {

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
         * EMPTY is a Regular with a zero id, time and counts, empty strings and lists, a default
         * author and all flags false.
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
     * These shared fields are overridden by every variant, so callers such as
     * combinedWithModifyData can read articleId and author without checking which variant they
     * hold.
     */
    abstract val articleId: Long
    abstract val author: SearchForumAuthor
    abstract val createTime: Long
    abstract val title: String
    abstract val content: String
    abstract val contentImages: List<String>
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
