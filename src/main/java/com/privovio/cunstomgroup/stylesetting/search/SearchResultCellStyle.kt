/*
 * Holds the colors for one search-result row as a parcelable value. Its properties and defaults
 * match HistoryCellStyle, but it is a separate type, so the result list can be styled apart from
 * the history list.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchResultCellStyle(
    @ColorRes @ColorInt val backgroundColor: Int = android.R.color.transparent,
    @ColorRes @ColorInt val divideLineColor: Int = R.color.search_result_divideLineColor,
    @ColorRes @ColorInt val stockNameTextColor: Int = android.R.color.white,
    @ColorRes @ColorInt val stockKeyTextColor: Int = R.color.search_entry_key_textColor,
    @ColorRes @ColorInt val addStockIconColor: Int = android.R.color.white,
) : Parcelable
