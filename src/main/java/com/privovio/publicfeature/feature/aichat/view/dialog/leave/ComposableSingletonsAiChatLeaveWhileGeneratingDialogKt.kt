/*
 * Holds one cached composable lambda that draws AiChatLeaveWhileGeneratingDialog with show set to
 * true and two callbacks that do nothing. Each call with a Composer and a changed mask either
 * skips to the group end or runs the body. The body opens a trace section if tracing is on, then
 * fetches or stores each callback in a remember group, calls the dialog, and closes the trace. The
 * trace start and end must stay paired on the same path. The two remember groups must run in the
 * same order on every pass so that each reads back its own slot.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.leave

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$AiChatLeaveWhileGeneratingDialogKt` {
    // Preview content: the dialog shown with no-op callbacks
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$26368206`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(26368206, false) { composer: Composer, changed: Int ->
            sourceInformation(
                composer,
                "C151@6341L2,152@6367L2,149@6255L124:AiChatLeaveWhileGeneratingDialog.kt#sbvwvr"
            )
            // The body is bypassed only when the low two bits of changed equal 2 and the composer
            // reports skipping. For example, changed 2 while skipping goes to skipToGroupEnd,
            // while changed 0 always runs the body.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        26368206,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.aichat.view.dialog.leave.ComposableSingletons\$AiChatLeaveWhileGeneratingDialogKt.lambda\$26368206.<anonymous> (AiChatLeaveWhileGeneratingDialog.kt:149)"
                    )
                }
                composer.startReplaceGroup(1849434622)
                sourceInformation(composer, "CC(remember):AiChatLeaveWhileGeneratingDialog.kt#9igjgp")
                // rememberedValue returns Composer.Empty only the first time this slot is read, so
                // the empty lambda is made and stored once and the same instance comes back on
                // later passes.
                var onCancel = composer.rememberedValue()
                if (onCancel === Composer.Empty) {
                    onCancel = {}
                    composer.updateRememberedValue(onCancel)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                sourceInformation(composer, "CC(remember):AiChatLeaveWhileGeneratingDialog.kt#9igjgp")
                var onConfirmLeave = composer.rememberedValue()
                if (onConfirmLeave === Composer.Empty) {
                    onConfirmLeave = {}
                    composer.updateRememberedValue(onConfirmLeave)
                }
                composer.endReplaceGroup()
                // The casts are needed because remembered values are untyped. They hold because
                // these slots are only ever filled with the zero-argument lambdas above.
                AiChatLeaveWhileGeneratingDialog(
                    show = true,
                    onCancel = onCancel as () -> Unit,
                    onConfirmLeave = onConfirmLeave as () -> Unit,
                    composer,
                    438
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
