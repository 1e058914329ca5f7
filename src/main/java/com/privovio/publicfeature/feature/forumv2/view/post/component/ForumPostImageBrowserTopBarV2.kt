/*
 * Draws the top bar of an image browser using Jetpack Compose. A full-width outer box, filled with
 * the theme's surface colour, holds a 44dp row: a close icon at the start, a page counter in the
 * centre and a red delete label at the end. A divider is drawn along the bottom edge. The bar
 * keeps no state of its own: the caller passes in the page numbers, and the two taps go back
 * through the onClose and onDelete callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 圖片瀏覽器的 TopBar 元件（Browser Mode）
 *
 * - 整體容器背景：`surfaceBackground1`。
 * - 高度 44dp，左右 padding 16dp。
 * - 中央「{current + 1}/{total}」頁碼（18sp、Medium、`textAndIconPrimary`）。
 * - 底邊 `borderPrimary` 分隔線（divider）。
 *
 * @param currentPage 目前頁碼（0-based）。
 * @param totalPages 圖片總數。
 * @param onClose 點擊 X（左上角）的 callback。
 * @param onDelete 點擊「Delete」（右上角）的 callback。
 */
@Composable
fun ForumPostImageBrowserTopBarV2(
    currentPage: Int,
    totalPages: Int,
    onClose: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The colour scheme is read once from the composition local, so a provider such as
    // PublicFeatureTheme must wrap this call, as the preview does.
    val scheme = LocalExtensionColorScheme.current
    // The outer Box takes the height of the 44dp inner box. Box stacks its children, so the
    // BottomCenter divider overlaps the bottom edge of the row instead of being placed below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.surfaceBackground1),
        contentAlignment = Alignment.TopStart
    ) {
        // Children without an align modifier, such as the close icon, use CenterStart. The counter
        // and delete label set their own alignment. The 16dp horizontal padding narrows the area
        // the centred counter sits in but leaves the height at 44dp. The counter turns the 0-based
        // page into a 1-based one: currentPage 2 with totalPages 5 gives "3/5".
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // X 關閉按鈕
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forumv2_close),
                contentDescription = stringResource(R.string.public_feature_feature_forumv2_image_browser_close),
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClose)
            )
            // 中央頁碼：使用 18sp Medium
            Text(
                text = "${currentPage + 1}/$totalPages",
                modifier = Modifier.align(Alignment.Center),
                color = scheme.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium
            )
            // Delete 按鈕（錯誤色）
            Text(
                text = stringResource(R.string.public_feature_feature_forumv2_image_browser_delete),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = onDelete),
                color = scheme.textAndIconError,
                fontSize = 14.textDp
            )
        }
        // Bottom divider
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = scheme.borderPrimary
        )
    }
}

/**
 * This preview shows the first of five pages with no-op callbacks, so the counter reads "1/5".
 */
@Preview
@Composable
private fun ForumPostImageBrowserTopBarV2Preview() {
    // The theme wrapper supplies LocalExtensionColorScheme, which the top bar reads for its
    // colours.
    PublicFeatureTheme {
        ForumPostImageBrowserTopBarV2(
            currentPage = 0,
            totalPages = 5,
            onClose = {},
            onDelete = {}
        )
    }
}
