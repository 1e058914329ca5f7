/*
 * Holds one composable lambda, built once when the object is first used, that draws
 * AgentDividerBlockView stretched to full available width with no other arguments.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAgentDividerBlockView {
    @JvmField
    val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            AgentDividerBlockView(
                modifier = Modifier.fillMaxWidth(),
            )
        }
}
