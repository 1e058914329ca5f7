/*
 * Holds a reusable composable lambda that draws StockGuruImageField at 50 dp, using an image
 * picked from the general stock guru list.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import kotlin.random.Random

public object ComposableSingletonsStockGuruImageFieldKt {
  /**
   * Random.nextInt(size) gives an index from 0 to size-1, so with 4 images the index is 0 to 3; an
   * empty list would make nextInt throw, and nothing remembers the pick, so each recomposition may
   * show a different image.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    // Picks a random stock guru image for the preview
    StockGuruImageField(
        StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
        Modifier.size(50.dp))
  }
}
