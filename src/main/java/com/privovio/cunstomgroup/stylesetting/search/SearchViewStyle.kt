/*
 * Gathers all style settings for the search screen into one parcelable object. These are the page
 * background and title, then the popular-search, search-result and history sections, each with its
 * own title and background colors plus a nested cell style, and finally the input field style and
 * a system-bar flag. Each nested style defaults to a new instance with its own defaults, so
 * SearchViewStyle() alone gives a full style.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize can write the nested style properties because each of those classes is itself
 * Parcelable. title is a string resource id, not the text itself.
 */
@Parcelize
class SearchViewStyle(
    @ColorRes @ColorInt val backgroundColor: Int = R.color.search_backgroundColor,
    @StringRes val title: Int = R.string.custom_group_kit_search_page_title,
    @ColorRes @ColorInt val titleColor: Int = android.R.color.white,
    @ColorRes @ColorInt val backImageColor: Int = android.R.color.white,

    // 熱門搜尋
    @ColorRes @ColorInt val popularSearchTitleBackgroundColor: Int = android.R.color.transparent,
    @ColorRes @ColorInt val popularSearchTitleTextColor: Int = R.color.search_result_title_textColor,
    @ColorRes @ColorInt val popularSearchBackgroundColor: Int = android.R.color.transparent,
    val popularStockCellStyle: PopularStockCellStyle = PopularStockCellStyle(),

    // 搜尋結果
    @ColorRes @ColorInt val searchBackgroundColor: Int = android.R.color.transparent,
    val searchResultCellStyle: SearchResultCellStyle = SearchResultCellStyle(),
    @ColorRes @ColorInt val searchResultTitleTextColor: Int = R.color.search_result_title_textColor,
    @ColorRes @ColorInt val searchResultTitleBackgroundColor: Int = android.R.color.transparent,

    // 歷史搜尋紀錄
    @ColorRes @ColorInt val historyTitleTextColor: Int = R.color.search_result_title_textColor,
    @ColorRes @ColorInt val historyTitleBackgroundColor: Int = android.R.color.transparent,
    @ColorRes @ColorInt val historyClearIconColor: Int = android.R.color.white,
    @ColorRes @ColorInt val historyBackgroundColor: Int = android.R.color.transparent,
    val historyCellStyle: HistoryCellStyle = HistoryCellStyle(),

    val searchEditTextStyle: SearchEditTextStyle = SearchEditTextStyle(),
    val isDarkSystemBar : Boolean = false
) : Parcelable
