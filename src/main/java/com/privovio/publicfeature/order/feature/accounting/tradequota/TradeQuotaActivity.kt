package com.privovio.publicfeature.order.feature.accounting.tradequota

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class TradeQuotaActivity: ComponentActivity() {

    companion object {
        /**
         * Needs no extras; the screen gets all its data from the view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TradeQuotaActivity::class.java)
        }
    }

    /**
     * Font scaling must wrap the base context before resources are created, so onCreate is too
     * late.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * Koin supplies this view model lazily on first access.
     */
    private val viewModel: TradeQuotaViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // False means light icons, meant for the dark bars drawn behind edge-to-edge content.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            // Collection pauses while the activity is below STARTED.
            val state by viewModel.state.collectAsStateWithLifecycle()

            // The app bar's click only finishes the activity.
            Scaffold(
                modifier = Modifier
                    .fillMaxSize(),
                contentWindowInsets = WindowInsets.safeDrawing,
                topBar = {
                    CenterTextAppBar(
                        text = stringResource(id = R.string.pocket_trade_quota),
                        onClick = {
                            finish()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            ) {
                // Padding carries bar height and safeDrawing insets; without it content slides
                // under system bars.
                TradeQuotaScreen(
                    state = state,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues = it)
                )
            }
        }
    }
}
