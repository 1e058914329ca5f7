/*
 * Holds six fixed composables, one per toast type, each rendering CustomGroupEditResultToast with
 * a no-op second argument so the toast shows without any action.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * Sample toasts for every [CustomGroupEditToastType].
 */
@Suppress("ClassName")
internal object `ComposableSingletons$CustomGroupEditResultToastKt` {
  /**
   * AlreadyInGroup, AddedToSingleGroup and RemovedFromSingleGroup all take the same literal name,
   * so the type is the only thing that changes between these entries.
   */
  internal val `lambda$2100852895`: @Composable () -> Unit = {
    CustomGroupEditResultToast(type = CustomGroupEditToastType.AlreadyInGroup("我的自選股"), {})
  }

  internal val `lambda$728274105`: @Composable () -> Unit = {
    CustomGroupEditResultToast(type = CustomGroupEditToastType.AddedToSingleGroup("我的自選股"), {})
  }

  /**
   * Multiple-group and Mixed types carry no name, so these entries pass the type object alone.
   */
  internal val `lambda$894014714`: @Composable () -> Unit = {
    CustomGroupEditResultToast(type = CustomGroupEditToastType.AddedToMultipleGroups, {})
  }

  internal val `lambda$208895178`: @Composable () -> Unit = {
    CustomGroupEditResultToast(type = CustomGroupEditToastType.RemovedFromSingleGroup("我的自選股"), {})
  }

  internal val `lambda$-1451399351`: @Composable () -> Unit = {
    CustomGroupEditResultToast(type = CustomGroupEditToastType.RemovedFromMultipleGroups, {})
  }

  internal val `lambda$1643532406`: @Composable () -> Unit = {
    CustomGroupEditResultToast(type = CustomGroupEditToastType.Mixed, {})
  }
}
