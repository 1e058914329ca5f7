package com.privovio.community.page.video

/**
 * 影片來源
 */
enum class VideoSource {
    /**
     * 付費
     */
    Paid,

    /**
     * 已購買
     */
    Bought
}
