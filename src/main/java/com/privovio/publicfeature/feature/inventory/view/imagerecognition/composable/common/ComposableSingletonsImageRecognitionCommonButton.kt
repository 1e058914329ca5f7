/*
 * Holds two prebuilt composable lambdas, each keyed by the number in its name, that render
 * ImageRecognitionCommonButton with fixed text and an empty click handler, one passing true and
 * one false.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ImageRecognitionCommonButtonKt` {
    internal val `lambda$-1348027908`: @Composable() () -> Unit = composableLambdaInstance(-1348027908, false) {
        ImageRecognitionCommonButton("快來按我", true, {})
    }
    internal val `lambda$1923276735`: @Composable() () -> Unit = composableLambdaInstance(1923276735, false) {
        ImageRecognitionCommonButton("我不能按", false, {})
    }
}
