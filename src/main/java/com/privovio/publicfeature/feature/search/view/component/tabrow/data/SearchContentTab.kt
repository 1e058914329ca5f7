/*
 * Defines the five search result tabs as singleton objects, each holding a fixed index, and maps
 * each tab to a display title and to analytics type strings for three different contexts. The
 * companion lists give the tabs in index order, either all of them or every tab except Commodity.
 * Each mapping is an exhaustive when over the sealed class, so adding a tab makes every mapping
 * handle it before the code compiles.
 */
package com.privovio.publicfeature.feature.search.view.component.tabrow.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.search.R

/**
 * The index runs 0 to 4 in declaration order and equals each tab's position in all; keep the two
 * in step when adding or reordering tabs.
 */
sealed class SearchContentTab(
    val index: Int
) {
    // 商品
    data object Commodity: SearchContentTab(0)

    // KOL觀點
    data object KolOpinion: SearchContentTab(1)

    // 券商報告
    data object BrokerReport: SearchContentTab(2)

    // 新聞
    data object News: SearchContentTab(3)

    // 論壇
    data object Forum: SearchContentTab(4)

    /**
     * Both lists are getters, so each access builds a new list.
     */
    companion object {

        /*
        * 所有
        * */
        val all: List<SearchContentTab>
            get() = listOf(Commodity, KolOpinion, BrokerReport, News, Forum)

        /*
        * 排除商品的其他tab
        * */
        val additionalContentTabs: List<SearchContentTab>
            get() = listOf(KolOpinion, BrokerReport, News, Forum)
    }

}

@Composable
fun SearchContentTab.getTitle(): String {
    // Exhaustive when with no else branch, so a new tab must get its own title resource here.
    val titleId = when (this) {
        SearchContentTab.Commodity -> R.string.public_feature_feature_search_content_tab_commodity
        SearchContentTab.KolOpinion -> R.string.public_feature_feature_search_content_tab_kol_opinion
        SearchContentTab.BrokerReport -> R.string.public_feature_feature_search_content_tab_broker_report
        SearchContentTab.News -> R.string.public_feature_feature_search_content_tab_news
        SearchContentTab.Forum -> R.string.public_feature_feature_search_content_tab_forum
    }

    // stringResource can only be called during composition and resolves against the current
    // configuration, which is why this mapping is @Composable while the analytics ones are not.
    return stringResource(titleId)
}

/**
 * Every tab has a value here, with Commodity reported as Stock.
 */
fun SearchContentTab.getAnalyticsType(): String {
    return when (this) {

        // 商品
        SearchContentTab.Commodity -> "Stock"

        // KOL觀點
        SearchContentTab.KolOpinion -> "Kol"

        // 券商報告
        SearchContentTab.BrokerReport -> "LeglPrsnReort"

        // 新聞
        SearchContentTab.News -> "News"

        // 論壇
        SearchContentTab.Forum -> "Forum"
    }
}

/**
 * Same strings as getAnalyticsType except that Commodity gives null, so callers must handle a tab
 * with no topic type.
 */
fun SearchContentTab.getTopicAnalyticsType(): String? {
    return when (this) {

        // 商品
        SearchContentTab.Commodity -> null

        // KOL觀點
        SearchContentTab.KolOpinion -> "Kol"

        // 券商報告
        SearchContentTab.BrokerReport -> "LeglPrsnReort"

        // 新聞
        SearchContentTab.News -> "News"

        // 論壇
        SearchContentTab.Forum -> "Forum"
    }
}

/**
 * Only News and Forum have a value; Commodity, KolOpinion and BrokerReport all return null.
 */
fun SearchContentTab.getMoreAnalyticsType(): String? {
    return when (this) {
        // 新聞
        SearchContentTab.News -> "News"

        // 論壇
        SearchContentTab.Forum -> "Forum"

        // 商品
        SearchContentTab.Commodity,
        SearchContentTab.KolOpinion,
        SearchContentTab.BrokerReport -> null
    }
}
