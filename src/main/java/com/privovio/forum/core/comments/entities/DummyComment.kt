/*
 * Placeholder Comment that takes its index and parent from one id string. Everything else has a
 * fixed neutral value: a dummy author, no media or reactions, zero counts and times, and neither
 * hidden nor reported.
 */
package com.privovio.forum.core.comments.entities

import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

class DummyComment(
    private val commentId: String = "",
    private val content: String = ""
) : Comment {

    /**
     * Split at the last dash, so "7-2" gives index 2 and parent "7". An id without a numeric tail
     * gives -1.
     */
    override fun index(): Long = commentId.commentIndex

    override fun parentId(): String = commentId.commentParentId

    override fun content(): String = content

    override fun author(): User = DummyUser()

    override fun media(): List<Media> {
        return emptyList()
    }

    override fun myReaction(): ReactionType {
        return ReactionType.NONE
    }

    override fun reactions(): Map<ReactionType, Int> {
        return mapOf()
    }

    /**
     * Never null here: each call returns a new record with no comments and a NONE emoji.
     */
    override fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior? {
        return MainArticleCreatorBehavior(
            comments = emptyList(),
            emoji = ReactionType.NONE
        )
    }

    override fun commentCount(): Int = 0

    override fun createdTime(): Long {
        return 0
    }

    override fun isHidden(): Boolean {
        return false
    }

    override fun isReported(): Boolean {
        return false
    }

    override fun modifyTime(): Long {
        return 0
    }
}
