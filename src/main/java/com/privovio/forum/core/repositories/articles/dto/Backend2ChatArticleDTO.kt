/*
 * Adapts a chat group article from the backend response into the ChatArticleDTO interface. Most
 * accessors forward to an inner Backend2ArticleV2DTO built from the chat article's fields, so chat
 * articles reuse the general article mapping. Only the unsend flag, the reply and the community
 * topics are read straight from the chat object, because they are not passed into that inner body.
 * Advertisement and exclusion data come from the interface's defaults rather than from either
 * object.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat.ChatGroupArticle
import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO

/**
 * @see ChatGroupArticle
 */
class Backend2ChatArticleDTO(
    globalBackend2Manager: GlobalBackend2Manager,
    private val dto: ChatGroupArticle,
    markets: Map<String, Market>
) : ChatArticleDTO {
    /**
     * Built once at construction by copying the chat article's fields by position into an
     * ArticleResponseBodyV2. The argument order must match that constructor's parameter order.
     * Swapping two values of the same type, such as two counts, would still compile but report
     * wrong numbers. The last three arguments are null, so nothing from the chat article reaches
     * those parameters.
     */
    private val backend2ArticleV2DTO = Backend2ArticleV2DTO(
        globalBackend2Manager = globalBackend2Manager,
        dto = ArticleResponseBodyV2(
            dto.id,
            dto.creatorId,
            dto.articleContent,
            dto.createTime,
            dto.modifyTime,
            dto.myEmoji,
            dto.emojiCount,
            dto.collected,
            dto.collectCount,
            dto.myCommentIndex,
            dto.commentCount,
            dto.shareCount,
            dto.interested,
            dto.interestCount,
            dto.rewardPoints,
            dto.donateCount,
            dto.voteCount,
            dto.voteStatus,
            dto.totalReportCount,
            dto.hasReport,
            dto.isHidden,
            dto.anonymous,
            dto.authType,
            dto.isPromotedArticle,
            dto.isPinnedPromotedArticle,
            null,
            null,
            null,
        ),
        markets = markets
    )

    /**
     * Not forwarded to the inner DTO. It takes the default from ChatArticleDTO, and
     * ignoreExclusion below does the same.
     */
    override fun advertisement(): AdvertisementDTO? {
        return super.advertisement()
    }

    override fun ignoreExclusion(): Boolean? {
        return super.ignoreExclusion()
    }

    /**
     * From here on, accessors return whatever the inner V2 DTO computes from the copied fields.
     * Their null handling and fallback values are therefore those of Backend2ArticleV2DTO.
     */
    override fun id(): Long {
        return backend2ArticleV2DTO.id()
    }

    override fun appId(): Int {
        return backend2ArticleV2DTO.appId()
    }

    override fun content(): String {
        return backend2ArticleV2DTO.content()
    }

    override fun type(): Article.Type {
        return backend2ArticleV2DTO.type()
    }

    override fun groupId(): Long {
        return backend2ArticleV2DTO.groupId()
    }

    override fun authorId(): Long {
        return backend2ArticleV2DTO.authorId()
    }

    override fun media(): List<MediaDTO> {
        return backend2ArticleV2DTO.media()
    }

    override fun stockTags(): List<StockTagDTO> {
        return backend2ArticleV2DTO.stockTags()
    }

    override fun commentCount(): Int {
        return backend2ArticleV2DTO.commentCount()
    }

    override fun createdTime(): Long {
        return backend2ArticleV2DTO.createdTime()
    }

    override fun updatedTime(): Long {
        return backend2ArticleV2DTO.updatedTime()
    }

    override fun isCollected(): Boolean {
        return backend2ArticleV2DTO.isCollected()
    }

    override fun myReaction(): ReactionType {
        return backend2ArticleV2DTO.myReaction()
    }

    override fun reactions(): Map<ReactionType, Int> {
        return backend2ArticleV2DTO.reactions()
    }

    override fun reactionCount(): Int {
        return backend2ArticleV2DTO.reactionCount()
    }

    override fun collectedCount(): Int {
        return backend2ArticleV2DTO.collectedCount()
    }

    override fun title(): String {
        return backend2ArticleV2DTO.title()
    }

    override fun questionContent(): QuestionContentDTO {
        return backend2ArticleV2DTO.questionContent()
    }

    override fun columnContent(): ColumnContentDTO {
        return backend2ArticleV2DTO.columnContent()
    }

    override fun spaceContent(): SpaceContentDTO {
        return backend2ArticleV2DTO.spaceContent()
    }

    override fun myCommentIndexes(): List<Int> {
        return backend2ArticleV2DTO.myCommentIndexes()
    }

    override fun isReported(): Boolean {
        return backend2ArticleV2DTO.isReported()
    }

    override fun openGraph(): OpenGraph {
        return backend2ArticleV2DTO.openGraph()
    }

    override fun isPromotedArticle(): Boolean {
        return backend2ArticleV2DTO.isPromotedArticle()
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return backend2ArticleV2DTO.isPinnedPromotedArticle()
    }

    /**
     * Read from the chat object directly, and a missing flag counts as not unsent.
     */
    override fun unsend(): Boolean {
        return dto.unsend ?: false
    }

    /**
     * Returns null when the message replies to nothing. Otherwise the reply is wrapped without the
     * market map or manager that the main article uses.
     */
    override fun replyDTO(): ChatReplyArticleDTO? {
        return dto.reply?.let { Backend2ChatReplyArticleDTO(it) }
    }

    /**
     * Returns an empty list when either the article content or its topic list is absent. Each
     * topic is wrapped one to one, keeping its order.
     */
    override fun communityTopics(): List<CommunityTopicsDTO> {
        return dto.articleContent?.communityTopics?.map {
            Backend2CommunityTopicsDTO(it)
        } ?: emptyList()
    }

    override fun isPromoted(): Boolean? {
        return backend2ArticleV2DTO.isPromoted()
    }

    override fun poll(): PollDTO? {
        return backend2ArticleV2DTO.poll()
    }

    override fun mixerSource(): Article.MixerSource? {
        return backend2ArticleV2DTO.mixerSource()
    }
}
