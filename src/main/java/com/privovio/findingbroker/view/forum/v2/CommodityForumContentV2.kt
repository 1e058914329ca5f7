/*
 * Shows one commodity's forum article list and lets the user start a new article or question from
 * it. A Koin ViewModel keyed per commodity is built from the channel, own channel id, sort and
 * share settings, then handed to the shared article list screen together with the caller's
 * navigation callbacks. A post button flips a local flag that composes a bottom sheet, and each
 * choice in the sheet closes it and opens the post editor activity.
 */
package com.privovio.findingbroker.view.forum.v2

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortConfig
import com.privovio.publicfeature.feature.forumv2.view.articlelist.ForumArticleListScreenV2
import com.privovio.publicfeature.feature.forumv2.view.common.ForumPostEntryBottomSheetV2
import com.privovio.publicfeature.feature.forumv2.view.post.ForumPostActivityV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.ForumArticleListViewModelV2
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 單一商品社團內容
 *
 * 以 parameterized koinViewModel 建立商品專用 ViewModel，
 * 內部用 ForumArticleListScreenV2 呈現文章列表。
 *
 * @param viewModelKey 確保每個商品 VM 獨立 cache
 * @param shareConfig 分享設定
 * @param onNavigateToPhoneBinding 導向手機綁定 Screen
 * @param onNavigateToBookmarkedArticles 導向收藏文章列表
 */
@Composable
fun CommodityForumContentV2(
    channel: ForumChannel,
    sortConfig: ForumSortConfig,
    viewModelKey: String,
    myChannelId: Long,
    showPostFab: Boolean,
    onNavigateToArticle: (ArticleV2) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onNavigateToAuthor: (Long) -> Unit,
    onOpenLink: (String) -> Unit,
    onShowImages: (List<String>, Int) -> Unit,
    onNavigateToPhoneBinding: () -> Unit,
    onNavigateToBookmarkedArticles: () -> Unit,
    modifier: Modifier = Modifier,
    shareConfig: ForumShareConfig = ForumShareConfig(
        productName = "分點K線",
    ),
) {
    // The context is captured once so the Toast lambdas and the sheet's activity launches can all
    // use it.
    val context = LocalContext.current

    // The key separates the cached ViewModels, one per commodity. The parameters lambda only runs
    // when no ViewModel exists yet for that key. If the channel or sort config changes under the
    // same key, the existing ViewModel is reused with its original arguments.
    val viewModel = koinViewModel<ForumArticleListViewModelV2>(
        key = viewModelKey,
        parameters = { parametersOf(channel, myChannelId, sortConfig, shareConfig) },
    )

    // The remember call keeps the sheet flag across recompositions. It does not keep it across
    // configuration changes, so a rotation closes the sheet.
    var showSheet by remember { mutableStateOf(false) }
    // When posting is off, a null handler is passed, so the list receives no post action to
    // invoke.
    val onFabClick: (() -> Unit)? = if (showPostFab) { { showSheet = true } } else null

    // Error and success messages both appear as short Toasts. Reaction detail requests are ignored
    // here.
    ForumArticleListScreenV2(
        viewModel = viewModel,
        onNavigateToArticle = onNavigateToArticle,
        onNavigateToStock = onNavigateToStock,
        onNavigateToAuthor = onNavigateToAuthor,
        onOpenLink = onOpenLink,
        onShowImages = onShowImages,
        onShowError = { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() },
        onShowSuccess = { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() },
        onShowReactionDetail = { _, _ -> /* the list shows the reaction sheet from its own state */ },
        onNavigateToPhoneBinding = onNavigateToPhoneBinding,
        onNavigateToBookmarkedArticles = onNavigateToBookmarkedArticles,
        modifier = modifier,
        onNavigateToPost = onFabClick,
    )

    // The sheet is composed only while the flag is true.
    if (showSheet) {
        // Both choices reset the flag before launching the editor. The two launches differ only in
        // the Regular versus Question init parameter, with no open action and empty analysis
        // parameters.
        ForumPostEntryBottomSheetV2(
            onDismiss = { showSheet = false },
            onClickPostArticle = {
                showSheet = false
                context.startActivity(
                    ForumPostActivityV2.createIntent(
                        context = context,
                        initParameter = ForumPostParameterV2.Regular(),
                        openAction = ForumPostOpenActionV2.None,
                        analysisEventParameter = ForumPostAnalysisEventParameterV2.EMPTY,
                    )
                )
            },
            onClickAskQuestion = {
                showSheet = false
                context.startActivity(
                    ForumPostActivityV2.createIntent(
                        context = context,
                        initParameter = ForumPostParameterV2.Question(),
                        openAction = ForumPostOpenActionV2.None,
                        analysisEventParameter = ForumPostAnalysisEventParameterV2.EMPTY,
                    )
                )
            },
        )
    }
}
