/*
 * Shows ImageRecognitionCommonButton in its disabled state in a Compose preview drawn on a
 * background.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * 不能點
 */
@Composable
@Preview(showBackground = true)
fun ImageRecognitionCommonButtonSample2() {
    // Apart from the label, isEnable = false is the only argument that differs from the enabled
    // sample.
    ImageRecognitionCommonButton(
        isEnable = false,
        text = "我不能按",
        onClick = {

        }
    )
}
