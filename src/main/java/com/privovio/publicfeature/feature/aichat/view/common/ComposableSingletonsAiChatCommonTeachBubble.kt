/*
 * Keeps two fixed teach-bubble composables, each calling AiChatCommonTeachBubble with constant
 * text and a triangle position.
 */
package com.privovio.publicfeature.feature.aichat.view.common

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.aichat.view.common.data.AiChatTeachBubbleConfig

public object `ComposableSingletons$AiChatCommonTeachBubbleKt` {
    /**
     * Swipe-up hint whose triangle sits at the top centre.
     */
    internal val `lambda$1200936692`: @Composable () -> Unit =
    { AiChatCommonTeachBubble(
        text = "上滑可查看您與股神的問答紀錄",
        position = AiChatTeachBubbleConfig.TrianglePosition.Top.Center,
    ) }

    /**
     * Points from the bottom centre and adds a tag label; the newline breaks the text after its
     * first sentence.
     */
    internal val `lambda$_1582228333`: @Composable () -> Unit =
    { AiChatCommonTeachBubble(
        text = "現在您可以輸入更多自訂問題囉！\n馬上來問問股神吧～",
        position = AiChatTeachBubbleConfig.TrianglePosition.Bottom.Center,
        tagText = "發問更彈性！",
    ) }
}
