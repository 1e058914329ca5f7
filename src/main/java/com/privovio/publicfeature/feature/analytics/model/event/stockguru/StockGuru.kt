/*
 * Defines the analytics user events for an AI stock guide feature as a sealed hierarchy under
 * UserEvent, grouped by screen: watchlist groups, entry on/off switches, inventory (with a nested
 * holdings-suggestion group) and a realtime stock page. Each concrete event supplies its event
 * name through an overridden name getter. Events that carry data pass EventParam wrappers to the
 * inherited setParameters from an init block, so their parameters are attached once, when the
 * event is constructed. The companion constants are plain string values for icon types, focal
 * point types, topic types and similar parameters. Because the hierarchy is sealed, a when over
 * StockGuru or any of its groups can be exhaustive.
 */
package com.privovio.publicfeature.feature.analytics.model.event.stockguru

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * Being sealed, its direct subclasses can only be declared in this package and module, so a when
 * over StockGuru must cover each of them.
 */
public sealed class StockGuru: UserEvent() {
    /**
     * Constants are compile-time Strings that every nested event class can refer to by simple
     * name; nothing here validates them, so any String can still be passed where an icon type or
     * type is accepted.
     */
    public companion object {
        /**
         * "default" is one of the icon type values listed in the StockGuruViewed KDoc (default /
         * gpt / gemini); the _ORIGINAL constants below are further values of the same family.
         */
        public const val STOCK_GURU_ENTRY_ICON_TYPE_DEFAULT: String = "default"

        /**
         * Membership values are case-sensitive strings; the free tier is the string "Free"
         * although the constant is named CIVILIAN, the same word used by the Civilian* events in
         * HoldingsSuggestion.
         */
        public const val MEMBER_AUTHORIZATION_TYPE_VIP: String = "VIP"

        public const val MEMBER_AUTHORIZATION_TYPE_CIVILIAN: String = "Free"

        /**
         * These values are plain Strings, whereas the FocalPointSummaryClicked events take an
         * EventParam.Type, so a value has to be wrapped before it can be passed there.
         */
        public const val FOCAL_POINT_TYPE_NEWS: String = "News"

        public const val FOCAL_POINT_TYPE_REVENUE: String = "Revenue"

        public const val FOCAL_POINT_TYPE_EXPERT_INSIGHT: String = "KolOpinion"

        public const val FOCAL_POINT_TYPE_BROKER_REPORT: String = "BrokerTargetPrice"

        public const val HOLDINGS_SUGGESTION_TREND_ALERT_TYPE_MID_LONG_TERM: String = "midLongTermStable"

        public const val HOLDINGS_SUGGESTION_TREND_ALERT_TYPE_SIDE_WAYS: String = "sideWaysConsolidation"

        public const val HOLDINGS_SUGGESTION_TREND_ALERT_TYPE_STRONG: String = "strongObservation"

        public const val HOLDINGS_SUGGESTION_TREND_ALERT_TYPE_WEAKNESS: String = "watchForWeakness"

        public const val STOCK_GURU_ENTRY_ICON_TYPE_GPT: String = "gpt"

        public const val STOCK_GURU_ENTRY_ICON_TYPE_GEMINI: String = "gemini"

        public const val STOCK_GURU_ENTRY_ICON_TYPE_GPT_ORIGINAL: String = "gpt_original"

        public const val STOCK_GURU_ENTRY_ICON_TYPE_GEMINI_ORIGINAL: String = "gemini_original"

        /**
         * These constants have the same form as the TwStockGuru event names (a StkRealtime_ prefix
         * and a _clicked suffix). MainTopicClicked returns its type String directly as the event
         * name, so MainTopicClicked(TW_STOCK_GURU_MAIN_TOPIC_COMPANY_INTRO).name is
         * "StkRealtime_AIGuideCompanyIntro_clicked".
         */
        public const val TW_STOCK_GURU_MAIN_TOPIC_OPERATION_SUGGESTIONS: String = "StkRealtime_AIGuideTradeTips_clicked"

        public const val TW_STOCK_GURU_MAIN_TOPIC_MARKET_PERSPECTIVE: String = "StkRealtime_AIGuideMKTViews_clicked"

        public const val TW_STOCK_GURU_MAIN_TOPIC_PRICE_EVALUATION: String = "StkRealtime_AIGuideValue_clicked"

        public const val TW_STOCK_GURU_MAIN_TOPIC_BULL_BEAR_KEY_POINT: String = "StkRealtime_AIGuideLSInsight_clicked"

        public const val TW_STOCK_GURU_MAIN_TOPIC_COMPANY_INTRO: String = "StkRealtime_AIGuideCompanyIntro_clicked"

        public const val TW_STOCK_GURU_MAIN_TOPIC_MARKET_INTERPRETATION: String = "StkRealtime_AIGuideMKTInsight_clicked"

        /**
         * Topic type values are lowercase strings; TopicClicked accepts its topicType as a raw
         * String and wraps it in EventParam.Type itself, so a constant like these can be passed
         * without wrapping.
         */
        public const val TW_STOCK_GURU_TOPIC_TYPE_PARENT: String = "parent"

        public const val TW_STOCK_GURU_TOPIC_TYPE_CHILD: String = "child"

        public const val TW_STOCK_GURU_TOPIC_TYPE_OTHER: String = "other"

        /**
         * Default content types are plain Strings, like the type that TwStockGuru.StockGuruViewed
         * takes and wraps in EventParam.Type itself.
         */
        public const val TW_STOCK_GURU_DEFAULT_CONTENT_TYPE_GUIDE: String = "guide"

        public const val TW_STOCK_GURU_DEFAULT_CONTENT_TYPE_EMPTY: String = "empty"
    }

