/*
 * Renders settlement warnings as a two-column table: a header row, then one row per item in list
 * order, or only the header when the list is empty. Each date is formatted with one remembered
 * formatter, and a today-suffix string is added when the item's Calendar passes isToday. Amount
 * text and color come from two private helpers that read the same Long, so the sign controls both
 * the prefix and the color.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.ext.isToday
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.util.Calendar

/**
 * 交割警示單據表格
 */
@Composable
fun PocketSettlementWarningTable(
    settlements: List<SettlementWarningItem>,
    modifier: Modifier = Modifier
) {
    // Created once by remember with no keys and reused for every row; the pattern prints month and
    // day without zero padding.
    val dateFormatter = remember {
        getDateFormatter("yyyy/M/d")
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Uses the same horizontal padding and SpaceBetween arrangement as the data rows, so the
        // header labels line up with the date and amount columns below.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        ) {
            Text(
                text = stringResource(R.string.pocket_settlement_warning_table_date),
                color = ColorFF808080,
                fontSize = 14.textDp,
                lineHeight = 1.2.em,
                modifier = Modifier.testTagWithResourceId("pocket_settlement_warning_table_date_header_textView")
            )
            Text(
                text = stringResource(R.string.pocket_settlement_warning_table_amount),
                color = ColorFF808080,
                fontSize = 14.textDp,
                lineHeight = 1.2.em,
                textAlign = TextAlign.End,
                modifier = Modifier.testTagWithResourceId("pocket_settlement_warning_table_amount_header_textView")
            )
        }
        // Each remember inside this loop is tied to its position in the iteration and keyed on the
        // item's date, so a changed date rebuilds its Calendar.
        settlements.forEach { settlementWarningItem ->
            val itemDate = remember(settlementWarningItem.date) {
                // A Calendar is built only so the isToday extension can run; the text itself is
                // formatted from the Date directly.
                Calendar.getInstance().apply {
                    time = settlementWarningItem.date
                }
            }
            val formattedDate = dateFormatter.format(settlementWarningItem.date)
            // When isToday holds, the formatted date is passed as the format argument of
            // pocket_settlement_warning_today_suffix; otherwise the bare formatted date is shown.
            val dateText = if (itemDate.isToday()) {
                stringResource(R.string.pocket_settlement_warning_today_suffix, formattedDate)
            } else {
                formattedDate
            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                Text(
                    text = dateText,
                    color = ColorFFD9D9D9,
                    fontSize = 14.textDp,
                    lineHeight = 1.2.em,
                    modifier = Modifier.testTagWithResourceId("pocket_settlement_warning_table_date_textView")
                )
                // Right-aligned so amounts of differing lengths share a right edge under the
                // amount header.
                Text(
                    text = formatSettlementAmount(settlementWarningItem.amount),
                    color = settlementAmountColor(settlementWarningItem.amount),
                    fontSize = 14.textDp,
                    lineHeight = 1.2.em,
                    textAlign = TextAlign.End,
                    modifier = Modifier.testTagWithResourceId("pocket_settlement_warning_table_amount_textView")
                )
            }
        }
    }
}

/**
 * Asks toNumberFormat for a "+" prefix on positive values, sets the zero-prefix flag and turns on
 * thousands separators.
 */
private fun formatSettlementAmount(amount: Long): String {
    return amount.toNumberFormat(positivePrefix = "+", isIgnoreZeroPrefix = true, isShowThousandsSign = true)
}

/**
 * The sign alone picks the color: 1500 gives ColorFFEA272D, -1500 gives ColorFF39B54A, and 0 gives
 * white.
 */
private fun settlementAmountColor(amount: Long): Color {
    return when {
        amount > 0L -> ColorFFEA272D
        amount < 0L -> ColorFF39B54A
        else -> Color.White
    }
}

@Preview(showBackground = true)
@Composable
private fun PocketSettlementWarningTablePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
