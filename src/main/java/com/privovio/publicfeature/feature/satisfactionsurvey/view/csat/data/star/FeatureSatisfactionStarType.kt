/*
 * Defines the five rating levels. Each level fixes its numeric score, a border color, a background
 * and the label shown for it. Every background is that level's border color at 0.2 alpha. Scores 1
 * and 2 share one color, score 3 has its own, and scores 4 and 5 share another.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFDD835
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 星等類型
 * 1. 非常不滿意 😫
 * 2. 不滿意 ☹️
 * 3. 普通 🙂
 * 4. 滿意 ☺️
 * 5. 非常滿意 🥳
 */
@Stable
sealed class FeatureSatisfactionStarType(
    val score: Int,
    val borderColor: Color,
    val background: Color,
    val text: String,
) {

    @Stable
    data object OneStar : FeatureSatisfactionStarType(
        score = 1,
        borderColor = ColorFF999999,
        background = ColorFF999999.copy(alpha = 0.2f),
        text = "非常不滿意 \uD83D\uDE2B"
    )

    @Stable
    data object TwoStar : FeatureSatisfactionStarType(
        score = 2,
        borderColor = ColorFF999999,
        background = ColorFF999999.copy(alpha = 0.2f),
        text = "不滿意 ☹️"
    )

    /**
     * Score 3 is the midpoint, and it is the only level that uses this color.
     */
    @Stable
    data object ThreeStar : FeatureSatisfactionStarType(
        score = 3,
        borderColor = ColorFFFFFFFF,
        background = ColorFFFFFFFF.copy(alpha = 0.2f),
        text = "普通 \uD83D\uDE42"
    )

    /**
     * Scores 4 and 5 differ only in score and label; their colors are the same.
     */
    @Stable
    data object FourStar : FeatureSatisfactionStarType(
        score = 4,
        borderColor = ColorFFFDD835,
        background = ColorFFFDD835.copy(alpha = 0.2f),
        text = "滿意 ☺️"
    )

    @Stable
    data object FiveStar : FeatureSatisfactionStarType(
        score = 5,
        borderColor = ColorFFFDD835,
        background = ColorFFFDD835.copy(alpha = 0.2f),
        text = "非常滿意 \uD83E\uDD73"
    )

    /**
     * The getter builds a new list on every access, always in ascending score order.
     * FeatureSatisfactionStar.getDefaultStars keeps this order for its row of stars.
     */
    internal companion object {
        // 預設星星類型
        internal val defaultStarTypes: List<FeatureSatisfactionStarType>
            get() = listOf(
                OneStar,
                TwoStar,
                ThreeStar,
                FourStar,
                FiveStar
            )
    }
}
