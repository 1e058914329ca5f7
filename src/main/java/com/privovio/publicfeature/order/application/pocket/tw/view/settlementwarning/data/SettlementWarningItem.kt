/*
 * Holds one settlement warning row: a date and a signed amount, parcelable between components.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class SettlementWarningItem(
    val date: Date,
    val amount: Long
) : Parcelable
