/*
 * Flattens marquee content into the fields the UI renders, and turns the click URL into a
 * clickability flag.
 */
package com.privovio.publicfeature.feature.cmreach.view.marquee

import androidx.compose.runtime.Immutable
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeContent
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDirection
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeSpeed

/**
 * UI 狀態：Marquee 唯一資料來源
 *
 * @property isClickable 是否可點擊；[from] 以 clickUrl 是否存在判斷
 */
@Immutable
data class CmReachMarqueeUiState(
    val text: String,
    val isClickable: Boolean,
    val iconUrl: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val speed: MarqueeSpeed,
    val direction: MarqueeDirection
) {

    companion object {
        /**
         * Copies the content fields one to one. The only derived field is isClickable: a null
         * clickUrl gives false, and any non-null value, even an empty one, gives true.
         */
        fun from(content: CmReachMarqueeContent) = CmReachMarqueeUiState(
            text = content.text,
            isClickable = content.clickUrl != null,
            iconUrl = content.iconUrl,
            textColor = content.textColor,
            backgroundColor = content.backgroundColor,
            speed = content.speed,
            direction = content.direction
        )
    }
}
