/*
 * Shows a brokerage's history statement: a period selector, the query dates, the net amount, fee
 * and tax totals, and a striped table of statements whose rows open a detail dialog. The activity
 * reads the Brokerage from its intent and hands it to a Koin-built HistoryStatementViewModel. It
 * collects that view model's state while the lifecycle is at least started. Each period tap is
 * logged to analytics and then passed to setPeriod. Each new state flows back into
 * HistoryStatementScreen, which draws everything from that single value, overlaying a spinner
 * while loading and showing a toast on each change to an error. Private helpers format the amounts
 * and dates: signed totals carry a sign, prices get two decimals, and dates are shown in
 * taipeiTimeZone.
 */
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
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.extension.taipeiTimeZone
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.HistoryStatement
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.WorkingState
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 歷史對帳單
 */
class HistoryStatementActivity : ComponentActivity() {

    /**
     * Read lazily from the intent extra that createIntent stores. API 33 and later use the typed
     * getSerializableExtra, and older versions cast the untyped result. A missing or wrongly typed
     * extra throws IllegalStateException the first time this property is read.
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
     * The Koin delegate builds the view model with the brokerage as its parameter, so the first
     * read of viewModel, which happens inside setContent, is also where a missing brokerage makes
     * the activity fail.
     */
    private val viewModel: HistoryStatementViewModel by viewModel { parametersOf(brokerage) }

    /**
     * The base context goes through applyAppFontSize before super attaches it, so resources this
     * activity resolves come from the returned context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing puts content behind the system bars, and the false flags ask for
        // light bar icons. The Scaffold's safeDrawing insets keep the content out from under those
        // bars.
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
            // The when is an expression with no else, so it covers every Period value. The tap is
            // logged before the view model's setPeriod is called.
            val onPeriodClick: (Period) -> Unit = {
                val tab = when(it){
                    Period.OneWeek -> PocketHistoryStatement.Param.PeriodTab.OneWeek
                    Period.TwoWeek -> PocketHistoryStatement.Param.PeriodTab.TwoWeek
                    Period.OneMonth -> PocketHistoryStatement.Param.PeriodTab.OneMonth
                    Period.ThreeMonth -> PocketHistoryStatement.Param.PeriodTab.ThreeMonth
                }
                analyticsAdapter.logPocketHistoryStatementPeriodClicked(tab)
                viewModel.setPeriod(it)
            }

            // Collection pauses while the activity is below the started state, and each new state
            // recomposes the screen below.
            val state = viewModel.state.collectAsStateWithLifecycle()
            // innerPadding combines the top bar height with the safe drawing insets. Row taps only
            // log analytics here, while the detail dialog is opened inside HistoryStatementList.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                contentWindowInsets = WindowInsets.safeDrawing,
                topBar = {
                    CenterTextAppBar(
                        text = stringResource(id = R.string.pocket_history_statement),
                        onDismiss = onBackClick,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            ) { innerPadding ->
                HistoryStatementScreen(
                    state = state.value,
                    onPeriodSelect = onPeriodClick,
                    onItemClick = {
                        analyticsAdapter.logPocketHistoryStatementDetailClicked()
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                )
            }
        }
    }


    companion object {

        private const val ARG_BROKERAGE = "argBrokerage"

        /**
         * Puts the brokerage under ARG_BROKERAGE, the key the brokerage property reads. An intent
         * without it makes the activity fail on first use.
         */
        fun createIntent(context: Context, brokerage: Brokerage): Intent {
            return Intent(context, HistoryStatementActivity::class.java).apply {
                putExtra(ARG_BROKERAGE, brokerage)
            }
        }
    }
}

/**
 * Stateless: draws everything from one HistoryStatementViewState and reports period taps and row
 * taps back through the callbacks, which lets the preview drive it with a fixed state.
 */
