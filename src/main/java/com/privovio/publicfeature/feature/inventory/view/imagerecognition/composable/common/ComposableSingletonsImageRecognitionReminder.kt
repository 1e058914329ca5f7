/*
 * Keeps one prebuilt composable lambda, keyed by the number in its name, that renders
 * ImageRecognitionReminder with a fixed long string.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ImageRecognitionReminderKt` {
    internal val `lambda$498886947`: @Composable() () -> Unit = composableLambdaInstance(498886947, false) {
        ImageRecognitionReminder(
          "小提醒也很重要要注意看喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔喔~")
    }
}
