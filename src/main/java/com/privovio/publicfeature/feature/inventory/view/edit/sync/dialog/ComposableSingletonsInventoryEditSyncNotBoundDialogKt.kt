/*
 * Holds two reusable composable lambdas that draw InventoryEditSyncNotBoundDialog, one with
 * isSupportNoAd true and one with it false, so both variants are available with every click
 * callback empty.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$InventoryEditSyncNotBoundDialogKt` {
  /**
   * This variant sets isSupportNoAd to true, and all four callbacks do nothing.
   */
  val `lambda$-1367891087`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1367891087, false) @Composable {
      InventoryEditSyncNotBoundDialog(isSupportNoAd = true, onLimittedClick = {
      }, onLimittedWithAdClick = {
      }, onRegisterClick = {
      }, onCancelClick = {
      })
    } as Function2<Composer, Int, Unit>

  /**
   * This is the same dialog with isSupportNoAd false, and only that flag differs from the lambda
   * above.
   */
  val `lambda$1034849038`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1034849038, false) @Composable {
      InventoryEditSyncNotBoundDialog(isSupportNoAd = false, onLimittedClick = {
      }, onLimittedWithAdClick = {
      }, onRegisterClick = {
      }, onCancelClick = {
      })
    } as Function2<Composer, Int, Unit>
}
