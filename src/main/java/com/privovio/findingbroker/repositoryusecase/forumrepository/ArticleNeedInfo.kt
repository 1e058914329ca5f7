/*
 * Lists which article fields a caller wants: the constructor takes any number of NeedInfo entries,
 * kept as an array, and each entry carries an Int that is a single power of two.
 */
package com.privovio.findingbroker.repositoryusecase.forumrepository

/**
 * 要取得的文章資訊
 * @param needInfo 需要什麼欄位
 */
class ArticleNeedInfo(
    vararg val needInfo: NeedInfo
) {
    /**
     * Example: ClickCount is 1 shl 14, which is 16384; calling the constructor with no arguments
     * leaves needInfo empty.
     */
    enum class NeedInfo(val value: Int) {
        Title(1 shl 0),
        ContentImage(1 shl 1),
        ContentVideoUrl(1 shl 2),
        SourceUrl(1 shl 3),
        ArticleFrom(1 shl 4),
        StockTags(1 shl 5),
        TipInfo(1 shl 6),
        AskInfo(1 shl 7),
        LikeCount(1 shl 10),
        DislikeCount(1 shl 11),
        ReplyCount(1 shl 12),
        RetweetCount(1 shl 13),
        ClickCount(1 shl 14),
        IsLiked(1 shl 16),
        IsDisliked(1 shl 16),
        IsBookmark(1 shl 17),
        IsFollowedAuthor(1 shl 20),
        IsAnonymous(1 shl 21),
        AuthorInfo(1 shl 21),
        AuthorLevel(1 shl 22),
        AutherDiamond(1 shl 23),
        LocationChannelInfo(1 shl 25),
        RetweetOriginalArticle(1 shl 26)
    }
}
