/*
 * Holds two fixed composable lambdas that render StockKolOpinionSummaryDivider, one with
 * isNetworkError set to false and one with it set to true. Both pass a remembered no-op retry
 * callback. Each lambda is built once when the singleton object initializes, so every caller gets
 * the same Function2 instance. On each call a lambda either skips its whole group or does the
 * following in order: optionally opens a trace section, remembers the callback, renders the
 * divider and closes the trace.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * 固定的 composable lambda 實例。
 */
object `ComposableSingletons$StockKolOpinionSummaryDividerKt` {
    /**
     * Keyed by 907492170, this lambda renders the divider in its non-error state.
     */
    internal val `lambda$907492170`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            907492170,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C115@3471L2,113@3375L108:StockKolOpinionSummaryDivider.kt#swrewj")
            // shouldExecute gets false as its first argument only when changed and 0x3 equals 0x2.
            // For example, changed = 0x6 gives 0x2 and allows a skip, while 0x1 gives true.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                // The start event is emitted only while a trace is running, and the end event
                // below checks the same condition, so starts and ends stay paired.
                if (isTraceInProgress()) {
                    traceEventStart(
                        907492170,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolOpinionSummaryDividerKt.lambda\$907492170.<anonymous> (StockKolOpinionSummaryDivider.kt:113)",
                    )
                }
                sourceInformationMarkerStart(composer, 221617676, "CC(remember):StockKolOpinionSummaryDivider.kt#9igjgp")
                // rememberedValue returns Composer.Empty only on first composition, when the no-op
                // is created and stored. Later passes get that same instance back, so the divider
                // sees a stable callback.
                var onRetryButtonClick = composer.rememberedValue()
                if (onRetryButtonClick === Composer.Empty) {
                    onRetryButtonClick = {}
                    composer.updateRememberedValue(onRetryButtonClick)
                }
                sourceInformationMarkerEnd(composer)
                // The cast is needed because rememberedValue is untyped. It holds because the
                // stored value is the no-op lambda above.
                StockKolOpinionSummaryDivider(
                    isNetworkError = false,
                    onRetryButtonClick = onRetryButtonClick as () -> Unit,
                    composer = composer,
                    changed = 0x36,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This branch is taken when shouldExecute returns false. The earlier composed
                // divider is kept and not rendered again.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * This follows the same flow under key 203833944, but it renders the divider with
     * isNetworkError = true.
     */
    internal val `lambda$203833944`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            203833944,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C126@3700L2,124@3605L107:StockKolOpinionSummaryDivider.kt#swrewj")
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        203833944,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolOpinionSummaryDividerKt.lambda\$203833944.<anonymous> (StockKolOpinionSummaryDivider.kt:124)",
                    )
                }
                sourceInformationMarkerStart(composer, -1684072070, "CC(remember):StockKolOpinionSummaryDivider.kt#9igjgp")
                var onRetryButtonClick = composer.rememberedValue()
                if (onRetryButtonClick === Composer.Empty) {
                    onRetryButtonClick = {}
                    composer.updateRememberedValue(onRetryButtonClick)
                }
                sourceInformationMarkerEnd(composer)
                // Only the error flag differs from the first lambda. The callback and changed =
                // 0x36 are the same.
                StockKolOpinionSummaryDivider(
                    isNetworkError = true,
                    onRetryButtonClick = onRetryButtonClick as () -> Unit,
                    composer = composer,
                    changed = 0x36,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
