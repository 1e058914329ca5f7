/*
 * Keeps two composable lambda instances showing ForumSendButton in its enabled and disabled
 * states, each with a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal val lambda976404654 = composableLambdaInstance(976404654, false, @Composable {
    ForumSendButton(
        enable = true,
        onClick = {
            // no-operation.
        }
    )
})
/**
 * Disabled variant of the send button above.
 */
internal val lambda1348546787 = composableLambdaInstance(-1348546787, false, @Composable {
    ForumSendButton(
        enable = false,
        onClick = {
            // no-operation.
        }
    )
})