    /**
     * Watchlist group events; every name here starts with SWL_. Events without data are data
     * objects, so equality, hashCode and toString depend only on the type, and a single instance
     * serves every use.
     */
    public sealed class CustomGroupStockGuru: StockGuru() {
        /**
         * Switch group
         */
        public data object CustomGroupStockGuruChangeGroup: CustomGroupStockGuru() {
            /**
             * name is a getter with no backing field, so the string is returned on each access;
             * every event in this hierarchy follows the same pattern.
             */
            override val name: String
                get() = "SWL_AIGuideList_changed"
        }

        /**
         * Click stock name
         */
        public data object CustomGroupStockGuruClickStockSummary: CustomGroupStockGuru() {
            override val name: String
                get() = "SWL_AIGuideStock_clicked"
        }

        /**
         * Close reference data
         */
        public data object CustomGroupStockGuruCloseMaterialInformation: CustomGroupStockGuru() {
            override val name: String
                get() = "SWL_AIGuidePre_closed"
        }

        /**
         * View reference data appears
         */
        public data object CustomGroupStockGuruMaterialInformationShowed: CustomGroupStockGuru() {
            override val name: String
                get() = "SWL_AIGuidePre_showed"
        }

        /**
         * View the stock's reference data
         */
        public data object CustomGroupStockGuruMaterialInformationViewed: CustomGroupStockGuru() {
            override val name: String
                get() = "SWL_AIGuidePre_viewed"
        }

        /**
         * Example:

         *

         * Watchlist StockGuru: SWL_AIGuide_viewed

         * IconType=default

         *

         * @param iconType default / gpt / gemini
         */
        public data class StockGuruViewed(
            val iconType: String
        ): CustomGroupStockGuru() {
            /**
             * init runs after the primary constructor stores iconType, so the wrapped parameter is
             * set during construction. copy() on this data class builds a new instance and runs
             * init again, so a copied event sets its own parameters.
             */
            init {
                setParameters(EventParam.IconType(iconType))
            }

            override val name: String
                get() = "SWL_AIGuide_viewed"
        }

        /**
         * Impressions of news highlights
         */
        public data object FocalPointSummaryShowed: CustomGroupStockGuru() {
            override val name: String
                get() = "SWL_AIGuideNews_showed"
        }

