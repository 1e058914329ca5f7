/*
 * Holds one reusable composable lambda that draws InventoryEditSyncLoginFailureDialog, whose only
 * callback, cancel, does nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$InventoryEditSyncLoginFailureDialogKt` {
  /**
   * Its key tags it for the composer, and false leaves it untracked.
   */
  val `lambda$1018765614`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1018765614, false) @Composable {
      InventoryEditSyncLoginFailureDialog(onCancelClick = {
      })
    } as Function2<Composer, Int, Unit>
}
