/*
 * Holds one composable lambda that renders InventoryEditByImageExampleMainField with a fixed title
 * and content wrapped in a MainFieldData, filling the width on the surfacePrimary colour.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUploadImageExample
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("PropertyName", "ClassName")
object ComposableSingletonsInventoryEditByImageExampleMainField {
  /**
   * Unlike the image-field lambdas, this modifier adds no horizontal padding, so any inset would
   * have to come from InventoryEditByImageExampleMainField itself.
   */
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // The colour comes from LocalExtensionColorScheme.current, so it follows whichever scheme is
    // provided where this is composed.
    InventoryEditByImageExampleMainField(
        mainFieldData = InventoryEditByImageUploadImageExample.MainFieldData(
            title = "範例主要欄位標題", content = "範例主要欄位內容說明文字"
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    )
  }
}
