/*
 * Builds another member's wall page: it reads the page view model's profile state and a member
 * wall view model's own-member id and ready flag, and renders them through a stateless content
 * composable. Every tap, and the system back gesture, is sent to the page view model as an
 * OtherUserPageUiRequest rather than handled here. The page view model answers with one-shot
 * OtherUserPageUiEvent values, which become short toasts or a call to onBack. The profile load is
 * requested once when the screen enters composition. The more-actions sheet and the block confirm
 * dialog are visible only while the matching uiState flags are set.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.ui.tooling.preview.Preview
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R as CommonR
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.OtherUserPageViewModel
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.BlockConfirmDialog
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserFollowButton
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserMoreActionSheet
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageAvatar
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageNickname
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageStats
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageTopBar
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserUnblockBigButton
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiEvent
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiRequest
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiState
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.view.articlelist.ForumArticleListLoadingV2
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/** 其他會員個人頁主畫面。 */
@Composable
fun OtherUserWallScreenV2(
    onBack: (followingCountDelta: Int) -> Unit,
    viewModel: OtherUserPageViewModel,
    onNavigateToAuthor: (memberId: Long) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onOpenLink: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    shareConfig: ForumShareConfig? = null,
    memberWallViewModel: MemberWallViewModel = koinViewModel { parametersOf(MemberWallTab.Dynamic) }
) {
    // Captured during composition so the event collector below can show toasts without reading a
    // composition local inside the coroutine.
    val context = LocalContext.current
    // Collection runs only while the lifecycle is at least STARTED, so state emitted while the
    // screen is stopped is picked up when it starts again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This second view model supplies only the signed-in member's id and the ready flag passed to
    // the content below; the profile itself comes from uiState.
    val memberWallState by memberWallViewModel.uiState.collectAsStateWithLifecycle()
    // All toast texts are resolved here because stringResource can only be called from
    // composition, not from the LaunchedEffect coroutine that shows them.
    val displayLoadFail = stringResource(CommonR.string.public_feature_feature_common_other_user_page_load_fail)
    val displayBlocked = stringResource(CommonR.string.public_feature_feature_common_other_user_page_block_success)
    val displayUnblocked = stringResource(CommonR.string.public_feature_feature_common_other_user_page_unblock_success)
    val displayFollowFail = stringResource(CommonR.string.public_feature_feature_common_following_list_follow_fail)
    val displayBlockFail = stringResource(CommonR.string.public_feature_feature_common_other_user_page_block_fail)
    val displayUnblockFail = stringResource(CommonR.string.public_feature_feature_common_block_list_unblock_fail)

    // Back is not finished here: the view model decides and answers with NavigateBack, whose
    // followingCountDelta is what reaches onBack.
    BackHandler {
        viewModel.setUiRequest(OtherUserPageUiRequest.ClickBack)
    }

    // Keyed on Unit, so the request is sent once each time this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(OtherUserPageUiRequest.LoadProfile)
    }

    // Keyed on the view model, so collection restarts only if a different instance is passed in.
    // collectLatest would cancel an unfinished handler when a new event arrives, but each branch
    // here returns at once.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is OtherUserPageUiEvent.NavigateBack ->
                    onBack(event.followingCountDelta)
                // A load failure only shows a toast; the screen stays open with whatever state it
                // already has.
                OtherUserPageUiEvent.ShowLoadFail ->
                    Toast.makeText(context, displayLoadFail, Toast.LENGTH_SHORT).show()

                OtherUserPageUiEvent.ShowBlockedToast ->
                    Toast.makeText(context, displayBlocked, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowUnblockedToast ->
                    Toast.makeText(context, displayUnblocked, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowFollowFail ->
                    Toast.makeText(context, displayFollowFail, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowBlockFail ->
                    Toast.makeText(context, displayBlockFail, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowUnblockFail ->
                    Toast.makeText(context, displayUnblockFail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Every callback maps to exactly one request type, so the content composable stays free of
    // view model references and can be previewed with plain lambdas.
    OtherUserWallContentV2(
        uiState = uiState,
        myMemberId = memberWallState.selfMemberId,
        ready = memberWallState.ready,
        onClickBack = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickBack) },
        onClickMore = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickMore) },
        onDismissMoreBottomSheet = {
            viewModel.setUiRequest(OtherUserPageUiRequest.DismissMoreBottomSheet)
        },
        onClickFollowToggle = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickFollowToggle) },
        onClickPrimaryUnblock = {
            viewModel.setUiRequest(OtherUserPageUiRequest.ClickPrimaryUnblock)
        },
        onClickBlockFromSheet = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickBlockUser) },
        onClickUnblockFromSheet = {
            viewModel.setUiRequest(OtherUserPageUiRequest.ClickUnblockFromSheet)
        },
        onConfirmBlock = { viewModel.setUiRequest(OtherUserPageUiRequest.ConfirmBlock) },
        onDismissBlockConfirmDialog = {
            viewModel.setUiRequest(OtherUserPageUiRequest.DismissBlockConfirmDialog)
        },
        onNavigateToAuthor = onNavigateToAuthor,
        onNavigateToStock = onNavigateToStock,
        onOpenLink = onOpenLink,
        modifier = modifier,
        shareConfig = shareConfig,
    )
}

