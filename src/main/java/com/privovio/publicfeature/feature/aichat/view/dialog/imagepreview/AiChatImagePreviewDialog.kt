/*
 * Shows one image in a full-screen dialog, with a top bar holding a close button above an image
 * that takes all the height left over. The image column uses weight(1f), so it gets whatever space
 * the fixed-height bar leaves, and ContentScale.Fit scales the image to fit that space. Both the
 * close button and the dialog's dismiss request call the same onClose lambda. The dialog therefore
 * stays on screen until the caller stops composing it in response.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.imagepreview

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

/** 圖片預覽 top bar 高度 */
private val PREVIEW_TOP_BAR_HEIGHT = 56.dp

/**
 * AI Chat 圖片 fullscreen 預覽 Dialog。
 *
 * 上方 IconButton 直接關閉。
 *
 * @param imageUrl 圖片來源，交由 [AsyncImage] 解碼 + 顯示
 * @param onClose 使用者按 X 按鈕或從系統返回時觸發；caller 需要在此關閉 Dialog
 * @param modifier 套用在最外層容器
 */
@Composable
fun AiChatImagePreviewDialog(
    imageUrl: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Setting usePlatformDefaultWidth to false lets the content take the full window width instead
    // of the platform's standard dialog width, so fillMaxSize below can cover the whole screen.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The caller's modifier comes first, then size, background and navigation-bar padding.
        // Because the background is applied before the padding, it also paints the strip reserved
        // for the navigation bar, while the children stay above it.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(ColorFF000000)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // top bar：右上角 X（close）
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(PREVIEW_TOP_BAR_HEIGHT)
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Row's Arrangement.End puts this button at the trailing edge. The test tag
                // gives UI tests a fixed handle on it, and the click only calls onClose.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.testTagWithResourceId("ai_chat_image_preview_close_button"),
                ) {
                    // The description comes from a string resource, so accessibility services
                    // announce the button's purpose even though it shows only an icon.
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.ai_chat_image_preview_close),
                    )
                }
            }

            // 圖片本體：Fit 保留比例
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Stacking the two Preview annotations renders the dialog once in the default mode and once in
 * night mode.
 */
@Preview(name = "Light theme", showBackground = true)
@Preview(name = "Dark theme", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
private fun AiChatImagePreviewDialogPreview() {
    // ThemeType.ChipK is passed so both previews render under that theme.
    PublicFeatureTheme(ThemeType.ChipK) {
        // onClose is a no-op here, so the close button does nothing in the preview.
        AiChatImagePreviewDialog(
            imageUrl = "",
            onClose = {},
        )
    }
}
