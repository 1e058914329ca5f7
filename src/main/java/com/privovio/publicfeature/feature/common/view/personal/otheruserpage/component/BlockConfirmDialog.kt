/*
 * Shows a confirmation dialog for blocking another user. It is built on PublicFeatureDialog with a
 * centered title, a centered message and a footer of two equal-width buttons. BlockConfirmDialog
 * draws nothing while isVisible is false, so the caller holds the visibility state and must clear
 * it from its callbacks. The cancel button and the dialog's own dismiss request both go to
 * onDismiss, and only the positive button calls onConfirm. All colors are read from
 * LocalExtensionColorScheme of the surrounding theme.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureDialog
import com.privovio.publicfeature.ui.foundation.extension.testTagNegativeButton
import com.privovio.publicfeature.ui.foundation.extension.testTagPositiveButton
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Both footer buttons share this 8dp corner shape, so cancel and confirm have identical outlines.
 */
private val ButtonShape = RoundedCornerShape(8.dp)

/**
 * 封鎖確認 Dialog
 */
@Composable
fun BlockConfirmDialog(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Returning early removes the dialog from composition entirely. Neither callback hides it on
    // its own, so the caller must set isVisible to false in onDismiss and, if it wants the dialog
    // closed, in onConfirm too.
    if (!isVisible) return

    val extensionColorScheme = LocalExtensionColorScheme.current

    // onDismiss is passed as the dialog's dismiss request and also as the cancel button's click.
    // Dismissing from outside the buttons therefore behaves the same as pressing cancel and never
    // calls onConfirm.
    PublicFeatureDialog(
        onDismissRequest = onDismiss,
        title = { DialogTitle() },
        footer = {
            DialogFooter(
                onDismiss = onDismiss,
                onConfirm = onConfirm
            )
        },
        content = { DialogMessage() },
        backgroundColor = extensionColorScheme.surfaceBackground1
    )
}

/**
 * Dialog 標題
 */
@Composable
private fun DialogTitle() {
    val extensionColorScheme = LocalExtensionColorScheme.current

    Text(
        text = stringResource(R.string.public_feature_feature_common_other_user_page_block_confirm_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        color = extensionColorScheme.textAndIconPrimary,
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 1.33.em
    )
}

/**
 * Dialog 內容訊息
 */
@Composable
private fun DialogMessage() {
    val extensionColorScheme = LocalExtensionColorScheme.current

    Text(
        text = stringResource(R.string.public_feature_feature_common_other_user_page_block_confirm_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 12.dp),
        color = extensionColorScheme.textAndIconPrimary,
        fontSize = 16.textDp,
        textAlign = TextAlign.Center,
        lineHeight = 1.5.em
    )
}

/**
 * Dialog 底部按鈕區域
 */
@Composable
private fun DialogFooter(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    // Both buttons use weight(1f), and the row reserves 12dp between them. Each button gets half
    // of the remaining width: on a 300dp row, each is 144dp wide.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 取消按鈕
        DialogButton(
            text = stringResource(R.string.public_feature_feature_common_other_user_page_block_confirm_cancel),
            backgroundColor = extensionColorScheme.buttonSecondary,
            textColor = extensionColorScheme.textAndIconTertiary,
            onClick = onDismiss,
            modifier = Modifier
                .weight(1f)
                .testTagNegativeButton("other_user_block_confirm_dialog_")
        )

        // 確認按鈕
        DialogButton(
            text = stringResource(R.string.public_feature_feature_common_other_user_page_block_confirm_positive),
            backgroundColor = extensionColorScheme.buttonPrimary,
            textColor = extensionColorScheme.textAndIconButtonActive,
            onClick = onConfirm,
            modifier = Modifier
                .weight(1f)
                .testTagPositiveButton("other_user_block_confirm_dialog_")
        )
    }
}

/**
 * Dialog 按鈕
 */
@Composable
private fun DialogButton(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so weight and the test tag apply before the fixed 44dp
    // height. Clip runs before background and clickable, so the fill and the click feedback both
    // stay inside the rounded shape.
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(ButtonShape)
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The label is centered by the Box's contentAlignment rather than by textAlign, because
        // the Text has no width modifier and wraps its content.
        Text(
            text = text,
            color = textColor,
            fontSize = 16.textDp,
            lineHeight = 1.5.em
        )
    }
}

/**
 * Shows the dialog as permanently visible with no-op callbacks under the ChipK theme, which
 * supplies the extension color scheme the dialog reads.
 */
@Composable
private fun BlockConfirmDialogPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        BlockConfirmDialog(
            isVisible = true,
            onDismiss = {},
            onConfirm = {}
        )
    }
}
