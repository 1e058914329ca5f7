/*
 * Shows the realized profit for one brokerage over a chosen look-back period, as a full-screen
 * Compose UI. The activity reads a Brokerage from its launch intent, passes it to a Koin-provided
 * RealizedProfitViewModel, and collects that view model's state into RealizedProfitScreen. Tapping
 * a period tab logs an analytics event and then calls setPeriod, and the next emitted state
 * redraws the tabs, date range, totals and list. The screen draws its content column under a
 * loading/error layer, and the private helpers at the end turn numbers and dates into display
 * strings and pick colours by sign.
 */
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
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.extension.taipeiTimeZone
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.RealizedProfit
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.WorkingState
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RealizedProfitActivity : ComponentActivity() {

    /**
     * Read lazily because the intent is only usable once the activity exists; in this class it is
     * first read when the view model is created. A missing or wrong-typed extra throws rather than
     * letting a null reach the view model.
     */
    private val brokerage by lazy {
        // The typed overload only exists from API 33 on
        val brokerage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ARG_BROKERAGE, Brokerage::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ARG_BROKERAGE) as? Brokerage
        }
        brokerage ?: throw IllegalStateException("brokerage == null")
    }

    /**
     * Koin's delegate builds the view model on first access and passes the brokerage as its
     * constructor parameter, so the launch intent must carry ARG_BROKERAGE before the content is
     * composed.
     */
    private val viewModel by viewModel<RealizedProfitViewModel> { parametersOf(brokerage) }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context before the activity builds its resources, so the adjusted font
        // size also reaches views and Compose text created from this activity.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets content draw behind the system bars; the Scaffold's safeDrawing insets
        // below keep the real content out from under them.
        enableEdgeToEdge()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // With the light appearance switched off, the system bar icons are drawn light, to
            // suit the dark screen background.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()


        setContent {
            // collectAsStateWithLifecycle stops collecting while the activity is below STARTED and
            // resumes with the latest state, so updates made in the background show up on return.
            val state by viewModel.state.collectAsStateWithLifecycle()
            // contentWindowInsets set to safeDrawing makes innerPadding cover both the top bar and
            // the system bar and cutout insets, which edge-to-edge would otherwise leave
            // uncovered.
            Scaffold(
                contentWindowInsets = WindowInsets.safeDrawing,
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    CenterTextAppBar(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.pocket_realized_profit),
                        onDismiss = {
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
                        onPeriodSelect = { period ->
                            val periodTab = when (period) {
                                // Maps the UI Period onto the analytics tab value. The when has no
                                // else branch, so a new Period entry will not compile until it is
                                // mapped here. The event is logged before setPeriod runs, so a tap
                                // is recorded even if the view model ignores it.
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
        /**
         * The one key shared by createIntent and the brokerage reader above; both sides must use
         * it, or brokerage throws on launch.
         */
        private const val ARG_BROKERAGE = "argBrokerage"

        /**
         * The only way this class offers to build its launch intent. The Brokerage goes in as a
         * Serializable extra, which is the form the brokerage property reads back.
         */
        fun createIntent(
            context: Context,
            brokerage: Brokerage
        ): Intent {
            return Intent(context, RealizedProfitActivity::class.java).apply {
                putExtra(ARG_BROKERAGE, brokerage)
            }
        }
    }
}

/**
 * Stateless: it renders whatever RealizedProfitViewState it is given and reports tab taps through
 * onPeriodSelect, which keeps it usable from the preview.
 */
@Composable
internal fun RealizedProfitScreen(
    state: RealizedProfitViewState,
    onPeriodSelect: (Period) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box layers its children. The Column holds the content, and WorkingStateIndicator,
    // composed after it, is drawn on top of it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.order_color_252525)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PeriodTab(
                period = state.period,
                onPeriodSelect = onPeriodSelect,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp)
            )
            PeriodDuration(
                start = state.periodStart,
                end = state.periodEnd,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp)
            )
            IncomeStatement(
                income = state.income,
                incomeRate = state.incomeRate,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp)
            )
            RealizedProfitList(
                list = state.content,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Full size and placed last, so a loading spinner is centred over the whole screen rather
        // than pushed below the list.
        WorkingStateIndicator(
            state = state.workingState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun WorkingStateIndicator(
    state: WorkingState,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on state, so the toast is shown once each time the state changes to an Error value,
    // not on every recomposition with the same state.
    LaunchedEffect(key1 = state) {
        if (state is WorkingState.Error) {
            Toast.makeText(
                context,
                context.getString(R.string.order_error),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
    // The spinner is shown only while loading; in every other state this composable draws nothing
    // and leaves the content visible.
    if(state == WorkingState.Loading) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun PeriodTab(
    period: Period,
    onPeriodSelect: (Period) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.order_color_414141),
                shape = RoundedCornerShape(4.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs follow the enum's declaration order, and weight(1F) gives each one an equal share
        // of the row; with four entries, each gets a quarter.
        for(item in Period.entries) {
            PeriodTabItem(
                period = item,
                isSelect = item == period,
                onPeriodSelect = onPeriodSelect,
                modifier = Modifier.weight(1F)
            )
        }
    }
}

@Composable
private fun PeriodTabItem(
    period: Period,
    isSelect: Boolean,
    onPeriodSelect: (Period) -> Unit,
    modifier: Modifier = Modifier
) {
    // The selected tab gets the order_color_ffffff text on an order_color_7e7873 fill, while the
    // others get order_color_999999 text on a transparent fill.
    val textColorId = if(isSelect) R.color.order_color_ffffff else R.color.order_color_999999
    val backgroundColorId = if(isSelect) R.color.order_color_7e7873 else android.R.color.transparent

    // padding comes after background and clickable in the chain, so the fill and the touch target
    // both cover the padded area of the label.
    Text(
        text = stringResource(id = period.textId),
        modifier = modifier
            .background(
                color = colorResource(id = backgroundColorId),
                shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                onPeriodSelect(period)
            }
            .padding(vertical = 4.dp),
        color = colorResource(id = textColorId),
        fontSize = 16.textDp,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun PeriodDuration(
    start: String,
    end: String,
    modifier: Modifier = Modifier
) {
    // The start and end strings from the state are passed as the placeholder's first and second
    // format arguments, in that order.
    Text(
        text = stringResource(
            id = R.string.pocket_query_period_placeholder,
            start,
            end
        ),
        modifier = modifier,
        color = colorResource(id = R.color.order_color_ffffff),
        fontSize = 14.textDp
    )
}

@Composable
private fun IncomeStatement(
    income: Long,
    incomeRate: BigDecimal,
    modifier: Modifier = Modifier
) {
    // One colour, chosen only by the sign of income, is used for the border and for both figures,
    // so the rate takes the income's colour.
    val integercolor = getIntegerColor(integer = income)

    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = integercolor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.pocket_realized_profit),
                color = colorResource(id = R.color.pocket_color_d2d2d2),
                fontSize = 15.textDp
            )
            // The literal dollar sign comes before the formatted value, so a loss of 500 renders
            // as "$-500".
            Text(
                text = "$${formatInteger(integer = income)}",
                color = integercolor,
                fontSize = 22.textDp
            )
        }
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.order_total_income_rate),
                color = colorResource(id = R.color.pocket_color_d2d2d2),
                fontSize = 15.textDp
            )

            // The BigDecimal becomes a Double so formatRate can use it; a non-null BigDecimal
            // never converts to NaN, so the dash branch of formatRate is not reached from here.
            Text(
                text = formatRate(rate = incomeRate.toDouble()),
                color = integercolor,
                fontSize = 22.textDp
            )
        }
    }
}

