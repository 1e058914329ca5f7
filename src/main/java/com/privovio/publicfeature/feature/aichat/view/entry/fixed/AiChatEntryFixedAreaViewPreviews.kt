/*
 * Renders AiChatEntryFixedAreaView in the IDE preview pane for five AiChatEntryIconType values,
 * each in the same 50 dp box with a ColorFF333333 background and an empty click handler, so only
 * the icon type differs between previews.
 */
package com.privovio.publicfeature.feature.aichat.view.entry.fixed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.view.entry.data.AiChatEntryIconType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Preview(showBackground = true)
@Composable
private fun DefaultIconTypePreview() {
    // The unnamed Modifier follows named arguments, which Kotlin accepts only while it sits in its
    // declared position, so it must remain the third parameter of AiChatEntryFixedAreaView.
    AiChatEntryFixedAreaView(
        type = AiChatEntryIconType.Default,
        onClick = {},
        Modifier
            .size(50.dp)
            .background(ColorFF333333)
    )
}

@Preview(showBackground = true)
@Composable
private fun GptIconTypePreview() {
    // Same frame as the Default preview, so any visual difference comes from the Gpt type alone.
    AiChatEntryFixedAreaView(
        type = AiChatEntryIconType.Gpt,
        onClick = {},
        Modifier
            .size(50.dp)
            .background(ColorFF333333)
    )
}

@Preview(showBackground = true)
@Composable
private fun GeminiIconTypePreview() {
    AiChatEntryFixedAreaView(
        type = AiChatEntryIconType.Gemini,
        onClick = {},
        Modifier
            .size(50.dp)
            .background(ColorFF333333)
    )
}

@Preview(showBackground = true)
@Composable
private fun GptOriginalIconTypePreview() {
    // Shares the 50 dp size and dark background so the original icons compare directly with the
    // others.
    AiChatEntryFixedAreaView(
        type = AiChatEntryIconType.GptOriginal,
        onClick = {},
        Modifier
            .size(50.dp)
            .background(ColorFF333333)
    )
}

@Preview(showBackground = true)
@Composable
private fun GeminiOriginalIconTypePreview() {
    AiChatEntryFixedAreaView(
        type = AiChatEntryIconType.GeminiOriginal,
        onClick = {},
        Modifier
            .size(50.dp)
            .background(ColorFF333333)
    )
}
