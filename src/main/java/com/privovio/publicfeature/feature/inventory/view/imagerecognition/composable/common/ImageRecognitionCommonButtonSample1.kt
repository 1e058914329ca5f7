/*
 * Shows an enabled ImageRecognitionCommonButton with a fixed label in a Compose preview drawn on a
 * background.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * 可以點
 */
@Composable
@Preview(showBackground = true)
fun ImageRecognitionCommonButtonSample1() {
    // The onClick lambda is empty, so tapping the button in an interactive preview does nothing.
    ImageRecognitionCommonButton(
        isEnable = true,
        text = "快來按我",
        onClick = {

        }
    )
}
