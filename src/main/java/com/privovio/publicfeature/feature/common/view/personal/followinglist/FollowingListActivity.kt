/*
 * Hosts the following-list Compose screen and returns a following-count value to whoever started
 * it. The initial tab arrives as an enum ordinal extra, and the activity wraps the screen in a
 * themed Scaffold that shares one view model. Tapping a member opens the manager-supplied member
 * wall contract, or OtherUserPageActivity when the manager supplies none. Either result's nonzero
 * delta is sent to the view model as AddFollowingCountDelta. On back, the count passed to onBack
 * is set as the RESULT_OK result before finishing.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.model.manager.memberwall.MemberWallPageContract
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiRequest
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.OtherUserPageActivity
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 追蹤名單的 Activity。使用 Compose 讓狀態列自動配色、支援 Edge-to-Edge。
 */
class FollowingListActivity : AppCompatActivity() {

    /**
     * Resolved lazily through Koin; its first use is in registerMemberWallLauncher during
     * onCreate.
     */
    private val viewModel: FollowingListViewModel by viewModel()

    /**
     * Stays null when the manager exposes no member wall contract, which makes
     * navigateToMemberWall fall back to otherUserPageLauncher.
     */
    private var memberWallLauncher: ActivityResultLauncher<MemberWallPageContract.ExtraData>? = null

    /**
     * 透過 `startActivityForResult` 跳轉 OtherUserPage 後，把子頁回傳的 `followingCountDelta` 累加回列表。
     */
    private val otherUserPageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A missing result intent and a missing extra both give 0.
        val delta = result.data?.getIntExtra(EXTRA_RESULT_FOLLOWING_COUNT_DELTA, 0) ?: 0
        // A zero delta means nothing changed, so the view model receives no request.
        if (delta != 0) {
            viewModel.setUiRequest(FollowingListUiRequest.AddFollowingCountDelta(delta))
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The context returned by applyAppFontSize becomes this activity's base, so every resource
        // the activity loads uses its configuration.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers must be registered before the activity is started, so this runs here
        // rather than at navigation time.
        registerMemberWallLauncher()
        // Compose edge-to-edge：scaffold 會自動 inset，本身不需要 view-based 對齊。
        enableEdgeToEdge()
        // Read once so the status bar appearance and the Compose theme use the same theme type.
        val themeType: ThemeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        // The tab is read from the launching intent once, before composition.
        val initialTab = resolveInitialTab(intent)
        setContent {
            PublicFeatureTheme(themeType = themeType) {
                Scaffold(
                    contentWindowInsets = WindowInsets.safeDrawing,
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
                ) { innerPadding ->
                    FollowingListScreen(
                        initialTab = initialTab,
                        onBack = { count ->
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra(EXTRA_RESULT_FOLLOWING_COUNT_DELTA, count)
                            )
                            finish()
                        },
                        onNavigateToUserPage = { memberId -> navigateToMemberWall(memberId) },
                        viewModel = viewModel,
                        modifier = Modifier.padding(innerPadding),
                    )
                }
            }
        }
    }

    private fun registerMemberWallLauncher() {
        // With no contract from the manager, the let block is skipped and the launcher is null.
        memberWallLauncher = viewModel.manager.memberWallPageContract?.let { contract ->
            registerForActivityResult(contract) { result ->
                if (result.followingCountDelta != 0) {
                    // Same delta handling as otherUserPageLauncher, but the delta comes as a typed
                    // field of the contract result.
                    viewModel.setUiRequest(
                        FollowingListUiRequest.AddFollowingCountDelta(
                            result.followingCountDelta
                        )
                    )
                }
            }
        }
    }

    private fun navigateToMemberWall(memberId: Long) {
        // When the launcher is non-null, launch returns Unit, so the elvis branch runs only when
        // memberWallLauncher is null.
        memberWallLauncher?.launch(MemberWallPageContract.ExtraData(memberId = memberId))
            ?: otherUserPageLauncher.launch(
                OtherUserPageActivity.createIntent(context = this, memberId = memberId)
            )
    }

    private fun resolveInitialTab(intent: Intent?): FollowingListTab {
        // A missing extra gives -1, and getOrNull(-1) is null, so the default Follower tab is
        // used; an out-of-range ordinal falls back the same way, while ordinal 1 picks entries[1].
        val ordinal = intent?.getIntExtra(EXTRA_INITIAL_TAB_ORDINAL, -1) ?: -1
        return FollowingListTab.entries.getOrNull(ordinal) ?: FollowingListTab.Follower
    }

    companion object {
        private const val EXTRA_INITIAL_TAB_ORDINAL = "extra_initial_tab_ordinal"
        /**
         * Public because callers read this activity's result under it, and otherUserPageLauncher
         * reads OtherUserPageActivity's result under the same key.
         */
        const val EXTRA_RESULT_FOLLOWING_COUNT_DELTA = "extra_result_following_count_delta"

        /**
         * The tab travels as its ordinal, so sender and receiver must use the same
         * FollowingListTab entry order.
         */
        fun createIntent(context: Context, initialTab: FollowingListTab): Intent {
            return Intent(context, FollowingListActivity::class.java).putExtra(
                EXTRA_INITIAL_TAB_ORDINAL,
                initialTab.ordinal,
            )
        }
    }
}
