/*
 * Renders a tappable icon that shows whether a photo has been picked by switching between two
 * vector drawables on a Boolean flag, and previews both states inside the theme. The caller owns
 * the picked state and the click handling; the button only reflects hasImage and forwards taps.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPickPhotoButton(
    hasImage: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clickable is added after the caller's modifier, so the tap area is the whole Box, sized by
    // those modifiers or the image.
    Box(
        modifier = modifier.clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // For example, hasImage = true shows the has-picked drawable and false shows the empty
        // one.
        val imageRes = if(hasImage) R.drawable.public_feature_feature_forum_has_picked_image else R.drawable.public_feature_feature_forum_empty_picked_image
        // The test tag lets UI tests find the image.
        Image(
            imageVector = ImageVector.vectorResource(imageRes),
            contentDescription = null,
            modifier = Modifier.testTagWithResourceId("pick_photo_image_view")
        )
    }
}

@Preview
@Composable
private fun ForumPickPhotoButtonHasImagePreview() {
    PublicFeatureTheme {
        ForumPickPhotoButton(hasImage = true, onClick = {})
    }
}

/**
 * Renders the empty-state drawable branch.
 */
@Preview
@Composable
private fun ForumPickPhotoButtonNoImagePreview() {
    PublicFeatureTheme {
        ForumPickPhotoButton(hasImage = false, onClick = {})
    }
}
