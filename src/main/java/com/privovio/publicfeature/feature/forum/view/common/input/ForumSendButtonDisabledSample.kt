/*
 * Shows ForumSendButton in its disabled state, with a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable

@Composable
fun ForumSendButtonDisabledSample() {
    ForumSendButton(
        enabled = false,
        onClick = {}
    )
}
