package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 *
 * 基本 Dialog，由 [content]、[footer]、[title]（可選）。
 * Basic Dialog, composed of [content], [footer], and [title] (optional).
 *
 * @param onDismissRequest 當 [Dialog] 將被關閉時執行。
 * @param onDismissRequest Executed when [Dialog] will be closed.
 *
 * @param content 屬於 Dialog 的內容。
 * @param content Content on the Dialog.
 *
 * @param footer Dialog 尾部 View。
 * @param footer Dialog footer View.
 *
 * @param isShowDivider Title 與 Content 中間的分隔線，如果需要。
 * @param isShowDivider Divider between Title and Content, if needed.
 *
 * @param properties [Dialog] 的屬性。
 * @param properties Properties for [Dialog].
 *
 * @param title Dialog 頭部 View
 * @param title Dialog header View.
 *
 * @param backgroundColor [PublicFeatureDialog] dialog background color
 */

@Composable
fun PublicFeatureDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    title: (@Composable () -> Unit)? = null,
    isShowDivider: Boolean = false,
    properties: DialogProperties = DialogProperties(),
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceTertiary
) {
    // Dialog does not close itself; onDismissRequest fires on back press or outside tap as
    // properties allow, and the caller must stop composing this to hide it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The footer goes to the view's bottom slot; a null title is forwarded unchanged.
        PublicFeatureDialogView(
            content = content,
            title = title,
            footer = footer,
            isShowDivider = isShowDivider,
            backgroundColor = backgroundColor
        )
    }
}


/**
 * Default layout: no title and no divider.
 */
@Composable
@Preview(showBackground = true)
private fun PublicFeatureDialogPreview() {
    // PublicFeatureTheme provides the extension color scheme that the default backgroundColor
    // reads from.
    PublicFeatureTheme {
        PublicFeatureDialog(
            onDismissRequest = { },
            content = {
                Text(text = "Public Feature Content")
            },
            footer = {
                Button(onClick = { }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "OK")
                }
            }
        )
    }
}


@Composable
@Preview(showBackground = true)
private fun PublicFeatureDialogWithDividerPreview() {
    // The divider separates title and content, so this preview sets both.
    PublicFeatureTheme {
        PublicFeatureDialog(
            onDismissRequest = { },
            content = { Text(text = "Public Feature Content") },
            footer = {
                Button(onClick = { }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "OK")
                }
            },
            title = {
                Text(text = "Public Feature Title")
            },
            isShowDivider = true
        )
    }
}
