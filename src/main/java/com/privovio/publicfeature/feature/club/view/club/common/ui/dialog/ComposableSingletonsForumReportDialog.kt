/*
 * Holds two fixed Text composables, a cancel label and a report label at 16sp, as shared lambdas
 * that run in a RowScope.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object `ComposableSingletonsForumReportDialogKt` {
  val cancelText: @Composable RowScope.() -> Unit = {
    Text(text = "取消",fontSize = 16.sp,)
  }

  val reportText: @Composable RowScope.() -> Unit = {
    Text(text = "檢舉",fontSize = 16.sp,)
  }
}
