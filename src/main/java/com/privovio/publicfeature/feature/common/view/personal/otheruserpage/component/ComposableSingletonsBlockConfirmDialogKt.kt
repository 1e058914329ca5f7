/*
 * Holds three shared composable lambdas for the block confirm dialog. One draws BlockConfirmDialog
 * with true and two remembered no-op callbacks; the other two draw only DialogTitle and only
 * DialogMessage. Each lambda is built once, when the object is initialised, and every caller
 * reuses that instance. Every body runs in the same order: record source information, decide
 * whether to run or skip, open an optional trace section, emit content, then close the trace.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Cached composable lambda instances used by the block confirm dialog and its preview.
object `ComposableSingletons$BlockConfirmDialogKt` {
  /**
   * Composes BlockConfirmDialog with true as its first argument. The key 1518137897 given to
   * composableLambdaInstance is the same id reported to traceEventStart below.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$1518137897`: Function2<Composer, Int, Unit> = composableLambdaInstance(1518137897, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C190@6111L2,191@6139L2,188@6037L114:BlockConfirmDialog.kt#3ubwwi")
    // The body runs unless the low two bits of $changed equal 2 and the composer allows skipping.
    // For example, a $changed of 2 makes the first argument false, while 0 or 1 makes it true.
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1518137897, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$BlockConfirmDialogKt.lambda\$1518137897.<anonymous> (BlockConfirmDialog.kt:188)")
      }
      // Remembered values are matched by their position in the composition, so this read and the
      // one below must stay in this order. On the first composition the slot holds Composer.Empty,
      // so a no-op is stored; later passes return that same instance.
      sourceInformationMarkerStart(`$composer`, -1358358933, "CC(remember):BlockConfirmDialog.kt#9igjgp")
      var rememberedConfirm = `$composer`.rememberedValue()
      if (rememberedConfirm == Composer.Empty) {
        rememberedConfirm = { /* no-op */ }
        `$composer`.updateRememberedValue(rememberedConfirm)
      }
      val onConfirmClick = rememberedConfirm as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, -1358358037, "CC(remember):BlockConfirmDialog.kt#9igjgp")
      var rememberedDismiss = `$composer`.rememberedValue()
      if (rememberedDismiss == Composer.Empty) {
        rememberedDismiss = { /* no-op */ }
        `$composer`.updateRememberedValue(rememberedDismiss)
      }
      val onDismissRequest = rememberedDismiss as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      // Both callbacks come from remembered slots, so BlockConfirmDialog receives the same
      // function instances on every recomposition of this lambda.
      BlockConfirmDialogKt.BlockConfirmDialog(true, onConfirmClick, onDismissRequest, `$composer`, 438)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // When skipping, the composer jumps past this group and keeps what it emitted last time, so
      // neither the callbacks nor the dialog are rebuilt.
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_1946490487`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1946490487, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C57@2392L13:BlockConfirmDialog.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1946490487, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$BlockConfirmDialogKt.lambda\$-1946490487.<anonymous> (BlockConfirmDialog.kt:57)")
      }
      // Only the composer and 0 are passed, so this lambda renders the title and nothing else.
      BlockConfirmDialogKt.DialogTitle(`$composer`, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_161087225`: Function2<Composer, Int, Unit> = composableLambdaInstance(-161087225, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C58@2429L15:BlockConfirmDialog.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-161087225, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$BlockConfirmDialogKt.lambda\$-161087225.<anonymous> (BlockConfirmDialog.kt:58)")
      }
      // Renders only DialogMessage, under its own key -161087225, which is separate from the title
      // lambda.
      BlockConfirmDialogKt.DialogMessage(`$composer`, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