/**
 * 其他會員個人頁 V2 純 UI（含 sheet / dialog 殼）。
 *
 * - 主內容：Header（頭像 / 暱稱等級 / 追蹤 / 統計）+ 會員貼文流。
 */
@Composable
fun OtherUserWallContentV2(
    uiState: OtherUserPageUiState,
    myMemberId: Long,
    ready: Boolean,
    onClickBack: () -> Unit,
    onClickMore: () -> Unit,
    onDismissMoreBottomSheet: () -> Unit,
    onClickFollowToggle: () -> Unit,
    onClickPrimaryUnblock: () -> Unit,
    onClickBlockFromSheet: () -> Unit,
    onClickUnblockFromSheet: () -> Unit,
    onConfirmBlock: () -> Unit,
    onDismissBlockConfirmDialog: () -> Unit,
    onNavigateToAuthor: (Long) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onOpenLink: (String) -> Unit,
    modifier: Modifier = Modifier,
    shareConfig: ForumShareConfig? = null
) {
    // Defined once and used in two places: above the hint when blocked, and as the feed's list
    // header otherwise, so it scrolls with the posts.
    val header: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OtherUserPageAvatar(uiState.avatarUrl)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                OtherUserPageNickname(uiState.level, uiState.nickname, uiState.isVerified)
                // While blocked, the follow button is replaced by the unblock button, so following
                // cannot be toggled until the block is lifted.
                if (uiState.isBlockedByMe) {
                    OtherUserUnblockBigButton(onClickPrimaryUnblock)
                } else {
                    OtherUserFollowButton(uiState.isFollowing, onClickFollowToggle)
                }
            }
        }
        OtherUserPageStats(uiState.stats, uiState.isBlockedByMe)
    }
    val headerDivider: @Composable () -> Unit = {
        Divider()
    }
    // The order of branches matters. The block check comes first, so a blocked member always shows
    // the header and hint, even before the feed is ready or when memberId is 0. For example, the
    // blocked preview has memberId 0 and still shows both.
    val content: @Composable (Modifier) -> Unit = { feedModifier ->
        when {
            // 封鎖中不顯示貼文流，只顯示灰字提示；解除封鎖後由 feed 接手。
            uiState.isBlockedByMe -> Column(modifier = feedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                header()
                headerDivider()
                // weight(1f) gives the hint all the height left below the header, so its centred
                // text sits in the middle of that space.
                BlockedFeedHint(modifier = Modifier.weight(1f))
            }
            // While not ready, the loading placeholder fills the whole feed area and the header is
            // not drawn.
            !ready -> ForumArticleListLoadingV2(feedModifier)
            // Only a positive memberId opens the feed. With ready true, not blocked and memberId
            // 0, as in the unblocked preview, the else branch draws nothing, not even the header.
            uiState.memberId > 0L -> MemberWallFeed(
                memberId = uiState.memberId,
                myMemberId = myMemberId,
                tab = MemberWallTab.Dynamic,
                emptyText = stringResource(R.string.public_feature_feature_forumv2_member_wall_empty_other),
                showPostFab = false,
                onNavigateToAuthor = onNavigateToAuthor,
                onNavigateToStock = onNavigateToStock,
                onOpenLink = onOpenLink,
                onClickPostFab = {},
                shareConfig = shareConfig,
                modifier = feedModifier,
                listHeader = {
                    header()
                    headerDivider()
                },
            )
            else -> Unit
        }
    }
    // The top bar's title follows uiState.nickname, so it changes as soon as the profile state
    // updates.
    MemberWallScaffold(
        topBar = {
            OtherUserPageTopBar(
                title = uiState.nickname,
                onClickBack = onClickBack,
                onClickMore = onClickMore,
            )
        },
        feed = content,
        modifier = modifier
    )
    // The sheet and the dialog are emitted after the scaffold and outside it. Their visibility
    // comes only from uiState, so they close only when the view model clears the flag after a
    // dismiss or action request.
    OtherUserMoreActionSheet(
        isVisible = uiState.isMoreBottomSheetVisible,
        isBlockedByMe = uiState.isBlockedByMe,
        onDismiss = onDismissMoreBottomSheet,
        onClickBlockUser = onClickBlockFromSheet,
        onClickUnblock = onClickUnblockFromSheet
    )
    // Blocking takes two steps: the sheet's block action should raise this dialog through the view
    // model, and only onConfirm sends ConfirmBlock.
    BlockConfirmDialog(
        isVisible = uiState.isBlockConfirmDialogVisible,
        onDismiss = onDismissBlockConfirmDialog,
        onConfirm = onConfirmBlock
    )
}

