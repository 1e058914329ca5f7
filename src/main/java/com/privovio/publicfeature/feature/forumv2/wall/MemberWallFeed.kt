/*
 * Shows one tab of a member's wall by turning the tab into a forum channel, getting a list view
 * model keyed by member and tab, and handing it to the shared article list screen. Opening an
 * article or its images starts an activity from the local context, and errors and successes show
 * as short toasts. Stock, author, link, phone-binding and post actions go straight to the caller's
 * callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannelType
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortConfig
import com.privovio.publicfeature.feature.forumv2.view.articledetail.ForumArticleDetailActivityV2
import com.privovio.publicfeature.feature.forumv2.view.articlelist.ForumArticleListScreenV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.ForumArticleListViewModelV2
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 會員主頁的貼文列表（動態 / 收藏 tab）。
 *
 * 薄包裝 [ForumArticleListScreenV2]：每個 tab 用獨立的 ForumChannel + 共用 VM 型別，
 * 但各自有獨立的 Koin ViewModel（靠 key 區分），避免兩個 tab 共用同一份 article list state。
 *
 * @param stickyHeaderContent 列表 sticky 區塊，直接傳給
 *   [com.privovio.publicfeature.feature.forumv2.view.articlelist.ForumArticleListScreenV2]。
 */
@Composable
fun MemberWallFeed(
    memberId: Long,
    myMemberId: Long,
    tab: MemberWallTab,
    emptyText: String,
    showPostFab: Boolean,
    onNavigateToAuthor: (Long) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onOpenLink: (String) -> Unit,
    onClickPostFab: () -> Unit,
    modifier: Modifier = Modifier,
    shareConfig: ForumShareConfig? = null,
    onNavigateToPhoneBinding: () -> Unit = {},
    listHeader: (@Composable () -> Unit)? = null,
    stickyHeaderContent: (@Composable () -> Unit)? = null
) {
    // The context is read here because the activity-starting and toast lambdas below run outside
    // composition and cannot read LocalContext themselves.
    val context = LocalContext.current

    // The channel is rebuilt on every recomposition, but Koin only uses the parameters when it
    // first creates the view model for a key. For member 42, the key is member_wall_42_ followed
    // by the tab's string form. Later changes to myMemberId or shareConfig under that same key do
    // not reach an instance that already exists.
    val channel: ForumChannel = when (tab) {
        // The Dynamic tab is a channel filtered to this one member, using the Latest channel type.
        MemberWallTab.Dynamic -> ForumChannel.Channel(
            memberIds = listOf(memberId),
            forumChannelType = ForumChannelType.Latest
        )
        // The Collection tab lists the bookmarks belonging to memberId, the wall's owner, not
        // those of myMemberId.
        MemberWallTab.Collection -> ForumChannel.Bookmark(memberId = memberId)
    }

    // 每個 tab 有獨立 Koin ViewModel（靠 key 區分），避免兩個 tab 共用同一份 article list state。
    val vm = koinViewModel<ForumArticleListViewModelV2>(
        key = "member_wall_${memberId}_${tab}",
        parameters = { parametersOf(channel, myMemberId, ForumSortConfig.Hidden, shareConfig) }
    )

    // The post FAB callback is replaced with null when showPostFab is false, and links go to
    // onOpenLink.
    ForumArticleListScreenV2(
        viewModel = vm,
        onNavigateToArticle = { article ->
            context.startActivity(
                ForumArticleDetailActivityV2.createIntent(
                    context = context,
                    articleId = article.articleId,
                    myMemberId = myMemberId,
                    productName = shareConfig?.productName
                )
            )
        },
        onNavigateToStock = onNavigateToStock,
        onNavigateToAuthor = onNavigateToAuthor,
        onOpenLink = onOpenLink,
        onShowImages = { urls, position ->
            context.startActivity(ImageBrowserActivity.createIntent(context, urls, position, true))
        },
        onShowError = { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        },
        onShowSuccess = { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        },
        onShowReactionDetail = { _, _ -> /* the list shows the reaction sheet from its own state */ },
        modifier = modifier,
        onNavigateToPhoneBinding = onNavigateToPhoneBinding,
        onNavigateToPost = if (showPostFab) onClickPostFab else null,
        emptyText = emptyText,
        listHeader = listHeader,
        stickyHeaderContent = stickyHeaderContent
    )
}
