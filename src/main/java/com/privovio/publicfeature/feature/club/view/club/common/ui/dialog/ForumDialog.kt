/*
 * Four forum confirmation dialogs (block user, delete article, delete comment, leave post editing)
 * are built here, and each one passes its text and colors to ForumConfirmDialog.
 * ForumConfirmDialog draws a centered card with a title, a message and two equal-width buttons. A
 * remembered isConfirmed flag is shared by its three callbacks. A button click sets the flag
 * before calling onCancel or onConfirm. A dismiss request (back press or outside tap) calls
 * onCancel only while the flag is still false. Default colors are read from
 * LocalExtensionColorScheme at composition, so they follow the current theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditDeleteConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditDeleteConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Block-user variant with hardcoded title and message, keeping ForumConfirmDialog's default button
 * labels. Only the colors and both callbacks can be changed by the caller.
 */
@Composable
fun ForumBlockUserConfirmDialog(
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    cancelButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    confirmButtonTitleColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    ForumConfirmDialog(
        title = "確定要封鎖此為用戶嗎？",
        message = "封鎖後即不能再看到他的文章和留言",
        textColor = textColor,
        cancelTextColor = cancelButtonTitleColor,
        confirmTextColor = confirmButtonTitleColor,
        confirmButtonBackgroundColor = confirmButtonBackgroundColor,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/**
 * Delete-article variant: like the block-user one, it hardcodes its strings, but it also overrides
 * both button labels.
 */
@Composable
fun ForumDeleteArticleConfirmDialog(
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    cancelButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    confirmButtonTitleColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    ForumConfirmDialog(
        title = "確定要刪除文章嗎？",
        message = "刪除文章後將無法復原喔！",
        textColor = textColor,
        cancelText = "先不要",
        cancelTextColor = cancelButtonTitleColor,
        confirmText = "確定刪除",
        confirmTextColor = confirmButtonTitleColor,
        confirmButtonBackgroundColor = confirmButtonBackgroundColor,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/**
 * Delete-comment variant whose four strings come from a remembered display-text object instead of
 * literals, so a caller can pass its own object to change the wording.
 */
@Composable
fun ForumDeleteCommentConfirmDialog(
    displayText: ForumPostEditDeleteConfirmDialogDisplayText = rememberForumPostEditDeleteConfirmDialogDisplayText(),
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    cancelButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    confirmButtonTitleColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    ForumConfirmDialog(
        title = displayText.title,
        message = displayText.message,
        textColor = textColor,
        cancelText = displayText.cancelButtonText,
        cancelTextColor = cancelButtonTitleColor,
        confirmText = displayText.confirmButtonText,
        confirmTextColor = confirmButtonTitleColor,
        confirmButtonBackgroundColor = confirmButtonBackgroundColor,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/**
 * Exit-editor variant. Its default confirm background is borderPrimary, the same color the cancel
 * button always uses, so by default the two buttons differ only in text color (textAndIconTheme3
 * versus textAndIconPrimary).
 */
@Composable
fun ForumPostEditExitConfirmDialog(
    displayText: ForumPostEditExitConfirmDialogDisplayText = rememberForumPostEditExitConfirmDialogDisplayText(),
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    cancelButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    confirmButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    ForumConfirmDialog(
        title = displayText.title,
        message = displayText.message,
        textColor = textColor,
        cancelText = displayText.cancelButtonText,
        cancelTextColor = cancelButtonTitleColor,
        confirmText = displayText.confirmButtonText,
        confirmTextColor = confirmButtonTitleColor,
        confirmButtonBackgroundColor = confirmButtonBackgroundColor,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/**
 * Shared dialog body. The caller decides when to show or remove it, and the dialog never hides
 * itself. Both callbacks are required, while every label and color has a default.
 */
@Composable
fun ForumConfirmDialog(
    title: String,
    message: String,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    cancelText: String = "取消",
    cancelTextColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    confirmText: String = "確定",
    confirmTextColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Set once a button is clicked, so a later dismiss request does not call onCancel again
    val isConfirmed = remember { mutableStateOf(false) }
    // Turning off the platform width lets the card's fillMaxWidth reach the window edges, so the
    // 37.5dp horizontal padding alone sets the side margins.
    val dialogProperties = DialogProperties(
        usePlatformDefaultWidth = false
    )
    // Keyed on onCancel, so a new lambda from the caller is captured. It reads isConfirmed through
    // the state object, so it sees the flag's current value. Example: after a confirm tap sets the
    // flag to true, a later back press reaches here and calls nothing.
    val onDismissRequest = remember(onCancel) {
        {
            if (isConfirmed.value.not()) {
                onCancel()
            }
        }
    }
    // Sets the flag before calling onCancel, so a dismiss request that arrives while the dialog is
    // still shown does not call onCancel a second time.
    val onCancelClick = remember(onCancel) {
        {
            isConfirmed.value = true
            onCancel()
        }
    }
    // Same guard for confirm. The flag is never reset to false within this composition, so after
    // any click, dismiss requests are ignored until the dialog leaves composition.
    val onConfirmClick = remember(onConfirm) {
        {
            isConfirmed.value = true
            onConfirm()
        }
    }

    // Dialog only reports dismiss requests through onDismissRequest. Whether the dialog closes
    // depends on the caller removing it from composition.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = dialogProperties
    ) {
        // Modifier order matters here. The outer padding comes before the background, so the white
        // card is inset from the window. The second padding comes after the background, so it
        // insets the content inside the card. The children need at least 9 + 9 + 52 + 48 + 80 =
        // 198dp, so the 189dp floor never raises the height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 37.5.dp)
                .heightIn(min = 189.dp)
                .background(
                    color = LocalExtensionColorScheme.current.surfaceBackground1,
                    shape = RoundedCornerShape(8.dp)
                ).padding(
                    start = 16.dp,
                    top = 9.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the 9dp top padding, this puts 18dp above the title block.
            Spacer(modifier = Modifier.height(9.dp))
            // The 52dp minimum keeps the title area a fixed height for a one-line title, with the
            // text centered vertically inside it. A longer title can grow it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = textColor,
                    fontSize = 18.sp
                )
            }
            // The message block has a 48dp minimum in the same way, so short messages still leave
            // a stable gap above the buttons.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = message,
                    color = textColor,
                    fontSize = 16.sp
                )
            }
            // The 80dp minimum with centered children leaves about 18dp above and below the 44dp
            // buttons, which stands in for the card's zero bottom padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 80.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both boxes use weight(1f), so they split the row width left after the 12dp gap
                // equally. The cancel background is fixed to borderPrimary and is not a parameter.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp)
                        .background(
                            color = LocalExtensionColorScheme.current.borderPrimary,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable { onCancelClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = cancelText,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // The confirm button's background comes from a parameter. The click goes through
                // onConfirmClick, so the dismiss guard is set first.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp)
                        .background(
                            color = confirmButtonBackgroundColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable { onConfirmClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = confirmText,
                        color = confirmTextColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
