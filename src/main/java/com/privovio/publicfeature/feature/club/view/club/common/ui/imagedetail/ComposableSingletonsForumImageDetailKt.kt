/*
 * Holds a close icon composable that loads a drawable resource and tints it with the secondary
 * text-and-icon colour from LocalExtensionColorScheme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object ComposableSingletonsForumImageDetailKt {
  /**
   * The content description gives screen readers a label for the close action.
   */
  val lambda1876681879: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.public_feature_feature_club_ic_close),
        contentDescription = "關閉", tint =
        LocalExtensionColorScheme.current.textAndIconSecondary)
  }
}
