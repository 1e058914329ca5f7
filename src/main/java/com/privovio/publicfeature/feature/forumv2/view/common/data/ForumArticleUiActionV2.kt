/*
 * Defines the closed set of user actions that a forum article's UI can report, each carrying only
 * the data its handler needs. Some actions carry just IDs or URLs, while the menu and reaction
 * actions carry the whole ArticleV2 model. The like and reaction actions also carry an Offset, a
 * Compose geometry type, holding the touch position in root coordinates. All subclasses are data
 * classes or a data object, so two actions with equal payloads compare equal.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.data

import androidx.compose.ui.geometry.Offset
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.ArticleInteractionV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * Because the class is sealed, a `when` over it can be exhaustive without an else branch, so
 * adding a subclass makes each such `when` fail to compile until it handles the new case.
 */
sealed class ForumArticleUiActionV2 {

    /**
     * 點作者頭像。
     *
     * @property authorChannelId 作者頻道 ID
     * @property authorMemberId 作者會員 ID
     */
    data class ClickAuthorAvatar(
        val authorChannelId: Long,
        val authorMemberId: Long
    ) : ForumArticleUiActionV2()

    /**
     * A data object with no payload, so every ClickKol is the same single instance.
     */
    data object ClickKol : ForumArticleUiActionV2()

    /**
     * Carries the whole AuthorV2 rather than separate IDs, unlike ClickAuthorAvatar.
     */
    data class ClickFollow(val author: AuthorV2) : ForumArticleUiActionV2()

    /**
     * Sends the full image list together with one index into it, rather than a single URL.
     */
    data class ClickImage(val images: List<String>, val index: Int) : ForumArticleUiActionV2()

    data class ClickLink(val url: String) : ForumArticleUiActionV2()

    data class ClickStockTag(val tag: StockTagV2) : ForumArticleUiActionV2()

    data class ClickAnswer(val articleId: Long) : ForumArticleUiActionV2()

    /**
     * Pairs the article ID with one VoteContentV2.Option, a type nested in the vote content model.
     */
    data class ClickVoteOption(
        val articleId: Long,
        val option: VoteContentV2.Option
    ) : ForumArticleUiActionV2()

    /**
     * 點按文章的 interested 狀態。
     *
     * @property articleId 目標文章 ID
     */
    data class ClickInterested(val articleId: Long) : ForumArticleUiActionV2()

    /**
     * 點按評論按鈕。
     *
     * @property articleId 目標文章 ID
     */
    data class ClickComment(val articleId: Long) : ForumArticleUiActionV2()

    /**
     * 互動選單的點擊。
     *
     * @property article 目標文章完整模型
     * @property interaction 使用者點選的互動類型
     */
    data class ClickMenuInteraction(
        val article: ArticleV2,
        val interaction: ArticleInteractionV2
    ) : ForumArticleUiActionV2()

    /** 點擊反應列表。 */
    data class ClickReactionDetail(
        val articleId: Long,
        val reactions: Map<ForumReactionTypeV2, Int>
    ) : ForumArticleUiActionV2()

    /** 點文章內的新聞連結。 */
    data class ClickNewsLink(val articleId: Long, val newsUrl: String) : ForumArticleUiActionV2()

    /** 點按播放 YouTube 影片。 */
    data class ClickPlayYoutube(val youtubeUrl: String) : ForumArticleUiActionV2()

    /** 點按書籤。 */
    data class ClickBookmark(
        val articleId: Long,
        val isBookmarked: Boolean
    ) : ForumArticleUiActionV2()

    /**
     * 點按讚。
     *
     * @property article 目標文章完整模型
     * @property positionInRoot 點擊按鈕時的絕對座標
     */
    data class ClickLike(
        val article: ArticleV2,
        val positionInRoot: Offset
    ) : ForumArticleUiActionV2()

    /**
     * 主反應按鈕「點擊」事件。
     *
     * @property article 目標文章完整模型
     * @property positionInRoot 點擊按鈕時的絕對座標
     */
    data class ClickReaction(
        val article: ArticleV2,
        val positionInRoot: Offset
    ) : ForumArticleUiActionV2()

    /**
     * 主反應按鈕「長按」事件。
     *
     * @property article 目標文章完整模型
     * @property positionInRoot 長按按鈕時的絕對座標
     */
    data class LongPressReaction(
        val article: ArticleV2,
        val positionInRoot: Offset
    ) : ForumArticleUiActionV2()

    /**
     * 從反應選單選取指定反應。
     *
     * @property article 目標文章完整模型
     * @property reactionType 使用者選取的反應類型
     */
    data class SelectReaction(
        val article: ArticleV2,
        val reactionType: ForumReactionTypeV2
    ) : ForumArticleUiActionV2()
}
