/*
 * Holds one reusable composable lambda that shows InventoryEmptyBottomSheetContent with every
 * import method type and with close and click callbacks that do nothing. A ColorFF000000 Box with
 * 16 dp top padding frames the sheet. The sheet is clipped to 12 dp rounded top corners and filled
 * with ColorFF252525, so it sits on the dark backdrop.
 */
package com.privovio.publicfeature.feature.inventory.view.empty.chipk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.empty.chipk.data.InventoryEmptyImportMethodType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$InventoryEmptyBottomSheetContentKt` {
  /**
   * Clip comes before background in the sheet's modifier, so the fill stays inside the rounded
   * corners. If the two were swapped, the fill would paint square corners.
   */
  internal val `lambda$1677645363`: @Composable () -> Unit = {
      Box(
          modifier = Modifier
              .background(color = ColorFF000000)
              .padding(
                  top = 16.dp
              ),
          contentAlignment = Alignment.TopStart,
          content = {
            InventoryEmptyBottomSheetContent(
                importMethodTypes = InventoryEmptyImportMethodType.allTypes,
                onClickCloseButton = {},
                onImportMethodClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(color = ColorFF252525),
            )
          },
      )
  }
}