@Composable
internal fun HistoryStatementScreen(
    state: HistoryStatementViewState,
    onPeriodSelect: (Period) -> Unit,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box stacks the working-state indicator above the column, so the spinner covers the
    // content instead of pushing it down.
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
                selectedPeriod = state.period,
                onPeriodSelect = onPeriodSelect,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp)
            )
            // The start and end strings are shown exactly as they arrive in the state.
            PeriodDuration(
                start = state.periodStart,
                end = state.periodEnd,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp)
            )
            // The totals come straight from the state; this section only formats and colors them.
            TotalNetAmount(
                totalNetAmount = state.totalNetAmount,
                totalFee = state.totalFee,
                totalTax = state.totalTax,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp)
            )
            // A LazyColumn needs a bounded height; as the last child, it gets whatever height is
            // left after the three fixed sections above.
            HistoryStatementList(
                list = state.content,
                onItemClickAction = onItemClick,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Drawn after the column inside the Box, so it sits on top. It gets the full area, which
        // puts its centered spinner in the middle.
        WorkingStateIndicator(
            state = state.workingState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * 工具狀態
 * */
@Composable
private fun WorkingStateIndicator(
    state: WorkingState,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on state, so the toast fires once each time the state changes to an Error value, and
    // not again on plain recompositions.
    LaunchedEffect(state) {
        // context is read from LocalContext during composition, because the LaunchedEffect block
        // cannot call composable functions.
        if (state is WorkingState.Error) {
            Toast.makeText(context, context.getString(R.string.order_error), Toast.LENGTH_SHORT).show()
        }
    }
    // Only Loading draws anything; for every other state, nothing is emitted and the content stays
    // uncovered.
    val isShow = state == WorkingState.Loading
    if (isShow) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * 區間索引
 * */
@Composable
private fun PeriodTab(
    selectedPeriod: Period,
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
        // Tabs follow the enum's declaration order, and weight(1f) gives each tab an equal share
        // of the row's width.
        for (tabPeriod in Period.entries) {
            PeriodTabItem(
                period = tabPeriod,
                isSelect = tabPeriod == selectedPeriod,
                onPeriodSelect = onPeriodSelect,
                modifier = Modifier.weight(1f)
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
    // Selection changes only the text and background colors. The unselected background is
    // transparent, so the row border shows through.
    val textColor = if (isSelect) R.color.order_color_ffffff else R.color.order_color_999999
    val backgroundColor =
        if (isSelect) R.color.order_color_7e7873 else android.R.color.transparent
    // The click lambda is remembered per period, so recomposing with the same period reuses the
    // same lambda instance.
    val onClick = remember(period) {
        { onPeriodSelect(period) }
    }
    // Modifier order matters here: background and clickable come before the vertical padding, so
    // both the highlight and the touch area include that padding.
    Text(
        text = stringResource(id = period.textId),
        modifier = modifier
            .background(colorResource(id = backgroundColor), RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        color = colorResource(id = textColor),
        fontSize = 16.textDp,
        textAlign = TextAlign.Center
    )
}

/**
 * 期間
 * */
@Composable
private fun PeriodDuration(
    start: String,
    end: String,
    modifier: Modifier = Modifier
) {
    // start and end fill the placeholder string's two arguments, in that order.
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

/**
 * 總淨收入
 * */
@Composable
private fun TotalNetAmount(
    totalNetAmount: Long,
    totalFee: Long,
    totalTax: Long,
    modifier: Modifier = Modifier
) {
    // One color, chosen by the sign of the net amount, is used for both the box border and the
    // amount text.
    val integerColor: Color = getIntegerColor(integer = totalNetAmount)
    // The border is applied before the padding, so it outlines the padded box and the content sits
    // 16dp and 10dp inside it.
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = integerColor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.pocket_total_net_amount),
                color = colorResource(id = R.color.pocket_color_d2d2d2),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Bold
            )
            // The signed format always shows a sign, so zero appears as +0 while getIntegerColor
            // gives it the neutral color.
            Text(
                text = totalNetAmount.formatSignedInteger(),
                color = integerColor,
                fontSize = 16.textDp
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.pocket_total_fee),
                    color = colorResource(id = R.color.order_color_808080),
                    fontSize = 14.textDp
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Fee and tax use the unsigned grouped format; for example, 1234 becomes 1,234 in
                // a locale that groups with commas.
                Text(
                    text = totalFee.formatInteger(),
                    color = colorResource(id = R.color.order_color_808080),
                    fontSize = 14.textDp
                )
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.pocket_total_tax),
                    color = colorResource(id = R.color.order_color_808080),
                    fontSize = 14.textDp
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = totalTax.formatInteger(),
                    color = colorResource(id = R.color.order_color_808080),
                    fontSize = 14.textDp
                )
            }
        }
    }
}

/**
 * 歷史紀錄表單
 * */
