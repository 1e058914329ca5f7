/*
 * Fixes the closed set of article list kinds, each a singleton object carrying its display page
 * name and analytics source tag. Since the class is sealed, a when-expression over these objects
 * can be exhaustive.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

/**
 * 文章列表類型，每種對應不同的 pageName / AnalyticsFrom。
 *
 * [stripTitleBracketPrefix]：為 true 時，列表卡片標題顯示前會去除行首『...』括號。
 * 目前僅「即時焦點」啟用。
 */
internal sealed class NewsfeedPageType(
    val pageName: String,
    val analyticsFrom: String,
    val stripTitleBracketPrefix: Boolean = false
) {
    /**
     * The only page type here that sets stripTitleBracketPrefix to true; every other object keeps
     * the default false.
     */
    data object BreakingNews : NewsfeedPageType(
        pageName = "即時焦點",
        analyticsFrom = "NWS_BreakingNews",
        stripTitleBracketPrefix = true
    )

    data object Tutorial : NewsfeedPageType(
        pageName = "實戰教學",
        analyticsFrom = "NWS_Tutorial"
    )

    data object InvestmentJournal : NewsfeedPageType(
        pageName = "投資攻略",
        analyticsFrom = "NWS_InvestmentJournal"
    )

    data object Trend : NewsfeedPageType(
        pageName = "趨勢追蹤",
        analyticsFrom = "NWS_Trend"
    )

    data object VipSection : NewsfeedPageType(
        pageName = "VIP專區",
        analyticsFrom = "NWS_VipSection"
    )

    /** 文章區。 */
    data object Article : NewsfeedPageType(
        pageName = "文章",
        analyticsFrom = "NWS_Article"
    )
}
