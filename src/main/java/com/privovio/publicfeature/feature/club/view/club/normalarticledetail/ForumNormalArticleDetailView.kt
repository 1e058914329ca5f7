package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.privovio.publicfeature.feature.analytics.extension.getAnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOption
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Article detail screen for a normal forum post. It connects the ViewModel's LiveData and
 * SharedFlows to ForumNormalArticleDetailContent and keeps the sheet and dialog flags here. Those
 * flags use remember, so they reset on configuration change. The sort order and the init flag use
 * rememberSaveable, so they survive it.
 */
@Composable
fun ForumNormalArticleDetail(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    createdTimeTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    tagsBackgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    tagsButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    hintColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    footerTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    unSelectedButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    unSelectedButtonBackgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    selectedButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    selectedButtonBackgroundColor: Color = LocalExtensionColorScheme.current.borderTertiary,
    id: Long,
    from: String = "",
    stockTagMarketTypes: List<ForumMarket> = listOf(ForumMarket.TW),
    intent: ForumNormalArticleDetailIntent,
    isAdmin: Boolean = false,
    memberId: Long? = null,
    postUpdated: ForumPostUpdated,
    viewModel: ForumNormalArticleDetailViewModel = koinViewModel(),
    onArticleStateChange: (ForumNormalArticle) -> Unit,
    goBack: () -> Unit,
    goToCommodityInfo: (commodityId: String) -> Unit,
    goToImageDetail: (List<String>, Int) -> Unit,
    goToArticleEditPage: (dummyArticle: ForumNormalArticle) -> Unit,
    goToArticleEditHistory: (articleId: Long) -> Unit,
    goToWeb: (url: String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    //region Forum context
    // 文章
    val article: State<ForumNormalArticle?> = viewModel.article.observeAsState()
    // 文章下的留言
    val comments: State<List<ForumComment>?> = viewModel.comments.observeAsState()
    // 是否載入到底了
    val isReachEnd: State<Boolean> = viewModel.isReachEnd.observeAsState(false)

    // 查看評論的排序
    // false: 最新到舊
    // true: 舊到最新
    val isAsc: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    // 首次進入此頁, 初始化
    val isInit = rememberSaveable(id, isAsc.value, key = "$id:${isAsc.value}:${postUpdated.timeInMillis}") { mutableStateOf(true) }
    // Runs each time the user's reaction on the loaded article changes, so the caller can refresh
    // its own copy of the article. Other article fields changing do not trigger it.
    LaunchedEffect(key1 = article.value?.myReaction) {
        // On first composition isInit is still true, so the article state at that moment is not
        // reported.
        if (!isInit.value) {
            article.value?.let(onArticleStateChange)
        }
    }
    //endregion

    //region UI context
    // 是否顯示更多選項
    val isMoreOptionsShown = remember { mutableStateOf(false) }
    // 更多選項選項
    val moreOptions = remember { mutableStateOf(listOf<ForumMoreOption>()) }
    // 選中的更多選項
    val selectedMoreOption = remember { mutableStateOf<ForumMoreOption?>(null) }
    // 選中的更多選項, 位置 (-1 為文章本身)
    val selectedMoreOptionIndex = remember { mutableIntStateOf(-1) }
    // 是否顯示檢舉選項
    val isReportShown = remember { mutableStateOf(false) }
    // 檢舉選項
    val reportOptions = remember { mutableStateOf(listOf<ForumReportOption>()) }
    // 是否顯示編輯留言對話框
    val isEditShown = remember { mutableStateOf(false) }
    // 是否顯示回覆面版
    val isReplyShown = remember { mutableStateOf(false) }
    //endregion

    //region ForumDetailEvent
    /**
     * 回復某人的留言事件
     */
    val onReplyComment: (id: String) -> Unit = { id: String ->
        viewModel.onReplyComment(id = id)
    }
    /**
     * 點選股票搜尋事件
     */
    val onStockTagClick: (ForumStockTag) -> Unit = { stockTag ->
        goToCommodityInfo(stockTag.id)
    }
    /**
     * 點選更多選項事件
     */
    val onMoreOptionSelected: (ForumMoreOption) -> Unit = { forumMoreOption ->
        selectedMoreOption.value = forumMoreOption
        when (forumMoreOption) {
            is ForumMoreOption.Delete -> {
                // Delete only closes the options sheet here. No ViewModel call is made in this
                // branch.
                isMoreOptionsShown.value = false
            }
            is ForumMoreOption.Edit -> {
                isMoreOptionsShown.value = false
                // selectedMoreOptionIndex -1 means the article itself. Comment positions are
                // offset by one, so index 3 maps to comments[2]. getOrNull means an index with no
                // matching comment does nothing.
                if (selectedMoreOptionIndex.intValue == -1) {
                    article.value?.let(goToArticleEditPage)
                } else {
                    // Editing a comment goes through the ViewModel instead of the edit page. Only
                    // the article opens goToArticleEditPage.
                    comments.value?.getOrNull(selectedMoreOptionIndex.intValue - 1)?.let { comment ->
                        viewModel.onEditCommentSelected(comment = comment)
                    }
                }
            }
            is ForumMoreOption.Report -> {
                isMoreOptionsShown.value = false
                // The visibility flag and the option list are set in the same callback, so the
                // next recomposition shows the report sheet with its options already filled.
                isReportShown.value = true
                // 檢舉文章
                val articleReportTypes = ArticleReportType.entries
                val commentReportTypes = CommentReportType.entries
                // The article gets every ArticleReportType. A comment gets every
                // CommentReportType.
                reportOptions.value = if (selectedMoreOptionIndex.intValue == -1) {
                    articleReportTypes.map<ArticleReportType, ForumReportOption> {
                        ForumReportOption.Article(articleReportType = it)
                    }
                } else {
                    // 檢舉留言
                    commentReportTypes.map<CommentReportType, ForumReportOption> {
                        // The target comment id is copied into each option now. A later change to
                        // selectedMoreOptionIndex, such as from onReplyShow, therefore cannot
                        // redirect the report.
                        ForumReportOption.Comment(
                            commentReportType = it,
                            commentId = comments.value?.getOrNull(selectedMoreOptionIndex.intValue - 1)?.id.orEmpty()
                        )
                    }
                }
            }
            is ForumMoreOption.Block -> {
                // Same -1 / offset-by-one mapping as Edit. -1 blocks the whole article, and any
                // other index blocks the comment at position index - 1.
                if (selectedMoreOptionIndex.intValue == -1) {
                    viewModel.blockArticle()
                } else {
                    /* 封鎖指定留言 */
                    val position = selectedMoreOptionIndex.intValue - 1
                    comments.value?.getOrNull(position)?.let { comment ->
                        viewModel.blockComment(comment = comment)
                    }
                }
                isMoreOptionsShown.value = false
            }
            is ForumMoreOption.EditHistory -> {
                // Only navigates. The options sheet flag is left unchanged.
                article.value?.let { goToArticleEditHistory.invoke(it.id) }
            }
            else -> {

            }
        }
    }
    /**
     * 點選檢舉選項事件
     */
    val onReportOptionSelected: (ForumReportOption) -> Unit = { forumReportOption: ForumReportOption ->
        when (forumReportOption) {
            is ForumReportOption.Article -> {
                // 點選檢舉的文章選項
                viewModel.reportArticle(
                    articleReportType = forumReportOption.articleReportType
                )
            }
            is ForumReportOption.Comment -> {
                /* 檢舉指定留言 */
                viewModel.reportComment(
                    selectedCommentId = forumReportOption.commentId,
                    selectedCommentReportType = forumReportOption.commentReportType
                )
            }
            else -> {}
        }
        isReportShown.value = false
    }
    //endregion

    ForumNormalArticleDetailContent(
        backgroundColor = backgroundColor,
        createdTimeTextColor = createdTimeTextColor,
        tagsBackgroundColor = tagsBackgroundColor,
        tagsButtonTitleColor = tagsButtonTitleColor,
        hintColor = hintColor,
        footerTextColor = footerTextColor,
        unSelectedButtonTitleColor = unSelectedButtonTitleColor,
        unSelectedButtonBackgroundColor = unSelectedButtonBackgroundColor,
        selectedButtonTitleColor = selectedButtonTitleColor,
        selectedButtonBackgroundColor = selectedButtonBackgroundColor,
        modifier = modifier,
        from = from,
        articleId = id,
        intent = intent,
        userId = viewModel.userId,
        isAdmin = isAdmin,
        article = article.value,
        comments = comments.value,
        isReachEnd = isReachEnd.value,
        memberId = memberId,
        // 提供 ViewModel 中的 SharedFlow
        reportArticleEvent = viewModel.reportArticleEvent,
        reportCommentEvent = viewModel.reportCommentEvent,
        replyEvent = viewModel.replyEvent,
        deleteArticleEvent = viewModel.deleteArticleEvent,
        deleteCommentEvent = viewModel.deleteCommentEvent,
        blockArticleEvent = viewModel.blockArticleEvent,
        blockCommentEvent = viewModel.blockCommentEvent,
        replyCommentEvent = viewModel.replyCommentEvent,
        scrollToEvent = viewModel.scrollToEvent,
        isAsc = isAsc.value,
        fetchComments = {
            viewModel.fetchComments()
        },
        onBackClick = goBack,
        headerViewMoreOptionsShown = isMoreOptionsShown.value,
        headerViewMoreOptions = moreOptions.value,
        onArticleMoreOptionsShow = { newOptions ->
            moreOptions.value = newOptions
            selectedMoreOptionIndex.intValue = -1
            isMoreOptionsShown.value = true
        },
        isEditPanelShown = isEditShown.value,
        onEditPanelShow = {
            isEditShown.value = true
        },
        onEditPanelDismiss = {
            isEditShown.value = false
        },
        selectedMoreOptionIndex = selectedMoreOptionIndex.intValue,
        commentHeaderIndex = viewModel.commentHeaderIndex,
        onMoreOptionsChange = { newOptions, newIndex ->
            moreOptions.value = newOptions
            selectedMoreOptionIndex.intValue = newIndex
            isMoreOptionsShown.value = true
        },
        isReplyPanelShown = isReplyShown.value,
        onReplyShow = { index ->
            selectedMoreOptionIndex.intValue = index
            isReplyShown.value = true
        },
        onReplyDismiss = {
            isReplyShown.value = false
        },
        onMoreOptionsDismiss = {
            isMoreOptionsShown.value = false
        },
        onMoreOptionSelected = onMoreOptionSelected,
        goToImageDetail = { photos, index ->
            goToImageDetail(photos, index)
        },
        reportShown = isReportShown.value,
        reportOptions = reportOptions.value,
        onReportDismiss = {
            isReportShown.value = false
        },
        onReportOptionSelected = onReportOptionSelected,
        onStockTagClick = onStockTagClick,
        onLikeArticle = { reactionType: ForumReactionType ->
            if (from.isNotEmpty()) {
                // Analytics are sent only when the caller supplied a from location. postID is the
                // article id as text. The reaction is sent to the ViewModel either way.
                logPostEngagementClicked(
                    analyticsAdapter = getAnalyticsAdapter(),
                    postLocation = from,
                    engagementType = "like",
                    postID = "$id"
                )
            }
            viewModel.reactToArticle(reaction = reactionType)
        },
        onLikeComment = { commentId: String, reactionType: ForumReactionType ->
            viewModel.reactToComment(commentId, reactionType)
        },
        onShareClick = {
            if (from.isNotEmpty()) {
                // Same rule as for likes: the share is logged only with a from location, and
                // sharing needs a loaded article.
                logPostEngagementClicked(
                    analyticsAdapter = getAnalyticsAdapter(),
                    postLocation = from,
                    engagementType = "share",
                    postID = "$id"
                )
            }
            article.value?.let { viewModel.shareArticle(context = context, article = it) }
        },
        onSortChange = { newIsAsc ->
            isAsc.value = newIsAsc
        },
        onReply = { reply, uri ->
            viewModel.reply(
                context = context,
                content = reply,
                uri = uri
            )
            keyboardController?.hide()
        },
        onReplyComment = onReplyComment,
        isNestCommentActive = { parentId: String ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.isActive ?: mutableStateOf(false) }.value
        },
        isNestCommentEnable = { parentId: String ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.enabled ?: mutableStateOf(true) }.value
        },
        onNestCommentToggle = { isActive, commentsF ->
            val comment = comments.value?.get(commentsF) ?: return@ForumNormalArticleDetailContent
            when (isActive) {
                // commentsF is used as a direct index into comments, without the minus-one offset
                // that selectedMoreOptionIndex uses. true expands the replies under that comment,
                // and false collapses them.
                true -> viewModel.showNestComments(
                    comment = comment
                )
                false -> viewModel.hideNestComments(
                    comment = comment
                )
            }
        },
        isNestCommentLast = { parentId, commentId ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.lastComment ?: mutableStateOf<ForumComment?>(null) }.value?.id == commentId
        },
        nestCommentRemainCount = { parentId: String ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.remainCount ?: mutableStateOf(0) }.value
        },
        onLoadMoreNestComment = { comment ->
            viewModel.loadMoreNestComment(comment = comment)
        },
        onNestCommentReply = { parentId, content, uri ->
            viewModel.replyComment(
                context = context,
                parentId = parentId,
                content = content,
                uri = uri
            )
            keyboardController?.hide()
        },
        goToWeb = goToWeb,
    )

    // Initialization is keyed on isInit. Because isInit is saved under "$id:isAsc:timeInMillis",
    // changing the sort order, the article id or postUpdated.timeInMillis creates a fresh true
    // flag and reloads with the new values. After a configuration change the restored false flag
    // skips the reload.
    LaunchedEffect(key1 = isInit.value) {
        if (isInit.value) {
            // Cleared before initialize runs. Changing the key restarts this effect, and the check
            // above stops a second initialize call.
            isInit.value = false
            viewModel.initialize(
                articleId = id,
                isAsc = isAsc.value,
                postUpdated = postUpdated,
                stockTagMarketTypes = stockTagMarketTypes
            )
        }
    }
}
