/*
 * Connects a view model's stock-tag search to a shared stock-tag finder UI. The search text is
 * kept locally as a saveable TextFieldValue. Each edit stores the new value and sends its text to
 * the view model's query. The view model's LiveData results and error state are observed, and the
 * error state is mapped into the finder's own enum. Tag selection and history clearing are passed
 * straight through to the caller.
 */
package com.privovio.publicfeature.feature.club.view.club.posteditorstockfinder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import com.privovio.publicfeature.domain.usecase.club.stocktag.SearchForumStockTagUseCaseFactory
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.ForumPostEditorStockTagFinder
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.StockTagFinderErrorState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1086FF
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model is resolved through Koin with marketType and language as parameters, so the
 * search is scoped to those values. The default colours are read from LocalExtensionColorScheme at
 * the point of the call, so they follow the current theme unless the caller overrides them.
 */
@Composable
fun ForumPostEditorStockFinderPage(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    searchTextFieldColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    searchTextFieldPlaceholderColor: Color = ColorFF1086FF,
    searchIconColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    searchHistory: List<ForumStockTag> = listOf(),
    commKeyTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    displaySearchBarHint: String = "輸入股票名稱或是代碼",
    displaySearchResultHeader: String = "搜尋結果",
    displayTagAlreadyAdded: String = "已經加入過此個股囉",
    displayAlertDialogOk: String = "好",
    displayLoading: String = "載入中",
    displayGetResultError: String = "載入失敗",
    displayRefresh: String = "重試",
    displayNoResult: String = "沒有結果",
    displaySearchHistoryHeader: String = "歷史搜尋",
    language: Language? = Language.TW,
    marketType: SearchForumStockTagUseCaseFactory.Type,
    onClearHistoryClick: () -> Unit = {},
    onTagSelected: (ForumStockTag) -> Boolean,
    viewModel: ForumPostEditorStockFinderPageViewModel = koinViewModel(parameters = { parametersOf(marketType, language) })
) {
    // TextFieldValue.Saver lets the query text and its selection survive recreation. A plain
    // TextFieldValue could not be stored in saved state.
    val state = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // Passing listOf() as the initial value means the first composition shows an empty result list
    // until the LiveData emits.
    val _queryResultTags = viewModel.queryResultTags.observeAsState(listOf())
    val queryResultTags by _queryResultTags
    // Starting at NONE means no loading or error UI appears before the view model reports a state.
    val _queryErrorState = viewModel.queryErrorState.observeAsState(QueryErrorState.NONE)
    val queryErrorState by _queryErrorState
    // This is recomputed on every recomposition, so the finder always receives the mapping of the
    // latest observed state.
    val stockTagErrorState = queryErrorState.asStockTagFinderErrorState()
    ForumPostEditorStockTagFinder(
        backgroundColor = backgroundColor,
        searchTextFieldColor = searchTextFieldColor,
        searchTextFieldPlaceholderColor = searchTextFieldPlaceholderColor,
        searchIconColor = searchIconColor,
        commKeyTextColor = commKeyTextColor,
        modifier = modifier,
        tags = queryResultTags,
        searchHistory = searchHistory,
        queryErrorState = stockTagErrorState,
        queryValue = state.value,
        queryHintText = displaySearchBarHint,
        searchResultHeaderText = displaySearchResultHeader,
        tagAlreadyAddedText = displayTagAlreadyAdded,
        alertDialogOkText = displayAlertDialogOk,
        loadingText = displayLoading,
        failToLoadText = displayGetResultError,
        refreshText = displayRefresh,
        noResultText = displayNoResult,
        searchHistoryHeaderText = displaySearchHistoryHeader,
        onQueryChange = remember(state, viewModel) {
            {
                // The state is set before querying, so the text sent to the view model matches the
                // text on screen. Because the lambda is remembered with state and viewModel as
                // keys, the same instance is kept across recompositions.
                state.value = it
                viewModel.query(state.value.text)
            }
        },
        onClearHistoryClick = onClearHistoryClick,
        onTagSelected = onTagSelected
    )
}

/**
 * The when is returned as a value, so it must be exhaustive, and the compiler rejects this
 * function if QueryErrorState gains a case that is not mapped here.
 */
private fun QueryErrorState.asStockTagFinderErrorState(): StockTagFinderErrorState {
    return when (this) {
        QueryErrorState.NONE -> StockTagFinderErrorState.NONE
        QueryErrorState.LOADING -> StockTagFinderErrorState.LOADING
        QueryErrorState.ERROR -> StockTagFinderErrorState.ERROR
    }
}
