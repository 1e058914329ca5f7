/*
 * Holds one reusable close-icon lambda that draws a fixed drawable, tinted with the primary
 * text-and-icon color of the current extension color scheme.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object ComposableSingletonsEditNicknameViewKt {
  /**
   * LocalExtensionColorScheme is read when the lambda runs, so the tint comes from whatever scheme
   * encloses the call site.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.public_feature_feature_common_ic_close),
      contentDescription = "close page",
      tint = LocalExtensionColorScheme.current.textAndIconPrimary
    )
  }
}
