/*
 * Holds one forum article as an immutable value: engagement counts, the viewer's like and bookmark
 * state, the author, and optional parts such as question state and a retweeted article that
 * default to empty markers.
 */
package com.privovio.findingbroker.repositoryusecase.forumrepository

data class Article(
    val articleId: Long,
    val title: String = "",
    val sourceUrl: String = "",
    val retweetCount: Int = 0,
    val clickCount: Int = 0,
    val type: ArticleType,
    val content: String,
    val createTime: Long,
    val contentImage: List<String>,
    val contentVideoUrl: String = "",
    val stockTags: List<MentionTag>,
    val likeCount: Int,
    val replyCount: Int,
    val isLiked: Boolean,
    val isBookmark: Boolean,
    val bookmarkCount: Int,
    val author: Author,
    val questionState: QuestionState = QuestionState.EMPTY,
    val isAnonymous: Boolean = false,
    val isUnlock: Boolean = false,
    val tweetedArticle: TweetedArticle = TweetedArticle.EMPTY
)
