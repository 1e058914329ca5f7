/*
 * Adapts an ArticleDTO into an Article, joined with an author, a tag-name map, a space and a board
 * that the caller supplies separately. Scalar accessors read the DTO on each call and keep nothing
 * of their own. Media, stock tags, question, news, column and community-topic content are wrapped
 * in fresh adapter objects on every call, so repeated calls return new instances. The poll is
 * copied into Const* value objects, so the result no longer refers to the DTO's poll.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.articles.entities.poll.ConstPoll
import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.articles.entities.poll.my.ConstMyPollOption
import com.privovio.forum.core.articles.entities.poll.option.ConstPollOption
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.AdvertisementDTO
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.Space
import com.privovio.forum.core.users.entities.User

/**
 * tagNames maps a stock tag id to its display name; space and board feed only spaceContent(), and
 * user is returned as the author in place of any author data in the DTO.
 */
class ArticleImpl(
    private val dto: ArticleDTO,
    private val user: User,
    private val tagNames: Map<String,String>,
    private val space: Space,
    private val board: Board
) : Article {
    override fun id(): Long = dto.id()

    override fun appId(): Int = dto.appId()

    override fun title(): String = dto.title()

    override fun content(): String = dto.content()

    override fun type(): Article.Type = dto.type()

    override fun author(): User = user

    override fun media(): List<Media> = dto.media().map(::DTOMedia)

    /**
     * Each tag id is looked up in tagNames, and an id with no entry gets an empty name. The filter
     * then drops tags whose name() is empty. With tag ids A and B and tagNames holding only A, one
     * tag is returned.
     */
    override fun stockTags(): List<StockTag> =
        dto.stockTags().map {
            DTOStockTag(it,tagNames[it.id()]?:"")
        }.filter { it.name().isNotEmpty() }

    override fun commentCount(): Int = dto.commentCount()
    override fun createdTime(): Long = dto.createdTime()
    override fun updatedTime(): Long = dto.updatedTime()

    /**
     * A new adapter is built over the DTO's question content on every call.
     */
    override fun questionContent(): QuestionContent = DTOQuestionContent(dto.questionContent())
    /**
     * Read from the question content's total rather than from a field of its own, so it stays in
     * step with questionContent().
     */
    override fun donationCount(): Int = dto.questionContent().totalDonationCount()

    override fun collectedCount(): Int = dto.collectedCount()
    /**
     * Receives the whole DTO, not one sub-object, so news fields are read through it.
     */
    override fun newsContent(): NewsContent {
        return DTONewsContent(dto)
    }

    override fun isCollected(): Boolean = dto.isCollected()
    override fun myReaction(): ReactionType = dto.myReaction()

    override fun reactions(): Map<ReactionType, Int> = dto.reactions()
    override fun reactionCount(): Int = dto.reactionCount()
    override fun myCommentIndexes(): List<Int> = dto.myCommentIndexes()

    override fun isReported(): Boolean = dto.isReported()
    override fun groupId(): Long = dto.groupId()

    /**
     * Also receives the whole DTO, like newsContent().
     */
    override fun columnContent(): ColumnContent {
        return DTOColumnContent(dto)
    }

    /**
     * Built from the constructor's space and board, so it reflects those arguments rather than
     * anything in the DTO.
     */
    override fun spaceContent(): SpaceContent {
        return ConstSpaceContent(space, board)
    }

    override fun openGraph(): OpenGraph = dto.openGraph()
    override fun isPromotedArticle(): Boolean = dto.isPromotedArticle()
    override fun isPinnedPromotedArticle(): Boolean = dto.isPinnedPromotedArticle()
    override fun communityTopics(): List<CommunityTopics> =
        dto.communityTopics().map { DTOCommunityTopics(it) }

    override fun isPromoted(): Boolean? = dto.isPromoted()

    /**
     * Returns null when the DTO has no poll. Otherwise the title, each option's id, text and
     * count, the close time and the viewer's chosen option are copied into new values. myOption
     * stays null when the DTO reports no choice.
     */
    override fun poll(): Poll? {
        return dto.poll()?.let {
            ConstPoll(
                title = it.title(),
                options = it.options().map { options ->
                    ConstPollOption(
                        id = options.id(),
                        text = options.text(),
                        count = options.count()
                    )
                },
                myOption = it.myOption()?.let { myOption ->
                    ConstMyPollOption(
                        optionId = myOption.optionId()
                    )
                },
                closeTime = it.closeTime()
            )
        }
    }

    override fun mixerSource(): Article.MixerSource? {
        return dto.mixerSource()
    }

    /**
     * Overrides the interface default of null so the DTO's advertisement is passed through.
     */
    override fun advertisement(): AdvertisementDTO? {
        return dto.advertisement()
    }

    /**
     * Overrides the interface default of null and passes the DTO's value through, which may itself
     * be null.
     */
    override fun ignoreExclusion(): Boolean? {
        return dto.ignoreExclusion()
    }
}
