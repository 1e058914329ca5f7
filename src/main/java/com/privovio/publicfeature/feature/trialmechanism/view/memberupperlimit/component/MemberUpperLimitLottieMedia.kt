/*
 * Shows a Lottie animation loaded from a URL and looped without end, sized to the animation's own
 * width-to-height ratio. While the composition is loading, a rounded spinner box with the default
 * ratio holds the space. If loading ends with no composition, nothing is drawn. Both the box and
 * the animation fill the width and clip to the same corner radius.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 渲染 Lottie JSON 媒體（以 URL 載入，無限循環播放）。
 *
 * 寬高比會相符於 composition 的 bounds（fallback：[MEMBER_UPPER_LIMIT_MEDIA_ASPECT_RATIO]）。
 */
@Composable
internal fun MemberUpperLimitLottieMedia(
    lottieUrl: String,
    modifier: Modifier = Modifier
) {
    // The result is observed state, so this function runs again when loading ends and then takes
    // one of the branches below.
    val compositionResult = rememberLottieComposition(
        spec = LottieCompositionSpec.Url(lottieUrl)
    )
    val composition = compositionResult.value

    // Returning here keeps the animation code from running while no composition is ready.
    if (compositionResult.isLoading) {
        MemberUpperLimitMediaLoadingPlaceholder(modifier = modifier)
        return
    }

    if (composition == null) {
        // 載入失敗：略過 media。
        return
    }

    // Keyed on the composition, so the ratio is recomputed only when a new one arrives. For
    // example, bounds 400 wide and 200 high give 2.0; a height of 0 uses the default ratio and
    // avoids dividing by zero.
    val aspectRatio = remember(composition) {
        val bounds = composition.bounds
        if (bounds.height() > 0) {
            bounds.width().toFloat() / bounds.height().toFloat()
        } else {
            MEMBER_UPPER_LIMIT_MEDIA_ASPECT_RATIO
        }
    }

    // fillMaxWidth comes before aspectRatio, so the height is derived from the available width.
    LottieAnimation(
        composition = composition,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio = aspectRatio)
            .clip(RoundedCornerShape(MEMBER_UPPER_LIMIT_MEDIA_CORNER_RADIUS)),
        iterations = LottieConstants.IterateForever,
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Lottie composition 載入中的輕量 placeholder（spinner over surface-secondary 背景）。
 */
@Composable
private fun MemberUpperLimitMediaLoadingPlaceholder(
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background, so the fill follows the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio = MEMBER_UPPER_LIMIT_MEDIA_ASPECT_RATIO)
            .clip(RoundedCornerShape(MEMBER_UPPER_LIMIT_MEDIA_CORNER_RADIUS))
            .background(LocalExtensionColorScheme.current.surfaceSecondary),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = LocalExtensionColorScheme.current.textAndIconSecondary
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun MemberUpperLimitLottieMediaPreview() {
    // The theme supplies LocalExtensionColorScheme, which the placeholder reads.
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MemberUpperLimitLottieMedia(lottieUrl = "https://example.com/sample.json")
    }
}
