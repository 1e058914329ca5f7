/*
 * Previews ForumPickPhotoButton with and without a picked image, each with a click handler that
 * does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun ForumPickImageButtonPreview() {
    ForumPickPhotoButton(
        hasPickedImage = true,
        onClick = {}
    )
}

/**
 * Covers the state before any image is picked.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPickImageButtonPreview2() {
    ForumPickPhotoButton(
        hasPickedImage = false,
        onClick = {}
    )
}
