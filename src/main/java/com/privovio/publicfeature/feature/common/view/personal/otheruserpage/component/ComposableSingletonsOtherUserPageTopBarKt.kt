/*
 * Holds one shared composable lambda that renders OtherUserPageTopBar with a constant string and
 * two remembered no-op callbacks. The callbacks are stored in two consecutive remembered slots on
 * the first composition and returned unchanged afterwards, so the top bar sees stable arguments.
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

// Cached composable lambda instance for the top bar preview.
object `ComposableSingletons$OtherUserPageTopBarKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$920743283`: Function2<Composer, Int, Unit> = composableLambdaInstance(920743283, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C105@3957L2,106@3987L2,103@3882L117:OtherUserPageTopBar.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(920743283, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserPageTopBarKt.lambda\$920743283.<anonymous> (OtherUserPageTopBar.kt:103)")
      }
      // The slot is empty on the first composition, so a no-op is stored for the more-button
      // callback. Slots are matched by position, so the read order of this slot and the next must
      // not change.
      sourceInformationMarkerStart(`$composer`, 71034709, "CC(remember):OtherUserPageTopBar.kt#9igjgp")
      var rememberedMore = `$composer`.rememberedValue()
      if (rememberedMore == Composer.Empty) {
        rememberedMore = { /* no-op */ }
        `$composer`.updateRememberedValue(rememberedMore)
      }
      val onMoreClick = rememberedMore as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 71035669, "CC(remember):OtherUserPageTopBar.kt#9igjgp")
      var rememberedBack = `$composer`.rememberedValue()
      if (rememberedBack == Composer.Empty) {
        rememberedBack = { /* no-op */ }
        `$composer`.updateRememberedValue(rememberedBack)
      }
      val onBackClick = rememberedBack as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      // Arguments go in this order: the string, onMoreClick, onBackClick and null, then the
      // composer and two integer arguments. Note that the more callback comes before the back
      // callback.
      OtherUserPageTopBarKt.OtherUserPageTopBar("籌K鐵粉", onMoreClick, onBackClick, null, `$composer`, 438, 8)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // The skip path keeps the previous top bar and reads neither slot.
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
