@file:JvmName("SearchContentTabKt")

package com.privovio.publicfeature.feature.search.view.component.tabrow.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.search.R

/**
 * Composable because stringResource resolves against the current composition's resources, so call
 * this only from composable code.
 */
@Composable
fun SearchContentTab.getTitle(): String {
    val titleId = when (this) {
        SearchContentTab.Commodity -> R.string.public_feature_feature_search_content_tab_commodity
        SearchContentTab.KolOpinion -> R.string.public_feature_feature_search_content_tab_kol_opinion
        SearchContentTab.BrokerReport -> R.string.public_feature_feature_search_content_tab_broker_report
        SearchContentTab.News -> R.string.public_feature_feature_search_content_tab_news
        SearchContentTab.Forum -> R.string.public_feature_feature_search_content_tab_forum
    }

    return stringResource(titleId)
}

/**
 * These strings are sent as analytics values, so changing one changes the reported data. The when
 * is exhaustive over the sealed class, so a new tab fails compilation until it gets a value here.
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
 * Matches getAnalyticsType except Commodity, which returns null and so has no topic value.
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
 * Only News and Forum have a "more" value; every other tab returns null.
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
