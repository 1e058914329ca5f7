/*
 * Holds one cached composable lambda that draws a single MemberFunctionRow. It uses a sample item
 * with a chevron icon and a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.common.view.memberpage.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem
import com.privovio.publicfeature.ui.foundation.R

internal object ComposableSingletonsMemberFunctionRow {
  @Suppress("UNCHECKED_CAST")
  val lambda494843808: Function2<Composer, Int, Unit> = composableLambdaInstance(-494843808, false, @Composable {
    MemberFunctionRow(
      item = MemberFunctionItem(
        title = "小學堂",
        iconRes = R.drawable.public_feature_ui_foundation_ic_chevron_right
      ),
      onClick = {
      }
    )
  }) as Function2<Composer, Int, Unit>
}
