/*
 * Wraps one backend article response as an ArticleDTO, working out each value on demand from the
 * wrapped body and falling back to -1, 0, false or empty when a field is missing. type() is the
 * hub: content, authorId, createdTime and title each branch on it, so every call to them
 * classifies the article again. Nested parts such as media, stock tags, question, column and space
 * content, poll and advertisement are wrapped in their own Backend2 DTOs. The markets map resolves
 * each stock tag's market, and globalBackend2Manager supplies the signed-in member id that
 * questionContent compares with the author.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.Backend2PollDTO
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO
import com.privovio.forum.core.repositories.reactions.toInteractionState
import com.privovio.forum.core.repositories.reactions.toModuleType
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceContentDTO

internal class Backend2ArticleDTO(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dto: ArticleResponseBody.UnknownArticleResponseBody,
    private val markets: Map<String, Market>
) : ArticleDTO {
    override fun id(): Long {
        return dto.id ?: -1
    }

    override fun appId(): Int {
        return dto.articleContent?.appId ?: 0
    }

    override fun groupId(): Long {
        return dto.articleContent?.groupId ?: -1
    }

    /**
     * For RESEARCH articles the text begins with the title, which is stripped. If the rest then
     * starts with two newlines, one is removed. For example, with a blank title and text
     * "Q3\n\nBody", title() gives "Q3", the prefix removal leaves "\n\nBody" and the result is
     * "\nBody". Text that does not start with the title is left as it is.
     */
    override fun content(): String {
        return when (type()) {
            Article.Type.RESEARCH -> {
                // Drop the leading title part of the text
                dto.articleContent?.text?.let { content ->
                    content.removePrefix(title()).let {
                        if (it.startsWith("\n\n")) {
                            it.removePrefix("\n")
                        } else {
                            it
                        }
                    }
                }.orEmpty()
            }

            else -> {
                dto.articleContent?.text.orEmpty()
            }
        }
    }

    /**
     * The rules are checked in order and the first match wins. An article with both askPoint and
     * boardId is a QUESTION, and the articleType strings override every field-based rule. The
     * GROUP rule's boardId check always holds by then, because any non-null boardId has already
     * matched SPACE. Group id 0 falls through to the later rules.
     */
    override fun type(): Article.Type {
        return when {
            // advertisement
            dto.articleContent?.articleType == "advertisement" -> {
                Article.Type.AD_POST
            }

            // columnist article
            dto.articleContent?.articleType == "columnist" -> {
                Article.Type.COLUMN
            }
            // question
            dto.articleContent?.askPoint != null -> {
                Article.Type.QUESTION
            }
            // space
            dto.articleContent?.boardId != null -> {
                Article.Type.SPACE
            }

            // group (group id 0 is not a group)
            dto.articleContent?.groupId != null
                    && dto.articleContent?.boardId == null
                    && dto.articleContent?.groupId != 0L -> {
                Article.Type.GROUP
            }
            // signal
            dto.articleContent?.botId != null -> {
                Article.Type.SIGNAL
            }
            // share
            dto.articleContent?.sharedPostsArticleId != null -> {
                Article.Type.SHARED
            }
            // news
            dto.articleContent?.newsId != null -> {
                Article.Type.NEWS
            }
            // research topic exists or not
            dto.articleContent?.topics?.contains("研究報告") == true -> {
                Article.Type.RESEARCH
            }
            // normal
            else -> {
                Article.Type.NORMAL
            }
        }
    }

    /**
     * NEWS takes newsId and SIGNAL takes botId as the author id; every other type uses creatorId,
     * with -1 when it is missing. This when has no else, so a new Article.Type value needs a
     * branch here and in title().
     */
    override fun authorId(): Long {
        return when (type()) {
            Article.Type.NORMAL,
            Article.Type.GROUP,
            Article.Type.SPACE -> {
                dto.articleContent?.creatorId ?: -1
            }
            Article.Type.RESEARCH -> {
                dto.articleContent?.creatorId ?: -1
            }
            Article.Type.COLUMN -> {
                dto.articleContent?.creatorId ?: -1
            }
            Article.Type.NEWS -> {
                dto.articleContent?.newsId ?: -1
            }
            Article.Type.QUESTION -> {
                dto.articleContent?.creatorId ?: -1
            }
            Article.Type.SIGNAL -> {
                dto.articleContent?.botId ?: -1
            }
            Article.Type.SHARED ->{
                dto.articleContent?.creatorId ?: -1
            }
            Article.Type.AD_POST -> {
                dto.articleContent?.creatorId ?: -1
            }
        }
    }

    override fun media(): List<MediaDTO> {
        return dto.articleContent?.multiMedia.orEmpty().map {
            Backend2MediaDTO(it)
        }
    }

    /**
     * A tag whose commodityKey is null or not in markets falls back to Market.TW.
     */
    override fun stockTags(): List<StockTagDTO> {
        return dto.articleContent?.commodityTags.orEmpty().map { info ->
            val market = markets[info.commodityKey.orEmpty()] ?: Market.TW
            Backend2StockTagDTO(info, market)
        }
    }

    /**
     * Deleted comments are subtracted, so 10 with 3 deleted gives 7. A missing deleted count
     * counts as 0, and a missing commentCount gives 0 whatever the deleted count is.
     */
    override fun commentCount(): Int {
        return dto.commentCount?.toInt()?.minus(dto.commentDeletedCount?.toInt() ?: 0) ?: 0
    }

    /**
     * NEWS articles take their creation time from the article's publishTime instead of the
     * response's createTime.
     */
    override fun createdTime(): Long {
        return when (type()) {
            Article.Type.NEWS -> {
                dto.articleContent?.publishTime ?: -1
            }

            else -> {
                dto.createTime ?: -1
            }
        }
    }

    override fun updatedTime(): Long {
        return dto.modifyTime ?: -1
    }

    /**
     * Only the presence of the collected field matters, not its value; isReported below follows
     * the same rule with report.
     */
    override fun isCollected(): Boolean {
        return dto.collected != null
    }

    override fun collectedCount(): Int {
        return dto.collectCount ?: 0
    }

    /**
     * The numeric state maps to a ReactionType through the interaction state. A missing or
     * unmapped state gives ReactionType.NONE.
     */
    override fun myReaction(): ReactionType {
        return dto.reactionState?.toInt()?.toInteractionState()?.toModuleType() ?: ReactionType.NONE
    }

    /**
     * Each key is tried first as a number and then as a state name. Entries whose key maps to
     * neither are dropped. If two keys map to the same ReactionType, toMap keeps the later entry's
     * count.
     */
    override fun reactions(): Map<ReactionType, Int> {
        return dto.reaction
            ?.mapNotNull { entity ->
                // Keys are numeric states or state names
                (entity.key.toIntOrNull()
                    ?.toInteractionState()
                    ?.toModuleType()
                    ?: entity.key.toInteractionState()?.toModuleType())
                    ?.let { it to entity.value }
            }
            ?.toMap()
            .orEmpty()
    }

    override fun reactionCount(): Int {
        return dto.reactionCount ?: 0
    }

    /**
     * For RESEARCH, a blank or missing title is replaced by the first line of the text, trimmed;
     * for example "Q3 \nBody" gives "Q3". content() strips this same value from the front of the
     * text. QUESTION, GROUP, SHARED and SIGNAL articles have no title and return "".
     */
    override fun title(): String {
        return when (type()) {
            Article.Type.NORMAL,
            Article.Type.SPACE,
            Article.Type.COLUMN,
            Article.Type.NEWS -> {
                dto.articleContent?.title.orEmpty()
            }
            Article.Type.RESEARCH -> {
                // Title is null or blank => title is the first line of the text
                // Title is exist => title will be title
                val isTitleExist = !dto.articleContent
                    ?.title
                    .isNullOrBlank()
                if (isTitleExist) {
                    dto.articleContent?.title.orEmpty()
                } else {
                    val str = dto.articleContent?.text?.split("\n")
                        ?.firstOrNull()
                        ?.trim()
                    str.orEmpty()
                }
            }
            Article.Type.QUESTION,
            Article.Type.GROUP,
            Article.Type.SHARED,
            Article.Type.SIGNAL -> {
                ""
            }

            Article.Type.AD_POST -> {
                dto.articleContent?.title.orEmpty()
            }
        }
    }

    /**
     * isMySelf is true when the author id equals the signed-in member id. When there is no
     * identity token or its memberId is not a number, -1 is used for the member id.
     */
    override fun questionContent(): QuestionContentDTO {
        val authorId = authorId()
        val identityId = globalBackend2Manager.identityToken?.memberId?.toLongOrNull() ?: -1
        return Backend2QuestionContentDTO(
            isMySelf = authorId == identityId,
            dto = dto
        )
    }

    override fun myCommentIndexes(): List<Int> {
        return dto.myCommentIndex.orEmpty()
    }

    override fun isReported(): Boolean {
        return dto.report != null
    }

    override fun columnContent(): ColumnContentDTO {
        return Backend2ColumnContentDTO(dto)
    }

    override fun spaceContent(): SpaceContentDTO {
        return Backend2SpaceContentDTO(dto)
    }

    /**
     * A missing open graph is replaced by a backend OpenGraph with all fields set to empty
     * strings, so Backend2OpenGraph always receives a non-null body.
     */
    override fun openGraph(): OpenGraph {

        val openGraph = dto.articleContent?.openGraph ?: com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph(
            description = "",
            image = "",
            siteName = "",
            title = "",
            url = ""
        )
        return Backend2OpenGraph(
            dto = openGraph
        )
    }

    override fun isPromotedArticle(): Boolean {
        return dto.isPromotedArticle ?: false
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return dto.isPinnedPromotedArticle ?: false
    }

    override fun communityTopics(): List<CommunityTopicsDTO> {
        return dto.articleContent?.communityTopics?.map { detail ->
            Backend2CommunityTopicsDTO(detail)
        }.orEmpty()
    }

    override fun poll(): PollDTO? {
        return dto.poll?.let {
            Backend2PollDTO(it)
        }
    }

    /**
     * Returns null unless the article content carries an advertisement body.
     */
    override fun advertisement(): AdvertisementDTO? {
        return this.dto.articleContent?.advertisement?.run {
            Backend2AdvertisementDTO(this)
        }
    }

    override fun isPromoted(): Boolean? {
        return null
    }

    override fun mixerSource(): Article.MixerSource? {
        return null
    }
}
