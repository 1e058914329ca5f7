/*
 * Holds one reusable composable lambda that draws InventoryEditSyncCancelDialog with both the
 * cancel and exit callbacks left empty.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$InventoryEditSyncCancelDialogKt` {
  /**
   * Created once with tracking off, so clicks on either button do nothing.
   */
  val `lambda$-1213732594`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1213732594, false) @Composable {
      InventoryEditSyncCancelDialog(onCancelClick = {
      }, onExitClick = {
      })
    } as Function2<Composer, Int, Unit>
}
