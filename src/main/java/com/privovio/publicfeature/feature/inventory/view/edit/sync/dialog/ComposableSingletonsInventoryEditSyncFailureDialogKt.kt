/*
 * Holds one reusable composable lambda that draws InventoryEditSyncFailureDialog with empty retry
 * and cancel callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$InventoryEditSyncFailureDialogKt` {
  /**
   * Built once as an untracked lambda, so every use shares the same instance.
   */
  val `lambda$-223574880`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-223574880, false) @Composable {
      InventoryEditSyncFailureDialog(onRetryClick = {
      }, onCancelClick = {
      })
    } as Function2<Composer, Int, Unit>
}
