/*
 * Shows a remote preview image with a small round play badge centered over it. The outer Box
 * stacks its children in order, so the badge, drawn second, sits on top of the image. The black
 * background and 50dp minimum height keep a visible area even before the image has loaded.
 */
package com.privovio.publicfeature.feature.media.view.member.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun MemberAuthorizedMediaPreviewImage(
    previewImageUrl: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .heightIn(min = 50.dp)
            .background(ColorFF000000),
        contentAlignment = Alignment.Center
    ) {
        // FillWidth scales the image to the box width and keeps its aspect ratio, so the height
        // follows the image: a 400x300 image in a 200dp-wide box is 150dp tall.
        AsyncImage(
            model = previewImageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // 播放按鈕
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(
                    color = ColorFF000000.copy(alpha = 0.6f),
                    shape = CircleShape
                )
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The 16dp icon plus 4dp padding on each side gives a 24dp circle. A null description
            // means screen readers skip it.
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ColorFFFFFFFF.copy(alpha = 0.8f)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MemberAuthorizedMediaPreviewImagePreview() {
    // The fixed 200dp width gives FillWidth a definite width to scale against.
    MemberAuthorizedMediaPreviewImage(
        previewImageUrl = "https://via.placeholder.com/400x300",
        modifier = Modifier.width(200.dp)
    )
}
