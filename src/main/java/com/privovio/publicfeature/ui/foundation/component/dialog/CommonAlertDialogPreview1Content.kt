/*
 * Renders CommonAlertDialogContent in the Compose preview with both buttons, a title and body
 * text, and no image. The content is centered in a full-size row so the dialog body can be checked
 * on its own.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

/**
 * Because the function is private, it is reachable only from the preview tooling, not from other
 * code.
 */
@Composable
@Preview()
private fun Preview1() {
    // The row fills the preview canvas and centers its single child both horizontally and
    // vertically.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // imageRatio starts at 0f and image is null, so every image branch is skipped. Only the
        // title, text and both buttons render.
        CommonAlertDialogContent(
            negativeText = "左按鈕",
            confirmText = "右按鈕",
            image = null,
            imagePosition = ImagePosition.Top,
            title = AnnotatedString("標題文字"),
            text = AnnotatedString("敘述或補充"),
            textInlineContent = emptyMap(),
            imageRatio = remember { mutableStateOf(0f) },
            onNegativeClick = {},
            onConfirmClick = {},
        )
    }
}
