/*
 * Shows the trade-quota list: the activity collects the view model's state as a list of TradeQuota
 * and hands it to TradeQuotaScreen under a centered app bar whose dismiss action finishes the
 * activity. The screen draws a fixed header row and a lazy list of rows with alternating
 * backgrounds. Each row uses getDisplayText to turn the QuotaType into a string resource and
 * formatInteger for the amounts. Header and row columns share the weights 1, 1.2 and 1.2, so both
 * must change together to keep the columns aligned.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DecimalFormat

class TradeQuotaActivity: ComponentActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen needs no arguments from the
         * caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TradeQuotaActivity::class.java)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Passes the context returned by applyAppFontSize to super, so this activity's resources
        // and text sizing come from that adjusted context rather than the raw one.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * Koin resolves this view model lazily, on first access in onCreate, and scopes it to this
     * activity's ViewModelStore, so it survives configuration changes.
     */
    private val viewModel: TradeQuotaViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Setting both appearance flags to false keeps the status and navigation bar icons light,
        // which suits the dark background drawn edge to edge.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            // Collects only while the lifecycle is at least STARTED, and each new list emitted
            // triggers a recomposition of the screen.
            val state by viewModel.state.collectAsStateWithLifecycle()

            Scaffold(
                modifier = Modifier
                    .fillMaxSize(),
                contentWindowInsets = WindowInsets.safeDrawing,
                topBar = {
                    CenterTextAppBar(
                        text = stringResource(id = R.string.pocket_trade_quota),
                        onDismiss = {
                            finish()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            ) {
                // The Scaffold's padding, computed from the safeDrawing insets and the top bar, is
                // applied here so rows never sit under the app bar or the system bars.
                TradeQuotaScreen(
                    list = state,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues = it)
                )
            }
        }
    }
}

@Composable
fun TradeQuotaScreen(
    list: List<TradeQuota>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.order_color_252525)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header weights must match TradeQuotaItem's weights of 1, 1.2 and 1.2, or the labels
        // drift out of line with the values beneath them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                modifier = Modifier.weight(1f),
                text = "額度種類",
                color = colorResource(id = R.color.order_color_999999),
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )

            Text(
                modifier = Modifier.weight(1.2f),
                text = "可用/已用額度",
                color = colorResource(id = R.color.order_color_999999),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier.weight(1.2f),
                text = "剩餘額度",
                color = colorResource(id = R.color.order_color_999999),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Rows are keyed only by position. getOrNull plus return@items leaves a slot empty
            // instead of throwing if the list shrinks mid-composition. Even indices get the 2c2c2c
            // stripe and odd ones stay transparent over the column's 252525, so with three quotas
            // rows 0 and 2 are shaded.
            items(list.size) { index ->
                val item = list.getOrNull(index) ?: return@items
                TradeQuotaItem(
                    quota = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            colorResource(
                                if (index % 2 == 0) R.color.pocket_color_2c2c2c
                                else android.R.color.transparent
                            )
                        )
                        .padding(
                            horizontal = 16.dp,
                            vertical = 14.dp
                        )
                )
            }
        }
    }
}

@Composable
private fun TradeQuotaItem(
    quota: TradeQuota,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = quota.type.getDisplayText(),
            color = colorResource(id = R.color.order_color_d9d9d9),
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )

        // Stacks total above used in a single right-aligned column, matching the combined middle
        // header label.
        Column(
            modifier = Modifier.weight(1.2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = quota.total.formatInteger(),
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )

            Text(
                text = quota.used.formatInteger(),
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )
        }

        Text(
            modifier = Modifier.weight(1.2f),
            text = quota.left.formatInteger(),
            color = colorResource(id = R.color.order_color_c0c0c0),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}

private fun Long.formatInteger(): String {
    // Builds a fresh DecimalFormat on each call and uses the default locale's symbols. The pattern
    // groups thousands and drops decimals, so 100000 becomes "100,000" and 0 becomes "0".
    return DecimalFormat("#,##0").format(this)
}

@Composable
private fun QuotaType.getDisplayText() = when (this) {
    QuotaType.ElectronicTrade -> {
        stringResource(id = R.string.pocket_electronic_trade)
    }
    QuotaType.MarginTrade -> {
        stringResource(id = R.string.pocket_margin_trade)
    }
    QuotaType.ShortSale -> {
        stringResource(id = R.string.pocket_short_sale)
    }
}

@Preview
@Composable
private fun Preview() {
    // Sample data exercises both the grouping format, with 100000, 10000 and 90000 rendered as
    // "100,000", "10,000" and "90,000", and the zero case, plus the striping across three rows.
    TradeQuotaScreen(
        listOf(
            TradeQuota(
                type = QuotaType.ElectronicTrade,
                total = 100000L,
                used = 10000L,
                left = 90000L
            ),
            TradeQuota(QuotaType.MarginTrade, 0L, 0L, 0L),
            TradeQuota(QuotaType.ShortSale, 0L, 0L, 0L),
        ),
        modifier = Modifier.fillMaxSize()
    )
}
