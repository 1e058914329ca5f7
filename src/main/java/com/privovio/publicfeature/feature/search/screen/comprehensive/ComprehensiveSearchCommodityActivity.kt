/*
 * Hosts the comprehensive search result screen and wires its Compose content to navigation.
 * onCreate first applies edge-to-edge drawing and theme-based window colors. It then builds one
 * activity-result launcher for each contract the view model's manager exposes. A null contract
 * gives a null launcher, so the matching navigation callback silently does nothing. The screen
 * gets both view models plus callbacks for going back, opening the stock, headline, article and
 * forum pages, showing a bottom sheet, and opening breaking news URLs in a custom tab.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 全文搜尋結果 Activity
 */
class ComprehensiveSearchCommodityActivity : AppCompatActivity() {

    /**
     * Resolved through Koin; besides feeding the screen, its manager supplies every navigation
     * contract read in setContent.
     */
    private val viewModel: ComprehensiveSearchCommodityViewModel by viewModel()

    /**
     * Only passed through to the screen; the Activity calls nothing on it itself.
     */
    private val saveToCustomGroupViewModel: SearchSaveToCustomGroupViewModel by viewModel()

    /**
     * 設定字型大小
     */
    override fun attachBaseContext(newBase: Context) {
        // The context returned by applyAppFontSize becomes the base context, so the font size is
        // in effect before onCreate builds any content.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the window tweaks below, which assume content draws behind the system bars.
        enableEdgeToEdge()

        // Read once, so the window colors and the Compose theme use the same theme type.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            // Launchers are registered inside composition and remembered across recompositions;
            // every onResult is empty, so results from the opened pages are ignored.
            val launcherStock = viewModel.manager.stockPageContract?.let { contract ->
                rememberLauncherForActivityResult(contract = contract, onResult = {})
            }
            //每日頭條
            val launcherDailyHeadline = viewModel.manager.dailyHeadlineContract?.let { contract ->
                rememberLauncherForActivityResult(contract = contract, onResult = {})
            }
            // Like the stock and article launchers, this one takes an Intent, while the headline
            // and forum launchers are launched with Unit.
            val launcherOceanArticle = viewModel.manager.oceanArticlePageContract?.let { contract ->
                rememberLauncherForActivityResult(contract = contract, onResult = {})
            }
            //文章內容頁
            val launcherArticle = viewModel.manager.articlePageContract?.let { contract ->
                rememberLauncherForActivityResult(contract = contract, onResult = {})
            }
            // Nullable like the other launchers, so onNavigateToForumPage does nothing when the
            // manager has no forum contract.
            val launcherForum = viewModel.manager.forumPageContract?.let { contract ->
                rememberLauncherForActivityResult(contract = contract, onResult = {})
            }
            // Wraps the screen in the same theme type that styled the window.
            PublicFeatureTheme(themeType = themeType) {
                // Breaking news items with a null url are ignored; any other url opens in
                // CMoneyCustomTabActivity in JWT exchange mode with from set to the search label.
                ComprehensiveSearchCommodityScreen(
                    viewModel = viewModel,
                    saveToCustomGroupViewModel = saveToCustomGroupViewModel,
                    onNavigateBack = { finish() },
                    onNavigateToStockPage = { intent -> launcherStock?.launch(intent) },
                    onNavigateToDailyHeadline = { launcherDailyHeadline?.launch(Unit) },
                    onNavigateToOceanArticlePage = { intent -> launcherOceanArticle?.launch(intent) },
                    onNavigateToArticlePage = { intent -> launcherArticle?.launch(intent) },
                    onNavigateToForumPage = { launcherForum?.launch(Unit) },
                    onShowStockGuruBottomSheet = { questionPackage ->
                        viewModel.manager.stockGuruFragmentContract
                            ?.getSearchStockGuruFragment(questionPackage)?.let { fragment ->
                                if (fragment is BottomSheetDialogFragment)
                                    // Only a BottomSheetDialogFragment is shown; a null contract,
                                    // a null fragment or any other fragment type is dropped
                                    // without notice.
                                    fragment.show(supportFragmentManager, fragment.tag)
                            }
                    },
                    onBreakingNewsItemClicked = { item ->
                        item.url?.let { url ->
                            startActivity(
                                CMoneyCustomTabActivity.createIntent(
                                    context = this@ComprehensiveSearchCommodityActivity,
                                    url = url,
                                    launchMode = WebLaunchMode.CMoney.ExchangeModeWeb.JWT(),
                                    customTabsIntent = this@ComprehensiveSearchCommodityActivity.createDefaultCustomTabsIntent(),
                                    from = "搜尋"
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * The factory puts no extras in the Intent, so the screen's data comes only from the view
     * models.
     */
    companion object {
        fun createIntent(context: Context) =
            Intent(context, ComprehensiveSearchCommodityActivity::class.java)
    }
}
