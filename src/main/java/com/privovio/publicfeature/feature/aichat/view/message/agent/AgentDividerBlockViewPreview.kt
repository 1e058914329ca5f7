/*
 * Renders AgentDividerBlockView under @Preview at full width, passing only a modifier and no other
 * arguments.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun AgentDividerBlockViewPreview() {
    AgentDividerBlockView(
        modifier = Modifier.fillMaxWidth()
    )
}
