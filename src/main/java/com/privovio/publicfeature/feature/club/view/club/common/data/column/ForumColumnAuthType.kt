/*
 * Unlock states a column can hold, as used by ForumColumnContent's authType.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.column

enum class ForumColumnAuthType {
    /**
     * 未解鎖
     */
    UNAUTHORIZED,

    /**
     * 訂閱 + 未兌換
     */
    SUBSCRIBED,

    /**
     * 兌換
     */
    EXCHANGED
}
