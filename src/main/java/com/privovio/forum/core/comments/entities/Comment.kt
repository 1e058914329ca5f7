/*
 * Read-only view of a forum comment: its place under a parent, text, author, reactions,
 * timestamps, media and moderation flags.
 */
package com.privovio.forum.core.comments.entities

import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.users.entities.User

interface Comment {
    fun index(): Long
    /**
     * Together with index() this forms the comment id "parentId-index" built by commentId().
     */
    fun parentId(): String
    fun content(): String
    fun author(): User
    fun myReaction(): ReactionType
    fun reactions(): Map<ReactionType, Int>
    fun createdTime(): Long
    fun modifyTime(): Long
    fun media(): List<Media>
    fun isReported(): Boolean
    fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior?
    fun commentCount(): Int
    fun isHidden(): Boolean
}
