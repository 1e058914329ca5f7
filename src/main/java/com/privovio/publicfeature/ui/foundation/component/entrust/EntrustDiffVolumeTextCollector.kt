/*
 * Turns each non-null volume difference from a flow into signed text that appears fully and then
 * fades out. It writes the formatted value into displayText and restarts a fade on fadeAlpha
 * inside the caller's scope. The fadeJob holder is shared with the caller, so each new value
 * cancels the fade still running.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

import com.privovio.publicfeature.utils.extension.toNumberFormat

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EntrustDiffVolumeTextCollector(
    private val fadeJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val displayText: MutableState<String>,
    private val fadeAlpha: Animatable<Float, AnimationVector1D>
) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        // Null values are ignored, so the last text and alpha stay as they are.
        if (value != null) {
            // 正數前面加上 +
            displayText.value = value.toNumberFormat(decimalPointPlaceholderCount = 0, positivePrefix = "+")
            fadeJob.element?.cancel()
            // The fade is launched rather than run inline, so emit returns at once and is not held
            // by the roughly 900 ms animation. For example, a value at 0 ms and another at 500 ms
            // cancels the first fade partway and snaps back to full opacity.
            fadeJob.element = scope.launch {
                // 先完全顯示
                fadeAlpha.snapTo(1f)
                // 停留 0.3 秒後，花 0.6 秒淡出
                delay(300)
                fadeAlpha.animateTo(0f, animationSpec = tween(600))
            }
        }
    }
}