        /**
         * View news highlights of each stock
         */
        public data class FocalPointSummaryClicked(
            val type: EventParam.Type
        ): CustomGroupStockGuru() {
            /**
             * The caller passes an already built EventParam.Type, so it goes to setParameters
             * unchanged, unlike StockGuruViewed above, which wraps a raw String.
             */
            init {
                setParameters(type)
            }

            override val name: String
                get() = "SWL_AIGuideNews_clicked"
        }

    }

    /**
     * Entry switch events for four screens; each takes an on/off EventParam.Type and differs from
     * its siblings only in the name prefix (PCK_, INV_, IDX_ or SWL_).
     */
    public sealed class EntrySetting: StockGuru() {
        /**
         * "on" and "off" are the values the KDoc examples show after Type=; they are Strings, so
         * they must be wrapped in EventParam.Type before being passed to the switch events below.
         */
        public companion object {
            public const val STOCK_GURU_ENTRY_SETTING_PARAM_TYPE_ON: String = "on"

            public const val STOCK_GURU_ENTRY_SETTING_PARAM_TYPE_OFF: String = "off"
        }

        /**
         * Example:

         *

         * PCK_AIGuide_switch Type=off

         * PCK_AIGuide_switch Type=on

         *

         * Recommend StockGuru entry switch quick turn switch

         * @param type on / off
         */
        public data class RecommendStockGuruEntrySwitch(
            val type: EventParam.Type
        ): EntrySetting() {
            /**
             * Worked example from the KDoc: built with a Type wrapping "off", this event has the
             * name PCK_AIGuide_switch and hands that Type to setParameters at construction.
             */
            init {
                setParameters(type)
            }

            override val name: String
                get() = "PCK_AIGuide_switch"
        }

        /**
         * Example:

         *

         * INV_AIGuide_switch Type=off

         * INV_AIGuide_switch Type=on

         *

         * Inventory StockGuru Entry Switch Toggle Switch

         * @param type on / off
         */
        public data class InventoryStockGuruEntrySwitch(
            val type: EventParam.Type
        ): EntrySetting() {
            init {
                setParameters(type)
            }

            override val name: String
                get() = "INV_AIGuide_switch"
        }

        /**
         * Example:

         *

         * IDX_AIGuide_switch Type=off

         * IDX_AIGuide_switch Type=on

         *

         * Screening StockGuru Entry Switch Toggle Switch

         * @param type on / off
         */
        public data class IndexGuruEntrySwitch(
            val type: EventParam.Type
        ): EntrySetting() {
            init {
                setParameters(type)
            }

            override val name: String
                get() = "IDX_AIGuide_switch"
        }

        /**
         * Example:

         *

         * SWL_AIGuide_switch Type=off

         * SWL_AIGuide_switch Type=on

         *

         * Watchlist StkGuru Entry Switch Quick Switch

         * @param type on / off
         */
        public data class CustomGroupStockGuruEntrySwitch(
            val type: EventParam.Type
        ): EntrySetting() {
            init {
                setParameters(type)
            }

            override val name: String
                get() = "SWL_AIGuide_switch"
        }

    }

    /**
     * Inventory group events; most watchlist events have a counterpart here with INV_ in place of
     * SWL_, for example INV_AIGuidePre_showed and SWL_AIGuidePre_showed. The group has no
     * counterpart to the watchlist group-change event. HoldingsSuggestion nests one level deeper
     * but still extends InventoryStockGuru, so a when branch on InventoryStockGuru matches it too.
     */
    public sealed class InventoryStockGuru: StockGuru() {
        /**
         * Impressions of reference data
         */
        public data object InventoryStockGuruMaterialInformationShowed: InventoryStockGuru() {
            override val name: String
                get() = "INV_AIGuidePre_showed"
        }

        /**
         * View the stock's reference data
         */
        public data object InventoryStockGuruMaterialInformationViewed: InventoryStockGuru() {
            override val name: String
                get() = "INV_AIGuidePre_viewed"
        }

