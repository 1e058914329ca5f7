/*
 * Holds two shared composable lambdas that render OtherUserPageStats with the same
 * OtherUserPageStatsUiState, built from four fixed numbers. One passes true and the other false as
 * the second argument. Each lambda is created once and builds a new state object on every run of
 * its body. Otherwise both follow the run-or-skip and trace pattern.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageStatsUiState

// Cached composable lambda instances for the stats previews.
object `ComposableSingletons$OtherUserPageStatsKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$887670797`: Function2<Composer, Int, Unit> = composableLambdaInstance(887670797, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C161@5622L271:OtherUserPageStats.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(887670797, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserPageStatsKt.lambda\$887670797.<anonymous> (OtherUserPageStats.kt:161)")
      }
      // The state is constructed inline with 88000, 8800000, 888 and 8 in that positional order.
      // True and null follow, then the composer and two integer arguments.
      OtherUserPageStatsKt.OtherUserPageStats(OtherUserPageStatsUiState(
          88000,
          8800000,
          888,
          8
        ), true, null, `$composer`, 48, 4)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Key -983934103 identifies this instance and is reused as the trace id below.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_983934103`: Function2<Composer, Int, Unit> = composableLambdaInstance(-983934103, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C144@5195L272:OtherUserPageStats.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-983934103, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserPageStatsKt.lambda\$-983934103.<anonymous> (OtherUserPageStats.kt:144)")
      }
      // Same four values as in the other lambda; only the boolean differs, here false.
      OtherUserPageStatsKt.OtherUserPageStats(OtherUserPageStatsUiState(
          88000,
          8800000,
          888,
          8
        ), false, null, `$composer`, 48, 4)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping avoids building a fresh OtherUserPageStatsUiState, since construction only
      // happens inside the run branch.
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