/**
 * Shows the centred grey hint used in place of the post feed; the caller's modifier decides how
 * much space it gets.
 */
@Composable
private fun BlockedFeedHint(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(CommonR.string.public_feature_feature_common_other_user_page_blocked_hint),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            textAlign = TextAlign.Center,
            lineHeight = 1.4.em
        )
    }
}

/**
 * Shows the unblocked layout. Because the preview state has memberId 0, the feed branch is skipped
 * and the feed area stays empty.
 */
@Preview
@Composable
private fun OtherUserWallContentV2Preview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OtherUserWallContentV2(
            uiState = previewOtherUserUiState(isBlockedByMe = false),
            myMemberId = 222L,
            ready = true,
            onClickBack = {},
            onClickMore = {},
            onDismissMoreBottomSheet = {},
            onClickFollowToggle = {},
            onClickPrimaryUnblock = {},
            onClickBlockFromSheet = {},
            onClickUnblockFromSheet = {},
            onConfirmBlock = {},
            onDismissBlockConfirmDialog = {},
            onNavigateToAuthor = {},
            onNavigateToStock = {},
            onOpenLink = {}
        )
    }
}

/**
 * Shows the blocked layout, where the header, divider and hint are all drawn because the block
 * branch is checked before memberId.
 */
@Preview
@Composable
private fun OtherUserWallContentV2BlockedPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OtherUserWallContentV2(
            uiState = previewOtherUserUiState(isBlockedByMe = true),
            myMemberId = 222L,
            ready = true,
            onClickBack = {},
            onClickMore = {},
            onDismissMoreBottomSheet = {},
            onClickFollowToggle = {},
            onClickPrimaryUnblock = {},
            onClickBlockFromSheet = {},
            onClickUnblockFromSheet = {},
            onConfirmBlock = {},
            onDismissBlockConfirmDialog = {},
            onNavigateToAuthor = {},
            onNavigateToStock = {},
            onOpenLink = {}
        )
    }
}

/**
 * isFollowing is the opposite of isBlockedByMe, so the unblocked preview shows the following state
 * and the blocked one shows not following. memberId 0 keeps the previews from ever building a
 * MemberWallFeed.
 */
private fun previewOtherUserUiState(isBlockedByMe: Boolean): OtherUserPageUiState = OtherUserPageUiState(
    memberId = 0,
    nickname = "大B",
    avatarUrl = "",
    level = 222,
    isVerified = true,
    isFollowing = !isBlockedByMe,
    isBlockedByMe = isBlockedByMe,
    stats = OtherUserPageStatsUiState(
        followingCount = 88_000,
        followerCount = 8_800_000,
        postCount = 888,
        likeCount = 8
    )
)
