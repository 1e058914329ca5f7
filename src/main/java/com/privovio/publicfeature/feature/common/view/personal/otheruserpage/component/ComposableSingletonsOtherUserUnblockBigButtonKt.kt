/*
 * Holds one shared composable lambda that renders OtherUserUnblockBigButton with a remembered
 * no-op click handler and null for its next parameter. The handler is created only when its slot
 * reads Composer.Empty, so every recomposition reuses the first instance. The body runs or skips
 * based on the low two bits of $changed.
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

// Cached composable lambda instance for the unblock button preview.
object `ComposableSingletons$OtherUserUnblockBigButtonKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$1173122513`: Function2<Composer, Int, Unit> = composableLambdaInstance(1173122513, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C73@2808L2,73@2772L39:OtherUserUnblockBigButton.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1173122513, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserUnblockBigButtonKt.lambda\$1173122513.<anonymous> (OtherUserUnblockBigButton.kt:73)")
      }
      // This is the only remembered slot in this body. When the low two bits of $changed equal 2
      // and skipping is allowed, this block is not reached at all.
      sourceInformationMarkerStart(`$composer`, 2089304915, "CC(remember):OtherUserUnblockBigButton.kt#9igjgp")
      var rememberedUnblock = `$composer`.rememberedValue()
      if (rememberedUnblock == Composer.Empty) {
        rememberedUnblock = { /* no-op */ }
        `$composer`.updateRememberedValue(rememberedUnblock)
      }
      val onUnblockClick = rememberedUnblock as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      // The only callback passed is the remembered one; the composer and two integer arguments
      // follow the null.
      OtherUserUnblockBigButtonKt.OtherUserUnblockBigButton(onUnblockClick, null, `$composer`, 6, 2)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
