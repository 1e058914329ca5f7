/*
 * Builds the signed-in member's own wall screen from two view models. PersonalPageViewModel
 * supplies the profile header data, the more-menu visibility and one-shot navigation and toast
 * events. MemberWallViewModel supplies the selected tab, the member's own id and a readiness flag.
 * PersonalWallScreenV2 collects both states, turns user actions into setUiRequest calls and reacts
 * to events. PersonalWallContentV2 holds no state and picks a loading, feed or error layout from
 * ready and selfMemberId. The profile header is the feed's list header, so it scrolls with the
 * posts, while the tab switcher stays pinned as a sticky header.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.foundation.layout.Column
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R as CommonR
import com.privovio.publicfeature.feature.common.view.personal.personalpage.PersonalPageViewModel
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageAvatar
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageMoreBottomSheet
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageNickname
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageStats
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageTopBar
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiEvent
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiRequest
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiState
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.view.articlelist.ForumArticleListLoadingV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.ForumErrorLayoutV2
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallUiRequest
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 個人頁：
 * - Header 沿用 `PersonalPageTopBar`（返回 + 選單）
 * - 「我的動態 / 我的收藏」沿用 `MemberWallSegmentedControl`
 * - 列表使用 [MemberWallScaffold] + [MemberWallFeed]
 */
@Composable
public fun PersonalWallScreenV2(
    onBack: () -> Unit,
    onNavigateToEditNickname: () -> Unit,
    onNavigateToBlockList: () -> Unit,
    onNavigateToFollowerList: () -> Unit,
    onNavigateToFollowingList: () -> Unit,
    onNavigateToAuthor: (authorId: Long) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onOpenLink: (url: String) -> Unit,
    onClickPost: () -> Unit,
    onNavigateToPhoneBinding: () -> Unit,
    modifier: Modifier = Modifier,
    initialTab: MemberWallTab = MemberWallTab.Dynamic,
    shareConfig: ForumShareConfig? = null,
    viewModel: PersonalPageViewModel = koinViewModel(),
    memberWallViewModel: MemberWallViewModel = koinViewModel { parametersOf(initialTab) },
) {
    // Both states are collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state and resumes with the latest value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val memberWallUiState by memberWallViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // All toast texts are resolved here during composition because the picker callback and the
    // event collector run outside composition, where stringResource cannot be called.
    val uploadingText = stringResource(
        id = CommonR.string.public_feature_feature_common_uploading_profile_image,
    )
    val uploadSuccessText = stringResource(
        id = CommonR.string.public_feature_feature_common_upload_success,
    )
    val uploadFailText = stringResource(id = CommonR.string.public_feature_feature_common_upload_fail)
    val uploadCancelText = stringResource(id = CommonR.string.public_feature_feature_common_upload_cancel)
    val loadFailText = stringResource(
        id = CommonR.string.public_feature_feature_common_personal_page_load_fail,
    )

    // A null uri means the picker closed without a chosen image, so only the cancel toast is
    // shown. With a uri, the uploading toast appears first and the uri goes to the view model.
    // Success or failure arrives later as ShowAvatarUploadSuccess or ShowAvatarUploadFail.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri: Uri? ->
        if (uri != null) {
            Toast.makeText(context, uploadingText, Toast.LENGTH_SHORT).show()
            viewModel.setUiRequest(PersonalPageUiRequest.ChangeAvatar(uri))
        } else {
            Toast.makeText(context, uploadCancelText, Toast.LENGTH_SHORT).show()
        }
    }

    // The Unit key makes the profile load run when the screen enters composition and not on each
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(PersonalPageUiRequest.LoadProfile)
    }

    // The collector is keyed on the view model instance, so it restarts only when a different
    // PersonalPageViewModel is passed in. collectLatest would cancel an unfinished handler when a
    // newer event arrives, but every branch here returns at once.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                PersonalPageUiEvent.NavigateBack -> onBack()
                PersonalPageUiEvent.NavigateToEditNickname -> onNavigateToEditNickname()
                PersonalPageUiEvent.NavigateToBlockList -> onNavigateToBlockList()
                PersonalPageUiEvent.ShowAvatarUploadSuccess -> {
                    Toast.makeText(context, uploadSuccessText, Toast.LENGTH_SHORT).show()
                }
                PersonalPageUiEvent.ShowAvatarUploadFail -> {
                    Toast.makeText(context, uploadFailText, Toast.LENGTH_SHORT).show()
                }
                PersonalPageUiEvent.ShowLoadFail -> {
                    Toast.makeText(context, loadFailText, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Every action that changes profile state goes through viewModel.setUiRequest, and tab changes
    // and feed retries go through memberWallViewModel. Follower and following taps call the
    // navigation callbacks directly without passing through either view model.
    PersonalWallContentV2(
        uiState = uiState,
        selectedTab = memberWallUiState.selectedTab,
        selfMemberId = memberWallUiState.selfMemberId,
        ready = memberWallUiState.ready,
        onClickBack = { viewModel.setUiRequest(PersonalPageUiRequest.ClickBack) },
        onClickMore = { viewModel.setUiRequest(PersonalPageUiRequest.ClickMore) },
        onClickCamera = {
            photoPickerLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly,
                ),
            )
        },
        onClickEditNickname = { viewModel.setUiRequest(PersonalPageUiRequest.ClickEditNickname) },
        onSelectTab = { selected ->
            memberWallViewModel.setUiRequest(MemberWallUiRequest.SelectTab(selected))
        },
        onRetryFeedLoad = { memberWallViewModel.setUiRequest(MemberWallUiRequest.RetryLoadIds) },
        onDismissMoreBottomSheet = {
            viewModel.setUiRequest(PersonalPageUiRequest.DismissMoreBottomSheet)
        },
        onClickViewBlockList = { viewModel.setUiRequest(PersonalPageUiRequest.ClickViewBlockList) },
        onClickFollowerCount = onNavigateToFollowerList,
        onClickFollowingCount = onNavigateToFollowingList,
        onNavigateToAuthor = onNavigateToAuthor,
        onNavigateToStock = onNavigateToStock,
        onOpenLink = onOpenLink,
        onClickPost = onClickPost,
        onNavigateToPhoneBinding = onNavigateToPhoneBinding,
        modifier = modifier,
        shareConfig = shareConfig,
    )
}

