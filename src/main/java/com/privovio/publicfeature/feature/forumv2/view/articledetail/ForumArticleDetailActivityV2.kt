/*
 * Hosts ForumArticleDetailScreenV2 for one forum article. createIntent writes the extras that the
 * private getters read back. The Koin view model is built lazily from the article ID, the member
 * ID and an optional share config. onCreate sets up edge-to-edge drawing and theme-based window
 * colours, then composes the screen. Link and YouTube callbacks start an ACTION_VIEW intent, and
 * closing finishes the activity; the other navigation callbacks do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * V2 版文章詳情 Activity。
 *
 * 透過 createIntent 建立 Intent:
 *   EXTRA_ARTICLE_ID   - The article to display
 *   EXTRA_MY_MEMBER_ID - Current user's memberId
 *   EXTRA_IS_BOARD_ARTICLE
 *   EXTRA_FROM
 *   EXTRA_PRODUCT_NAME
 */
class ForumArticleDetailActivityV2 : AppCompatActivity() {

    /**
     * These getters read the intent on every access. A missing ID extra yields 0L, and a missing
     * product name yields null.
     */
    private val articleId: Long get() = intent.getLongExtra(EXTRA_ARTICLE_ID, 0L)
    private val myMemberId: Long get() = intent.getLongExtra(EXTRA_MY_MEMBER_ID, 0L)
    private val productName: String? get() = intent.getStringExtra(EXTRA_PRODUCT_NAME)

    /**
     * The base context is wrapped with applyAppFontSize before the activity uses it, so the font
     * setting applies to this activity's resources.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * The lambda runs on the first access to viewModel, which happens inside setContent. The three
     * values are handed over positionally in this order.
     */
    private val viewModel: ForumArticleDetailViewModelV2 by viewModel {
        parametersOf(
            articleId,
            myMemberId,
            // Share config only when a product name was given
            productName?.let { ForumShareConfig(productName = it) }
        )
    }

    companion object {
        private const val EXTRA_ARTICLE_ID = "extra_article_id"
        private const val EXTRA_MY_MEMBER_ID = "extra_my_channel_id"
        private const val EXTRA_IS_BOARD_ARTICLE = "extra_is_board_article"
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_PRODUCT_NAME = "extra_product_name"

        fun createIntent(
            context: Context,
            articleId: Long,
            myMemberId: Long,
            isBoardArticle: Boolean = false,
            from: String = "",
            productName: String? = null,
        ): Intent {
            // Uses the same key constants that the getters read. A null productName is still put,
            // so reading it back returns null.
            return Intent(context, ForumArticleDetailActivityV2::class.java).apply {
                putExtra(EXTRA_ARTICLE_ID, articleId)
                putExtra(EXTRA_MY_MEMBER_ID, myMemberId)
                putExtra(EXTRA_IS_BOARD_ARTICLE, isBoardArticle)
                putExtra(EXTRA_FROM, from)
                putExtra(EXTRA_PRODUCT_NAME, productName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The theme type is read once so that the window appearance, background and
        // PublicFeatureTheme all use the same value.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        // Installed on the decor view after enableEdgeToEdge, so the content now draws behind the
        // system bars.
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            PublicFeatureTheme(themeType = themeType) {
                ForumArticleDetailScreenV2(
                    viewModel = viewModel,
                    onNavigateToAuthor = { },
                    onNavigateToStock = { },
                    onOpenLink = { url ->
                        try {
                            // The catch stops a failing startActivity, for example when no app
                            // handles the URI, from ending the activity; nothing is shown to the
                            // user.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) { /* ignore */ }
                    },
                    onPlayYoutube = { youtubeUrl ->
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl)))
                        } catch (e: Exception) { /* ignore */ }
                    },
                    onNavigateToPhoneBinding = { },
                    onNavigateToBookmarkedArticles = { },
                    onClosePage = { finish() },
                )
            }
        }
    }
}
