/*
 * Holds two shared composable lambdas for the real-time picture screen as properties of a single
 * object, so each is one reusable instance: the first draws the grey close label at 14 text dp,
 * the second builds the whole picture screen filling its available space.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.picture

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

internal object ComposableSingletonsStockGuruRealTimePictureActivityKt {
    // "關閉圖片" label
    val closeImageLambda: @Composable () -> Unit = {
        Text(
            text = "關閉圖片",
            color = ColorFF808080,
            fontSize = 14.textDp,
        )
    }

    // Screen with an empty picture url and a no-op navigation click
    val pictureScreenLambda: @Composable () -> Unit = {
        StockGuruRealTimePictureScreen(
            stockPictureUrl = "",
            onNavigationClick = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}
