/*
 * Previews MediaPlaySpeedBottomSheet with ONE as the current speed and a no-op confirm callback.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

@Composable
@Preview
fun MediaPlaySpeedBottomSheetSample() {
    // MediaPlaySpeed.entries gives every enum constant in declaration order, so a newly added
    // speed shows up here without edits.
    MediaPlaySpeedBottomSheet(
        speedList = MediaPlaySpeed.entries,
        currentSpeed = MediaPlaySpeed.ONE,
        onConfirm = {}
    )
}
