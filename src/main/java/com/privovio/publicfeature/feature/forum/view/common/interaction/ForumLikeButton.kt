/*
 * Draws a tappable like control, an icon beside a count, with both the icon and the count's colour
 * chosen by whether the item is liked. Taps anywhere on the row go straight to the caller's
 * onClick. The button keeps no like state of its own, so the caller must update isLike and
 * likeCount to change what it shows. A separate helper hands out a remembered, nullable
 * layout-coordinates holder that callers can fill.
 */
package com.privovio.publicfeature.feature.forum.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBDBDBD
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516

@Composable
fun ForumLikeButton(
    isLike: Boolean,
    likeCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click handler is added after the caller's modifier, so the tap area covers the whole
    // row, including the 4 dp gap between icon and text.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = getLikeButtonImageVector(isLike),
            contentDescription = null,
            modifier = Modifier.testTagWithResourceId("like_icon_view")
        )
        // The minimum width of 16 dp keeps space for the count even when the text is empty.
        Text(
            // A count of zero or less shows no number
            text = likeCount.run { if (this > 0) this.toString() else "" },
            modifier = Modifier
                .widthIn(min = 16.dp)
                .testTagWithResourceId("like_count_textView"),
            color = if (isLike) ColorFFF9A516 else ColorFFBDBDBD,
            fontSize = 13.sp
        )
    }
}

@Composable
fun rememberLikeButtonLayoutCoordinates(): MutableState<LayoutCoordinates?> {
    // The same state object survives recompositions and starts as null again only when this call
    // leaves the composition.
    return remember { mutableStateOf<LayoutCoordinates?>(null) }
}

@Composable
private fun getLikeButtonImageVector(isLike: Boolean): ImageVector {
    // True picks the like drawable and false the dislike drawable.
    val resId =
        if (isLike) R.drawable.public_feature_feature_forum_like else R.drawable.public_feature_feature_forum_dislike
    return ImageVector.vectorResource(id = resId)
}

@Preview
@Composable
private fun ForumLikeButtonDefaultPreview() {
    PublicFeatureTheme {
        // With a count of 0, only the icon appears.
        ForumLikeButton(
            isLike = false,
            likeCount = 0,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumLikeButtonLikedPreview() {
    PublicFeatureTheme {
        ForumLikeButton(
            isLike = true,
            likeCount = 0,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumLikeButtonOtherPeopleLikedPreview() {
    PublicFeatureTheme {
        // Not liked with 99 shows the number in the grey colour.
        ForumLikeButton(
            isLike = false,
            likeCount = 99,
            onClick = {}
        )
    }
}
