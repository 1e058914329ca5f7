/*
 * Defines the closed set of events the search commodity content area can report, each carrying the
 * tab, item, article or question package it concerns. Because the class is sealed, a when
 * expression over it can be exhaustive, so a new subtype must be handled wherever such a when
 * exists.
 */
package com.privovio.publicfeature.feature.search.view.layout.content.data

import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab

sealed class SearchCommodityContentUiAction {

    data object ToggleCommodityExpanded : SearchCommodityContentUiAction()

    /**
     * Carries the same tab payload as ScrollToContentTabItem; separate types let a handler tell a
     * tab click from a scroll request.
     */
    data class ClickTab(val tab: SearchContentTab) : SearchCommodityContentUiAction()

    data class ScrollToContentTabItem(val tab: SearchContentTab) : SearchCommodityContentUiAction()

    /**
     * hasData false means the fetch for that tab finished without data.
     */
    data class AdditionalContentFetchDataFinished(
        val tab: SearchContentTab,
        val hasData: Boolean
    ) : SearchCommodityContentUiAction()

    data class ClickCommodityItem(val item : SearchCommodityCommodityItem) : SearchCommodityContentUiAction()
    /**
     * Takes the same item type as ClickCommodityItem, so only the subtype distinguishes adding to
     * a group from opening the item.
     */
    data class ClickCommodityAddToCustomGroup(val item : SearchCommodityCommodityItem) : SearchCommodityContentUiAction()

    data class ClickHotNewsItem(val item : SearchCommodityHotNewsItem) : SearchCommodityContentUiAction()
    data object ClickHotNewsMore : SearchCommodityContentUiAction()

    data class ClickKolOpinionItem(val item : SearchCommodityKolOpinionItem) : SearchCommodityContentUiAction()

    data class ClickBrokerReportItem(val item : SearchCommodityBrokerReportItem) : SearchCommodityContentUiAction()

    data class ClickForumArticle(val article : SearchForumArticle) : SearchCommodityContentUiAction()
    data object ClickForumMore : SearchCommodityContentUiAction()

    /**
     * Carries the whole question package rather than a single question.
     */
    data class ClickSearchAiQuestion(val questionsPackage: SearchAiQuestionsPackage) : SearchCommodityContentUiAction()

}
