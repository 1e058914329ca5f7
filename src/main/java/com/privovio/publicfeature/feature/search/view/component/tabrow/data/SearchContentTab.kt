package com.privovio.publicfeature.feature.search.view.component.tabrow.data

/**
 * index matches the tab's position in all, 0 to 4; keep the two in step when adding or reordering
 * tabs.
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
     * Both lists are rebuilt on every read; additionalContentTabs is all without Commodity, in the
     * same order.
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
