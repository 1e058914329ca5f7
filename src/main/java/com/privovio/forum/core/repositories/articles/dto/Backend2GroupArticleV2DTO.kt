/*
 * Adapts a backend ArticleResponseBodyV2 to the GroupArticleDTO interface, replacing missing
 * fields with defaults such as -1, 0, false, an empty string or an empty list. Most getters read
 * one field directly. type() works out the article kind from which content fields are present, and
 * authorId(), createdTime(), title() and content() branch on that kind, so each of them recomputes
 * type() on every call. The markets map resolves stock tags, and the backend manager's identity
 * token decides whether the viewer is the questioner.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.Backend2PollDTO
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO
import com.privovio.forum.core.repositories.reactions.toInteractionState
import com.privovio.forum.core.repositories.reactions.toModuleType
import com.privovio.forum.core.repositories.spaces.dto.Backend2BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceContentV2DTO
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceDTO
import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceDTO

class Backend2GroupArticleV2DTO(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dto: ArticleResponseBodyV2,
    private val markets: Map<String, Market>
) : GroupArticleDTO {
    override fun id(): Long {
        // A missing or non-numeric id, such as "abc", yields -1.
        return dto.id?.toLongOrNull() ?: -1
    }

    override fun appId(): Int {
        return dto.articleContent?.appId ?: 0
    }

    override fun groupId(): Long {
        return dto.articleContent?.groupId ?: -1
    }

    /**
     * RESEARCH text usually starts with the title, and that prefix is cut off here when present. Example: text
     * "Q3\n\nBody" with title "Q3" leaves "\n\nBody", and one newline is dropped to give "\nBody".
     * Only a leading "\n\n" loses a newline; a single "\n" is kept.
     */
    override fun content(): String {
        return when (type()) {
            Article.Type.RESEARCH -> {
                val text = dto.articleContent?.text ?: return ""
                // The prefix must match exactly, so a derived title that was trimmed may not
                // match: text " Q3 \nBody" gives the title "Q3", no prefix is removed, and the
                // whole text is returned.
                text.removePrefix(title()).let {
                    if (it.startsWith("\n\n")) {
                        it.removePrefix("\n")
                    } else {
                        it
                    }
                }
            }

            else -> dto.articleContent?.text ?: ""
        }
    }

    /**
     * The checks run in this order and the first match wins. An article with articleType
     * "columnist" is COLUMN even if it has an askPoint, and one with both boardId and groupId is
     * SPACE. A groupId of 0 does not make an article GROUP, so it falls through to the bot,
     * shared, news and topic checks.
     */
    override fun type(): Article.Type {
        return if (dto.articleContent?.articleType == "columnist") {
            Article.Type.COLUMN
        } else if (dto.articleContent?.askPoint != null) {
            Article.Type.QUESTION
        } else if (dto.articleContent?.boardId != null) {
            Article.Type.SPACE
        } else if (dto.articleContent?.groupId != null && dto.articleContent?.boardId == null && dto.articleContent?.groupId != 0L) {
            Article.Type.GROUP
        } else if (dto.articleContent?.botId != null) {
            Article.Type.SIGNAL
        } else if (dto.articleContent?.sharedPostsArticleId != null) {
            Article.Type.SHARED
        } else if (dto.articleContent?.newsId != null) {
            Article.Type.NEWS
        } else if (dto.articleContent?.topics?.contains("研究報告") == true) {
            Article.Type.RESEARCH
        } else {
            Article.Type.NORMAL
        }
    }

    override fun authorId(): Long {
        return when (type()) {
            Article.Type.GROUP,
            Article.Type.SPACE,
            Article.Type.RESEARCH,
            Article.Type.NORMAL,
            Article.Type.COLUMN,
            Article.Type.SHARED,
            Article.Type.QUESTION, Article.Type.AD_POST -> dto.creatorId ?: -1

            // For NEWS and SIGNAL the author id is the news source id or the bot id, not
            // creatorId.
            Article.Type.NEWS -> dto.articleContent?.newsId ?: -1
            Article.Type.SIGNAL -> dto.articleContent?.botId ?: -1
        }
    }

    override fun media(): List<MediaDTO> {
        return dto.articleContent?.multiMedia?.map {
            Backend2MediaDTO(
                it
            )
        }
            ?: listOf()
    }

    override fun stockTags(): List<StockTagDTO> {
        return dto.articleContent?.commodityTags?.map {
            // A tag with no commodityKey, or with a key that is absent from markets, falls back to
            // Market.TW.
            val market = markets[it.commodityKey ?: ""] ?: Market.TW
            Backend2StockTagDTO(
                dto = it,
                market = market
            )
        }
            ?: emptyList()
    }

    override fun commentCount(): Int {
        return dto.commentCount ?: 0
    }

    override fun createdTime(): Long {
        return when (type()) {
            // News uses the publish time from the article content, and every other type uses the
            // record's createTime.
            Article.Type.NEWS -> {
                val createdTime = dto.articleContent?.publishTime
                createdTime ?: -1L
            }

            else -> {
                val createdTime = dto.createTime
                createdTime ?: -1L
            }
        }
    }

    override fun updatedTime(): Long {
        return dto.modifyTime ?: -1
    }

    override fun isCollected(): Boolean {
        return dto.collected ?: false
    }

    override fun collectedCount(): Int {
        return dto.collectCount ?: 0
    }

    override fun myReaction(): ReactionType {
        // If any step yields null, including an emoji code the mappers do not recognise, the
        // result is NONE.
        return dto.myEmoji?.toInteractionState()?.toModuleType() ?: ReactionType.NONE
    }

    override fun reactions(): Map<ReactionType, Int> {
        // Each key is first read as a numeric code and, if that does not map, as the raw string.
        // Keys that map neither way are dropped. If two keys map to the same type, toMap keeps the
        // later pair.
        return dto.emojiCount?.mapNotNull {
            val emojiCode = it.key
            val moduleType = emojiCode.toIntOrNull()
                ?.toInteractionState()
                ?.toModuleType()

            if (moduleType != null) {
                Pair(moduleType, it.value)
            } else {
                val moduleType = it.key
                    .toInteractionState()
                    ?.toModuleType() ?: return@mapNotNull null
                Pair(moduleType, it.value)
            }
        }?.toMap() ?: emptyMap()
    }

    override fun reactionCount(): Int {
        // Sums every value in emojiCount, including keys that reactions() drops, so the result can
        // exceed the total of that map.
        return dto.emojiCount?.values?.sum() ?: 0
    }

    override fun title(): String {
        // Shared, question, ad, group and signal posts report an empty title even when the backend
        // sends one.
        return when (type()) {
            Article.Type.SHARED,
            Article.Type.QUESTION,
            Article.Type.AD_POST,
            Article.Type.GROUP, Article.Type.SIGNAL -> {
                ""
            }

            Article.Type.COLUMN,
            Article.Type.SPACE,
            Article.Type.NEWS,
            Article.Type.NORMAL -> {
                dto.articleContent?.title ?: ""
            }

            // With no usable title, the first line of the text, trimmed, serves as the title.
            // content() removes this title from the start of the text when it is there.
            Article.Type.RESEARCH -> {
                // Example: a blank title with text "Weekly note\nBody" gives the title "Weekly
                // note".
                if (dto.articleContent?.title.isNullOrBlank()) {
                    dto.articleContent
                        ?.text
                        ?.split("\n")
                        ?.firstOrNull()
                        ?.trim()
                        ?: ""
                } else {
                    dto.articleContent?.title ?: ""
                }
            }
        }
    }

    override fun questionContent(): QuestionContentDTO {
        // A memberId that is not a number becomes null, so the comparison is false and the viewer
        // is not treated as the questioner.
        val isQuestioner = authorId() == globalBackend2Manager.identityToken.memberId.toLongOrNull()
        return Backend2QuestionContentV2DTO(
            isMySelf = isQuestioner,
            dto = dto
        )
    }

    override fun myCommentIndexes(): List<Int> {
        return dto.myCommentIndex ?: listOf()
    }

    override fun isReported(): Boolean {
        return dto.hasReport ?: false
    }

    override fun columnContent(): ColumnContentDTO {
        return Backend2ColumnContentV2DTO(dto)
    }

    override fun spaceContent(): SpaceContentDTO {
        return Backend2SpaceContentV2DTO(dto)
    }

    override fun openGraph(): OpenGraph {
        // When the backend sends no Open Graph data, an object with all-empty fields is built, so
        // every Backend2OpenGraph getter returns an empty string.
        val data = dto.articleContent?.openGraph
            ?: com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph(
                "",
                "",
                "",
                "",
                ""
            )

        return Backend2OpenGraph(data)
    }

    override fun isPromotedArticle(): Boolean {
        return dto.isPromotedArticle ?: false
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return dto.isPinnedPromotedArticle ?: false
    }

    override fun communityTopics(): List<CommunityTopicsDTO> {
        return dto.articleContent?.communityTopics?.map { Backend2CommunityTopicsDTO(it) } ?: listOf()
    }

    /**
     * Unlike the other flags, null is passed through here instead of being replaced with false.
     */
    override fun isPromoted(): Boolean? = dto.isPromoted

    override fun poll(): PollDTO? {
        // Returns null when the article has no poll.
        return dto.poll?.let { Backend2PollDTO(it) }
    }

    override fun mixerSource(): Article.MixerSource? {
        // The four known values map to their fixed objects. Any other non-blank string is kept
        // inside Unknown, and a blank string gives null.
        return dto.mixerSource?.let {
            when (it) {
                Article.MixerSource.FrierenFollowedAuthorOrStock.value -> Article.MixerSource.FrierenFollowedAuthorOrStock
                Article.MixerSource.FrierenUnfollowed.value -> Article.MixerSource.FrierenUnfollowed
                Article.MixerSource.DefaultHot.value -> Article.MixerSource.DefaultHot
                Article.MixerSource.ForumUserAuthorRanker.value -> Article.MixerSource.ForumUserAuthorRanker
                else -> it.ifBlank { null }?.let { source -> Article.MixerSource.Unknown(source) }
            }
        }
    }

    override fun group(): SpaceDTO? = dto.articleContent?.group?.let { Backend2SpaceDTO(it) }

    override fun board(): BoardDTO? = dto.articleContent?.board?.let {
        // The board is paired with the article's groupId, or with 0 when that is missing.
        Backend2BoardDTO(dto.articleContent?.groupId ?: 0, it)
    }
}
