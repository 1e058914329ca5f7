/*
 * Provides a placeholder Article whose only configurable values are id, title, content, type,
 * group id and open graph; the other members declared here return fixed empty, zero, false, null
 * or dummy values, or the Article interface defaults. Nested parts such as the author, question,
 * news, column and space content are new objects built from literal values on each call.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.AdvertisementDTO
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.ConstBoard
import com.privovio.forum.core.spaces.entities.ConstBoardReadInfo
import com.privovio.forum.core.spaces.entities.ConstRole
import com.privovio.forum.core.spaces.entities.ConstSpace
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

/**
 * Id and group id default to -1 when omitted; content, type and openGraph must be given.
 */
class DummyArticle(
    private val id: Long = -1,
    private val title: String = "",
    private val content: String,
    private val type: Article.Type,
    private val groupId: Long = -1,
    private val openGraph: OpenGraph,
) : Article {
    override fun advertisement(): AdvertisementDTO? {
        // Calls the Article interface's default implementation, so the result is whatever that
        // default gives.
        return super.advertisement()
    }

    override fun ignoreExclusion(): Boolean? {
        // Likewise falls back to the interface default.
        return super.ignoreExclusion()
    }

    override fun id(): Long {
        return id
    }

    override fun title(): String {
        return title
    }

    override fun content(): String {
        return content
    }

    override fun type(): Article.Type {
        return type
    }

    override fun author(): User {
        // A new DummyUser is created on every call.
        return DummyUser()
    }

    override fun media(): List<Media> {
        return listOf()
    }

    override fun stockTags(): List<StockTag> {
        return listOf()
    }

    override fun questionContent(): QuestionContent {
        return DummyQuestionContent()
    }

    override fun newsContent(): NewsContent {
        return DummyNewsContent()
    }

    override fun myReaction(): ReactionType {
        return ReactionType.NONE
    }

    override fun reactions(): Map<ReactionType, Int> {
        return mapOf()
    }

    override fun myCommentIndexes(): List<Int> {
        return listOf()
    }

    override fun groupId(): Long {
        return groupId
    }

    override fun columnContent(): ColumnContent {
        // Built from literal arguments with auth type EXCHANGED; a new instance on each call.
        return ConstColumnContent("",0,0,ColumnContent.AuthType.EXCHANGED)
    }

    override fun spaceContent(): SpaceContent {
        // Each call assembles a new space and board with zero ids, empty names and no available
        // roles; the space's own role and the board's single current role are both PRESIDENT with
        // no subscription, and the board is neither readable nor a chat room.
        return ConstSpaceContent(
            space = ConstSpace(
                id = 0,
                name = "",
                memberCount = 0,
                description = "",
                imageUrl = "",
                joinType = JoinType.PUBLIC,
                myRole = ConstRole(
                    id = 0,
                    name = "",
                    type = Role.Type.PRESIDENT,
                    isDefault = false,
                    subscriptionType = Role.SubscriptionType.NONE
                ),
                availableRoles = emptyList(),
                isRequested = false,
                createdTime = 0
            ),
            board = ConstBoard(
                id = 0,
                name = "",
                availableRoles = emptyList(),
                readable = false,
                currentRoles = listOf(
                    ConstRole(
                        id = 0,
                        name = "",
                        type = Role.Type.PRESIDENT,
                        isDefault = false,
                        subscriptionType = Role.SubscriptionType.NONE
                    )
                ),
                type = Board.Type.DEFAULT,
                isChatRoom = false,
                readInfo = ConstBoardReadInfo(0, 0)
            )
        )
    }

    override fun openGraph(): OpenGraph {
        return openGraph
    }

    override fun communityTopics(): List<CommunityTopics> {
        return listOf()
    }

    override fun appId(): Int {
        // -1 is returned as the app id, matching the -1 defaults for id and group id.
        return -1
    }

    override fun collectedCount(): Int {
        return 0
    }

    override fun commentCount(): Int {
        return 0
    }

    override fun createdTime(): Long {
        return 0
    }

    override fun donationCount(): Int {
        return 0
    }

    override fun isCollected(): Boolean {
        return false
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return false
    }

    override fun isPromoted(): Boolean? {
        // Null here rather than false, unlike isPromotedArticle and isPinnedPromotedArticle, which
        // return false.
        return null
    }

    override fun isPromotedArticle(): Boolean {
        return false
    }

    override fun isReported(): Boolean {
        return false
    }

    override fun mixerSource(): Article.MixerSource? {
        // No mixer source and no poll are attached to this placeholder.
        return null
    }

    override fun poll(): Poll? {
        return null
    }

    override fun reactionCount(): Int {
        return 0
    }

    override fun updatedTime(): Long {
        return 0
    }

}
