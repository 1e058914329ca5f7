/*
 * One composable lambda shows the upload image field at full width. Its upload click does nothing,
 * and the lambda is created once as an object value.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.upload

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
internal object EditInventoryByImageUploadImageFieldExample {
  val noOpUploadImageField: @Composable () -> Unit = 
    {
      EditInventoryByImageUploadImageField(
        onClickUploadImage = {  },
        modifier = Modifier.fillMaxWidth()
      )
    }
}
