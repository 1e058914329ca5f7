/*
 * Shows one picture, loaded from a URL passed in the launching Intent, centred on a black
 * full-screen page with a grey pill-shaped button that closes the activity. Callers build the
 * Intent with createIntent, which stores the URL under a private extra key. The activity reads the
 * URL back lazily and hands it, with finish() as the close action, to
 * StockGuruRealTimePictureScreen. The screen composable keeps no state of its own: the image loads
 * asynchronously, and a click only calls the supplied callback.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.picture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

class StockGuruRealTimePictureActivity : AppCompatActivity() {

    companion object {
        /**
         * createIntent writes this key and stockPictureUrl reads it, so both sides must use the
         * same key for the URL to arrive.
         */
        private const val ARG_STOCK_PICTURE_URL = "argStockPictureUrl"

        fun createIntent(
            context: Context,
            stockPictureUrl: String
        ): Intent {
            return Intent(context, StockGuruRealTimePictureActivity::class.java).apply {
                putExtra(ARG_STOCK_PICTURE_URL, stockPictureUrl)
            }
        }
    }

    /**
     * The extra is first read during composition, after onCreate, so intent is already set by
     * then; a missing extra becomes an empty string instead of null.
     */
    private val stockPictureUrl: String by lazy {
        intent.getStringExtra(ARG_STOCK_PICTURE_URL).orEmpty()
    }

    /**
     * This runs before onCreate, so the wrapped context from applyAppFontSize is in place before
     * any window or composition is created.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * setAppearanceLightByThemeType runs after enableEdgeToEdge, which sets its own system bar
     * appearance, so the theme-based setting is the one that stays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge to edge
        enableEdgeToEdge()
        // status bar icon color
        window.setAppearanceLightByThemeType(publicFeatureThemeType)
        // set content
        setContent {
            // With edge-to-edge on, safeDrawing makes innerPadding carry the system bar and cutout
            // sizes. Padding the screen by it keeps the picture and button clear of them, while
            // the black Scaffold background still fills behind the bars.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets.Companion.safeDrawing,
                backgroundColor = ColorFF000000
            ) { innerPadding ->
                StockGuruRealTimePictureScreen(
                    stockPictureUrl = stockPictureUrl,
                    onClose = {
                        finish()
                    },
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize()
                        .background(color = ColorFF000000),
                )
            }
        }
    }

}

/**
 * 即時看圖
 */
@Composable
fun StockGuruRealTimePictureScreen(
    stockPictureUrl : String,
    onClose : () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box centres the column in both directions within the padded area.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The painter is remembered per URL. The image spans the full width at a fixed 300dp
            // height and has no content description.
            Image(
                painter = rememberAsyncImagePainter(stockPictureUrl),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
            )

            // Border and size apply to the whole 90x40dp button, and the 16dp/8dp padding after
            // them leaves 58x24dp for the label. The 100dp corner radius is clamped to half of the
            // 40dp height, which gives fully round ends.
            IconButton(
                onClick = { onClose() },
                modifier = Modifier
                    .border(1.dp, color = ColorFF808080, RoundedCornerShape(100.dp))
                    .width(90.dp)
                    .height(40.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp),

                content = {
                    Text(
                        text = "關閉圖片",
                        style = TextStyle(
                            color = ColorFF808080,
                            fontSize = 15.sp,
                        ),
                        modifier = Modifier,
                        textAlign = TextAlign.Center,
                    )
                }
            )
        }
    }
}

/**
 * Preview only: onClose is empty, so the button does nothing here.
 */
@Preview
@Composable
private fun RecommendStockPictureScreenPreview() {
    PublicFeatureTheme {
        StockGuruRealTimePictureScreen(
            stockPictureUrl = "https://picture.example/wp-content/uploads/2022/07/index.png",
            onClose = {}
        )
    }
}
