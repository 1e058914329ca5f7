package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

/**
 * 限制版方案 - 圖片呈現型態
 */
enum class MemberUpperLimitMediaType {
    /**
     * 真實圖片
     */
    Image,

    /**
     * 動畫圖片
     */
    Lottie,

    /**
     * YouTube 影片
     */
    Youtube
}
