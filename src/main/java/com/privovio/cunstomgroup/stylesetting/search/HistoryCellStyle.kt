/*
 * Holds the colors for one search-history row as a parcelable value, so the style can be passed in
 * a Bundle or Intent; each color defaults to a resource id.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, all plain Ints, into the parcel.
 */
@Parcelize
class HistoryCellStyle(
    @ColorRes @ColorInt val backgroundColor: Int = android.R.color.transparent,
    @ColorRes @ColorInt val divideLineColor: Int = R.color.search_result_divideLineColor,
    @ColorRes @ColorInt val stockNameTextColor: Int = android.R.color.white,
    @ColorRes @ColorInt val stockKeyTextColor: Int = R.color.search_entry_key_textColor,
    @ColorRes @ColorInt val addStockIconColor: Int = android.R.color.white
) : Parcelable
