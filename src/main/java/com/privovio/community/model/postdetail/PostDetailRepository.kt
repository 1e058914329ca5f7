/*
 * Declares the data operations behind a post detail: loading, liking posts and replies, updating
 * ranks and bookmarks, replying and expanding. Each suspend operation passes its outcome to a
 * suspend block as a Result of PostDetail instead of returning it. Failures therefore arrive
 * through that block.
 */
package com.privovio.community.model.postdetail

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar

interface PostDetailRepository {

    suspend fun fetchDetail(post : ForumPost, block : suspend (Result<PostDetail>) -> Unit)

    suspend fun likePost(post : ForumPost, block : suspend (Result<PostDetail>) -> Unit)

    suspend fun likeReply(reply : Reply, block : suspend (Result<PostDetail>) -> Unit)

    suspend fun updateUserRank(owner : Author,supervisors : List<Author>, block : suspend (Result<PostDetail>) -> Unit)

    suspend fun updateBookmarkPost(articleId : Long,isBookmark : Boolean, block : suspend (Result<PostDetail>) -> Unit)

    suspend fun replyPost(user : User, post : ForumPost, text : String, images : List<Image>, time : Calendar, block : suspend (Result<PostDetail>) -> Unit)

    suspend fun expandPost(post: ForumPost, block: suspend (Result<PostDetail>) -> Unit)

    /**
     * Not suspending, so it can be called from a synchronous teardown.
     */
    fun onCleared()
}
