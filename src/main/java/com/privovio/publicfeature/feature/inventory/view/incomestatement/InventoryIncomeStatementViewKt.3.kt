/*
 * Builds two private Compose cells that show right-aligned figures. One stacks a whole-number
 * amount above a percentage, and the other shows a whole-number amount alone. Both read the
 * secondary text colour from LocalExtensionColorScheme.current during composition and set 15 as
 * the getTextDp font size.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.toNumberFormat

// A market value cell (a number plus a percentage) and a cash dividend cell,
// each rendered as a column of single-line, secondary-coloured text.

@Composable
private fun MarketValueCell(
    amount: Long,
    percent: Double,
    modifier: Modifier = Modifier
) {
    // Alignment.End right-aligns each line inside the column, so figures share a right edge when
    // the caller sets a width through modifier.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        modifier = modifier
    ) {
        // The amount is formatted with no fraction digits and grouping turned on.
        Text(
            text = amount.toNumberFormat(
                maximumFractionDigits = 0,
                roundingMode = 1,
                isGroupingUsed = true
            ),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            maxLines = 1,
            style = TextStyle(fontSize = 15.textDp)
        )
        // Up to two fraction digits are kept, and the percent sign is appended to the formatted
        // text, so this cell does not scale the value by 100.
        Text(
            text = percent.toNumberFormat(
                maximumFractionDigits = 2,
                roundingMode = 1,
                isGroupingUsed = true
            ) + "%",
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            maxLines = 1,
            style = TextStyle(fontSize = 15.textDp)
        )
    }
}

/**
 * Uses the same column and text style as the first line of MarketValueCell, without the percentage
 * line.
 */
@Composable
private fun CashDividendCell(
    amount: Long,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        modifier = modifier
    ) {
        Text(
            text = amount.toNumberFormat(
                maximumFractionDigits = 0,
                roundingMode = 1,
                isGroupingUsed = true
            ),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            maxLines = 1,
            style = TextStyle(fontSize = 15.textDp)
        )
    }
}
