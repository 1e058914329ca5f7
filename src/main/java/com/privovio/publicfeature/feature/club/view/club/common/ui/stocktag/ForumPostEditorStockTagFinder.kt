/*
 * Wraps StockTagFinder for the forum post editor, stretching it to fill its space and passing the
 * tags, search history, error state, label texts and callbacks through, some under new names. The
 * editor's onTagSelected reaches the finder as onItemSelected, with its Boolean result returned to
 * the finder unchanged. Each label has a Traditional Chinese default that callers can override.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

/**
 * The query is not stored here, so the caller must keep queryValue and replace it with each value
 * passed to onQueryChange, or typed text will not show. fillMaxSize is chained after the caller's
 * modifier, so the finder fills whatever size that modifier leaves it. tags and searchHistory
 * default to empty lists, and onClearHistoryClick defaults to doing nothing.
 */
@Composable
fun ForumPostEditorStockTagFinder(
    /**
     * 整體背景顏色
     */
    backgroundColor: Color,
    searchTextFieldColor: Color,
    searchTextFieldPlaceholderColor: Color,
    searchIconColor: Color,
    commKeyTextColor: Color,
    modifier: Modifier = Modifier,
    tags: List<ForumStockTag> = emptyList(),
    searchHistory: List<ForumStockTag> = emptyList(),
    /**
     * 搜尋失敗
     */
    queryErrorState: StockTagFinderErrorState,
    queryValue: TextFieldValue,
    queryHintText: String = "輸入股票名稱或是代碼",
    searchResultHeaderText: String = "搜尋結果",
    tagAlreadyAddedText: String = "已經加入過此個股囉",
    alertDialogOkText: String = "好",
    loadingText: String = "載入中",
    failToLoadText: String = "載入失敗",
    refreshText: String = "重試",
    noResultText: String = "沒有結果",
    searchHistoryHeaderText: String = "歷史搜尋",
    onQueryChange: (TextFieldValue) -> Unit,
    onClearHistoryClick: () -> Unit = {},
    onTagSelected: (ForumStockTag) -> Boolean,
) {
    // The colors do not map by name: searchTextFieldPlaceholderColor tints the search icon,
    // searchIconColor the query text, and commKeyTextColor the stock codes.
    StockTagFinder(
        modifier = modifier.fillMaxSize(),
        backgroundColor = backgroundColor,
        queryValue = queryValue,
        queryBackgroundColor = searchTextFieldColor,
        queryHint = queryHintText,
        searchIconColor = searchTextFieldPlaceholderColor,
        queryTextColor = searchIconColor,
        codeColor = commKeyTextColor,
        tags = tags,
        queryErrorState = queryErrorState,
        searchHistory = searchHistory,
        searchResultHeaderText = searchResultHeaderText,
        tagAlreadyAddedText = tagAlreadyAddedText,
        alertDialogOkText = alertDialogOkText,
        loadingText = loadingText,
        failToLoadText = failToLoadText,
        refreshText = refreshText,
        noResultText = noResultText,
        searchHistoryHeaderText = searchHistoryHeaderText,
        onQueryChange = onQueryChange,
        onClearHistoryClick = onClearHistoryClick,
        onItemSelected = onTagSelected,
    )
}
