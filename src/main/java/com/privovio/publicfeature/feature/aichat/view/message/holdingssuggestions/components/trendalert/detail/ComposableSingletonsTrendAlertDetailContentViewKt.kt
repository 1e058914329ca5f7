/*
 * Holds two preview lambdas that each render TrendAlertDetailContentView with the shared
 * previewGroup data, empty collapse and item callbacks, and full width. The two differ only in
 * permission type.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType

internal object `ComposableSingletons$TrendAlertDetailContentViewKt` {
  /**
   * Vip variant of the preview.
   */
  internal val `lambda$388283760`: @Composable () -> Unit = {
    TrendAlertDetailContentView(
        permissionType = AiChatPermissionType.Vip,
        trendAlertGroupList = previewGroup,
        onCollapseClick = {
        },
        onClickItem = {
        },
        modifier = Modifier.fillMaxWidth()
    )
  }

  /**
   * Same as the lambda above except for permissionType Civilian, so the two can be compared side
   * by side.
   */
  internal val `lambda$1860703052`: @Composable () -> Unit = {
    TrendAlertDetailContentView(
        permissionType = AiChatPermissionType.Civilian,
        trendAlertGroupList = previewGroup,
        onCollapseClick = {
        },
        onClickItem = {
        },
        modifier = Modifier.fillMaxWidth()
    )
  }
}
