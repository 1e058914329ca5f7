/*
 * Holds two shared composable lambdas that each draw OtherUserFollowButton with a remembered no-op
 * click handler. One passes false and the other passes true as the first argument. Each instance
 * is created once with the object and reused. Each body records source information, checks whether
 * it may skip, optionally traces, and then emits the button.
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

// Cached composable lambda instances for the follow button previews.
object `ComposableSingletons$OtherUserFollowButtonKt` {
  /**
   * Passes false as the first argument. The remaining arguments are the remembered handler, null
   * for the next parameter, the composer and two integer arguments.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_1820377175`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1820377175, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C123@4665L2,123@4612L56:OtherUserFollowButton.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1820377175, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserFollowButtonKt.lambda\$-1820377175.<anonymous> (OtherUserFollowButton.kt:123)")
      }
      // On the first pass the slot returns Composer.Empty, so an empty lambda is created and
      // stored. Recompositions get the stored instance back, which keeps onClick stable.
      sourceInformationMarkerStart(`$composer`, -1330773685, "CC(remember):OtherUserFollowButton.kt#9igjgp")
      var rememberedClick = `$composer`.rememberedValue()
      if (rememberedClick == Composer.Empty) {
        rememberedClick = { }
        `$composer`.updateRememberedValue(rememberedClick)
      }
      val onClick = rememberedClick as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      OtherUserFollowButtonKt.OtherUserFollowButton(false, onClick, null, `$composer`, 54, 4)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping leaves the previously emitted button in place without reading the remembered slot
      // again.
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Same as the lambda above, except that true is passed as the first argument, under its own key
   * 1911398804.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$1911398804`: Function2<Composer, Int, Unit> = composableLambdaInstance(1911398804, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C114@4446L2,114@4394L55:OtherUserFollowButton.kt#3ubwwi")
    // For instance, a $changed of 2 makes the first argument false and lets the composer skip. Any
    // other value in the low two bits forces the body to run.
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1911398804, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserFollowButtonKt.lambda\$1911398804.<anonymous> (OtherUserFollowButton.kt:114)")
      }
      sourceInformationMarkerStart(`$composer`, -1391750058, "CC(remember):OtherUserFollowButton.kt#9igjgp")
      var rememberedClick = `$composer`.rememberedValue()
      if (rememberedClick == Composer.Empty) {
        rememberedClick = { }
        `$composer`.updateRememberedValue(rememberedClick)
      }
      val onClick = rememberedClick as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      OtherUserFollowButtonKt.OtherUserFollowButton(true, onClick, null, `$composer`, 54, 4)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
