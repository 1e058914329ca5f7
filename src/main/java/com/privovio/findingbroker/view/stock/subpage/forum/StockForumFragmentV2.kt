/*
 * Shows a stock's forum through Compose inside a Fragment, once both a stock id and a member id
 * are known. The stock id comes from outside through onStockChanged, which writes it into a state
 * flow that the composition collects. The member id comes from the view model's uiState. Most user
 * actions in the forum content start an activity from this fragment (articles, author walls,
 * links, images, phone binding, bookmarks), while stock tags go to redirectStockTag.
 */
package com.privovio.findingbroker.view.stock.subpage.forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.findingbroker.view.channel.MemberWallActivity
import com.privovio.findingbroker.view.forum.v2.CommodityForumContentV2
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.findingbroker.view.stock.StockPageBundle
import com.privovio.findingbroker.view.stock.subpage.StockChangedListener
import com.privovio.findingbroker.view.webview.WebViewActivity
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannelType
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortConfig
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives stock changes as a StockChangedListener, so it depends on the host calling
 * onStockChanged before any forum content can appear.
 */
class StockForumFragmentV2 : Fragment(), StockChangedListener {
    private val stockForumViewModel by viewModel<StockForumV2ViewModel>()
    /**
     * Starts as an empty string, which keeps the forum hidden. Because onStockChanged never writes
     * an empty id, this value stays non-empty once it has been set.
     */
    private val stockIdState = MutableStateFlow("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of window
            // detachment, so the content is rebuilt along with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme(
                    themeType = getPublicFeatureThemeType()
                ) {
                    // Collects only while the view lifecycle is at least STARTED, and recomposes
                    // whenever onStockChanged writes a new id.
                    val stockId by stockIdState.collectAsStateWithLifecycle()

                    val uiState by stockForumViewModel.uiState.collectAsStateWithLifecycle()

                    // Copied into a local val so the null check below smart-casts it to a non-null
                    // value, which the bookmark callback captures as well.
                    val uiStateMemberId = uiState.memberId

                    // The forum is shown only once both the stock and the member are known
                    if (stockId.isNotEmpty() && uiStateMemberId != null) {
                        // Wraps the single current stock id in a list for the commodity channel.
                        val forumChannel = ForumChannel.Commodity(listOf(stockId), ForumChannelType.Latest)

                        // Offers only Popular and Latest for sorting, with Latest selected first.
                        val sortConfig = ForumSortConfig.Custom(
                            options = listOf(
                                ForumSortOptionV2.Popular,
                                ForumSortOptionV2.Latest
                            ),
                            defaultOption = ForumSortOptionV2.Latest
                        )
                        // Combines stock and member into the key passed as viewModelKey. For
                        // example, stock "2330" and member 42 give "stock-forum-2330-42", so
                        // switching either one passes a different key to the forum content.
                        val sortKey = "stock-forum-$stockId-$uiStateMemberId"
                        CommodityForumContentV2(
                            channel = forumChannel,
                            sortConfig = sortConfig,
                            viewModelKey = sortKey,
                            myChannelId = uiStateMemberId,
                            showPostFab = true,
                            onNavigateToArticle = { data -> startActivity(createArticleIntent(data)) },
                            onNavigateToStock = { tagV2 -> redirectStockTag(requireContext(), tagV2.id, tagV2.name) },
                            onNavigateToAuthor = { memberId ->
                                startActivity(
                                    MemberWallActivity.createIntent(
                                        context = requireContext(),
                                        memberId = memberId
                                    )
                                )
                            },
                            onOpenLink = { link ->
                                startActivity(
                                    WebViewActivity.createIntent(
                                        context = requireContext(),
                                        url = link,
                                        isFullScreen = false
                                    )
                                )
                            },
                            onShowImages = { photos, currentPhoto ->
                                startActivity(
                                    ImageBrowserActivity.createIntent(
                                        context = requireContext(),
                                        images = photos,
                                        index = currentPhoto,
                                        showOptions = true
                                    )
                                )
                            },
                            onNavigateToPhoneBinding = {
                                startActivity(
                                    CMoneyWebViewActivity.createBindingCellphoneIntent(requireContext())
                                )
                            },
                            onNavigateToBookmarkedArticles = {
                                startActivity(
                                    MemberWallActivity.createIntent(
                                        context = requireContext(),
                                        memberId = uiStateMemberId,
                                        showCollectionTab = true
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Skips bundles whose stock id is empty, so such an update never clears a forum that is
     * already showing. Setting the same id again leaves the flow value unchanged.
     */
    override fun onStockChanged(bundle: StockPageBundle) {
        if (bundle.stock.id.isNotEmpty()) {
            stockIdState.value = bundle.stock.id
        }
    }

    companion object {
        /**
         * Takes no arguments. The stock id must arrive later through onStockChanged.
         */
        fun newInstance() = StockForumFragmentV2()
    }

    /**
     * Builds the detail screen intent from the article's id alone, and needs the fragment to be
     * attached because of requireContext.
     */
    private fun createArticleIntent(article: ArticleV2): Intent {
        return ForumArticleDetailV2Activity.createIntent(
            context = requireContext(),
            articleId = article.articleId
        )
    }
}
