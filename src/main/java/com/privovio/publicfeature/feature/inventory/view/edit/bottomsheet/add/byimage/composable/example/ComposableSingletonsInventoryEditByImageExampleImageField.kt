/*
 * Holds two composable lambdas that each render InventoryEditByImageExampleImageField with the
 * same two example drawables and the same full-width, surface-coloured, 16.dp horizontally padded
 * modifier. Since they are properties of an object, each lambda is created once when the object
 * initialises and is reused wherever it is referenced.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Silences the naming warnings that the backtick property names would otherwise raise.
 */
@Suppress("PropertyName", "ClassName")
object ComposableSingletonsInventoryEditByImageExampleImageField {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // Modifier order matters here: background comes before padding, so the colour spans the full
    // width and the 16.dp inset only moves the content inward.
    InventoryEditByImageExampleImageField(
        imageResId1 = R.drawable.public_feature_feature_inventory_upload_example_other_1,
        imageResId2 = R.drawable.public_feature_feature_inventory_upload_example_other_2,
        imageFixedSize = null,
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 16.dp)
    )
  }
  /**
   * This differs from lambda-1 only in imageFixedSize: 120.dp here instead of null.
   */
  val `lambda-2`: @Composable () -> Unit = @Composable {
    InventoryEditByImageExampleImageField(
        imageResId1 = R.drawable.public_feature_feature_inventory_upload_example_other_1,
        imageResId2 = R.drawable.public_feature_feature_inventory_upload_example_other_2,
        imageFixedSize = 120.dp,
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 16.dp)
    )
  }
}
