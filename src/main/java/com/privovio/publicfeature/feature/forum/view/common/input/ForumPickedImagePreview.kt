/*
 * Renders a preview card for an image picked for a forum post. It loads the image from a URL with
 * a placeholder and overlays a delete icon at the top-right corner. The outer box fixes a 150 dp
 * tall, rounded frame with a gray background, and the inner box holds the full-height image and
 * anchors the icon. The icon measures its own width after layout and stores it in remembered
 * state, which feeds its horizontal offset, so the offset applies on the recomposition after the
 * first measurement. Tapping the icon only calls the caller's onClickDelete, so removing the image
 * is left to the caller.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5F5F5F
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * 論壇發文預覽圖
 *
 * @param imageUrl 圖片路徑
 * @param onClickDelete 點擊刪除的事件
 * @param modifier Composable 修飾符
 */
@Composable
fun ForumPickedImagePreview(
    imageUrl: String,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the gray fill takes the 4 dp rounded corners; the caller's
    // modifier is applied first, ahead of these fixed sizes.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp)
            .clip(
                RoundedCornerShape(
                    size = 4.dp
                )
            )
            .background(
                color = ColorFF5F5F5F
            ),
        contentAlignment = Alignment.Center
    ) {
        // This box has no width fill, so it wraps the image and TopEnd anchors the icon to the
        // image's right edge rather than the card's; the horizontal padding gives the shifted icon
        // space.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight(),
                placeholder = painterResource(id = R.drawable.public_feature_feature_forum_image_placeholder)
            )

            // Starts at 0 dp, so the first frame draws the icon unshifted; a 24 dp wide icon later
            // moves 12 dp right.
            val deleteIconWidth: MutableState<Dp> = remember {
                mutableStateOf(value = 0.dp)
            }
            Image(
                painter = painterResource(
                    id = R.drawable.public_feature_feature_forum_delete_picked_image
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .onGloballyPositioned {
                        // Writing this state triggers the recomposition that applies the offset
                        // below, and the width is converted from pixels so the offset is in dp.
                        deleteIconWidth.value = it.size.width.pxToDp().dp
                    }
                    // Shift the delete icon half of its width to the right
                    .offset(x = (deleteIconWidth.value.value / 2).dp)
                    .clickable(
                        onClick = onClickDelete
                    )
            )
        }
    }
}

@Preview
@Composable
private fun ForumPickedImagePreviewPreview() {
    // The theme wrapper lets the preview resolve the app's theme values.
    PublicFeatureTheme {
        ForumPickedImagePreview(
            imageUrl = "",
            onClickDelete = { })
    }
}
