package com.privovio.publicfeature.feature.club.view.club.common.data

/**
 * 文章的狀態
 */
enum class ForumContentState {
    /** 正常 */
    NONE,
}
