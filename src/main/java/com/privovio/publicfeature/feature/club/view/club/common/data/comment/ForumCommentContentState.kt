package com.privovio.publicfeature.feature.club.view.club.common.data.comment

/**
 * 留言的狀態
 */
enum class ForumCommentContentState{
    /** 正常 */
    NONE,
    /** 已刪除 */
    DELETED,
    /** 封鎖 */
    BLOCKED
}
