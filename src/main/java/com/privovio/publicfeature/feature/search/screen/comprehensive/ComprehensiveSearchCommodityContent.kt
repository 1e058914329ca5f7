/*
 * Lays out the comprehensive search screen as a full-size box. It holds the search screen plus a
 * result toast for custom-group edits, anchored at the bottom. The screen's UI actions go through
 * one of two handler functions, one for normal results and one for the empty-search state. These
 * handlers either send requests to the view model or call navigation and bottom-sheet callbacks
 * owned by the caller. uiState.value is read during composition, so the layout recomposes whenever
 * that state changes.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.model.manager.contract.article.ArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle.OceanArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stock.StockPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState

/**
 * All navigation is done through callbacks from the caller. The empty-state handler receives the
 * breaking news callback but not the ocean article, article, forum or stock guru ones. The result
 * handler receives those four but not the breaking news one. Both share the stock page and daily
 * headline callbacks.
 */
@Composable
internal fun ComprehensiveSearchCommodityContent(
    paddingValues: PaddingValues,
    uiState: State<ComprehensiveSearchCommodityUiState>,
    searchTextFieldState: TextFieldState,
    viewModel: ComprehensiveSearchCommodityViewModel,
    onNavigateToStockPage: (extraData: StockPageContract.ExtraData?) -> Unit,
    onNavigateToDailyHeadline: () -> Unit,
    onNavigateToOceanArticlePage: (extraData: OceanArticlePageContract.ExtraData?) -> Unit,
    onNavigateToArticlePage: (extraData: ArticlePageContract.ExtraData?) -> Unit,
    onNavigateToForumPage: () -> Unit,
    onShowStockGuruBottomSheet: (sourcePackage: SearchAiQuestionsPackage) -> Unit,
    onShowBreakingNewsBottomSheet: (sourceQuestion: String) -> Unit,
    searchContentListState: LazyListState
) {
    // The box aligns content at TopStart by default, but the toast sets its own BottomCenter
    // alignment. Both children apply paddingValues.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The same viewModel is handed to the action handlers and straight to the screen, so
        // requests can reach it by either path. The handler lambdas capture the callbacks passed
        // in on the current composition.
        ComprehensiveSearchCommodityScreen(
            modifier = Modifier.padding(paddingValues),
            uiState = uiState.value,
            searchTextFieldState = searchTextFieldState,
            onUiAction = { uiAction ->
                handleComprehensiveSearchCommodityContentUiAction(
                    uiAction,
                    viewModel,
                    onNavigateToStockPage,
                    onNavigateToDailyHeadline,
                    onNavigateToOceanArticlePage,
                    onNavigateToArticlePage,
                    onNavigateToForumPage,
                    onShowStockGuruBottomSheet,
                )
            },
            onSearchEmptyUiAction = { emptyUiAction ->
                handleComprehensiveSearchCommodityEmptyUiAction(
                    emptyUiAction,
                    viewModel,
                    onNavigateToStockPage,
                    onNavigateToDailyHeadline,
                    onShowBreakingNewsBottomSheet
                )
            },
            searchContentListState = searchContentListState,
            viewModel = viewModel
        )

        // 自選股操作結果的頁面底部提示文字
        CustomGroupEditResultToastView(
            uiState.value.customGroupEditState,
            viewModel::setUiRequest,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(paddingValues)
        )
    }

}
