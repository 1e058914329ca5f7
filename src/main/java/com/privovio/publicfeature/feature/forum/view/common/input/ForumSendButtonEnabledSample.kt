/*
 * Shows ForumSendButton in its enabled state, with a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable

@Composable
fun ForumSendButtonEnabledSample() {
    ForumSendButton(
        enabled = true,
        onClick = {}
    )
}
