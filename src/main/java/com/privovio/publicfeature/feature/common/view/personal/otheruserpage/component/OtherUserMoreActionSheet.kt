/*
 * Shows a bottom action sheet with either a block or an unblock option plus a cancel row, drawn
 * over a dimmed full-window mask inside a dialog. The public entry point decides whether anything
 * is composed and wraps the content in a Dialog. The content draws the mask and a column pinned to
 * the bottom edge. Both option rows and the cancel row are built by one shared rounded-row
 * composable. Previews render the content directly with the theme supplied.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 其他播主頁「更多」底部選單，以 [Dialog] 呈現（不使用平台預設寬度）。
 *
 * 滿版半透明遮罩點擊即關閉；選項列固定於底部，並套用 safe drawing inset。
 *
 * @param isVisible 是否顯示。
 * @param isBlockedByMe 目前其他播主是否已被本人封鎖，決定是否顯示「封鎖使用者」或「解除封鎖」。
 * @param onDismiss 關閉選單。
 * @param onClickBlockUser 封鎖使用者。
 * @param onClickUnblock 解除封鎖。
 * @param modifier 外層修飾。
 */
@Composable
fun OtherUserMoreActionSheet(
    isVisible: Boolean,
    isBlockedByMe: Boolean,
    onDismiss: () -> Unit,
    onClickBlockUser: () -> Unit,
    onClickUnblock: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early drops the whole Dialog from composition, so the sheet keeps no visibility
    // state of its own; it closes only when the caller sets isVisible to false, typically in
    // response to onDismiss.
    if (!isVisible) return
    // usePlatformDefaultWidth = false lets the content's fillMaxSize span the whole window, so the
    // mask covers it edge to edge. Back presses and outside taps arrive through onDismissRequest
    // and call the same onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnClickOutside = true
        )
    ) {
        // The caller's modifier is applied to the outer mask Box, not to the Dialog window.
        OtherUserMoreActionSheetContent(
            isBlockedByMe = isBlockedByMe,
            onDismiss = onDismiss,
            onClickBlockUser = onClickBlockUser,
            onClickUnblock = onClickUnblock,
            modifier = modifier
        )
    }
}

@Composable
private fun OtherUserMoreActionSheetContent(
    isBlockedByMe: Boolean,
    onDismiss: () -> Unit,
    onClickBlockUser: () -> Unit,
    onClickUnblock: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The colors come from a composition local, so any caller, previews included, must provide it
    // through the theme.
    val extension = LocalExtensionColorScheme.current

    // The mask's clickable has a null indication and a remembered interaction source, so tapping
    // the dimmed area dismisses the sheet without a ripple. The Column's own align(BottomCenter)
    // overrides the TopStart content alignment.
    Box(
        modifier
            .fillMaxSize()
            .background(extension.surfaceMask.copy(alpha = MaskAlpha))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            )
            .testTagWithResourceId("other_user_more_bottom_sheet_mask"),
        contentAlignment = Alignment.TopStart
    ) {
        // Safe-drawing insets are applied before the 16dp padding, so the rows sit above system
        // bars and cutouts with the padding added inside that area; rows are 8dp apart.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Exactly one of the two red rows is shown. For example, isBlockedByMe = true shows
            // unblock wired to onClickUnblock. Neither callback calls onDismiss here, so closing
            // the sheet after the action is left to the caller.
            if (isBlockedByMe) {
                ActionSheetItem(
                    text = stringResource(
                        R.string.public_feature_feature_common_block_list_unblock
                    ),
                    textColor = extension.textAndIconError,
                    onClick = onClickUnblock,
                    testTag = "other_user_more_sheet_unblock_user"
                )
            } else {
                ActionSheetItem(
                    text = stringResource(
                        R.string.public_feature_feature_common_other_user_page_block_user
                    ),
                    textColor = extension.textAndIconError,
                    onClick = onClickBlockUser,
                    testTag = "other_user_more_sheet_block_user"
                )
            }
            // Cancel always comes last, uses the primary text color and calls the same onDismiss
            // as the mask.
            ActionSheetItem(
                text = stringResource(
                    R.string.public_feature_feature_common_personal_page_more_cancel
                ),
                textColor = extension.textAndIconPrimary,
                onClick = onDismiss,
                testTag = "other_user_more_sheet_cancel"
            )
        }
    }
}

/** 單一 action sheet 項目（圓角按鈕列）。 */
@Composable
private fun ActionSheetItem(
    text: String,
    textColor: Color,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    val extension = LocalExtensionColorScheme.current
    // clip comes before background and clickable, so both the fill and the press ripple follow the
    // 12dp rounded shape; moving clip after them would leave square corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(ActionSheetItemHeight)
            .clip(ActionSheetShape)
            .background(extension.surfaceBackground1)
            .clickable(onClick = onClick)
            .testTagWithResourceId(testTag),
        contentAlignment = Alignment.Center
    ) {
        // A lineHeight of 1.4em is relative to the font size, so the 16-size text gets a line
        // height of 22.4 in the same unit.
        Text(
            text = text,
            color = textColor,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 1.4.em
        )
    }
}

/**
 * Previews call the content directly, bypassing isVisible and the Dialog, so the mask and rows
 * render inside the preview surface.
 */
@Preview(name = "MoreActionSheet - NotBlocked", showBackground = true)
@Composable
private fun OtherUserMoreActionSheetNotBlockedPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // 包裹於 PublicFeatureTheme + LocalExtensionColorScheme，
        // 確保 Preview 中 OtherUserMoreActionSheetContent 取得正確配色。
        OtherUserMoreActionSheetContent(
            isBlockedByMe = false,
            onDismiss = {},
            onClickBlockUser = {},
            onClickUnblock = {}
        )
    }
}

@Preview(name = "MoreActionSheet - Blocked", showBackground = true)
@Composable
private fun OtherUserMoreActionSheetBlockedPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // 同上，透過 PublicFeatureTheme 提供 LocalExtensionColorScheme。
        OtherUserMoreActionSheetContent(
            isBlockedByMe = true,
            onDismiss = {},
            onClickBlockUser = {},
            onClickUnblock = {}
        )
    }
}

/**
 * copy(alpha = …) replaces the mask color's own alpha with this value, so the overlay opacity is
 * fixed at 0.4 whatever alpha the theme color carries.
 */
private const val MaskAlpha = 0.4f
private val ActionSheetShape = RoundedCornerShape(12.dp)
private val ActionSheetItemHeight = 56.dp
