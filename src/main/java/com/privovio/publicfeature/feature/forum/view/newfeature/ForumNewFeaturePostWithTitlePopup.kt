/*
 * Shows a hint popup with an orange rounded card holding a title and body text, and a small
 * triangle below it pointing down near the card's right edge. The public entry hosts the view in a
 * Popup and sends both the popup's dismiss request and a tap on the view to the same onDismiss
 * callback. The view stacks the card above the triangle in an end-aligned column. The triangle is
 * a path drawn to fill its own box in the card's color.
 */
package com.privovio.publicfeature.feature.forum.view.newfeature

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumNewFeaturePostWithTitlePopup(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The popup is anchored to its parent's bottom end, and onDismissRequest fires on an outside
    // touch or back press.
    Popup(
        alignment = Alignment.BottomEnd,
        onDismissRequest = onDismiss
    ) {
        // The clickable is added after the caller's modifier, so a tap anywhere on the view also
        // dismisses the popup.
        ForumNewFeaturePostWithTitlePopupView(
            modifier = modifier.clickable(onClick = onDismiss)
        )
    }
}

/**
 * 標題文章的新功能 popup
 */
@Composable
internal fun ForumNewFeaturePostWithTitlePopupView(
    modifier: Modifier = Modifier
) {
    // End alignment keeps the narrower triangle under the card's right side, so with 16dp end
    // padding and an 18dp width its tip sits 25dp from the right edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        //新功能 popup
        ForumNewFeaturePostWithTitlePopupContent()
        //小三角形
        ForumNewFeaturePostWithTitlePopupBottomTriangle(
            Modifier
                .padding(end = 16.dp)
                .size(width = 18.dp, height = 16.dp)
        )
    }
}

/**
 * 新功能 popup 內容
 */
@Composable
private fun ForumNewFeaturePostWithTitlePopupContent(
    modifier: Modifier = Modifier
) {
    // The background comes before the padding, so the orange fills the padded area as well.
    Column(
        modifier = modifier
            .background(ColorFFF9A516, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        //標題
        Text(
            text = stringResource(R.string.public_feature_feature_forum_new_feature_post_with_title_title),
            color = ColorFF1E1E1E,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        //內容
        Text(
            text = stringResource(R.string.public_feature_feature_forum_new_feature_post_with_title_content),
            color = ColorFF252525,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 新功能 popup 的底下小三角形
 */
@Composable
private fun ForumNewFeaturePostWithTitlePopupBottomTriangle(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .drawWithCache {
                // Inside drawWithCache the path is rebuilt only when the size changes, and for an
                // 18x16dp box its corners are (0,0), (18,0) and (9,16), giving a downward tip.
                val path = Path()
                path.moveTo(0f, 0f)
                path.lineTo(size.width, 0f)
                path.lineTo(x = size.width / 2, y = size.height)
                path.close()
                onDrawBehind {
                    drawPath(path, color = ColorFFF9A516)
                }
            }
    )
}

@Preview
@Composable
private fun ForumNewFeaturePostWithTitlePopupViewPreview() {
    // The theme wraps the preview, and the top padding keeps the card off the preview's edge.
    PublicFeatureTheme {
        ForumNewFeaturePostWithTitlePopupView(
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}
