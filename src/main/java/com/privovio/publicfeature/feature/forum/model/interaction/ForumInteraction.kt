package com.privovio.publicfeature.feature.forum.model.interaction

/**
 * 論壇互動
 */
interface ForumInteraction {
    /**
     * UI 顯示文字
     */
    val text: String
}
