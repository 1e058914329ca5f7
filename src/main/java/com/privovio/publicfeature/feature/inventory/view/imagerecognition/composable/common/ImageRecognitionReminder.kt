/*
 * Draws a short reminder line in the image recognition screens at 13 text units and full width,
 * using the secondary theme color unless the caller passes another one.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 圖片辨識頁的小提醒文字 (written from its callers: the upload, partial-success and result views).
 */
@Composable
fun ImageRecognitionReminder(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary
) {
    // The caller's modifier comes first, so its own settings apply outside the built-in full width
    // and the 16dp horizontal and 8dp vertical padding.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = textColor,
        fontSize = 13.textDp
    )
}
