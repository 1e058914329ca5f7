/*
 * Draws an icon-only button that reports each tap through onClick, leaving the caller to decide
 * what picking an image does. The icon is tinted from the theme's extension colors, and a
 * light/dark preview renders it under the ChipK theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 留言版Edit的選擇圖片按鈕
 */
@Composable
internal fun ForumPickImageButtonV2(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read from the theme's composition local, so the tint follows whichever theme, light or dark,
    // wraps this button.
    val extensionColors = LocalExtensionColorScheme.current
    // The click target is this Box as sized by the caller's modifier. If that modifier makes it
    // larger than the 24dp icon, the icon stays pinned to the top-start corner.
    Box(
        modifier = modifier.clickable {
            onClick()
        },
        contentAlignment = Alignment.TopStart
    ) {
        // With a null contentDescription the icon is treated as decorative and carries no spoken
        // label of its own.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forumv2_empty_picked_image),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .testTagWithResourceId("pick_photo_image_view"),
            tint = extensionColors.textAndIconSecondary
        )
    }
}

/**
 * The preview passes a no-op click, so it only shows the icon in the light and dark variants.
 */
@Composable
@PreviewLightDark
private fun ForumPickImageButtonV2Preview() = PublicFeatureTheme(themeType = ThemeType.ChipK) {
    ForumPickImageButtonV2(
        onClick = {}
    )
}
