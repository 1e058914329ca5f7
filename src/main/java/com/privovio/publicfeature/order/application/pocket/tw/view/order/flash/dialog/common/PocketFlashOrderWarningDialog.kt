/*
 * Both overloads draw the same dark rounded panel. The title sits above the body, with cancel and
 * confirm buttons aligned to the right. onCancel serves both the cancel button and the platform's
 * dismiss request.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

/**
 * 閃電下單的警示對話框：標題、內容與取消、確認兩個按鈕。對話框不自行關閉，由呼叫端在回呼中隱藏。
 */
@Composable
fun PocketFlashOrderWarningDialog(
    title: AnnotatedString,
    content: String,
    confirmText: String,
    onConfirm: () -> Unit,
    cancelText: String,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A back press or an outside tap calls onCancel, so it acts the same as the cancel button.
    Dialog(onDismissRequest = onCancel) {
        // The caller's modifier is applied before the background and padding, so size or width
        // modifiers set the outer bounds of the rounded panel.
        Column(
            modifier = modifier
                .background(ColorFF333333, RoundedCornerShape(8.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // An AnnotatedString title keeps any span styling the caller set, on top of the white,
            // medium-weight 18sp base.
            Text(text = title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            Text(text = content, color = ColorFFD9D9D9, fontSize = 16.sp)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onCancel) {
                    Text(text = cancelText, color = ColorFFD9D9D9, fontSize = 16.sp)
                }
                // Confirm comes last, at the right edge, in the accent color; cancel stays grey.
                TextButton(onClick = onConfirm) {
                    Text(text = confirmText, color = ColorFFF95868, fontSize = 16.sp)
                }
            }
        }
    }
}

/**
 * Plain-text title: it is wrapped in an unstyled AnnotatedString, and all other arguments are
 * passed through.
 */
@Composable
fun PocketFlashOrderWarningDialog(
    title: String,
    content: String,
    confirmText: String,
    onConfirm: () -> Unit,
    cancelText: String,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) = PocketFlashOrderWarningDialog(AnnotatedString(title), content, confirmText, onConfirm, cancelText, onCancel, modifier)
