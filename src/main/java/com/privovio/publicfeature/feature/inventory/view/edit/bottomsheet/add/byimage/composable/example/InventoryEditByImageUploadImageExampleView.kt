/*
 * Builds the upload-image example by stacking up to three optional sections in a fixed order: main
 * field, sub field, then the image pair. Each section is drawn only when its part of the example
 * is non-null, and the 12dp spacing applies only between sections that are drawn.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUploadImageExample

@Composable
fun InventoryEditByImageUploadImageExampleView(
    example: InventoryEditByImageUploadImageExample,
    modifier: Modifier = Modifier
) {
    // The main field adds its own 24dp horizontal padding inside this 24dp, so its text starts
    // 48dp from each edge, while the sub field and image field start at 24dp.
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        example.mainFieldData?.let { mainFieldData ->
            InventoryEditByImageExampleMainField(mainFieldData = mainFieldData)
        }
        // The sub field and image field fill the width, while the main field keeps its content
        // width and is centered by the column.
        example.subFieldData?.let { subFieldData ->
            InventoryEditByImageExampleSubField(
                subFieldData = subFieldData,
                modifier = Modifier.fillMaxWidth()
            )
        }
        example.imageExamples?.let {
            // Both image resource ids and the fixedSize value are passed through unchanged from
            // imageExamples.
            InventoryEditByImageExampleImageField(
                imageResId1 = it.exampleImageResId1,
                imageResId2 = it.exampleImageResId2,
                imageFixedSize = it.fixedSize,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
