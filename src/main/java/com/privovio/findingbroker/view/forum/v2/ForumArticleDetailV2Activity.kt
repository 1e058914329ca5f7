/*
 * Hosts the V2 forum article detail page, opened by article id from an Intent extra. On create, it
 * renders a themed Compose tree that first reads a member id from a host ViewModel obtained
 * through Koin. Only after that id is non-null does it build the detail ViewModel, with the
 * article id, the member id and a share config, and show the detail screen. Every navigation
 * request from that screen comes back here as a lambda that starts another Activity or finishes
 * this one.
 */
package com.privovio.findingbroker.view.forum.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.findingbroker.view.channel.MemberWallActivity
import com.privovio.findingbroker.view.stock.subpage.forum.redirectStockTag
import com.privovio.findingbroker.view.webview.WebViewActivity
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.view.articledetail.ForumArticleDetailScreenV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Forum V2 文章詳細頁
 *
 * 由宿主 ViewModel 取得 memberId，再建立完整的詳細頁 ViewModel，
 * 並負責所有導航 lambda（會員牆、股票標籤、WebView、綁定手機等）。
 */
class ForumArticleDetailV2Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields 0L, and that 0 is still passed on as the article id to the detail
        // ViewModel's key and parameters.
        val articleId = intent.getLongExtra(ARG_ARTICLE_ID, 0L)

        setContent {
            PublicFeatureTheme(themeType = publicFeatureThemeType) {
                // The host ViewModel is resolved without parameters, so it does not depend on the
                // article id and only supplies the member id.
                val hostViewModel: ForumArticleDetailHostViewModel = koinViewModel()
                // Collection is tied to the Activity lifecycle, so state updates are gathered only
                // while the lifecycle is at least STARTED.
                val hostUiState by hostViewModel.uiState.collectAsStateWithLifecycle()
                // While this stays null, the Scaffold content renders nothing, so the page is
                // blank until the host state supplies an id.
                val memberId = hostUiState.memberId

                // The padding computed from the safe-drawing insets is handed to the screen's
                // modifier below, keeping content clear of system bars and cutouts.
                Scaffold(
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { padding ->
                    if (memberId != null) {
                        // This ViewModel is created only inside the non-null branch, so it always
                        // receives a real member id. The key embeds the article id, so article 12
                        // uses "forum-article-detail-12" and gets its own instance in the store.
                        val viewModel: ForumArticleDetailViewModelV2 = koinViewModel(
                            key = "forum-article-detail-$articleId",
                            parameters = {
                                parametersOf(
                                    articleId,
                                    memberId,
                                    ForumShareConfig(productName = "分點K線")
                                )
                            }
                        )
                        // Each callback is wrapped in remember keyed on this Activity, so
                        // recomposition reuses the same lambda instance instead of allocating a
                        // new one.
                        ForumArticleDetailScreenV2(
                            viewModel = viewModel,
                            onNavigateToAuthor = remember(this@ForumArticleDetailV2Activity) {
                                { clickedMemberId: Long ->
                                    startActivity(
                                        MemberWallActivity.createIntent(
                                            this@ForumArticleDetailV2Activity,
                                            clickedMemberId
                                        )
                                    )
                                }
                            },
                            onNavigateToStock = remember(this@ForumArticleDetailV2Activity) {
                                { stockTag: StockTagV2 ->
                                    redirectStockTag(this@ForumArticleDetailV2Activity, stockTag.id, stockTag.name)
                                }
                            },
                            onOpenLink = remember(this@ForumArticleDetailV2Activity) {
                                { url: String ->
                                    startActivity(
                                        WebViewActivity.createIntent(
                                            this@ForumArticleDetailV2Activity,
                                            url,
                                            false
                                        )
                                    )
                                }
                            },
                            onPlayYoutube = remember(this@ForumArticleDetailV2Activity) {
                                { url: String ->
                                    startActivity(
                                        WebViewActivity.createIntent(
                                            this@ForumArticleDetailV2Activity,
                                            url,
                                            false
                                        )
                                    )
                                }
                            },
                            onNavigateToPhoneBinding = remember(this@ForumArticleDetailV2Activity) {
                                {
                                    // Phone binding opens a dedicated web page Intent built by
                                    // CMoneyWebViewActivity rather than the generic
                                    // WebViewActivity used for links and videos.
                                    startActivity(
                                        CMoneyWebViewActivity.createBindingCellphoneIntent(this@ForumArticleDetailV2Activity)
                                    )
                                }
                            },
                            onNavigateToBookmarkedArticles = remember(this@ForumArticleDetailV2Activity, memberId) {
                                {
                                    // This uses the current member's id from the host state, not
                                    // an author id, and its remember is also keyed on memberId. If
                                    // the host state changes from 42 to 57, the lambda is rebuilt
                                    // and the wall opens for 57.
                                    startActivity(
                                        MemberWallActivity.createIntent(
                                            this@ForumArticleDetailV2Activity,
                                            memberId,
                                            true
                                        )
                                    )
                                }
                            },
                            onClosePage = remember(this@ForumArticleDetailV2Activity) {
                                { finish() }
                            },
                            modifier = Modifier
                                .padding(padding)
                                .fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * onCreate reads the article id back with this same key, so both sides must keep using
         * this constant.
         */
        private const val ARG_ARTICLE_ID = "argArticleId"

        /**
         * 建立進入 Forum V2 文章詳細頁的 Intent
         *
         * @param context Context
         * @param articleId 文章 ID
         */
        fun createIntent(context: Context, articleId: Long): Intent {
            // Callers should start the page through this method so that the extra key matches what
            // onCreate reads.
            return Intent(context, ForumArticleDetailV2Activity::class.java).apply {
                putExtra(ARG_ARTICLE_ID, articleId)
            }
        }
    }
}
