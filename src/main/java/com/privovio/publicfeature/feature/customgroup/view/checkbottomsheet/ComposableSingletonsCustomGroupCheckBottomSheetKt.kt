/*
 * Holds two shared composable row contents. Each shows one bold 16sp string resource with 8dp
 * vertical padding, and being stored object values, each is built once and reused on every call.
 */
package com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.customgroup.R

internal object `ComposableSingletons$CustomGroupCheckBottomSheetKt` {
  /**
   * The RowScope receiver lets this be passed wherever row content is expected; it renders the
   * join-the-selection label.
   */
  val `lambda$-184656881`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.public_feature_feature_custom_group_join_the_selection), modifier = Modifier.padding(vertical = 8.dp),
        fontSize = 16.sp, fontWeight = FontWeight.W700)
    }

  /**
   * Same text styling and padding as the lambda above, differing only in which string resource it
   * shows.
   */
  val `lambda$186986736`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.public_feature_feature_custom_group_reluctantly_giving_up), modifier = Modifier.padding(vertical = 8.dp),
          fontSize = 16.sp, fontWeight = FontWeight.W700)
      }
}