        /**
         * Close reference data
         */
        public data object InventoryStockGuruCloseMaterialInformation: InventoryStockGuru() {
            override val name: String
                get() = "INV_AIGuidePre_closed"
        }

        /**
         * View inventory StockGuru:
         * Example:

         *

         * INV_AIGuide_viewed

         * IconType=default

         *

         * @param iconType default / gpt / gemini
         */
        public data class StockGuruViewed(
            val iconType: String
        ): InventoryStockGuru() {
            /**
             * Same shape as the watchlist StockGuruViewed: the raw iconType String is wrapped in
             * EventParam.IconType at construction. The two classes share a simple name, so code
             * that uses both must qualify them by their enclosing class.
             */
            init {
                setParameters(EventParam.IconType(iconType))
            }

            override val name: String
                get() = "INV_AIGuide_viewed"
        }

        /**
         * News highlights appear in inventory
         */
        public data object FocalPointSummaryShowed: InventoryStockGuru() {
            override val name: String
                get() = "INV_AIGuideNews_showed"
        }

        /**
         * View news highlights of each stock in inventory
         */
        public data class FocalPointSummaryClicked(
            val type: EventParam.Type
        ): InventoryStockGuru() {
            init {
                setParameters(type)
            }

            override val name: String
                get() = "INV_AIGuideNews_clicked"
        }

        /**
         * Click stock name
         */
        public data object InventoryStockGuruClickStockSummary: InventoryStockGuru() {
            override val name: String
                get() = "INV_AIGuideStock_clicked"
        }

        /**
         * Every holdings suggestion name starts with INV_AIGuidePro. The four data classes attach
         * a Type parameter, and one of them also a From, while the Civilian* objects and
         * StockTagClicked carry no parameters.
         */
        public sealed class HoldingsSuggestion: InventoryStockGuru() {
            /**
             * Inventory suggestion column shows impressions
             */
            public data class GetSuggestionsButtonReadyShowed(
                val type: EventParam.Type
            ): HoldingsSuggestion() {
                init {
                    setParameters(type)
                }

                override val name: String
                    get() = "INV_AIGuidePro_showed"
            }

            /**
             * Click on the expansion icon in the inventory suggestion field
             */
            public data class ExpandStockTradeSuggestionClicked(
                val type: EventParam.Type
            ): HoldingsSuggestion() {
                init {
                    setParameters(type)
                }

                override val name: String
                    get() = "INV_AIGuidePro_clicked"
            }

            /**
             * Inventory suggestion column query result appears
             */
            public data class GetSuggestionsSuccessViewed(
                val type: EventParam.Type
            ): HoldingsSuggestion() {
                init {
                    setParameters(type)
                }

                override val name: String
                    get() = "INV_AIGuidePro_viewed"
            }

            /**
             * View query result intervention type
             */
            public data class TrendAlertTableClicked(
                val type: EventParam.Type,
                val from: EventParam.From
            ): HoldingsSuggestion() {
                /**
                 * Parameters are passed in declaration order, type then from; this is the only
                 * event in the hierarchy that attaches an EventParam.From.
                 */
                init {
                    setParameters(type, from)
                }

                override val name: String
                    get() = "INV_AIGuideProTrend_clicked"
            }

            /**
             * Civilian clicks on shaded stock intervention type details pop-up upgrade link
             */
            public data object CivilianStockTrendAlertDetailClickedUpgrade: HoldingsSuggestion() {
                override val name: String
                    get() = "INV_AIGuideProShadowLock_clicked"
            }

            /**
             * Civilian activities shading stock intervention type details pop-up
             */
            public data object CivilianStockTrendAlertDetailViewed: HoldingsSuggestion() {
                override val name: String
                    get() = "INV_AIGuideProShadowLock_viewed"
            }

            /**
             * Stock tags clicked
             */
            public data object StockTagClicked: HoldingsSuggestion() {
                override val name: String
                    get() = "INV_AIGuideProStock_clicked"
            }

