/*
 * Previews ForumSendButton in its enabled and disabled states, each with a click handler that does
 * nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun ForumSendButtonPreview() {
    ForumSendButton(
        enabled = true,
        onClick = {}
    )
}

/**
 * Disabled counterpart of the first preview.
 */
@Preview(showBackground = true)
@Composable
private fun ForumSendButtonPreview2() {
    ForumSendButton(
        enabled = false,
        onClick = {}
    )
}
