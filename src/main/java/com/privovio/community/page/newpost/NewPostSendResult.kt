/*
 * Outcome of sending a new post: Success may carry a null ForumPost, and Failure carries no data.
 */
package com.privovio.community.page.newpost

import com.privovio.community.variable.forum.post.ForumPost

sealed class NewPostSendResult {

    data class Success(val data: ForumPost?) : NewPostSendResult()

    object Failure : NewPostSendResult()
}