            /**
             * Common people get query results upgrade button impression
             */
            public data object CivilianGetSuggestionsUpgradeButtonViewed: HoldingsSuggestion() {
                override val name: String
                    get() = "INV_AIGuideProButtonLock_viewed"
            }

            /**
             * Civilian gets query results upgrade button clicks
             */
            public data object CivilianGetSuggestionsUpgradeButtonClicked: HoldingsSuggestion() {
                override val name: String
                    get() = "INV_AIGuideProButtonLock_clicked"
            }

        }

    }

    /**
     * Realtime stock page events, named with the StkRealtime_ prefix except MainTopicClicked,
     * whose name is whatever String it is given. LawInformationClicked, SimilarStocksClicked,
     * ExtraQuestionsClicked and SubmitExtraQuestions are plain classes rather than data types, so
     * they compare by reference and two instances of the same event are not equal.
     */
    public sealed class TwStockGuru: StockGuru() {
        /**
         * Topic click
         */
        public data class TopicClicked(
            val topicType: String,
            val topicId: String
        ): TwStockGuru() {
            /**
             * topicType becomes the Type parameter and topicId the By parameter. For example,
             * TopicClicked("child", "42") sets Type("child") and By("42") in one call.
             */
            init {
                setParameters(EventParam.Type(topicType), EventParam.By(topicId))
            }

            override val name: String
                get() = "StkRealtime_AIGuideIssue_clicked"
        }

        /**
         * Change other category questions
         */
        public data object ChangeMoreTopicQuestionClicked: TwStockGuru() {
            override val name: String
                get() = "StkRealtime_AIGuideTopicChange_clicked"
        }

        /**
         * View StockGuru
         */
        public data class StockGuruViewed(
            val stockId: String,
            val type: String,
            val iconType: String
        ): TwStockGuru() {
            init {
                // Three parameters are set in one call, in the order StockId, Type, IconType. All
                // three arrive as raw Strings and are wrapped here, so callers can pass plain
                // values such as the companion's icon type constants.
                setParameters(EventParam.StockId(stockId), EventParam.Type(type),
                        EventParam.IconType(iconType))
            }

            override val name: String
                get() = "StkRealtime_AIGuide_viewed"
        }

        /**
         * Expand StockGuru default content
         */
        public data class DefaultContentShowed(
            val stockId: String
        ): TwStockGuru() {
            init {
                setParameters(EventParam.StockId(stockId))
            }

            override val name: String
                get() = "StkRealtime_AIGuideExpand_clicked"
        }

        /**
         * StockGuru Legal Notice
         */
        public class LawInformationClicked: TwStockGuru() {
            /**
             * A plain class with no constructor data, so each use needs its own instance and
             * instances compare by identity; the name is still fixed.
             */
            override val name: String
                get() = "StkRealtime_AIGuideNotice_clicked"
        }

        /**
         * StockGuru similar stocks
         */
        public class SimilarStocksClicked: TwStockGuru() {
            override val name: String
                get() = "StkRealtime_AIGuide_SimilarStock_clicked"
        }

        /**
         * Ask StockGuru an additional question
         */
        public class ExtraQuestionsClicked: TwStockGuru() {
            override val name: String
                get() = "StkRealtime_AIGuideUserQA_clicked"
        }

        /**
         * Send additional questions
         */
        public class SubmitExtraQuestions(
            userInput: String
        ): TwStockGuru() {
            /**
             * userInput is a bare constructor parameter, not a property, so once init wraps it in
             * EventParam.Message the text cannot be read back from the event's own fields. No
             * length or content check is made before wrapping.
             */
            init {
                setParameters(EventParam.Message(userInput))
            }

            override val name: String
                get() = "StkRealtime_AIGuideUserQA_send"
        }

        /**
         * Main topic clicked; the event name is the given type
         */
        public data class MainTopicClicked(
            val type: String
        ): TwStockGuru() {
            /**
             * No parameters are set; the event name itself carries the topic. As a data class, two
             * instances are equal exactly when their type Strings are equal, which also means they
             * have the same name.
             */
            override val name: String
                get() = type
        }

    }
}
