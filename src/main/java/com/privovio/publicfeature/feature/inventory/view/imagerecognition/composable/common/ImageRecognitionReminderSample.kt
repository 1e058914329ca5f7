/*
 * Shows ImageRecognitionReminder in a Compose preview drawn on a background, using a long reminder
 * message.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
fun ImageRecognitionReminderSample() {
    // The long run of repeated characters lets the preview show how the reminder lays out lengthy
    // text.
    ImageRecognitionReminder(
        text = "小提醒也很重要要注意看喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔~",
    )
}
