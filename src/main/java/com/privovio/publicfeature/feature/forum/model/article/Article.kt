/*
 * Converts forum core Article entities into a sealed UI Article hierarchy and defines that
 * hierarchy. toUiArticle is the entry point: it works out isFromUser once, then hands off to one
 * private builder per variant, with a poll taking precedence over the article type. Each builder
 * maps the same shared fields (counts, reaction flags, image urls, first YouTube link, stock tags)
 * and adds its variant's extra content object. The base class's copy lets callers update author,
 * bookmark and like state without knowing the variant, by dispatching to each data class's own
 * generated copy.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.Article.Type
import com.privovio.forum.core.articles.extention.getYoutubeIds
import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.domain.extension.youtubeUrls

/**
 * Builds the UI article for the viewer whose channel is myChannelId; when that is null, isFromUser
 * is always false. Example: myChannelId 5 with an author channel of 5 gives isFromUser true, and
 * an author channel of 7 gives false.
 */
fun com.privovio.forum.core.articles.entities.Article.toUiArticle(
    myChannelId: Long?
): Article {
    val isFromUser = myChannelId?.let {
        val authorChannelId = author().channelId()
        authorChannelId == myChannelId
    } ?: false

    // The poll is checked before type(), so an article of any type that carries a poll, even a
    // QUESTION or NEWS one, becomes Article.Vote and gets no question or news content.
    val poll = poll()
    if (poll != null) {
        return toUiVoteArticle(isFromUser)
    }

    // Any Type value not listed here falls to Regular, which carries no type-specific content.
    return when (type()) {
        Type.QUESTION -> toUiQuestionArticle(isFromUser)
        Type.NEWS -> toUiNewsArticle(isFromUser)
        Type.SPACE -> toUiBoardArticle(isFromUser)
        Type.RESEARCH -> toUiResearchArticle(isFromUser)
        else -> toUiRegularArticle(isFromUser)
    }
}

/**
 * Maps each entity in order with the same viewer channel, and an empty list gives an empty list.
 * The channel id here cannot be null, so the own-article check always runs, unlike a direct
 * toUiArticle call with null.
 */
fun List<com.privovio.forum.core.articles.entities.Article>.mapToUiArticles(
    myChannelId: Long
): List<Article> = map { it.toUiArticle(myChannelId) }

/**
 * Field mapping shared by every builder below. likeCount reads the LIKE entry of the reactions map
 * and falls back to 0 when it is absent. isLiked is true only when the viewer's own reaction is
 * LIKE. Only the first YouTube url and the first id are kept, and each becomes an empty string
 * when the media has none.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiRegularArticle(isFromUser: Boolean): Article.Regular {
    return Article.Regular(
        articleId = id(),
        author = author().toUiAuthor(),
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser
    )
}

/**
 * Question builder: shared fields plus the mapped questionContent, with the real author hidden
 * when the question is anonymous.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiQuestionArticle(isFromUser: Boolean): Article.Question {
    // For anonymous questions author() is not read at all. The result has only the fixed name set
    // and every other Author field at its default, so memberId and channelId are 0, avatarUrl is
    // empty and isFollowing is false.
    val author = when (questionContent().isAnonymous()) {
        true -> Author(
            name = "匿名"
        )
        false -> author().toUiAuthor()
    }

    return Article.Question(
        articleId = id(),
        author = author,
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser,
        questionContent = questionContent().toUiQuestionContent()
    )
}

/**
 * News builder: shared fields plus newsContent mapped from the entity.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiNewsArticle(isFromUser: Boolean): Article.News {
    return Article.News(
        articleId = id(),
        author = author().toUiAuthor(),
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser,
        newsContent = newsContent().toUiNewsContent()
    )
}

/**
 * Vote builder, which toUiArticle reaches only after poll() has returned non-null.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiVoteArticle(isFromUser: Boolean): Article.Vote {
    // poll() is read again here. If it returns null, error throws IllegalStateException rather
    // than building a Vote without vote content.
    val voteContent = poll()?.toUiVoteContent()
        ?: error("This is not vote article.")
    return Article.Vote(
        articleId = id(),
        author = author().toUiAuthor(),
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser,
        voteContent = voteContent
    )
}

/**
 * Built for Type.SPACE. The UI variant is named Board, and its extra spaceContent field comes from
 * the entity's spaceContent().
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiBoardArticle(isFromUser: Boolean): Article.Board {
    return Article.Board(
        articleId = id(),
        author = author().toUiAuthor(),
        createTime = createdTime(),
        title = title(),
        content = content(),
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser,
        spaceContent = spaceContent().toUiSpaceContent()
    )
}

/**
 * Research builder; it is the only builder that changes content.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiResearchArticle(isFromUser: Boolean): Article.Research {
    // content becomes the title, a newline and then the body, while title is also kept on its own.
    // Example: title "Outlook" and content "Sales rose" give content "Outlook\nSales rose".
    return Article.Research(
        articleId = id(),
        author = author().toUiAuthor(),
        createTime = createdTime(),
        title = title(),
        content = "${title()}\n${content()}",
        contentImages = media().imageUrls(),
        contentYoutubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        contentYoutubeId = media().getYoutubeIds().firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        bookmarkCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isBookmark = isCollected(),
        isFromUser = isFromUser
    )
}

/**
 * UI model for one forum article. All six variants share the abstract fields below. Vote, Board,
 * News and Question each add one content object, while Regular and Research add none. Because the
 * class is sealed, a when over Article, such as the one in copy, has to handle every variant.
 */
