/*
 * Models one reply and converts an API Comment into it. Reply.Builder takes the id and creation
 * time from the comment, then hands the author, message and footer to sub-builders. If any
 * required piece is missing, build returns null instead of a partial Reply.
 */
package com.privovio.community.variable.postdetail

import com.privovio.backend2.ocean.service.api.variable.Comment
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 回覆
 */
data class Reply(
  /**
   * 留言的 id
   */
  val id: Long,
  /**
   * 建立時間
   */
  val createTime: Calendar,
  /**
   * 更新時間
   */
  val updateTime: Calendar,
  /**
   * 作者
   */
  val author: Author,
  /**
   * 訊息內容
   */
  val message: PostMessage,
  /**
   * 文章統計
   */
  val footer: PostFooter
) {
  class Builder {
    /**
     * Sub-builders are created on first use and kept for the life of this Builder, so repeated
     * build calls reuse them.
     */
    private val authorBuilder: Author.Builder by lazy {
      Author.Builder()
    }
    private val messageBuilder: PostMessage.Builder by lazy {
      PostMessage.Builder()
    }
    private val footerBuilder: PostFooter.Builder by lazy {
      PostFooter.Builder()
    }

    /**
     * 建立 [Reply]
     *
     * @param comment [Comment]
     * @return [Reply]
     */
    fun build(comment: Comment?): Reply? {
      // A null comment or a missing articleId ends the build with null, and articleId becomes the
      // reply's id.
      val articleId = comment?.articleId ?: return null
      val createTime = comment.createTime ?: return null
      val createCalendar = Calendar.getInstance(Locale.TAIWAN).apply {
        // createTime is in seconds, so for example 90 becomes 90,000 ms.
        timeInMillis = TimeUnit.SECONDS.toMillis(createTime)
      }
      // The author builder reads only authorInfo, while the message and footer builders take the
      // whole comment; a null from any of them drops the reply.
      val author = authorBuilder.build(comment.authorInfo) ?: return null
      val message = messageBuilder.build(comment) ?: return null
      val footer = footerBuilder.build(comment) ?: return null
      // The one Calendar is used for both createTime and updateTime, so the two fields reference
      // the same instance.
      return Reply(
        id = articleId,
        createTime = createCalendar,
        updateTime = createCalendar,
        author = author,
        message = message,
        footer = footer
      )
    }
  }
}
