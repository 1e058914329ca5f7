package com.privovio.community.model.forum

import android.net.Uri
import android.view.View
import com.privovio.community.variable.forum.post.ForumPost

/**
 * What a forum post card asks of the screen that shows it (the forum list or the post detail).
 */
interface IForumPostView {
    fun clickDetail(data: ForumPost, itemView: View?)

    fun clickMoreAction(data: ForumPost, showBookmarkOption: Boolean)

    fun clickExpand(data: ForumPost)

    fun likePost(data: ForumPost)

    fun clickToDiscuss(data: ForumPost, itemView: View?)

    fun clickPhoto(imageUrl: String?, imageView: View?)

    fun clickPhoto(filePath: Uri?, imageView: View?)

    fun clickBookmark(post: ForumPost)

    fun sharePost(post: ForumPost)
}
