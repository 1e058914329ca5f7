package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import kotlin.random.Random

// Preview content: a randomly chosen guru image.
internal val stockGuruImageFieldPreviewContent: @Composable () -> Unit = {
    StockGuruImageField(
        replaceImageId = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)]
            .toInt(),
        modifier = Modifier.size(50.dp),
    )
}
