/*
 * Builds four fixed versions of the forum article list screen: loaded, loading, error and empty.
 * Each version is a Scaffold lambda that pairs its own top bar lambda with a content lambda. The
 * content lambda passes a hard-coded ForumArticleListUiStateV2 into ForumArticleListContentV2,
 * along with six empty callbacks. Because every callback does nothing, taps and other actions on
 * these screens have no effect. The top bars, titles and colors are the same in all four versions.
 * The versions differ only in the article list, the WorkingState and one boolean flag.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiStateV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 文章列表頁面各狀態的 Composable 內容
 */
internal object ComposableSingletonsForumArticleListScreenV2 {

    /**
     * [ForumArticleListScreenV2] 有資料的頁面
     */
    internal val appBarTitle: @Composable () -> Unit = {
        Text(
            text = "討論區",
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }

    /**
     * Elevation 0.dp leaves the bar flat, with no shadow between it and the list. The background
     * color comes from LocalExtensionColorScheme, so this must be composed under a theme that
     * provides that local.
     */
    internal val appBarWithTitle: @Composable () -> Unit = {
        TopAppBar(
            title = appBarTitle,
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
            elevation = 0.dp
        )
    }

    /**
     * Uses previewMixedArticlesV2 with WorkingState.Loaded. The Scaffold's inner padding is
     * applied through Modifier.padding, which keeps the list clear of the top bar.
     */
    internal val loadedContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        ForumArticleListContentV2(
            ForumArticleListUiStateV2(
                previewMixedArticlesV2,
                WorkingState.Loaded,
                false,
                false,
                true,
                ForumSortOptionV2.all,
                ForumSortOptionV2.Recommend
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(paddingValues)
        )
    }

    /**
     * The Scaffold calls loadedContent with its computed inner padding, which is the PaddingValues
     * the content lambda receives.
     */
    internal val loadedScaffold: @Composable () -> Unit = {
        Scaffold(
            topBar = appBarWithTitle,
            content = loadedContent
        )
    }

    /**
     * [ForumArticleListScreenV2] 尚在載入的頁面
     */
    internal val loadingAppBarTitle: @Composable () -> Unit = {
        Text(
            text = "討論區",
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }

    /**
     * Matches appBarWithTitle except that it uses loadingAppBarTitle.
     */
    internal val loadingAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = loadingAppBarTitle,
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
            elevation = 0.dp
        )
    }

    /**
     * Passes an empty list with WorkingState.Loading. All other flags and sort options match the
     * loaded version, so only the list and the working state separate the two.
     */
    internal val loadingContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        ForumArticleListContentV2(
            ForumArticleListUiStateV2(
                emptyList(),
                WorkingState.Loading,
                false,
                false,
                true,
                ForumSortOptionV2.all,
                ForumSortOptionV2.Recommend
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(paddingValues)
        )
    }

    /**
     * Pairs loadingAppBar with loadingContent in the same way loadedScaffold pairs its bar and
     * content.
     */
    internal val loadingScaffold: @Composable () -> Unit = {
        Scaffold(
            topBar = loadingAppBar,
            content = loadingContent
        )
    }

    /**
     * [ForumArticleListScreenV2] 錯誤頁面
     */
    internal val errorAppBarTitle: @Composable () -> Unit = {
        Text(
            text = "討論區",
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }

    /**
     * Matches the other app bars, but takes its title from errorAppBarTitle.
     */
    internal val errorAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = errorAppBarTitle,
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
            elevation = 0.dp
        )
    }

    /**
     * WorkingState.Error carries a RuntimeException, so any message the content shows for errors
     * comes from that exception. The list is empty and the flags match the loading version.
     */
    internal val errorContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        ForumArticleListContentV2(
            ForumArticleListUiStateV2(
                emptyList(),
                WorkingState.Error(RuntimeException("載入失敗，請稍後再試")),
                false,
                false,
                true,
                ForumSortOptionV2.all,
                ForumSortOptionV2.Recommend
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(paddingValues)
        )
    }

    /**
     * Pairs errorAppBar with errorContent, and the content receives the Scaffold's padding.
     */
    internal val errorScaffold: @Composable () -> Unit = {
        Scaffold(
            topBar = errorAppBar,
            content = errorContent
        )
    }

    /**
     * [ForumArticleListScreenV2] 無文章的頁面
     */
    internal val emptyAppBarTitle: @Composable () -> Unit = {
        Text(
            text = "討論區",
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }

    /**
     * Matches the other app bars, with emptyAppBarTitle as its title.
     */
    internal val emptyAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = emptyAppBarTitle,
            backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
            elevation = 0.dp
        )
    }

    /**
     * This is the only version that passes false as the fifth argument, where the others pass
     * true. Together with the empty list and WorkingState.Loaded, that flag is what distinguishes
     * this state from the loading and error versions.
     */
    internal val emptyContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        ForumArticleListContentV2(
            ForumArticleListUiStateV2(
                emptyList(),
                WorkingState.Loaded,
                false,
                false,
                false,
                ForumSortOptionV2.all,
                ForumSortOptionV2.Recommend
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(paddingValues)
        )
    }

    /**
     * Pairs emptyAppBar with emptyContent, following the same pattern as the other three
     * scaffolds.
     */
    internal val emptyScaffold: @Composable () -> Unit = {
        Scaffold(
            topBar = emptyAppBar,
            content = emptyContent
        )
    }
}
