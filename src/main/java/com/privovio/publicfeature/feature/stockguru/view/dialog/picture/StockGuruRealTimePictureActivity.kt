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

class StockGuruRealTimePictureActivity : AppCompatActivity() {

    companion object {
        /**
         * The same key is written by createIntent and read by stockPictureUrl, so both sides must
         * keep using this constant.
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
     * Lazy because the intent is not attached while fields initialize. A missing extra becomes an
     * empty url, never null.
     */
    private val stockPictureUrl: String by lazy {
        intent.getStringExtra(ARG_STOCK_PICTURE_URL).orEmpty()
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context can only be swapped here, before onCreate, so the font size change
        // covers this whole activity.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge to edge
        enableEdgeToEdge()
        // status bar icon color
        window.setAppearanceLightByThemeType(publicFeatureThemeType)
        // set content
        setContent {
            // With edge-to-edge on, safeDrawing insets become innerPadding, keeping the picture
            // clear of system bars. The black Scaffold background fills the bar areas.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets.Companion.safeDrawing,
                backgroundColor = ColorFF000000
            ) { innerPadding ->
                StockGuruRealTimePictureScreen(
                    stockPictureUrl = stockPictureUrl,
                    onNavigationClick = {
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
