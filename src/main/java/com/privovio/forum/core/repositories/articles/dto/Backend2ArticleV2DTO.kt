/*
 * Adapts one article response body from the backend into the forum's ArticleDTO view, reading
 * every value lazily from the wrapped response on each call and replacing missing fields with
 * fixed defaults such as -1, 0, false, empty text or empty lists. Most behaviour hinges on type(),
 * which is worked out again on every call and then picks which fields feed the author, creation
 * time, title and content. Stock tags resolve their market through the injected market map. The
 * question content compares the author with the signed-in member taken from the global backend
 * manager.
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
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceContentV2DTO

class Backend2ArticleV2DTO(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dto: ArticleResponseBodyV2,
    private val markets: Map<String, Market>
) : ArticleDTO {
    override fun id(): Long {
        // An id that is missing or not a valid number both become -1.
        return dto.id?.toLongOrNull() ?: -1L
    }

    override fun appId(): Int {
        return dto.articleContent?.appId ?: 0
    }

    override fun groupId(): Long {
        return dto.articleContent?.groupId ?: -1L
    }

    // 如果文章類型為「研究報告」，則將完整文章內容移除掉文章標題後，再當作內容顯示
    override fun content(): String = when (type()) {
        Article.Type.RESEARCH -> {
            dto.articleContent?.text?.let { fullContent ->
                fullContent.removePrefix(title())
                    .let {
                        // Drops one of the two leading newlines left after the title is removed,
                        // e.g. text "T\n\nbody" with title "T" gives "\n\nbody" and then "\nbody".
                        if (it.startsWith("\n\n")) {
                            it.removePrefix("\n")
                        } else {
                            it
                        }
                    }
            } ?: ""
        }
        else -> dto.articleContent?.text ?: ""
    }

    /**
     * Checks run in a fixed order and the first match wins, so a response with both askPoint and
     * boardId is a QUESTION, not a SPACE, and topics are only checked after every id-based rule
     * fails.
     */
    override fun type(): Article.Type {
        if (dto.articleContent?.articleType == "advertisement") {
            return Article.Type.AD_POST
        }
        if (dto.articleContent?.articleType == "columnist") {
            return Article.Type.COLUMN
        }
        if (dto.articleContent?.askPoint != null) {
            return Article.Type.QUESTION
        }
        if (dto.articleContent?.boardId != null) {
            return Article.Type.SPACE
        }
        // By this point boardId is already known to be null, so this effectively requires a
        // groupId that is present and not 0.
        if (
            dto.articleContent?.groupId != null &&
            dto.articleContent?.boardId == null &&
            dto.articleContent?.groupId != 0L
        ) {
            return Article.Type.GROUP
        }
        if (dto.articleContent?.botId != null) {
            return Article.Type.SIGNAL
        }
        if (dto.articleContent?.sharedPostsArticleId != null) {
            return Article.Type.SHARED
        }
        if (dto.articleContent?.newsId != null) {
            return Article.Type.NEWS
        }
        dto.articleContent?.topics?.let { topics ->
            if (topics.contains("研究報告")) {
                return Article.Type.RESEARCH
            }
        }
        return Article.Type.NORMAL
    }

    override fun advertisement(): AdvertisementDTO? {
        return dto.articleContent?.advertisement?.let {
            Backend2AdvertisementDTO(it)
        }
    }

    /**
     * News and signal articles report their news or bot id as the author. Every other type uses
     * the content's creatorId, then the top-level creatorId, then -1.
     */
    override fun authorId(): Long {
        return when (type()) {
            Article.Type.NEWS -> dto.articleContent?.newsId ?: -1L
            Article.Type.SIGNAL -> dto.articleContent?.botId ?: -1L
            Article.Type.RESEARCH,
            Article.Type.COLUMN,
            Article.Type.NORMAL,
            Article.Type.QUESTION,
            Article.Type.GROUP,
            Article.Type.SPACE,
            Article.Type.SHARED,
            Article.Type.AD_POST -> {
                dto.articleContent?.creatorId ?: dto.creatorId ?: -1L
            }
        }
    }

    override fun media(): List<MediaDTO> {
        return dto.articleContent?.multiMedia?.map {
            Backend2MediaDTO(it)
        } ?: emptyList()
    }

    override fun stockTags(): List<StockTagDTO> {
        return dto.articleContent?.commodityTags?.map { info ->
            val key = info.commodityKey ?: ""
            // A tag with no key, or with a key missing from the map, is assigned Market.TW.
            val market = markets[key] ?: Market.TW

            Backend2StockTagDTO(info, market)
        } ?: emptyList()
    }

    override fun commentCount(): Int = dto.commentCount ?: 0

    override fun createdTime(): Long {
        return when (type()) {
            // News articles take their time from the content's publishTime; all other types use
            // the response's createTime.
            Article.Type.NEWS -> dto.articleContent?.publishTime ?: -1
            else -> dto.createTime ?: -1
        }
    }

    override fun updatedTime(): Long {
        return dto.modifyTime ?: -1L
    }

    override fun isCollected(): Boolean = dto.collected ?: false

    override fun collectedCount(): Int = dto.collectCount ?: 0

    override fun myReaction(): ReactionType {
        return dto.myEmoji?.toInteractionState()?.toModuleType()
            ?: ReactionType.NONE
    }

    override fun reactions(): Map<ReactionType, Int> {
        // Each key is first read as a number and then as a text name; keys that map to no reaction
        // are dropped. If two keys map to the same reaction, toMap keeps the later count.
        return dto.emojiCount?.mapNotNull { (key, value) ->
            (key.toIntOrNull()?.toInteractionState()?.toModuleType() ?: key.toInteractionState()?.toModuleType())?.let {
                it to value
            }
        }?.toMap() ?: emptyMap()
    }

    override fun reactionCount(): Int {
        // Sums every count in emojiCount, including keys that reactions() drops, so this total can
        // be larger than the sum of that map.
        return dto.emojiCount?.values?.sum() ?: 0
    }

    override fun title(): String = when (type()) {
        Article.Type.RESEARCH -> {
            // A blank research title falls back to the first line of the text, trimmed, and
            // content() strips this same value from the start of the text.
            dto.articleContent?.title?.takeIf { it.isNotBlank() }
                ?: dto.articleContent?.text?.split("\n")?.firstOrNull()?.trim()
                ?: ""
        }
        Article.Type.NEWS,
        Article.Type.COLUMN,
        Article.Type.NORMAL,
        Article.Type.SPACE,
        Article.Type.AD_POST -> dto.articleContent?.title ?: ""
        Article.Type.QUESTION,
        Article.Type.GROUP,
        Article.Type.SHARED,
        Article.Type.SIGNAL -> ""
    }

    override fun questionContent(): QuestionContentDTO {
        // If the member id is not numeric, the comparison is against null, so isMine is false.
        val isMine = authorId() == globalBackend2Manager.identityToken.memberId.toLongOrNull()
        return Backend2QuestionContentV2DTO(isMine, dto)
    }

    override fun myCommentIndexes(): List<Int> {
        return dto.myCommentIndex ?: emptyList()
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
        return dto.articleContent?.openGraph?.let {
            Backend2OpenGraph(it)
        } ?: Backend2OpenGraph(
            com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph("", "", "", "", "")
        )
    }

    override fun isPromotedArticle(): Boolean {
        return dto.isPromotedArticle ?: false
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return dto.isPinnedPromotedArticle ?: false
    }

    override fun communityTopics(): List<CommunityTopicsDTO> {
        return dto.articleContent?.communityTopics?.map {
            Backend2CommunityTopicsDTO(it)
        } ?: listOf()
    }

    override fun isPromoted(): Boolean? {
        return dto.isPromoted
    }

    override fun poll(): PollDTO? {
        return dto.poll?.let {
            Backend2PollDTO(it)
        }
    }

    override fun mixerSource(): Article.MixerSource? {
        // Known source values are matched first. A blank value then gives null, and any other
        // value is kept as Unknown with its raw text.
        val type = dto.mixerSource ?: return null
        if (type == Article.MixerSource.FrierenFollowedAuthorOrStock.value) {
            return Article.MixerSource.FrierenFollowedAuthorOrStock
        }
        if (type == Article.MixerSource.FrierenUnfollowed.value) {
            return Article.MixerSource.FrierenUnfollowed
        }
        if (type == Article.MixerSource.DefaultHot.value) {
            return Article.MixerSource.DefaultHot
        }
        if (type == Article.MixerSource.ForumUserAuthorRanker.value) {
            return Article.MixerSource.ForumUserAuthorRanker
        }
        if (type.isBlank()) {
            return null
        }
        return Article.MixerSource.Unknown(type)
    }

    override fun ignoreExclusion(): Boolean? {
        return dto.ignoreExclusion
    }
}
