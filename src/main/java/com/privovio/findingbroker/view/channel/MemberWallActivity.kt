/*
 * Shows a member's wall in Compose, choosing between the user's own wall and another member's
 * wall. onCreate reads the member id and the starting-tab flag from the launching Intent, then
 * asks a host ViewModel, keyed by that id, whether the member is the current user. Until the host
 * reports ready, nothing is drawn. SelfWall and OtherWall then wire the shared forum screens to
 * other activities through navigation callbacks. createIntent is the way to build the launching
 * Intent, and EXTRA_RESULT_FOLLOWING_COUNT_DELTA carries a following-count change back to the
 * caller of another member's wall.
 */
package com.privovio.findingbroker.view.channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.findingbroker.view.stock.subpage.forum.redirectStockTag
import com.privovio.findingbroker.view.webview.WebViewActivity
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.personal.blocklist.BlockListActivity
import com.privovio.publicfeature.feature.common.view.personal.editnickname.EditNicknameActivity
import com.privovio.publicfeature.feature.common.view.personal.followinglist.FollowingListActivity
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.OtherUserPageViewModel
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.view.common.ForumPostEntryBottomSheetV2
import com.privovio.publicfeature.feature.forumv2.view.post.ForumPostActivityV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.wall.OtherUserWallScreenV2
import com.privovio.publicfeature.feature.forumv2.wall.PersonalWallScreenV2
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 會員牆頁面，依 host 狀態顯示自己的會員牆或他人的會員牆。
 */
class MemberWallActivity : BaseActivity() {

    /**
     * Both extras are read once per creation, so the same memberId is used for the host ViewModel
     * and for OtherWall.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields 0L, which is still passed on as a member id.
        val memberId = intent.getLongExtra(ARG_MEMBER_ID, 0L)
        // Only the self wall uses this flag; another member's wall ignores it.
        val startTabCollection = intent.getBooleanExtra(ARG_SHOW_COLLECTION_TAB, false)
        setContent {
            PublicFeatureTheme(themeType = publicFeatureThemeType) {
                // Koin supplies memberId as the constructor parameter, so the host state it
                // exposes belongs to this particular member.
                val hostViewModel: MemberWallHostViewModel =
                    koinViewModel(parameters = { parametersOf(memberId) })
                // Collection pauses while the activity is below STARTED and resumes afterwards.
                val uiState by hostViewModel.uiState.collectAsStateWithLifecycle()

                Scaffold(
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { paddingValues ->
                    val contentModifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                    // Leaving the Scaffold body empty until ready keeps the wrong wall from
                    // flashing before isSelf is known.
                    if (!uiState.isReady) {
                        return@Scaffold
                    }
                    if (uiState.isSelf) {
                        SelfWall(
                            showCollectionTab = startTabCollection,
                            modifier = contentModifier
                        )
                    } else {
                        OtherWall(
                            memberId = memberId,
                            modifier = contentModifier
                        )
                    }
                }
            }
        }
    }

    /**
     * 自己的會員牆。
     *
     * - [showCollectionTab] 為 true 時預設停在「收藏」tab，否則停在「動態」
     */
    @Composable
    private fun SelfWall(showCollectionTab: Boolean, modifier: Modifier = Modifier) {
        // Because this flag lives in remember rather than saved state, an open sheet closes when
        // the activity is recreated.
        var showPostSheet by remember { mutableStateOf(false) }
        // For example, createIntent(context, id, true) opens on Collection, while the default
        // false opens on Dynamic.
        val initialTab = if (showCollectionTab) MemberWallTab.Collection else MemberWallTab.Dynamic
        // The same share label is built in OtherWall, so both walls share content with one
        // configuration.
        val shareConfig = ForumShareConfig("分點K線")

        // Each callback only starts an activity or finishes this one. An author click pushes a new
        // MemberWallActivity on top instead of reusing this one.
        PersonalWallScreenV2(
            onBack = { finish() },
            onNavigateToEditNickname = {
                startActivity(EditNicknameActivity.createIntent(this))
            },
            onNavigateToBlockList = {
                startActivity(BlockListActivity.createIntent(this))
            },
            onNavigateToFollowerList = {
                startActivity(FollowingListActivity.createIntent(this, FollowingListTab.Follower))
            },
            onNavigateToFollowingList = {
                startActivity(FollowingListActivity.createIntent(this, FollowingListTab.Following))
            },
            onNavigateToAuthor = { clickedMemberId ->
                startActivity(createIntent(this, clickedMemberId))
            },
            onNavigateToStock = { stockTag ->
                redirectStockTag(this, stockTag.id, stockTag.name)
            },
            onOpenLink = { url ->
                startActivity(WebViewActivity.createIntent(this, url, false))
            },
            onClickPost = { showPostSheet = true },
            onNavigateToPhoneBinding = {
                startActivity(CMoneyWebViewActivity.createBindingCellphoneIntent(this))
            },
            modifier = modifier,
            initialTab = initialTab,
            shareConfig = shareConfig
        )

        // Both sheet actions clear the flag before starting the post editor, so the sheet is
        // already gone when the user returns.
        if (showPostSheet) {
            ForumPostEntryBottomSheetV2(
                onDismiss = { showPostSheet = false },
                onClickPostArticle = {
                    showPostSheet = false
                    startActivity(
                        ForumPostActivityV2.createIntent(
                            context = this,
                            initParameter = ForumPostParameterV2.Regular(),
                            openAction = ForumPostOpenActionV2.None,
                            analysisEventParameter = ForumPostAnalysisEventParameterV2.EMPTY
                        )
                    )
                },
                onClickAskQuestion = {
                    showPostSheet = false
                    startActivity(
                        ForumPostActivityV2.createIntent(
                            context = this,
                            initParameter = ForumPostParameterV2.Question(),
                            openAction = ForumPostOpenActionV2.None,
                            analysisEventParameter = ForumPostAnalysisEventParameterV2.EMPTY
                        )
                    )
                }
            )
        }
    }

