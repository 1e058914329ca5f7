/*
 * Shows a 30dp tappable entry icon centred inside a Box that takes the caller's modifier. The
 * Default type plays a looping Lottie animation from a raw resource. Every other type is turned
 * into a drawable by toDrawableRes and drawn as a static image. Both branches report the same
 * OpenAiChatBottomSheetDialog action through onAction. The previews render each of the five icon
 * types under the ChipK theme.
 */
package com.privovio.publicfeature.feature.aichat.view.entry.fixed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryIconType
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * AI 聊天室入口固定區域視圖
 *
 * 根據圖標類型顯示不同的圖標：
 * - [AiChatEntryIconType.Default]：使用 Lottie 動畫圖標
 * - [AiChatEntryIconType.Gpt]：使用 public_feature_feature_ai_chat_entry_fixed_gpt
 * - [AiChatEntryIconType.Gemini]：使用 public_feature_feature_ai_chat_entry_fixed_gemini
 * - [AiChatEntryIconType.GptOriginal]：使用 public_feature_feature_ai_chat_entry_fixed_gpt_original
 * - [AiChatEntryIconType.GeminiOriginal]：使用 public_feature_feature_ai_chat_entry_fixed_gemini_original
 *
 * @param iconType 圖標類型
 * @param onAction UI 動作回調
 * @param modifier Modifier
 */
@Composable
fun AiChatEntryFixedAreaView(
    iconType: AiChatEntryIconType,
    onAction: (AiChatEntryUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes and places the outer area, while the icon inside stays at a
    // fixed 30dp and is centred in whatever space the Box gets.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Only Default takes the animated branch, so toDrawableRes is never reached with Default
        // from here.
        if (iconType == AiChatEntryIconType.Default) {
            // 顯示 Lottie 動畫圖標
            // Load the raw Lottie composition from the resource ID
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.public_feature_feature_ai_chat_entry_fixed_shake)
            )

            // Keying remember on onAction keeps the same click lambda across recompositions. A new
            // onAction instance builds a fresh lambda, so an old callback is not kept.
            val click: () -> Unit = remember(onAction) {
                { onAction(AiChatEntryUiAction.OpenAiChatBottomSheetDialog) }
            }
            // The loaded composition is null until the raw resource finishes loading. The
            // clickable modifier is on the 30dp box itself, so taps still reach onAction before
            // the animation shows.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(30.dp)
                    .clickable(onClick = click),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Fit,
            )
        } else {
            // 顯示圖標
            val painter = painterResource(id = iconType.toDrawableRes())
            // Same keyed remember as the animated branch, giving a stable click handler unless
            // onAction changes.
            val click: () -> Unit = remember(onAction) {
                { onAction(AiChatEntryUiAction.OpenAiChatBottomSheetDialog) }
            }
            // ContentScale.Fit scales the drawable to fit inside the 30dp square while keeping its
            // aspect ratio.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .clickable(onClick = click),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * 將 [AiChatEntryIconType] 轉換為對應的 Drawable 資源 ID
 */
private fun AiChatEntryIconType.toDrawableRes(): Int {
    // The when is an expression with no else branch, so every AiChatEntryIconType value must have
    // a mapping here for the code to compile. This is why Default needs an entry even though the
    // caller routes it to the Lottie branch.
    return when (this) {
        AiChatEntryIconType.Default -> R.drawable.public_feature_feature_ai_chat_entry_fixed_gpt // 不會使用
        AiChatEntryIconType.Gpt -> R.drawable.public_feature_feature_ai_chat_entry_fixed_gpt
        AiChatEntryIconType.Gemini -> R.drawable.public_feature_feature_ai_chat_entry_fixed_gemini
        AiChatEntryIconType.GptOriginal -> R.drawable.public_feature_feature_ai_chat_entry_fixed_gpt_original
        AiChatEntryIconType.GeminiOriginal -> R.drawable.public_feature_feature_ai_chat_entry_fixed_gemini_original
    }
}

/**
 * Each preview wraps the view in PublicFeatureTheme with ChipK and passes a no-op onAction, so
 * tapping in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun AiChatEntryFixedAreaViewDefaultPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // The Default preview shows the Lottie branch, which only appears once the raw composition
        // has loaded.
        AiChatEntryFixedAreaView(
            iconType = AiChatEntryIconType.Default,
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AiChatEntryFixedAreaViewGptPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        AiChatEntryFixedAreaView(
            iconType = AiChatEntryIconType.Gpt,
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AiChatEntryFixedAreaViewGeminiPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        AiChatEntryFixedAreaView(
            iconType = AiChatEntryIconType.Gemini,
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AiChatEntryFixedAreaViewGptOriginalPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        AiChatEntryFixedAreaView(
            iconType = AiChatEntryIconType.GptOriginal,
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AiChatEntryFixedAreaViewGeminiOriginalPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // GeminiOriginal exercises the last drawable mapping in toDrawableRes.
        AiChatEntryFixedAreaView(
            iconType = AiChatEntryIconType.GeminiOriginal,
            onAction = {}
        )
    }
}