@Composable
private fun HistoryStatementList(
    list: List<HistoryStatement>,
    onItemClickAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the row whose detail dialog is open; null means no dialog is shown.
    var selected: HistoryStatement? by remember {
        mutableStateOf(null)
    }
    // Remembered without keys, so this lambda is built once for the life of this composable. Each
    // tap reports the click first and then opens the dialog.
    val onItemClick: (HistoryStatement) -> Unit = remember {
        { item: HistoryStatement ->
            onItemClickAction.invoke()
            selected = item
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HistoryStatementListHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
        HistoryStatementListContent(
            list = list,
            onItemClick = onItemClick,
            modifier = Modifier.fillMaxSize()
        )
    }
    // selected is a delegated property and cannot be smart-cast, so the dialog reads it with !!
    // right after this null check. onDismiss clears it, which closes the dialog.
    if (selected != null) {
        DetailDialog(
            statement = selected!!,
            onDismiss = { selected = null }
        )
    }
}

@Composable
private fun DetailDialog(
    statement: HistoryStatement,
    onDismiss: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss, the same callback the close
    // button uses.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.order_color_252525), RoundedCornerShape(15.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed 65dp header row that shows the commodity id before its name.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.dp)
                    .padding(horizontal = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = statement.commodityId,
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 21.textDp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = statement.commodityName,
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 16.textDp
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each entry from detailItems supplies its own title string, color and content,
                // all computed from the same statement.
                items(statement.detailItems()) { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(item.titleId),
                            color = colorResource(id = R.color.order_color_cccccc),
                            fontSize = 16.textDp
                        )
                        Text(
                            text = item.getContent(statement),
                            color = colorResource(id = item.colorId),
                            fontSize = 16.textDp,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The horizontal padding comes before clickable and border, so the 44dp side margins
            // are neither tappable nor outlined. The later vertical padding sits inside the
            // border.
            Text(
                text = stringResource(R.string.pocket_close),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 44.dp)
                    .clickable(onClick = onDismiss)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.order_color_f95868),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(vertical = 6.dp),
                color = colorResource(id = R.color.order_color_f95868),
                fontSize = 17.textDp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * 表單欄位標題
 * */
@Composable
private fun HistoryStatementListHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The column weights are 50, 100, 50, 70 and 81, matching HistoryStatementItem so headers
        // line up with cells. Out of 351 in total, the subject column gets 100/351, about 28% of
        // the width.
        Text(
            text = stringResource(id = R.string.pocket_date),
            modifier = Modifier.weight(50f),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(id = R.string.pocket_subject),
            modifier = Modifier.weight(100f),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.order_type),
            modifier = Modifier.weight(50f),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // Two labels joined by a newline head the column that shows the average price above the
        // volume.
        Text(
            text = "${stringResource(id = R.string.pocket_average_deal_price)}\n${stringResource(
                id = R.string.pocket_trade_volume_in_share
            )}",
            modifier = Modifier.weight(70f),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
        Text(
            text = stringResource(id = R.string.pocket_net_amount_in_dollar),
            modifier = Modifier.weight(81f),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * 表單內容
 * */
@Composable
private fun HistoryStatementListContent(
    list: List<HistoryStatement>,
    onItemClick: (HistoryStatement) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier
    ) {
        // Rows are built by index, and getOrNull skips an index outside the list instead of
        // throwing.
        items(list.size) { index ->
            val item = list.getOrNull(index) ?: return@items
            // Even indexes get the stripe color and odd ones stay transparent, so rows 0, 2 and 4
            // are striped, starting with the first row.
            val backgroundColor =
                if (index % 2 == 0) R.color.pocket_color_2c2c2c else android.R.color.transparent
            // clickable is applied before background and padding, so the whole row, including its
            // padding, responds to taps.
            HistoryStatementItem(
                statement = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item) }
                    .background(colorResource(id = backgroundColor))
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            )
        }
    }
}

@Composable
private fun HistoryStatementItem(
    statement: HistoryStatement,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(50f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The formatting is remembered per date, so a new SimpleDateFormat is built only when
            // the statement's date changes.
            val year = remember(statement.date) {
                statement.date.formatYear()
            }
            Text(
                text = year,
                color = colorResource(id = R.color.order_color_808080),
                fontSize = 12.textDp,
                textAlign = TextAlign.Start
            )
            val monthDate = remember(statement.date) {
                statement.date.formatMonthDate()
            }
            Text(
                text = monthDate,
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.textDp,
                textAlign = TextAlign.Start
            )
        }
        Column(
            modifier = Modifier.weight(100f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = statement.commodityName,
                color = colorResource(id = R.color.order_color_ffffff),
                fontSize = 14.textDp
            )
            Text(
                text = statement.commodityId,
                color = colorResource(id = R.color.order_color_808080),
                fontSize = 14.textDp,
                textAlign = TextAlign.Center
            )
        }
        Column(
            modifier = Modifier.weight(50f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both the transaction label and the buy or sell label use the trade type's color.
            val tradeColor = statement.tradeType.color
            Text(
                text = statement.transactionType.displayText,
                color = tradeColor,
                fontSize = 14.textDp
            )
            Text(
                text = statement.tradeType.displayText,
                color = tradeColor,
                fontSize = 14.textDp
            )
        }
        Column(
            modifier = Modifier.weight(70f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = statement.averagePrice.formatPrice(),
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.textDp,
                textAlign = TextAlign.End
            )
            // The volume uses the unsigned grouped format, while the average price above it keeps
            // two decimals.
            Text(
                text = statement.volume.formatInteger(),
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 14.textDp,
                textAlign = TextAlign.End
            )
        }
        // The net amount cell uses the same signed format and sign-based color as the total above.
        Text(
            text = statement.netAmount.formatSignedInteger(),
            modifier = Modifier.weight(81f),
            color = getIntegerColor(integer = statement.netAmount),
            textAlign = TextAlign.End
        )
    }
}