    /**
     * 他人的會員牆。
     *
     * - 使用 [OtherUserPageViewModel] 管理他人牆狀態
     * - `onUserClick` 啟動下一層 [MemberWallActivity]（巢狀進入他人牆）
     * - 返回時以 `EXTRA_RESULT_FOLLOWING_COUNT_DELTA` 回傳追蹤數變化
     */
    @Composable
    private fun OtherWall(memberId: Long, modifier: Modifier = Modifier) {
        // The key includes memberId, so the store holds a separate OtherUserPageViewModel for each
        // member id and not one shared default-keyed instance.
        val otherUserViewModelKey = "other_user_wall_$memberId"
        val otherUserViewModel: OtherUserPageViewModel = koinViewModel(
            key = otherUserViewModelKey,
            parameters = { parametersOf(memberId) }
        )
        val shareConfig = ForumShareConfig("分點K線")

        // On this back callback, the delta reported by the screen is returned as RESULT_OK before
        // finishing. A caller that opened this wall for a result can then adjust its following
        // count without reloading.
        OtherUserWallScreenV2(
            onBack = { followingCountDelta ->
                val resultIntent = Intent().putExtra(
                    EXTRA_RESULT_FOLLOWING_COUNT_DELTA,
                    followingCountDelta
                )
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            },
            viewModel = otherUserViewModel,
            onNavigateToAuthor = { clickedMemberId ->
                startActivity(createIntent(this, clickedMemberId))
            },
            onNavigateToStock = { stockTag ->
                redirectStockTag(this, stockTag.id, stockTag.name)
            },
            onOpenLink = { url ->
                startActivity(WebViewActivity.createIntent(this, url, false))
            },
            modifier = modifier,
            shareConfig = shareConfig
        )
    }

    /**
     * The extra keys stay private so that createIntent is the single place that builds a valid
     * launching Intent.
     */
    companion object {

        private const val ARG_MEMBER_ID = "argMemberId"
        private const val ARG_SHOW_COLLECTION_TAB = "argShowCollectionTab"

        /**
         * 導頁至會員牆的 [Intent]。
         *
         * @param context 上下文
         * @param memberId 欲顯示會員牆的 memberId
         * @param showCollectionTab true 時進入後預設停在「收藏」tab；
         *   false 時預設停在「動態」tab。
         */
        fun createIntent(
            context: Context,
            memberId: Long,
            showCollectionTab: Boolean = false
        ): Intent {
            // createIntent(context, 42) stores memberId 42 and showCollectionTab false, and
            // onCreate reads those same keys back.
            return Intent(context, MemberWallActivity::class.java).apply {
                putExtra(ARG_MEMBER_ID, memberId)
                putExtra(ARG_SHOW_COLLECTION_TAB, showCollectionTab)
            }
        }

        /**
         * 從他人會員牆返回時，回傳給呼叫端的追蹤數變化量 extra key。
         */
        const val EXTRA_RESULT_FOLLOWING_COUNT_DELTA = "extraResultFollowingCountDelta"
    }
}
