/*
 * Lists the selectable look-back periods, each tied to the string resource used as its tab label.
 */
package com.privovio.publicfeature.order.feature.accounting.realizedprofit

import com.privovio.publicfeature.order.R

enum class Period(val textId: Int) {
    OneWeek(R.string.pocket_past_one_week),
    TwoWeek(R.string.pocket_past_two_week),
    OneMonth(R.string.pocket_past_one_month),
    ThreeMonth(R.string.pocket_past_three_month),
}
