/*
 * Keeps one prebuilt composable lambda, keyed by the number in its name, that renders
 * ImageRecognitionFeedbackText with an empty callback.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ImageRecognitionFeedbackTextKt` {
    internal val `lambda$1797946339`: @Composable() () -> Unit = composableLambdaInstance(1797946339, false) {
        ImageRecognitionFeedbackText({})
    }
}
