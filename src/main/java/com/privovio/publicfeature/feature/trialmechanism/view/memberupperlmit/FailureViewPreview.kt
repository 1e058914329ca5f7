/*
 * Previews FailureView with a callback that does nothing and a fixed sample message.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun FailureViewPreview() {
    FailureView({}, "商品尚未開放購買")
}
