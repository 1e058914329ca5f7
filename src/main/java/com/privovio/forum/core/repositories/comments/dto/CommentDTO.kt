/*
 * Defines the view of one comment that repositories hand out, with every field exposed only
 * through a getter method. Implementations can therefore compute a value on each call or return a
 * stored one.
 */
package com.privovio.forum.core.repositories.comments.dto

import com.privovio.forum.core.comments.entities.MainArticleCreatorBehavior
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.MediaDTO

/**
 * Implemented in this package by an adapter over backend responses, a fixed-value class and a
 * delegating wrapper.
 */
interface CommentDTO {

    /**
     * 取得留言編號
     */
    fun index(): Long

    /**
     * 取得父文章或是父留言id.
     */
    fun parentId(): String

    /**
     * 留言內容
     */
    fun content(): String

    /**
     * 留言作者
     */
    fun authorId(): Long

    /**
     * 目前使用者反應
     */
    fun myReaction(): ReactionType

    /**
     * 反應列表
     */
    fun reactions(): Map<ReactionType, Int>

    /**
     * 取得留言建立時間
     */
    fun createdTime(): Long

    /**
     * 取得留言修改時間
     */
    fun modifyTime(): Long

    /**
     * 取得留言媒體
     */
    fun media(): List<MediaDTO>

    /**
     * 取得留言是否被檢舉過
     */
    fun isReported(): Boolean

    /**
     * 取得子留言數量
     */
    fun commentCount(): Int

    /**
     * 是否已被隱藏
     */
    fun isHidden(): Boolean

    /**
     * 創文者在主文中的行為；表情與留言
     */
    fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior
}