@Composable
private fun RealizedProfitList(
    list: List<RealizedProfit>,
    modifier: Modifier = Modifier
) {
    // Header and rows share one column, so the header stays fixed while only the LazyColumn
    // beneath it scrolls.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RealizedProfitListHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
        RealizedProfitListContent(
            list = list,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun RealizedProfitListHeader(modifier: Modifier = Modifier) {
    // These five weights (50, 100, 50, 70, 81) must match the column weights in
    // RealizedProfitItem, or the header labels drift out of line with the row values; for example,
    // the date column gets 50/351 of the width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.pocket_date),
            modifier = Modifier.weight(50F),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(id = R.string.pocket_subject),
            modifier = Modifier.weight(100F),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.order_type),
            modifier = Modifier.weight(50F),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // The price and volume labels are stacked on two lines to match the two stacked values in
        // each row's fourth column.
        Text(
            text = stringResource(id = R.string.pocket_average_deal_price) +
                    "\n" +
                    stringResource(id = R.string.pocket_trade_volume_in_share),
            modifier = Modifier.weight(70F),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
        Text(
            text = stringResource(id = R.string.pocket_realized_profit) +
                    "\n" +
                    stringResource(id = R.string.pocket_rate_of_return),
            modifier = Modifier.weight(81F),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}

@Composable
private fun RealizedProfitListContent(
    list: List<RealizedProfit>,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // Items are generated by count without stable keys, so rows are identified by position.
        items(
            count = list.size
        ) { index ->
            val item = list.getOrNull(index) ?: return@items
            // Alternating stripes by position: rows 0, 2, 4… get pocket_color_2c2c2c and odd rows
            // stay transparent.
            val backgroundColorId = if(index % 2 == 0) {
                R.color.pocket_color_2c2c2c
            } else {
                android.R.color.transparent
            }
            // The background is applied before the padding, so each stripe fills the full padded
            // height and width of its row.
            val itemModifier = Modifier
                .fillMaxWidth()
                .background(color = colorResource(id = backgroundColorId))
            RealizedProfitItem(
                profit = item,
                modifier = itemModifier.padding(
                    horizontal = 12.dp,
                    vertical = 10.dp
                )
            )
        }
    }
}

@Composable
private fun RealizedProfitItem(
    profit: RealizedProfit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(50F),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.Start
        ) {
            val date = profit.date
            // remember keyed on the date builds the formatter and string once per date instead of
            // on every recomposition of the row.
            val year = remember(key1 = date) {
                formatYear(date = date)
            }
            Text(
                text = year,
                color = colorResource(id = R.color.order_color_808080),
                fontSize = 12.textDp,
                textAlign = TextAlign.Start
            )
            val monthDate = remember(key1 = date) {
                formatMonthDate(date = date)
            }
            Text(
                text = monthDate,
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.textDp,
                textAlign = TextAlign.Start
            )
        }

        Column(
            modifier = Modifier.weight(100F),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = profit.commodityName,
                color = colorResource(id = R.color.order_color_ffffff),
                fontSize = 14.textDp
            )
            Text(
                text = profit.commodityId,
                color = colorResource(id = R.color.order_color_808080),
                fontSize = 14.textDp,
                textAlign = TextAlign.Center
            )
        }

        Text(
            text = profit.transactionType.displayText,
            modifier = Modifier.weight(50F),
            color = colorResource(id = R.color.order_color_c0c0c0),
            fontSize = 14.textDp,
            textAlign = TextAlign.Center
        )

        Column(
            modifier = Modifier.weight(70F),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = formatPrice(number = profit.averagePrice),
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.textDp,
                textAlign = TextAlign.End
            )
            Text(
                text = formatInteger(integer = profit.volume),
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.textDp,
                textAlign = TextAlign.End
            )
        }

        Column(
            modifier = Modifier.weight(81F),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.End
        ) {
            // Each row picks its colour from the sign of its own income, and the colour is shared
            // by the amount and the rate beneath it.
            val integercolor = getIntegerColor(integer = profit.income)

            Text(
                text = formatSignedInteger(integer = profit.income),
                color = integercolor,
                fontSize = 14.textDp,
                textAlign = TextAlign.End
            )
            Text(
                text = formatRate(rate = profit.incomeRate),
                color = integercolor,
                fontSize = 14.textDp,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * A composable getter because stringResource needs the composition. Agent and non-agent variants
 * map to the same label, and any TransactionType not listed shows the order_dash string.
 */
private val TransactionType.displayText: String
    @Composable
    get() {
        val titleId = when(this) {
            TransactionType.CurrentStock -> R.string.pocket_current_stock
            TransactionType.AgentMarginTrade -> R.string.pocket_margin_trade
            TransactionType.MarginTrade -> R.string.pocket_margin_trade
            TransactionType.AgentShortSale -> R.string.pocket_short_sale
            TransactionType.ShortSale -> R.string.pocket_short_sale
            TransactionType.CreditDayTrade -> R.string.pocket_day_trade
            TransactionType.CurrentStockDayTrade -> R.string.pocket_day_trade
            else -> R.string.order_dash
        }
        return stringResource(id = titleId)
    }

private fun formatPrice(number: Number): String {
    // The pattern always keeps two decimals, for example 12.5 becomes "12.50". The symbols follow
    // the default locale, because DecimalFormat(String) uses it.
    return DecimalFormat("0.00").format(number)
}

private fun formatInteger(integer: Long): String {
    // Groups thousands with no decimals, for example 1234567 becomes "1,234,567". A negative value
    // keeps its minus sign, as in "-5".
    return DecimalFormat("#,##0").format(integer)
}

private fun formatSignedInteger(integer: Long): String {
    // The explicit positive subpattern adds a plus sign, for example 1234 becomes "+1,234" and
    // -1234 becomes "-1,234". Zero uses the positive subpattern, so it renders as "+0".
    return DecimalFormat("+#,##0;-#,##0").format(integer)
}

private fun formatRate(rate: Double?): String {
    // Null or NaN renders as a single dash instead of a number.
    return if (rate == null || rate.isNaN()) {
        "-"
    } else {
        // The quoted '%' is a literal, so the value is not multiplied by 100 as an unquoted
        // percent sign would do; 5.5 renders as "5.50%".
        DecimalFormat("0.00'%'").format(rate)
    }
}

@Composable
private fun getIntegerColor(integer: Long) = colorResource(
    id = if (integer > 0) {
        R.color.order_color_ea272d
    } else if (integer < 0) {
        R.color.order_color_39b54a
    } else {
        R.color.order_color_ffffff
    }
)

private fun formatYear(date: Calendar): String {
    // Only the Calendar's instant is formatted, so the year shown is taken in taipeiTimeZone
    // whatever zone the Calendar itself carries.
    return SimpleDateFormat("yyyy", Locale.TAIWAN).apply {
        timeZone = taipeiTimeZone
    }.format(date.timeInMillis)
}

private fun formatMonthDate(date: Calendar): String {
    // Same zone handling as formatYear, giving month and day as two digits each, for example
    // "03/07".
    return SimpleDateFormat("MM/dd", Locale.TAIWAN).apply {
        timeZone = taipeiTimeZone
    }.format(date.timeInMillis)
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Only workingState, period and content are given, so the other state fields use their default
    // values and the preview shows the spinner over an empty list.
    RealizedProfitScreen(
        state = RealizedProfitViewState(
            workingState = WorkingState.Loading,
            period = Period.OneWeek,
            content = emptyList()
        ),
        onPeriodSelect = {},
        modifier = Modifier.fillMaxSize()
    )
}
