package com.privovio.publicfeature.order.feature.accounting.realizedprofit

import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketRealizedProfit
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.order.ext.logPocketRealizedProfitPeriodClicked
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RealizedProfitActivity : ComponentActivity() {

    private val brokerage by lazy {
        // The typed overload only exists from API 33 on
        val brokerage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ARG_BROKERAGE, Brokerage::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ARG_BROKERAGE) as? Brokerage
        }
        // A missing or non-Brokerage extra fails fast on first access. The activity must be
        // started with the intent from createIntent.
        brokerage ?: throw IllegalStateException("brokerage == null")
    }

    /**
     * Lazy, so the brokerage extra is first read when setContent collects state. That read happens
     * after the intent is available.
     */
    private val viewModel by viewModel<RealizedProfitViewModel> { parametersOf(brokerage) }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens here because attachBaseContext runs before onCreate and before any
        // resources are read.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Light appearance off means light bar icons, meant for dark bar backgrounds drawn edge to
        // edge.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()


        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            // Content is drawn edge to edge, so safeDrawing insets become innerPadding and keep it
            // clear of the system bars.
            Scaffold(
                contentWindowInsets = WindowInsets.safeDrawing,
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    CenterTextAppBar(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(R.string.pocket_realized_profit),
                        onBackIconClick = {
                            finish()
                        },
                    )
                },
                content = { innerPadding ->
                    RealizedProfitScreen(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize(),
                        state = state,
                        onTabChange = { period ->
                            val periodTab = when (period) {
                                // This when is exhaustive over Period, so a new period will not
                                // compile until it has an analytics tab.
                                Period.OneWeek -> PocketRealizedProfit.Param.PeriodTab.OneWeek
                                Period.TwoWeek -> PocketRealizedProfit.Param.PeriodTab.TwoWeek
                                Period.OneMonth -> PocketRealizedProfit.Param.PeriodTab.OneMonth
                                Period.ThreeMonth -> PocketRealizedProfit.Param.PeriodTab.ThreeMonth
                            }
                            analyticsAdapter.logPocketRealizedProfitPeriodClicked(periodTab)
                            viewModel.setPeriod(period)
                        }
                    )
                }
            )
        }
    }

    companion object {
        private const val ARG_BROKERAGE = "argBrokerage"

        fun createIntent(
            context: Context,
            brokerage: Brokerage
        ): Intent {
            // The Brokerage goes in as a Serializable extra under ARG_BROKERAGE, which is the key
            // the brokerage property reads back.
            return Intent(context, RealizedProfitActivity::class.java).apply {
                putExtra(ARG_BROKERAGE, brokerage)
            }
        }
    }
}
