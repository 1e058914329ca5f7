/*
 * Shows a two-item action sheet at the bottom of a full-screen Dialog, over a translucent mask,
 * only while isVisible is true. The public composable wraps the private content composable, and
 * the preview calls that content directly without a dialog. Tapping the mask or the cancel item
 * calls onDismiss, and the block-list item calls onClickViewBlockList. The sheet never hides
 * itself, so the caller must set isVisible to false to close it.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Replaces the alpha of surfaceMask rather than multiplying it, so the mask is always 40% opaque
 * whatever the theme colour carries.
 */
private const val MaskAlpha = 0.4f

/**
 * Shared by every item so that both the card fill and the ripple stay inside 12dp corners.
 */
private val ActionSheetShape = RoundedCornerShape(12.dp)

private val ActionSheetItemHeight: Dp = 56.dp

/**
 * 個人頁更多選單 bottom sheet。顯示查看封鎖清單與取消選項，每項為圓角卡片式按鈕。
 *
 * @param isVisible 是否顯示彈窗，為 `true` 時才真正渲染。
 * @param onDismiss 點遮罩或「取消」按鈕時觸發，由外層關閉彈窗。
 * @param onClickViewBlockList 點「查看封鎖清單」時觸發，由外層決定實際處置。
 * @param modifier Compose modifier，套用在彈窗背景。
 */
@Composable
fun PersonalPageMoreBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onClickViewBlockList: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Leaving composition here removes the Dialog, so visibility is fully driven by the caller's
    // state.
    if (!isVisible) return

    // usePlatformDefaultWidth = false lets the content span the whole window, so the mask covers
    // the screen instead of a centred platform-width box. Back presses reach the caller through
    // onDismissRequest.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true
        )
    ) {
        // The caller's modifier lands on the mask Box, not on the item column.
        PersonalPageMoreBottomSheetContent(
            onDismiss = onDismiss,
            onClickViewBlockList = onClickViewBlockList,
            modifier = modifier
        )
    }
}

/**
 * 個人頁更多選單彈窗的純內容，給 dialog 內部渲染與 Preview 重用。
 */
@Composable
private fun PersonalPageMoreBottomSheetContent(
    onDismiss: () -> Unit,
    onClickViewBlockList: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    // Kept across recompositions and paired with indication = null, so tapping the mask dismisses
    // without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The Column adds no click handler, so taps in the gaps between items or in its padding fall
    // through to this clickable and also dismiss.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(extensionColorScheme.surfaceMask.copy(alpha = MaskAlpha))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDismiss
            )
            .testTagWithResourceId("personal_page_more_bottom_sheet_mask")
    ) {
        // The safeDrawing insets keep the items clear of system bars and cutouts. The 16dp padding
        // is added on top of those insets.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // onClickViewBlockList is passed as-is, without onDismiss, so the sheet stays open
            // after this tap unless the caller closes it.
            ActionSheetItem(
                text = stringResource(R.string.public_feature_feature_common_personal_page_more_view_block_list),
                textColor = extensionColorScheme.textAndIconError,
                onClick = onClickViewBlockList,
                testTag = "personal_page_more_bottom_sheet_view_block_list_button"
            )
            // Cancel and the mask share the same onDismiss path.
            ActionSheetItem(
                text = stringResource(R.string.public_feature_feature_common_personal_page_more_cancel),
                textColor = extensionColorScheme.textAndIconPrimary,
                onClick = onDismiss,
                testTag = "personal_page_more_bottom_sheet_cancel_button"
            )
        }
    }
}

/**
 * 圓角卡片形式的 action sheet 按鈕，用於多選單物件，文字內水平垂直置中、無 padding。
 *
 * @param text 按鈕文字。
 * @param textColor 文字顏色，破壞性動作傳 `textAndIconError`，其餘傳 `textAndIconPrimary`。
 * @param onClick 點擊時觸發，由外層決定實際行為。
 * @param testTag 套用於 `testTagWithResourceId()` 的識別字串。
 * @param modifier Compose modifier，套用在按鈕容器。
 */
@Composable
private fun ActionSheetItem(
    text: String,
    textColor: Color,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The clip comes before background and clickable so that both the fill and the press ripple
    // follow the rounded shape. Moving it after either one would draw square corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(ActionSheetItemHeight)
            .clip(ActionSheetShape)
            .background(extensionColorScheme.surfaceBackground1)
            .clickable(onClick = onClick)
            .testTagWithResourceId(testTag),
        contentAlignment = Alignment.Center
    ) {
        // 1.4.em is relative to the font size, so the line height is 1.4 times whatever 16.textDp
        // resolves to.
        Text(
            text = text,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em,
            color = textColor,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders the content without the Dialog, so the mask and both items show in the preview pane.
 */
@Preview
@Composable
private fun PersonalPageMoreBottomSheetPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PersonalPageMoreBottomSheetContent(
            onDismiss = {},
            onClickViewBlockList = {}
        )
    }
}
