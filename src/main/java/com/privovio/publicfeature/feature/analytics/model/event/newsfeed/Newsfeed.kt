/*
 * Defines the newsfeed analytics events as subtypes of UserEvent, each reporting a fixed event
 * name through its name getter. Events without data are singletons, while events with data are
 * data classes whose init blocks pass their parameters to setParameters as each instance is built.
 * The companion turns a page's display title into the From string used to tag where an event came
 * from. The nested Param types supply key/value pairs that can also be parcelled.
 */
package com.privovio.publicfeature.feature.analytics.model.event.newsfeed

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, a when over Newsfeed can be exhaustive without an else branch.
 */
sealed class Newsfeed : UserEvent() {

    /**
     * Each parameterless event is a single shared instance, so every report of it carries the same
     * name and no parameters.
     */
    data object ArticleViewed : Newsfeed() {
        override val name: String get() {
            return "NWS_Article_viewed"
        }
    }

    data object TrendViewed : Newsfeed() {
        override val name: String get() {
            return "NWS_Trend_viewed"
        }
    }

    data object TutorialViewed : Newsfeed() {
        override val name: String get() {
            return "NWS_Tutorial_viewed"
        }
    }

    data object VipSectionViewed : Newsfeed() {
        override val name: String get() {
            return "NWS_VipSection_viewed"
        }
    }

    data object InvestmentJournalViewed : Newsfeed() {
        override val name: String get() {
            return "NWS_InvestmentJournal_viewed"
        }
    }

    data object BreakingNewsViewed : Newsfeed() {
        override val name: String get() {
            return "NWS_BreakingNews_viewed"
        }
    }


    data class ArticleShared(
        val from: EventParam.From,
    ) : Newsfeed() {

        /**
         * Runs in the primary constructor, so every instance, including one made by copy(), has
         * its from parameter set before the object is used.
         */
        init {
            setParameters(from)
        }

        override val name: String get() {
            return "NWS_article_shared"
        }
    }

    data class StockEntered(
        val from: EventParam.From,
    ) : Newsfeed() {

        init {
            setParameters(from)
        }

        /**
         * The name uses the STK_ prefix rather than the NWS_ prefix used by most events in this
         * class.
         */
        override val name: String get() {
            return "STK_Stock_entered"
        }
    }

    data class ArticleInvestmentViewed(
        val nid: Param.Nid,
    ) : Newsfeed() {
        /**
         * Only the nid parameter is attached to this event.
         */
        init {
            setParameters(
                nid, 
            )
        }

        override val name: String get() {
            return "article_investment_viewed"
        }
    }

    data class ArticleInvestmentClicked(
        val nid: Param.Nid,
        val isPinned: Param.IsPinned,
    ) : Newsfeed() {
        /**
         * Both parameters are passed in one call, in the order nid, then isPinned.
         */
        init {
            setParameters(
                nid, 
                isPinned, 
            )
        }

        override val name: String get() {
            return "article_investment_clicked"
        }
    }

    /** PageName和From的對應關係 */
    companion object {
        // NWS_Article : article頁內的文章/觀點。
        const val FROM_NWS_ARTICLE = "NWS_Article"

        // NWS_ArticleArticle : article頁內的文章/文章。
        const val FROM_NWS_ARTICLE_ARTICLE = "NWS_ArticleArticle"

        // NWS_InvestmentJournal : investment journal頁內的文章/觀點。
        const val FROM_NWS_INVESTMENT_JOURNAL = "NWS_InvestmentJournal"

        // NWS_InvestmentJournalArticle : investment journal頁內的文章/文章。
        const val FROM_NWS_INVESTMENT_JOURNAL_ARTICLE = "NWS_InvestmentJournalArticle"

        // NWS_Trend : Trend頁內的文章/觀點。
        const val FROM_NWS_TREND = "NWS_Trend"

        // NWS_TrendArticle : trend頁內的文章/文章。
        const val FROM_NWS_TREND_ARTICLE = "NWS_TrendArticle"

        // NWS_Tutorial : tutorial頁內的文章/觀點。
        const val FROM_NWS_TUTORIAL = "NWS_Tutorial"

        // NWS_TutorialArticle : tutorial頁內的文章/文章。
        const val FROM_NWS_TUTORIAL_ARTICLE = "NWS_TutorialArticle"

        // NWS_VipSection : VipSection頁內的文章/觀點。
        const val FROM_NWS_VIP_SECTION = "NWS_VipSection"

        const val FROM_NWS_BREAKING_NEWS = "NWS_BreakingNews"


        const val PAGE_NAME_INVESTMENT_JOURNAL = "投資攻略"

        const val PAGE_NAME_TREND = "趨勢追蹤"

        const val PAGE_NAME_TUTORIAL = "實戰教學"

        const val PAGE_NAME_ARTICLE = "文章"

        const val PAGE_NAME_VIP_SECTION = "VIP專區"

        const val PAGE_NAME_BREAKING_NEWS = "即時焦點"


        /**
         * The keys are display titles. Only the six section-level From values appear here, so the
         * lookup never returns any of the *_ARTICLE constants.
         */
        private val PAGE_FROM_MAP = mapOf(
            PAGE_NAME_INVESTMENT_JOURNAL to FROM_NWS_INVESTMENT_JOURNAL,
            PAGE_NAME_TREND to FROM_NWS_TREND,
            PAGE_NAME_TUTORIAL to FROM_NWS_TUTORIAL,
            PAGE_NAME_ARTICLE to FROM_NWS_ARTICLE,
            PAGE_NAME_VIP_SECTION to FROM_NWS_VIP_SECTION,
            PAGE_NAME_BREAKING_NEWS to FROM_NWS_BREAKING_NEWS,
        )

        /**
         * Lookup is an exact string match. For example, "趨勢追蹤" returns "NWS_Trend", while any
         * title not among the six keys returns null, which callers must handle.
         */
        fun getFromByPageName(pageName: String): String? {
            return PAGE_FROM_MAP[pageName]
        }
    }

    /**
     * event parameters.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {

        @Parcelize
        data class Nid(override val value: String) : Param() {
            /**
             * The key is fixed for each type, so two Nid instances always report under the same
             * key "nid".
             */
            override val key: String
                get() = "nid"
        }

        @Parcelize
        data class IsPinned(override val value: Boolean) : Param() {
            override val key: String
                get() = "isPinned"
        }
    }
}
