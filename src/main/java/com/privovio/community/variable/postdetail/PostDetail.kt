/*
 * Pairs a forum post with its replies and can build a placeholder detail. empty() assembles a
 * header, message and footer from neutral values, then wraps them in a ForumPost with no replies.
 */
package com.privovio.community.variable.postdetail

import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar
import java.util.Locale

/**
 * 文章詳細
 */
data class PostDetail(
  /**
   * 文章本身
   */
  val post: ForumPost,
  /**
   * 文章的留言列表
   */
  val replies: List<Reply>
) {

  companion object {

    /**
     * 建立空的 [PostDetail]
     *
     * @return [PostDetail]
     */
    fun empty(): PostDetail {
      // The placeholder author has id -1, no profileUrl and an empty display name, and stockTags
      // is null rather than an empty list.
      val header = PostHeader(
        author = Author(
          id = -1L,
          profileUrl = null,
          displayName = ""
        ),
        stockTags = null
      )
      val message = PostMessage(
        text = null,
        images = null,
        video = null
      )
      // All counts are zero, and the like and bookmark flags are off.
      val footer = PostFooter(
        likeCount = 0,
        replyCount = 0,
        likeIsHighlight = false,
        isBookmark = false
      )
      // Both times hold the moment of the call, in two separate Calendar instances so the post's
      // create and update times are not the same mutable object.
      val createCalendar = Calendar.getInstance(Locale.TAIWAN)
      val editCalendar = Calendar.getInstance(Locale.TAIWAN)
      // The post also uses -1 as its id.
      val post = ForumPost(
        id = -1L,
        createTime = createCalendar,
        updateTime = editCalendar,
        header = header,
        message = message,
        footer = footer
      )
      return PostDetail(
        post = post,
        replies = emptyList()
      )
    }
  }
}
