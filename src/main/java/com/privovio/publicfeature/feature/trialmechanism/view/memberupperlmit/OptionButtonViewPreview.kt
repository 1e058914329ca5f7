/*
 * Renders OptionButtonView with its default arguments so the design tool can preview it.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun OptionButtonViewPreview() {
    OptionButtonView()
}
