package com.privovio.publicfeature.feature.cmreach.domain.data

/**
 * 跑馬燈顯示資料。
 *
 * @property text 跑馬燈內容。
 * @property clickUrl 點擊後要開啟的網址；可為 null。
 * @property iconUrl 圖示 URL。
 * @property textColor 文字顏色。
 * @property backgroundColor 背景顏色。
 * @property speed 滾動速度。
 * @property direction 滾動方向。
 */
data class CmReachMarqueeContent(
    val text: String,
    val clickUrl: String?,
    val iconUrl: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val speed: MarqueeSpeed,
    val direction: MarqueeDirection,
) {
    /**
     * Copies the fields one to one with no defaults, so null colors, icon or click URL stay null
     * for the view.
     */
    companion object {
        /**
         * CmReachContent.Marquee → 跑馬燈顯示資料
         */
        internal fun CmReachContent.Marquee.toMarqueeContent() = CmReachMarqueeContent(
            text = text,
            clickUrl = clickUrl,
            iconUrl = iconUrl,
            textColor = textColor,
            backgroundColor = backgroundColor,
            speed = speed,
            direction = direction,
        )
    }
}
