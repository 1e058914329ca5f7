/*
 * Shows an article in a web view fragment, with a Compose header, a tag row and a font-zoom menu
 * above it, all driven by one view model's uiState. The getters read the intent extras written by
 * createIntent again on every access. onCreate seeds the view model only on first creation. The
 * fragment is added once into its container, and a page title it posts back is used only when no
 * title extra was given. Lifecycle-bound collectors send font zoom changes to the fragment and
 * show or hide the zoom menu and tag row views.
 */
package com.privovio.publicfeature.feature.common.view.web.article

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.publicfeature.domain.usecase.websetting.isFontZoomInMaximum
import com.privovio.publicfeature.domain.usecase.websetting.isFontZoomOutMinimum
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedArticleShared
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedStockEntered
import com.privovio.publicfeature.feature.common.databinding.PublicFeatureFeatureCommonActivityArticleWebviewBinding
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.web.article.component.ArticleFontZoomMenu
import com.privovio.publicfeature.feature.common.view.web.article.component.ArticleTopBar
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTag
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewFragment
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 文章 WebView Activity
 */
class ArticleWebViewActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other method touches it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PublicFeatureFeatureCommonActivityArticleWebviewBinding

    /**
     * 標題參數
     */
    private val titleArg: String
        get() = intent?.getStringExtra(ARG_TITLE) ?: ""

    /**
     * 網址參數
     */
    private val url: String
        get() = intent?.getStringExtra(ARG_URL) ?: ""

    /**
     * 啟動模式
     */
    private val launchMode: WebLaunchMode
        get() = intent?.let {
            // getParcelableExtra throws BadParcelableException when the extra cannot be
            // unparceled; that case and a missing extra both fall back to WebLaunchMode.Other.
            try {
                IntentCompat.getParcelableExtra(
                    it,
                    ARG_LAUNCH_MODE,
                    WebLaunchMode::class.java
                )
            } catch (e: BadParcelableException) {
                null
            }
        } ?: WebLaunchMode.Other

    /**
     * UTM 參數
     */
    private val utm: WebUtm?
        get() = intent?.let {
            // Unlike launchMode there is no fallback, so a missing or unreadable extra gives null.
            try {
                IntentCompat.getParcelableExtra(it, ARG_UTM, WebUtm::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        }

    /**
     * 商品標籤 ID 列表
     */
    private val tagIds: List<String>
        get() = intent?.getStringArrayListExtra(ARG_TAG_IDS) ?: emptyList()

    /**
     * 來源
     */
    private val from: String
        get() = intent?.getStringExtra(ARG_FROM) ?: "其他"

    /**
     * The Koin-provided view model outlives configuration changes, so its state survives
     * recreation while this activity's views do not.
     */
    private val viewModel: ArticleWebViewViewModel by viewModel()

    /**
     * Wrapping the base context here, before onCreate, makes resources and inflation in this
     * activity use the app font size.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 取得目前現在使用主題(深色、淺色)
        val themeType = publicFeatureThemeType

        // 設定狀態列圖示顏色
        window.setAppearanceLightByThemeType(themeType = themeType)

        binding = PublicFeatureFeatureCommonActivityArticleWebviewBinding.inflate(layoutInflater)

        // 設置 Window Insets
        binding.root.setOnApplyWindowInsetsListenerCompat()

        // 狀態列背景顏色
        binding.root.setBackgroundByThemeType(
            themeType = themeType,
            window = window
        )

        // The container view must be in the content hierarchy before initContent looks it up and
        // commits the fragment into it.
        setContentView(binding.root)

        // onCreate only 才設定 title / tag
        if (savedInstanceState == null) {
            // 設定 ToolBar 標題
            viewModel.updateTitle(title = titleArg)
            // On recreation the view model already holds the title and tags; seeding again would
            // overwrite a title taken from the fragment result with an empty titleArg.
            viewModel.loadCommodityTags(tagIds = tagIds)
        }

        setFragmentResultListener()
        initView()
        initContent()
        observeViewModel()
        handleUiEvent()
    }

    private fun setFragmentResultListener() {
        // The listener is tied to this activity's lifecycle, so results arrive only while at least
        // STARTED and the listener is removed on destroy.
        supportFragmentManager.setFragmentResultListener(
            "common:web_view_fragment:request_key",
            this
        ) { _, bundle ->
            if (titleArg.isEmpty()) {
                val result = CMoneyWebViewFragment.getResultBundle(bundle)
                // 設定 ToolBar 標題
                viewModel.updateTitle(title = result.title)
            }
        }
    }

    private fun initView() {
        val themeType = publicFeatureThemeType
        // Header
        binding.articleWebviewHeaderComposeView.setContent {
            PublicFeatureTheme(themeType = themeType) {
                // Each ComposeView collects uiState on its own, and collectAsStateWithLifecycle
                // pauses collection while the activity is below STARTED.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                ArticleTopBar(
                    title = uiState.title,
                    onClickBack = { finish() },
                    onClickFontZoom = { viewModel.toggleFontZoomMenu() },
                    onClickShare = { shareArticle() }
                )
            }
        }

        // Tag Row
        binding.articleWebviewTagRowComposeView.setContent {
            PublicFeatureTheme(themeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // When there are no tags nothing is emitted, and observeViewModel also sets the
                // host view to GONE so it takes no space.
                if (uiState.webTags.isNotEmpty()) {
                    ArticleWebTagRow(
                        tags = uiState.webTags,
                        onTagClick = { webTag -> navigateToStockPage(webTag) }
                    )
                }
            }
        }

        // Font Zoom Menu
        binding.articleWebviewFontZoomComposeView.setContent {
            PublicFeatureTheme(themeType = themeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val zoomLevel = uiState.fontZoom
                // Each button is disabled at its limit: once fontZoom is at the maximum, zoom in
                // is off, and once at the minimum, zoom out is off.
                val zoomInEnabled = !uiState.fontZoom.isFontZoomInMaximum()
                val zoomOutEnabled = !uiState.fontZoom.isFontZoomOutMinimum()

                ArticleFontZoomMenu(
                    fontZoom = zoomLevel,
                    zoomInEnabled = zoomInEnabled,
                    zoomOutEnabled = zoomOutEnabled,
                    onZoomIn = { viewModel.zoomIn() },
                    onZoomOut = { viewModel.zoomOut() },
                )
            }
        }
    }

    /**
     * 導向個股頁面
     */
    private fun navigateToStockPage(webTag: WebTag) {
        // 回報：個股進入（各流程）
        articleFrom?.let {
            // Logging happens only when articleFrom maps the source. After that, if the contract
            // is null or resolveWebTag returns null, no activity is started.
            analyticsAdapter.logNewsfeedStockEntered(it)
        }

        // 導向個股頁面
        viewModel.articleWebViewContract
            ?.resolveWebTag(this, webTag)
            ?.let { startActivity(it) }
    }

    /**
     * 分享文章
     */
    private fun shareArticle() {
        // 回報：分享文章（各流程）
        articleFrom?.let {
            analyticsAdapter.logNewsfeedArticleShared(it)
        }

        // The title is read from the current state at click time, so a title reported by the
        // fragment after launch is the one shared.
        val title = viewModel.uiState.value.title

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            // For title "A" and url "u" the text is "A\nu". With an empty title the text starts
            // with a newline.
            putExtra(Intent.EXTRA_TEXT, "$title\n$url")
        }
        // Wrapping the intent in a chooser shows the app picker every time rather than using a
        // default target.
        startActivity(Intent.createChooser(shareIntent, "分享文章"))
    }

    /**
     * 依來源取得分析回報用的文章來源，無對應時為 null
     */
    private val articleFrom: String?
        get() = when {
            // Only these two sources map to analytics names. Any other source, including the
            // default "其他", gives null, so nothing is logged on share or tag click.
            from == "NWS_Trend" ->
                "NWS_TrendArticle"

            from == "NWS_Tutorial" ->
                "NWS_TutorialArticle"

            else -> null
        }

    private fun initContent() {
        if (supportFragmentManager.findFragmentById(binding.articleWebviewFragmentContainer.id) != null) return
        val fragment = CMoneyWebViewFragment.newInstance(
            url = url,
            launchMode = launchMode,
            from = from,
            utm = utm
        )
        // A fragment is added only when the container is empty, so a restored fragment keeps its
        // state after recreation. Otherwise a new one is built from the current intent extras.
        supportFragmentManager.beginTransaction()
            .replace(binding.articleWebviewFragmentContainer.id, fragment)
            .commit()
    }

    private fun observeViewModel() {
        // repeatOnLifecycle cancels the inner block below STARTED and starts it again on return,
        // so each collector first receives the current state again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 監聽生命週期為 STARTED 或更高，同步字體縮放與各區塊顯示狀態
                launch {
                    // distinctUntilChanged means setFontZoom runs only when the zoom value
                    // changes, plus once for the current value on each restart of the block.
                    viewModel.uiState.map { state -> state.fontZoom }
                        .distinctUntilChanged()
                        .collectLatest { zoom ->
                            CMoneyWebViewFragment.setFontZoom(
                                fragmentManager = supportFragmentManager,
                                fontZoom = zoom
                            )
                        }
                }

                launch {
                    // The menu's visibility follows isShowFontZoomMenu, which toggleFontZoomMenu
                    // in the view model flips from the header button.
                    viewModel.uiState.map { state -> state.isShowFontZoomMenu }
                        .distinctUntilChanged()
                        .collectLatest { isShow ->
                            binding.articleWebviewFontZoomComposeView.visibility =
                                if (isShow) View.VISIBLE else View.GONE
                        }
                }

                launch {
                    // This maps to a Boolean first, so changing the tags without changing whether
                    // the list is empty does not touch visibility.
                    viewModel.uiState.map { it.webTags.isNotEmpty() }
                        .distinctUntilChanged()
                        .collectLatest { hasTags ->
                            binding.articleWebviewTagRowComposeView.visibility =
                                if (hasTags) View.VISIBLE else View.GONE
                        }
                }
            }
        }
    }

    private fun handleUiEvent() {

    }

    /**
     * The keys are private, so createIntent is the only shown way to build extras that the getters
     * above can read.
     */
    companion object {
        /**
         * 參數-標題
         */
        private const val ARG_TITLE = "arg_title"

        /**
         * 參數-網址
         */
        private const val ARG_URL = "arg_url"

        /**
         * 參數-啟動模式
         */
        private const val ARG_LAUNCH_MODE = "arg_launch_mode"

        /**
         * 參數-UTM 參數
         */
        private const val ARG_UTM = "arg_utm"

        /**
         * 參數-商品標籤 ID 列表
         */
        private const val ARG_TAG_IDS = "arg_tag_ids"

        /**
         * 參數-來源
         */
        private const val ARG_FROM = "arg_from"

        /**
         * 產生文章 WebView 畫面
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String = "",
            launchMode: WebLaunchMode = WebLaunchMode.Other,
            utm: WebUtm? = null,
            tagIds: List<String> = emptyList(),
            from: String = "其他"
        ): Intent {
            // putStringArrayListExtra needs an ArrayList, so tagIds is copied into one. launchMode
            // and utm go in as Parcelable extras, and a null utm reads back as null.
            return Intent(context, ArticleWebViewActivity::class.java).apply {
                putExtra(ARG_TITLE, title)
                putExtra(ARG_URL, url)
                putExtra(ARG_LAUNCH_MODE, launchMode)
                putExtra(ARG_UTM, utm)
                putStringArrayListExtra(ARG_TAG_IDS, ArrayList(tagIds))
                // The default "其他" matches the default in the from getter, so an absent extra and
                // the default value behave the same.
                putExtra(ARG_FROM, from)
            }
        }
    }
}
