/*
 * Shows a fixed, localized notice that the user's question is not supported, styled as a dark card
 * with rounded corners and a lighter one-pixel-wide outline. A single Text carries both the
 * message and all of the card styling through its modifier chain. The caller's modifier is applied
 * before that chain, and the preview renders the card inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF515151
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 提問不支援顯示組件
 *
 * @param modifier 調整 Layout 參數
 */
@Composable
fun QuestionNotSupportedView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it passes sits outside the card. The same
    // 12dp shape is used for clip, background and border so all three line up. Padding comes after
    // the border, which puts the text 16dp inside the outline.
    Text(
        text = stringResource(id = R.string.public_feature_feature_ai_chat_message_question_not_supported),
        modifier = modifier
            .testTagWithResourceId("ai_chat_question_not_supported_textView")
            .clip(RoundedCornerShape(12.dp))
            .background(color = ColorFF333333, shape = RoundedCornerShape(12.dp))
            .border(width = 1.dp, color = ColorFF515151, shape = RoundedCornerShape(12.dp))
            .padding(16.dp),
        color = ColorFFFFFFFF,
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}

/**
 * Preview of the card with no extra modifier.
 */
@Preview
@Composable
private fun QuestionNotSupportedViewPreview() {
    PublicFeatureTheme {
        QuestionNotSupportedView(
            modifier = Modifier
        )
    }
}