/**
 * 格式化為 有號數 有正負號
 * */
private fun Long.formatSignedInteger(): String {
    // The part before the semicolon formats zero and positive values, and the part after formats
    // negatives: 12345 gives +12,345, -500 gives -500, and 0 gives +0.
    return DecimalFormat("+#,##0;-#,##0").format(this)
}

/**
 * 格式化整數
 * */
private fun Long.formatInteger(): String {
    // Keeps only the default minus sign: 1234567 gives 1,234,567 and -42 gives -42. The separators
    // follow the default locale, since none is passed.
    return DecimalFormat("#,##0").format(this)
}

private fun Number.formatPrice(): String {
    // Always two decimals and no grouping: 7 gives 7.00 and 12.5 gives 12.50.
    return DecimalFormat("0.00").format(this)
}

@Composable
private fun getIntegerColor(integer: Long): Color {
    // Positive values take the first color, negatives the second, and zero the third; for 0, the
    // else branch is chosen.
    val colorId = when {
        integer > 0 -> R.color.order_color_ea272d
        integer < 0 -> R.color.order_color_39b54a
        else -> R.color.order_color_ffffff
    }
    return colorResource(id = colorId)
}

/**
 * 交易類型名稱描述
 * */
@get:Composable
internal val TransactionType.displayText: String
    get() = stringResource(
        id = when (this) {
            // Credit and current-stock day trades share the day-trade label, and each agent
            // variant shares its plain variant's label. Any type not listed here shows a dash.
            TransactionType.CreditDayTrade,
            TransactionType.CurrentStockDayTrade -> R.string.pocket_day_trade
            TransactionType.AgentMarginTrade,
            TransactionType.MarginTrade -> R.string.pocket_margin_trade
            TransactionType.AgentShortSale,
            TransactionType.ShortSale -> R.string.pocket_short_sale
            TransactionType.CurrentStock -> R.string.pocket_current_stock
            else -> R.string.order_dash
        }
    )

/**
 * 買賣類型名稱描述
 * */
@get:Composable
internal val TradeType?.displayText: String
    get() = stringResource(
        id = when (this) {
            // Declared on the nullable type, so a null trade type falls through to else and shows
            // a dash.
            TradeType.Buy -> R.string.pocket_buy_in
            TradeType.Sell -> R.string.pocket_sell_out
            else -> R.string.order_dash
        }
    )

/**
 * 買賣類型顏色
 * */
private val TradeType?.color: Color
    @Composable
    get() = colorResource(
        id = when (this) {
            // Buy and Sell reuse the positive and negative colors from getIntegerColor, and null
            // or any other value gets the neutral color.
            TradeType.Buy -> R.color.order_color_ea272d
            TradeType.Sell -> R.color.order_color_39b54a
            else -> R.color.order_color_ffffff
        }
    )

/**
 * 台北時區格式化日期
 * */
private fun Calendar.formatYear(): String {
    // Only timeInMillis is passed, so the Calendar's own time zone is ignored and the year is
    // worked out in taipeiTimeZone, whatever the device zone is.
    val format = SimpleDateFormat("yyyy", Locale.TAIWAN)
    format.timeZone = taipeiTimeZone
    return format.format(timeInMillis)
}

private fun Calendar.formatMonthDate(): String {
    // Works like formatYear but with a month and day pattern, for example 03/07, so both lines of
    // a date cell use the same zone.
    val format = SimpleDateFormat("MM/dd", Locale.TAIWAN)
    format.timeZone = taipeiTimeZone
    return format.format(timeInMillis)
}

@Preview
@Composable
private fun Preview() {
    // Loading makes the spinner cover the empty table, and fields not given here take the state
    // class's defaults.
    val state = HistoryStatementViewState(
        workingState = WorkingState.Loading,
        period = Period.OneWeek,
        content = listOf()
    )
    HistoryStatementScreen(
        state = state,
        onPeriodSelect = {},
        onItemClick = {},
        modifier = Modifier.fillMaxSize()
    )
}
