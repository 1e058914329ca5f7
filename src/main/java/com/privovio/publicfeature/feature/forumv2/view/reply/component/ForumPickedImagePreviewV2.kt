/*
 * Shows a picked image and a delete icon side by side in one row. The image is loaded
 * asynchronously from imageUrl with a placeholder. Each part reports its own tap through a
 * separate callback. The composable holds no state, so opening or removing the image is left
 * entirely to onClickImage and onClickDelete. A light/dark preview renders it under the ChipK
 * theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun ForumPickedImagePreviewV2(
    imageUrl: String,
    onClickImage: () -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape is shared by the clip and the border, so the outline follows the same 8dp rounded
    // corners as the clipped image.
    val shape = RoundedCornerShape(8.dp)
    val colorScheme = LocalExtensionColorScheme.current
    // spacedBy with CenterHorizontally keeps 8dp between the image and the icon. When the two
    // together are narrower than the full row width, the pair is centred. Top alignment lines the
    // icon up with the image's top edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        val localModifier = Modifier.border(1.dp, colorScheme.borderSecondary, shape)
        // weight(1f, fill = false) lets the image use at most the width left after the 24dp icon
        // and the 8dp gap, while still allowing it to be narrower. heightIn caps it at 200dp, and
        // ContentScale.Fit keeps its aspect ratio within those bounds.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .weight(1f, fill = false)
                .heightIn(max = 200.dp)
                .clip(shape)
                .clickable {
                    onClickImage()
                }
                .then(localModifier),
            placeholder = painterResource(id = R.drawable.public_feature_feature_forumv2_image_placeholder),
            contentScale = ContentScale.Fit
        )
        // This icon has its own clickable, separate from the image's, so a tap on it calls only
        // onClickDelete.
        Icon(
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_x_circle),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    onClickDelete()
                },
            tint = colorScheme.textAndIconSecondary
        )
    }
}

/**
 * The preview uses no-op callbacks to render the row in both light and dark variants.
 */
@Composable
@PreviewLightDark
private fun ForumPickedImagePreviewV2Preview() =
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumPickedImagePreviewV2(
            imageUrl = "",
            onClickImage = {},
            onClickDelete = {}
        )
    }
