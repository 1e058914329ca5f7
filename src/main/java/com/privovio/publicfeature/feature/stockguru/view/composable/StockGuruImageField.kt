/*
 * Draws a drawable resource as a fixed 50 dp square image, scaled with Fit so the whole picture
 * stays visible inside the square, and provides a themed preview of it.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * StockGuru 圖片長寬設定
 *
 * @param stockGuruImage 圖片
 * @param modifier 外部修飾
 */
@Composable
internal fun StockGuruImageField(stockGuruImage: Int, modifier: Modifier = Modifier) {
    // No content description is given, so accessibility services treat the image as decorative;
    // the caller's modifier comes first in the chain, so any size it sets takes precedence over
    // the 50 dp added here.
    Image(
        painter = painterResource(id = stockGuruImage),
        contentDescription = null,
        modifier = modifier.size(50.dp),
        contentScale = ContentScale.Fit
    )
}

@Preview
@Composable
private fun StockGuruImageFieldPreview() {
    PublicFeatureTheme {
        // Any drawable resource id fits stockGuruImage, so a platform icon is enough for the
        // preview.
        StockGuruImageField(android.R.drawable.ic_menu_gallery)
    }
}
