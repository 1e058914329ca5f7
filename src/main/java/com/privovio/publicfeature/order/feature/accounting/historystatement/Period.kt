/*
 * Lists the lookback periods the statement can be filtered by, each with its label.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

import androidx.annotation.StringRes
import com.privovio.publicfeature.order.R

enum class Period(@StringRes val textId: Int) {
    OneWeek(R.string.pocket_past_one_week),
    TwoWeek(R.string.pocket_past_two_week),
    OneMonth(R.string.pocket_past_one_month),
    ThreeMonth(R.string.pocket_past_three_month)
}
