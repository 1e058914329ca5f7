/*
 * Renders a design-time preview of the upload-image field,
 * stretched to the full available width.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.upload

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun UploadImageFieldOther() {
    EditInventoryByImageUploadImageField(
        onClickUploadImage = remember { {} },
        modifier = Modifier.fillMaxWidth()
    )
}
