/*
 * Applies fresh like and reply footer fields from incoming posts onto matching posts already in
 * the forum page cache, then hands the result to mergePosts together with the callback.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import kotlin.Result

/**
 * 僅有更新記憶體快取內的[ForumPost]的底部狀態
 * 若沒有之前有快取住，則不會去更新快取
 *
 * @param posts 要更新的posts
 * @param block 實際更新的Posts會透過[Result.success]回傳
 */
internal suspend fun ForumPageManager.updateCache(
    posts: List<ForumPost>,
    block: suspend (Result<CommunityForumPage>) -> Unit
) {
    // Example: incoming ids 1 and 5 with cache ids 1 and 2 gives only post 1, holding the cached
    // data plus the incoming likeCount, replyCount and likeIsHighlight; id 5 is dropped.
    val _posts = posts.mapNotNull { post ->
        _cacheCommunityForumPage.posts
            .find { it.id == post.id }
            ?.let { forumPost ->
                forumPost.copy(
                    footer = forumPost.footer.copy(
                        likeCount = post.footer.likeCount,
                        replyCount = post.footer.replyCount,
                        likeIsHighlight = post.footer.likeIsHighlight
                    )
                )
            }
    }

    // The callback is passed on unchanged.
    mergePosts(
        posts = _posts,
        block = block
    )
}
