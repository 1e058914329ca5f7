/*
 * Previews SuccessView with a callback that does nothing when triggered.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun SuccessViewPreview() {
    SuccessView {}
}