/**
 * Rendering here depends only on its parameters, which lets the preview below draw it without view
 * models.
 */
@Composable
public fun PersonalWallContentV2(
    /** 來自 [PersonalPageViewModel.uiState]，使用 avatarUrl / nickname / level / isVerified / stats / isMoreBottomSheetVisible。 */
    uiState: PersonalPageUiState,
    /** 當前 tab（[MemberWallUiState.selectedTab]）。 */
    selectedTab: MemberWallTab,
    /** 自己的 memberId。 */
    selfMemberId: Long,
    /** [MemberWallUiState.ready]：自己 memberId 已就緒。false 時 content 區顯示 loading。 */
    ready: Boolean,
    onClickBack: () -> Unit,
    onClickMore: () -> Unit,
    onClickCamera: () -> Unit,
    onClickEditNickname: () -> Unit,
    onSelectTab: (MemberWallTab) -> Unit,
    onRetryFeedLoad: () -> Unit,
    onDismissMoreBottomSheet: () -> Unit,
    onClickViewBlockList: () -> Unit,
    onClickFollowerCount: () -> Unit,
    onClickFollowingCount: () -> Unit,
    onNavigateToAuthor: (authorId: Long) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onOpenLink: (url: String) -> Unit,
    onClickPost: () -> Unit,
    onNavigateToPhoneBinding: () -> Unit,
    modifier: Modifier = Modifier,
    shareConfig: ForumShareConfig? = null,
) {
    // The scaffold hands the feed slot a contentModifier, and every branch below applies it so the
    // loading, feed and error layouts share the same placement.
    MemberWallScaffold(
        topBar = {
            PersonalPageTopBar(
                onClickBack = onClickBack,
                onClickMore = onClickMore,
            )
        },
        feed = { contentModifier ->
            if (!ready) {
                // While ready is false the loading list is shown, whatever selfMemberId holds.
                ForumArticleListLoadingV2(modifier = contentModifier)
            } else if (selfMemberId > 0L) {
                // This branch needs ready to be true and a positive id. For example, ready=true
                // with selfMemberId=0 falls through to the error layout instead.
                val selfEmptyText = selfEmptyText(selectedTab)
                // Passing the same id as memberId and myMemberId shows the member's own wall, and
                // showPostFab=true adds the post button, whose tap goes to onClickPost. The sticky
                // segmented control offers only Dynamic and Collection and reports taps through
                // onSelectTab.
                MemberWallFeed(
                    memberId = selfMemberId,
                    myMemberId = selfMemberId,
                    tab = selectedTab,
                    emptyText = selfEmptyText,
                    showPostFab = true,
                    onNavigateToAuthor = onNavigateToAuthor,
                    onNavigateToStock = onNavigateToStock,
                    onOpenLink = onOpenLink,
                    onClickPostFab = onClickPost,
                    modifier = contentModifier,
                    shareConfig = shareConfig,
                    onNavigateToPhoneBinding = onNavigateToPhoneBinding,
                    listHeader = { Column {
                        // Avatar and nickname sit side by side with 16dp between them and are
                        // centred vertically. The bottom padding is 12dp, smaller than the other
                        // sides, leaving less space above the stats.
                        Row(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 12.dp,
                            ),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A tap on the avatar's camera control runs onClickCamera, which the
                            // screen wires to the image-only photo picker.
                            PersonalPageAvatar(
                                avatarUrl = uiState.avatarUrl,
                                onClickCamera = onClickCamera,
                            )
                            // Editing the nickname does not navigate here directly: the screen
                            // sends ClickEditNickname, and navigation happens only when the view
                            // model emits NavigateToEditNickname.
                            PersonalPageNickname(
                                level = uiState.level,
                                nickname = uiState.nickname,
                                isVerified = uiState.isVerified,
                                onClickEdit = onClickEditNickname,
                            )
                        }
                        // The stats row under the header carries the follower and following taps.
                        PersonalPageStats(
                            stats = uiState.stats,
                            onClickFollowerCount = onClickFollowerCount,
                            onClickFollowingCount = onClickFollowingCount,
                        )
                    } },
                    stickyHeaderContent = {
                        MemberWallSegmentedControl(
                            tabs = listOf(
                                MemberWallTab.Dynamic,
                                MemberWallTab.Collection,
                            ),
                            selectedTab = selectedTab,
                            onSelectTab = onSelectTab,
                        )
                    },
                )
            } else {
                // Reached when ready is true but selfMemberId is zero or negative. Retry sends
                // RetryLoadIds to MemberWallViewModel so it can fetch the id again.
                ForumErrorLayoutV2(
                    message = stringResource(
                        id = R.string.public_feature_feature_forumv2_load_failed_retry,
                    ),
                    onRetry = onRetryFeedLoad,
                    modifier = contentModifier,
                )
            }
        },
        modifier = modifier,
    )
    // The bottom sheet is drawn after the scaffold and is shown only while
    // uiState.isMoreBottomSheetVisible is true. Dismissing it sends DismissMoreBottomSheet, so
    // that flag stays the single source of truth. Choosing the block list sends
    // ClickViewBlockList, and navigation follows the NavigateToBlockList event.
    PersonalPageMoreBottomSheet(
        isVisible = uiState.isMoreBottomSheetVisible,
        onDismiss = onDismissMoreBottomSheet,
        onClickViewBlockList = onClickViewBlockList,
    )
}

