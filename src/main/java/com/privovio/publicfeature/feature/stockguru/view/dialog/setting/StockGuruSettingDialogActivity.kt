/*
 * Shows a dimmed full-screen dialog that asks whether to turn off a stock guru entry, and reports
 * the user's choice as the activity result. The launch intent carries a StockGuruType extra, which
 * is read lazily and defaults to StockGuru. That type picks the page label shown in the dialog and
 * which analytics event is logged. Confirming logs an "off" switch event, sets RESULT_OK and
 * finishes; dismissing sets RESULT_CANCELED and finishes. The companion's createIntent builds the
 * launch intent under the same extra key that is read here.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruEntrySettingSwitch
import com.privovio.publicfeature.feature.stockguru.extenstion.logIndexGuruEntrySettingSwitch
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruEntrySettingSwitch
import com.privovio.publicfeature.feature.stockguru.extenstion.logRecommendStockGuruEntrySettingSwitch
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

/**
 * Stock guru 入口開關設置彈窗
 *
 * @property stockGuruType
 * 代表從哪裡打開的
 */
internal class StockGuruSettingDialogActivity : AppCompatActivity() {

    /**
     * This is first read inside setContent, after the intent is available, and parsed only once. A
     * missing extra and a parcel that cannot be unmarshalled both fall back to StockGuru.
     */
    private val stockGuruType by lazy {
        val intent = this.intent
        try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_STOCK_GURU_TYPE,
                StockGuruType::class.java
            )
        } catch (_: BadParcelableException) {
            // Turning the exception into null lets the elvis default below apply instead of
            // crashing the dialog.
            null
        } ?: StockGuruType.StockGuru
    }

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so the context returned by applyAppFontSize is
        // the one the activity uses from the start.
        val contextWrapper = newBase.applyAppFontSize()
        super.attachBaseContext(contextWrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Content is drawn behind the system bars after enableEdgeToEdge, so the bar icon
        // appearance is set from the theme type.
        window.setAppearanceLightByThemeType(publicFeatureThemeType)

        setContent {
            // This when is exhaustive, so a new StockGuruType value forces a new label here and a
            // new branch in logEvent.
            val contentType = when (stockGuruType) {
                StockGuruType.IndexGuru -> "大盤頁"
                StockGuruType.RecommendStockGuru -> "選股頁"
                StockGuruType.StockGuru -> "個股頁"
                StockGuruType.InventoryStockGuru -> "庫存股頁"
                StockGuruType.CustomGroupStockGuru -> "自選股頁"
            }

            // The half-transparent black background dims the whole screen. The safeDrawing insets
            // arrive as paddingValues, which keep the dialog clear of the system bars.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets.safeDrawing,
                backgroundColor = ColorFF000000.copy(alpha = 0.5f)
            ) { paddingValues ->

                val onDismissRequest = remember(this) {
                    {
                        // The contract maps RESULT_CANCELED to closeStockGuruEntry = false.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }

                val onConfirmClick = remember(this) {
                    {
                        // The event is logged before the activity finishes. For example,
                        // confirming from IndexGuru logs logIndexGuruEntrySettingSwitch("off"),
                        // and the caller then gets closeStockGuruEntry = true.
                        logEvent(stockGuruType)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                StockGuruSettingDialog(
                    contentType = contentType,
                    onDismissRequest = onDismissRequest,
                    onConfirmClick = onConfirmClick,
                    modifier = Modifier.padding(paddingValues)
                )
            }
        }
    }

    private fun logEvent(stockGuruType: StockGuruType) {
        when (stockGuruType) {
            StockGuruType.IndexGuru -> analyticsAdapter.logIndexGuruEntrySettingSwitch("off")
            StockGuruType.InventoryStockGuru -> analyticsAdapter.logInventoryStockGuruEntrySettingSwitch(
                "off"
            )

            StockGuruType.RecommendStockGuru -> analyticsAdapter.logRecommendStockGuruEntrySettingSwitch(
                "off"
            )

            // StockGuru logs nothing here, but confirming still returns RESULT_OK.
            StockGuruType.StockGuru -> { /* 暫無特定埋點 */
            }

            StockGuruType.CustomGroupStockGuru -> {
                analyticsAdapter.logCustomGroupStockGuruEntrySettingSwitch("off")
            }
        }
    }

    companion object {

        // #region Keys

        private const val EXTRA_STOCK_GURU_TYPE = "ExtraStockGuruType"

        // #endregion

        internal fun createIntent(
            context: Context,
            stockGuruType: StockGuruType = StockGuruType.StockGuru
        ) = Intent(context, StockGuruSettingDialogActivity::class.java).apply {
            // The value is read back with getParcelableExtra under the same key, so the default
            // StockGuru is used when no type is given.
            putExtra(EXTRA_STOCK_GURU_TYPE, stockGuruType)
        }
    }
}
