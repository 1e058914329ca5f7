/*
 * Applies a like result to the cached post with the same id and reports whether its state changed.
 * Every post is copied, only the match is edited, and changed records that edit. Regular posts
 * replace the cached page by assignment, while announcements refill the shared list in place under
 * mutex.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.post.ForumPost
import kotlinx.coroutines.sync.withLock

/**
 * 用戶按讚貼文後新增 or 移除
 *
 * @param post 點擊的貼文
 * @param block callback
 * @param isSuccess 新增貼文讚成功 or 失敗
 */
internal suspend fun ForumPageManager.likePostBlock(
    post: ForumPost,
    block: suspend (result: kotlin.Result<Boolean>) -> Unit,
    isSuccess: Boolean
) {
    var changed = false
    val list = if (post.isAnnouncement) {
        cacheAnnouncementList
    } else {
        _cacheCommunityForumPage.posts
    }.map {
        if (it.id == post.id) {
            when {
                // Already highlighted: a false isSuccess removes the like (count 5 becomes 4,
                // highlight off), and true leaves the post unchanged.
                it.footer.likeIsHighlight -> {
                    if (isSuccess) {
                        it.copy()
                    } else {
                        changed = true
                        it.copy(
                            footer = it.footer.copy(
                                likeCount = it.footer.likeCount - 1,
                                likeIsHighlight = false
                            )
                        )
                    }
                }
                else -> {
                    // Not highlighted: a true isSuccess adds one (4 becomes 5) and highlights it,
                    // and false leaves it unchanged.
                    if (isSuccess) {
                        changed = true
                        it.copy(
                            footer = it.footer.copy(
                                likeCount = it.footer.likeCount + 1,
                                likeIsHighlight = true
                            )
                        )
                    } else {
                        it.copy()
                    }
                }
            }
        } else {
            it.copy()
        }
    }

    when {
        post.isAnnouncement.not() -> {
            _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
                posts = list
            )
        }
        else -> {
            // Clearing and refilling happen together under the lock, so other locked readers never
            // see the list empty.
            mutex.withLock {
                cacheAnnouncementList.clear()
                cacheAnnouncementList.addAll(list)
            }
        }
    }

    when {
        changed -> {
            block(
                Result.success(true)
            )
        }
        else -> {
            // Reached when no id matched or the post's state already agreed with isSuccess.
            block(
                Result.failure(IllegalArgumentException("No Target change."))
            )
        }
    }
}
