/*
 * Holds two shared composable lambdas that each render OtherUserMoreActionSheetContent with three
 * remembered no-op callbacks. They differ only in the leading boolean: false in the first, true in
 * the second. Each lambda remembers its callbacks in three consecutive slots, then passes them
 * with null for the following parameter. Because the callbacks never change after the first
 * composition, the sheet content receives equal arguments on each recomposition.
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

// Cached composable lambda instances for the more-action sheet previews.
object `ComposableSingletons$OtherUserMoreActionSheetKt` {
  /**
   * Renders the sheet content with false as its first argument. The key 626826786 is also used as
   * the trace id.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$626826786`: Function2<Composer, Int, Unit> = composableLambdaInstance(626826786, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C191@6821L2,192@6856L2,193@6889L2,189@6729L172:OtherUserMoreActionSheet.kt#3ubwwi")
    // Bits 0 and 1 of $changed drive the decision. A value of 2 there lets the composer skip the
    // body; anything else makes it run.
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(626826786, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserMoreActionSheetKt.lambda\$626826786.<anonymous> (OtherUserMoreActionSheet.kt:189)")
      }
      // First of three remembered slots, which are matched by position. The unblock, edit-nickname
      // and block reads must keep this order, or the stored instances would be paired with other
      // callbacks on the next recomposition.
      sourceInformationMarkerStart(`$composer`, 1085123172, "CC(remember):OtherUserMoreActionSheet.kt#9igjgp")
      var rememberedUnblock = `$composer`.rememberedValue()
      if (rememberedUnblock == Composer.Empty) {
        rememberedUnblock = { }
        `$composer`.updateRememberedValue(rememberedUnblock)
      }
      val onUnblockClick = rememberedUnblock as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 1085124292, "CC(remember):OtherUserMoreActionSheet.kt#9igjgp")
      var rememberedEditNickname = `$composer`.rememberedValue()
      if (rememberedEditNickname == Composer.Empty) {
        rememberedEditNickname = { }
        `$composer`.updateRememberedValue(rememberedEditNickname)
      }
      val onEditNicknameClick = rememberedEditNickname as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      // An unused slot reads as Composer.Empty, in which case a new empty lambda is stored.
      // Otherwise the earlier instance is reused as onBlockClick.
      sourceInformationMarkerStart(`$composer`, 1085125348, "CC(remember):OtherUserMoreActionSheet.kt#9igjgp")
      var rememberedBlock = `$composer`.rememberedValue()
      if (rememberedBlock == Composer.Empty) {
        rememberedBlock = { }
        `$composer`.updateRememberedValue(rememberedBlock)
      }
      val onBlockClick = rememberedBlock as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      // Arguments go in this order: the leading boolean, unblock, edit nickname, block and null,
      // followed by the composer and two integer arguments.
      OtherUserMoreActionSheetKt.OtherUserMoreActionSheetContent(false, onUnblockClick, onEditNicknameClick, onBlockClick, null,
        `$composer`, 3510, 16)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // When the body is skipped, none of the three slots is read and the sheet from the previous
      // composition stays.
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Mirror of the lambda above, with true as the leading boolean and its own key -1888787003.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_1888787003`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1888787003, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C205@7153L2,206@7188L2,207@7221L2,203@7062L171:OtherUserMoreActionSheet.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1888787003, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserMoreActionSheetKt.lambda\$-1888787003.<anonymous> (OtherUserMoreActionSheet.kt:203)")
      }
      // These slots belong to this lambda's body and follow the same unblock, edit-nickname, block
      // order as the first lambda.
      sourceInformationMarkerStart(`$composer`, 1646859559, "CC(remember):OtherUserMoreActionSheet.kt#9igjgp")
      var rememberedUnblock = `$composer`.rememberedValue()
      if (rememberedUnblock == Composer.Empty) {
        rememberedUnblock = { }
        `$composer`.updateRememberedValue(rememberedUnblock)
      }
      val onUnblockClick = rememberedUnblock as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 1646860679, "CC(remember):OtherUserMoreActionSheet.kt#9igjgp")
      var rememberedEditNickname = `$composer`.rememberedValue()
      if (rememberedEditNickname == Composer.Empty) {
        rememberedEditNickname = { }
        `$composer`.updateRememberedValue(rememberedEditNickname)
      }
      val onEditNicknameClick = rememberedEditNickname as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 1646861735, "CC(remember):OtherUserMoreActionSheet.kt#9igjgp")
      var rememberedBlock = `$composer`.rememberedValue()
      if (rememberedBlock == Composer.Empty) {
        rememberedBlock = { }
        `$composer`.updateRememberedValue(rememberedBlock)
      }
      val onBlockClick = rememberedBlock as Function0<Unit>
      sourceInformationMarkerEnd(`$composer`)
      // Identical call apart from true as the first argument.
      OtherUserMoreActionSheetKt.OtherUserMoreActionSheetContent(true, onUnblockClick, onEditNicknameClick, onBlockClick, null,
        `$composer`, 3510, 16)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
