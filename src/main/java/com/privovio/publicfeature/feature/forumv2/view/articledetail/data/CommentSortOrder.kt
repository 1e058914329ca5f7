/*
 * Names the two comment orderings that ChangeCommentSort carries as its payload.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail.data

/**
 * 留言排序方式
 */
enum class CommentSortOrder {
    NEW_TO_OLD,
    OLD_TO_NEW,
}