/**
 * This function is composable because stringResource must be read in composition. The when is used
 * as an expression, so every MemberWallTab value needs a branch, and adding a tab means adding its
 * empty text here.
 */
@Composable
private fun selfEmptyText(tab: MemberWallTab): String = when (tab) {
    MemberWallTab.Dynamic -> stringResource(
        id = R.string.public_feature_feature_forumv2_member_wall_empty_dynamic,
    )
    MemberWallTab.Collection -> stringResource(
        id = R.string.public_feature_feature_forumv2_member_wall_empty_collection,
    )
}

/**
 * The preview passes ready=true and selfMemberId=1, which selects the feed branch with a default
 * profile state and the Dynamic tab.
 */
@Preview(showBackground = true)
@Composable
private fun PersonalWallContentV2Preview() {
    // The preview is wrapped in the ChipK theme so the components pick up that theme's colours and
    // type.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Every callback is an empty lambda, so taps in the preview do nothing.
        PersonalWallContentV2(
            uiState = PersonalPageUiState(),
            selectedTab = MemberWallTab.Dynamic,
            selfMemberId = 1L,
            ready = true,
            onClickBack = {},
            onClickMore = {},
            onClickCamera = {},
            onClickEditNickname = {},
            onSelectTab = {},
            onRetryFeedLoad = {},
            onDismissMoreBottomSheet = {},
            onClickViewBlockList = {},
            onClickFollowerCount = {},
            onClickFollowingCount = {},
            onNavigateToAuthor = {},
            onNavigateToStock = {},
            onOpenLink = {},
            onClickPost = {},
            onNavigateToPhoneBinding = {},
        )
    }
}
