/*
 * Hosts PersonalPageScreen inside the app theme and a Scaffold. It passes the screen the
 * Koin-provided view model and navigation callbacks that start the edit-nickname, block-list and
 * follower or following list activities. Results from the nickname and list activities come back
 * through two result launchers, which turn them into PersonalPageUiRequest calls on the same view
 * model. Going back sets RESULT_OK before finishing.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.personal.blocklist.BlockListActivity
import com.privovio.publicfeature.feature.common.view.personal.editnickname.EditNicknameActivity
import com.privovio.publicfeature.feature.common.view.personal.followinglist.FollowingListActivity
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiRequest
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 共用元件「個人資料頁面」
 */
class PersonalPageActivity : AppCompatActivity() {

    /**
     * Resolved lazily by Koin on first access, and shared between the result callbacks and the
     * composed screen.
     */
    private val viewModel: PersonalPageViewModel by viewModel()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private val editNicknameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // A successful nickname edit asks the view model to load the profile again instead of
        // patching it locally.
        viewModel.setUiRequest(PersonalPageUiRequest.LoadProfile)
    }

    /**
     * Shared by both the follower and the following list launches, so a result from either tab is
     * handled the same way.
     */
    private val followingListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // Missing result data or a missing extra both give 0. For example, an extra of -2 produces
        // ApplyFollowingCountDelta(-2).
        val countDelta =
            result.data?.getIntExtra("extra_result_following_count_delta", 0) ?: 0
        // A zero delta sends no request, so an unchanged list does not touch the view model state.
        if (countDelta != 0) {
            viewModel.setUiRequest(PersonalPageUiRequest.ApplyFollowingCountDelta(countDelta))
        }
    }

    /**
     * The context returned by applyAppFontSize becomes the base context before onCreate runs, so
     * the app font size is in effect for everything the activity renders.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing is why the Scaffold below uses the safeDrawing insets to keep
        // content clear of system bars.
        enableEdgeToEdge()

        // Read once and used for both the window appearance and PublicFeatureTheme, so the system
        // bars and the composed content follow the same theme type.
        val themeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(themeType)
        setContent {
            PublicFeatureTheme(
                themeType = themeType
            ) {
                // The Scaffold turns the safeDrawing insets into innerPadding, which is passed to
                // the screen as its modifier.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { innerPadding ->
                    PersonalPageScreen(
                        onBack = {
                            setResult(RESULT_OK)
                            finish()
                        },
                        onNavigateToEditNickname = {
                            editNicknameLauncher.launch(
                                EditNicknameActivity.createIntent(this@PersonalPageActivity)
                            )
                        },
                        onNavigateToBlockList = {
                            startActivity(BlockListActivity.createIntent(this@PersonalPageActivity))
                        },
                        onNavigateToFollowerList = {
                            followingListLauncher.launch(
                                FollowingListActivity.createIntent(
                                    context = this@PersonalPageActivity,
                                    initialTab = FollowingListTab.Follower
                                )
                            )
                        },
                        onNavigateToFollowingList = {
                            followingListLauncher.launch(
                                FollowingListActivity.createIntent(
                                    context = this@PersonalPageActivity,
                                    initialTab = FollowingListTab.Following
                                )
                            )
                        },
                        modifier = Modifier.padding(innerPadding),
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras. The caller chooses whether to start it
         * directly or through a result launcher, since back navigation reports RESULT_OK.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PersonalPageActivity::class.java)
        }
    }
}
