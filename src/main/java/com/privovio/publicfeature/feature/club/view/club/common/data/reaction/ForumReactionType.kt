package com.privovio.publicfeature.feature.club.view.club.common.data.reaction

/**
 * emoji 類型
 * - None
 * - Like
 * - Laugh
 * - Rich
 * - Shock
 * - Sad
 * - Doubt
 */
enum class ForumReactionType {
    /**
     * 無
     */
    NONE,

    /**
     * 讚
     */
    LIKE,

    /**
     * 笑
     */
    LAUGH,

    /**
     * 有錢
     */
    RICH,

    /**
     * 震驚
     */
    SHOCK,

    /**
     * 難過
     */
    SAD,

    /**
     * 懷疑
     */
    DOUBT,
}