sealed class Article {
    /**
     * 文章 id
     */
    abstract val articleId: Long

    /**
     * 文章作者
     */
    abstract val author: Author

    /**
     * 文章建立時間
     */
    abstract val createTime: Long

    /**
     * 文章標題
     */
    abstract val title: String

    /**
     * 文章內容
     */
    abstract val content: String

    /**
     * 內容原圖片 url
     */
    abstract val contentImages: List<String>

    /**
     * YouTube 原網址
     */
    abstract val contentYoutubeUrl: String

    /**
     * YouTube 影片 id
     */
    abstract val contentYoutubeId: String

    /**
     * 個股清單
     */
    abstract val stockTags : List<StockTag>

    /**
     * 按讚數
     */
    abstract val likeCount: Int

    /**
     * 評論數
     */
    abstract val commentCount: Int

    /**
     * 收藏數
     */
    abstract val bookmarkCount: Int

    /**
     * 是否已按讚
     */
    abstract val isLiked: Boolean

    /**
     * 是否已收藏
     */
    abstract val isBookmark: Boolean

    /**
     * 是否為本人文章
     */
    abstract val isFromUser: Boolean

    /**
     * 一般文章 (沒特別內容)
     */
    data class Regular(
        override val articleId: Long,
        override val author: Author,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean
    ): Article(){
        companion object {
            /**
             * Regular with every id, time and count at 0, empty strings and lists, false flags and
             * a default Author, so it holds no article data.
             */
            val EMPTY = Regular(
                articleId = 0L,
                author = Author(),
                createTime = 0L,
                title = "",
                content = "",
                contentImages = emptyList(),
                contentYoutubeUrl = "",
                contentYoutubeId = "",
                stockTags = emptyList(),
                likeCount = 0,
                commentCount = 0,
                bookmarkCount = 0,
                isLiked = false,
                isBookmark = false,
                isFromUser = false
            )
        }
    }

    /**
     * 投票文章
     */
    data class Vote(
        override val articleId: Long,
        override val author: Author,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        val voteContent: VoteContent
    ): Article()

    /**
     * 研究報告文章
     */
    data class Research(
        override val articleId: Long,
        override val author: Author,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean
    ) : Article()

    /**
     * 討論區文章
     */
    data class Board(
        override val articleId: Long,
        override val author: Author,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        val spaceContent: SpaceContent
    ) : Article()

    /**
     * 新聞文章
     */
    data class News(
        override val articleId: Long,
        override val author: Author,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        val newsContent: NewsContent
    ) : Article()

    /**
     * 問答文章
     */
    data class Question(
        override val articleId: Long,
        override val author: Author,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTag>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        val questionContent: QuestionContent
    ) : Article()

    /**
     * 複製文章，未給定 (null) 的欄位沿用原值
     */
    fun copy(
        author: Author? = null,
        isBookmark: Boolean? = null,
        bookmarkCount: Int? = null,
        isLiked: Boolean? = null,
        likeCount: Int? = null
    ): Article {
        // Each branch smart-casts this and calls that data class's generated copy. Its parameters
        // are non-null, so overload resolution prefers it over this function and the call does not
        // recurse. Every field not listed keeps its value, including variant content such as
        // voteContent. A null argument keeps the current value, so no field can be cleared through
        // this function. Example: copy(isLiked = true, likeCount = 4) on a News with likeCount 3
        // returns a News with likeCount 4, isLiked true and unchanged bookmark state.
        return when (this){
            is News -> {
                this.copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount
                )
            }
            is Question -> {
                // For an anonymous Question, a non-null author argument replaces the anonymous
                // Author, and passing null keeps it.
                this.copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount
                )
            }
            is Regular -> {
                this.copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount
                )
            }
            is Research -> {
                this.copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount
                )
            }
            is Vote -> {
                // Vote keeps voteContent unchanged here, so like and bookmark updates never alter
                // the poll data.
                this.copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount
                )
            }
            is Board -> {
                this.copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount
                )
            }
        }
    }
}
