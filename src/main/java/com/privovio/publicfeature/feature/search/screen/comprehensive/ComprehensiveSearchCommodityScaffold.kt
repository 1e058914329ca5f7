/*
 * Packs every callback and state holder the comprehensive search screen needs into one object, so
 * the screen is drawn by calling it like a function. Its invoke() lays out a full-size Material
 * Scaffold. The top bar gets only the back action. The content slot receives the Scaffold's
 * padding plus everything else unchanged: the state, the view model, the list state and the
 * navigation and bottom-sheet callbacks. The class holds no state of its own, and everything it
 * draws comes from the values given at construction.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.model.manager.contract.article.ArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle.OceanArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stock.StockPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState

/**
 * Fields are fixed at construction, so a caller that wants new callbacks must build a new
 * instance. Because uiState is a State, changes to its value still reach the content without
 * rebuilding.
 */
internal class ComprehensiveSearchCommodityScaffold(
    private val onNavigateBack: () -> Unit,
    private val uiState: State<ComprehensiveSearchCommodityUiState>,
    private val searchTextFieldState: TextFieldState,
    private val viewModel: ComprehensiveSearchCommodityViewModel,
    private val onNavigateToStockPage: (extraData: StockPageContract.ExtraData?) -> Unit,
    private val onNavigateToDailyHeadline: () -> Unit,
    private val onNavigateToOceanArticlePage: (extraData: OceanArticlePageContract.ExtraData?) -> Unit,
    private val onNavigateToArticlePage: (extraData: ArticlePageContract.ExtraData?) -> Unit,
    private val onNavigateToForumPage: () -> Unit,
    private val onShowStockGuruBottomSheet: (SearchAiQuestionsPackage) -> Unit,
    private val onShowBreakingNewsBottomSheet: (String) -> Unit,
    private val searchContentListState: LazyListState,
) {
    @Composable
    operator fun invoke() {
        // The content lambda forwards paddingValues so the content can inset itself below the top
        // bar instead of drawing under it.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                ComprehensiveSearchCommodityTopBar(
                    onNavigateBack = onNavigateBack,
                )
            },
            content = { paddingValues ->
                ComprehensiveSearchCommodityContent(
                    paddingValues = paddingValues,
                    uiState = uiState,
                    searchTextFieldState = searchTextFieldState,
                    viewModel = viewModel,
                    onNavigateToStockPage = onNavigateToStockPage,
                    onNavigateToDailyHeadline = onNavigateToDailyHeadline,
                    onNavigateToOceanArticlePage = onNavigateToOceanArticlePage,
                    onNavigateToArticlePage = onNavigateToArticlePage,
                    onNavigateToForumPage = onNavigateToForumPage,
                    onShowBreakingNewsBottomSheet = onShowBreakingNewsBottomSheet,
                    onShowStockGuruBottomSheet = onShowStockGuruBottomSheet,
                    searchContentListState = searchContentListState,
                )
            },
        )
    }
}
