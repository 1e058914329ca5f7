/*
 * Holds one cached composable lambda that draws a MemberFunctionMenu with three sample entries and
 * 16dp padding. The lambda is created once, when the object is first accessed.
 */
package com.privovio.publicfeature.feature.common.view.memberpage.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem
import com.privovio.publicfeature.ui.foundation.R

internal object ComposableSingletonsMemberFunctionMenu {
  @Suppress("UNCHECKED_CAST")
  val lambda944537500: Function2<Composer, Int, Unit> = composableLambdaInstance(944537500, false, @Composable {
    // The last entry is given only a title, so its icon comes from MemberFunctionItem's defaults,
    // and the click handler does nothing.
    MemberFunctionMenu(
      items = listOf(
        MemberFunctionItem(
          title = "小學堂",
          iconRes = R.drawable.public_feature_ui_foundation_ic_chevron_right
        ),
        MemberFunctionItem(
          title = "線上客服",
          iconRes = R.drawable.public_feature_ui_foundation_ic_chevron_right
        ),
        MemberFunctionItem(title = "系統設定")
      ),
      onItemClick = {
      },
      modifier = Modifier.padding(16.dp),
    )
  }) as Function2<Composer, Int, Unit>
}
