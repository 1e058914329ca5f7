/*
 * Draws the forum send control as a clickable box holding a single vector image. The enabled flag
 * drives both whether taps reach the callback and which icon is shown, so the visual state and
 * click handling always match. Two previews render it inside the feature theme, one for each
 * state.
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

/**
 * forum input button
 *
 * @param enabled is button enabled
 * @param onClick button clicked callback
 * @param modifier Modifier to apply to this layout.
 */
@Composable
fun ForumSendButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier
        .clickable(
            enabled = enabled,
            onClick = onClick,
        ),
    contentAlignment = Alignment.TopStart,
) {
    // The drawable id is chosen from enabled on every recomposition, so flipping the flag swaps
    // the icon.
    val imageVector = ImageVector.vectorResource(
        id = if (enabled) {
            R.drawable.public_feature_feature_forum_send_available
        } else {
            R.drawable.public_feature_feature_forum_send_unavailable
        }
    )

    // The image has no content description; UI tests locate it by the "create_comment_view" tag.
    Image(
        imageVector = imageVector,
        contentDescription = null,
        modifier = Modifier.testTagWithResourceId(
            testTag = "create_comment_view",
        ),
    )
}

/**
 * Shows the available icon, with the box accepting taps.
 */
@Preview(name = "enabled")
@Composable
private fun ForumInputButtonEnabledPreview() = PublicFeatureTheme {
    // The click callback is a no-op, since previews only render.
    ForumSendButton(
        enabled = true,
        onClick = {},
    )
}

/**
 * Shows the unavailable icon, with the box ignoring taps.
 */
@Preview(name = "disabled")
@Composable
private fun ForumInputButtonDisabledPreview() = PublicFeatureTheme {
    ForumSendButton(
        enabled = false,
        onClick = {},
    )
}
