/*
 * Builds a sample gold-gradient container. The outer composable pads a full-width Box by 16 dp on
 * every side and places SolidGoldGradientContainerView inside it. The container's content slot
 * calls the second stored composable, which draws a single-line title.
 */
package com.privovio.publicfeature.feature.aichat.view.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

internal object `ComposableSingletons$SolidGoldGradientContainerViewKt` {
  internal val `lambda$_2075764908`: @Composable () -> Unit = {
      Box(modifier = Modifier.fillMaxWidth().padding(all = 16.dp)) {
          // The second argument is a remembered empty lambda, so it does nothing and stays the
          // same across recompositions.
          SolidGoldGradientContainerView(
              Modifier.fillMaxWidth(),
              remember { {} }
          ) {
              // The sibling property is read only when this lambda runs, after the object has
              // finished initializing, so the order of declaration does not matter.
              `lambda$1546848467`()
          }
      }
  }

  /**
   * A line height of 1.2.em at an 18 text size gives 21.6; maxLines = 1 keeps the title on one
   * line.
   */
  internal val `lambda$1546848467`: @Composable () -> Unit = {
      Text(
          text = "解鎖每日建議",
          fontSize = 18.textDp,
          fontWeight = FontWeight.Medium,
          color = ColorFF1E1E1E,
          lineHeight = 1.2.em,
          maxLines = 1
      )
  }
}
