package com.privovio.publicfeature.order.feature.accounting.historystatement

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketHistoryStatement
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.order.ext.logPocketHistoryStatementDetailClicked
import com.privovio.publicfeature.order.ext.logPocketHistoryStatementPeriodClicked
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 歷史對帳單
 */
class HistoryStatementActivity : ComponentActivity() {

    /**
     * Read on first access, which is when viewModel is first created. A missing or wrong-type
     * extra throws IllegalStateException. API 33+ uses the typed overload; older releases cast the
     * untyped result.
     */
    private val brokerage: Brokerage by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ARG_BROKERAGE,
                Brokerage::class.java
            )
        } else {
            intent.getSerializableExtra(ARG_BROKERAGE) as? Brokerage
        }
        ?: error("brokerage == null")
    }
    /**
     * Koin hands brokerage to the view model factory, so touching viewModel also forces the intent
     * lookup.
     */
    private val viewModel: HistoryStatementViewModel by viewModel { parametersOf(brokerage) }

    /**
     * The context from applyAppFontSize becomes the base, so all resource lookups in this activity
     * go through it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(applyAppFontSize(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars; false asks for light icons, which suit a dark
        // background.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContent {
            val onBackClick: () -> Unit = {
                finish()
            }
            // Logs the matching analytics tab before updating the view model; the when is
            // exhaustive, so a new Period needs a tab.
            val onPeriodClick: (Period) -> Unit = {
                val tab = when(it){
                    Period.OneWeek -> PocketHistoryStatement.Param.PeriodTab.OneWeek
                    Period.TwoWeek -> PocketHistoryStatement.Param.PeriodTab.TwoWeek
                    Period.OneMonth -> PocketHistoryStatement.Param.PeriodTab.OneMonth
                    Period.ThreeMonth -> PocketHistoryStatement.Param.PeriodTab.ThreeMonth
                }
                logPocketHistoryStatementPeriodClicked(analyticsAdapter,tab)
                viewModel.setPeriod(it)
            }

            val state = viewModel.state.collectAsStateWithLifecycle()
            // With edge-to-edge on, safeDrawing insets passed through innerPadding keep content
            // clear of bars and cutouts.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets.safeDrawing,
                topBar = {
                    CenterTextAppBar(
                        text = stringResource(id = R.string.pocket_history_statement),
                        onBackClick = onBackClick,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            ) { innerPadding ->
                HistoryStatementScreen(
                    state = state.value,
                    onPeriodClick = onPeriodClick,
                    onDetailClick = {
                        logPocketHistoryStatementDetailClicked(analyticsAdapter)
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                )
            }
        }
    }


    companion object {

        /**
         * Shared by createIntent and the brokerage lookup; both must use the same key.
         */
        private const val ARG_BROKERAGE = "argBrokerage"

        /**
         * Use this to start the activity, since launching without the brokerage extra crashes on
         * first viewModel access.
         */
        fun createIntent(context: Context, brokerage: Brokerage): Intent {
            return Intent(context, HistoryStatementActivity::class.java).apply {
                putExtra(ARG_BROKERAGE, brokerage)
            }
        }
    }
}
