/*
 * Defines the analytics events that the AI chat feature reports, as a sealed hierarchy under
 * UserEvent. The events are grouped by where the chat is used: a Taiwan stock page, the entry
 * points, the inventory screen and custom groups. Each event fixes its wire name by overriding
 * name. Events that carry data call setParameters from an init block, so their parameters are
 * attached as soon as the event is constructed. Events without fields are data objects, while
 * events with fields are data classes that wrap those fields in EventParam values.
 */
package com.privovio.publicfeature.feature.analytics.model.event.aichat

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

sealed class AiChat : UserEvent() {
    /**
     * Several constants share a value: the four custom-group focal point types and the four
     * inventory focal point types are the same strings. A receiver therefore cannot tell the two
     * sets apart by value alone.
     */
    companion object {
        const val AI_CHAT_CUSTOM_GROUP_FOCAL_POINT_TYPE_BROKER_REPORT = "BrokerTargetPrice"
        const val AI_CHAT_CUSTOM_GROUP_FOCAL_POINT_TYPE_EXPERT_INSIGHT = "KolOpinion"
        const val AI_CHAT_CUSTOM_GROUP_FOCAL_POINT_TYPE_NEWS = "News"
        const val AI_CHAT_CUSTOM_GROUP_FOCAL_POINT_TYPE_REVENUE = "Revenue"
        const val AI_CHAT_INVENTORY_FOCAL_POINT_TYPE_BROKER_REPORT = "BrokerTargetPrice"
        const val AI_CHAT_INVENTORY_FOCAL_POINT_TYPE_EXPERT_INSIGHT = "KolOpinion"
        const val AI_CHAT_INVENTORY_FOCAL_POINT_TYPE_NEWS = "News"
        const val AI_CHAT_INVENTORY_FOCAL_POINT_TYPE_REVENUE = "Revenue"
        /**
         * Icon type strings. Every ChatRoomViewed event below takes its iconType as a plain String
         * and wraps it in EventParam.IconType.
         */
        const val AI_CHAT_ENTRY_ICON_TYPE_DEFAULT = "default"
        const val AI_CHAT_ENTRY_ICON_TYPE_GEMINI = "gemini"
        const val AI_CHAT_ENTRY_ICON_TYPE_GEMINI_ORIGINAL = "gemini_original"
        const val AI_CHAT_ENTRY_ICON_TYPE_GPT = "gpt"
        const val AI_CHAT_ENTRY_ICON_TYPE_GPT_ORIGINAL = "gpt_original"
        const val AI_CHAT_INVENTORY_TREND_ALERT_TYPE_SIDE_WAYS = "sideWaysConsolidation"
        const val AI_CHAT_INVENTORY_TREND_ALERT_TYPE_STRONG = "strongObservation"
        const val AI_CHAT_INVENTORY_TREND_ALERT_TYPE_WEAKNESS = "watchForWeakness"
        const val AI_CHAT_INVENTORY_TREND_ALERT_TYPE_MID_LONG_TERM = "midLongTermStable"
        const val AI_CHAT_ASK_TYPE_PICTURE = "picture"
        const val AI_CHAT_INVENTORY_MEMBER_AUTHORIZATION_TYPE_VIP = "VIP"
        const val AI_CHAT_INVENTORY_MEMBER_AUTHORIZATION_TYPE_CIVILIAN = "Free"
        /**
         * Unlike the other constants, these six are complete event names rather than parameter
         * values. MainTopicClicked uses its type directly as the event name, so passing
         * AI_CHAT_TW_STOCK_MAIN_TOPIC_COMPANY_INTRO produces an event named
         * StkRealtime_AIGuideCompanyIntro_clicked.
         */
        const val AI_CHAT_TW_STOCK_MAIN_TOPIC_MARKET_PERSPECTIVE = "StkRealtime_AIGuideMKTViews_clicked"
        const val AI_CHAT_TW_STOCK_MAIN_TOPIC_MARKET_INTERPRETATION = "StkRealtime_AIGuideMKTInsight_clicked"
        const val AI_CHAT_TW_STOCK_MAIN_TOPIC_OPERATION_SUGGESTIONS = "StkRealtime_AIGuideTradeTips_clicked"
        const val AI_CHAT_TW_STOCK_MAIN_TOPIC_PRICE_EVALUATION = "StkRealtime_AIGuideValue_clicked"
        const val AI_CHAT_TW_STOCK_MAIN_TOPIC_COMPANY_INTRO = "StkRealtime_AIGuideCompanyIntro_clicked"
        const val AI_CHAT_TW_STOCK_MAIN_TOPIC_BULL_BEAR_KEY_POINT = "StkRealtime_AIGuideLSInsight_clicked"
        /**
         * Topic type strings. TopicClicked sends its topicType string as EventParam.Type.
         */
        const val AI_CHAT_TW_STOCK_TOPIC_TYPE_OTHER = "other"
        const val AI_CHAT_TW_STOCK_TOPIC_TYPE_CHILD = "child"
        const val AI_CHAT_TW_STOCK_TOPIC_TYPE_PARENT = "parent"
    }

    /**
     * Every TwStock event has a fixed name starting with StkRealtime_, except MainTopicClicked,
     * which takes its name from the caller.
     */
    sealed class TwStock : AiChat() {
        data class ChatRoomViewed(
            val stockId: String,
            val iconType: String
        ) : TwStock() {
            /**
             * Kotlin runs property initializers and init blocks in declaration order, so name is
             * already assigned when setParameters runs below. This event attaches two parameters:
             * the stock id first, then the icon type.
             */
            override val name: String = "StkRealtime_AIGuide_viewed"

            init {
                setParameters(
                    EventParam.StockId(
                        value = stockId
                    ),
                    EventParam.IconType(
                        value = iconType
                    )
                )
            }
        }

        /**
         * 送出發送文字訊息或圖片的事件
         */
        data class SubmitCustomMessage(
            val type: EventParam.Type? = null
        ) : TwStock() {
            override val name: String = "StkRealtime_AIGuideAsk_sent"

            /**
             * setOfNotNull turns a null type into an empty set, so the event is sent with no
             * parameters. A value such as EventParam.Type(value = "picture") gives a one-element
             * set.
             */
            init {
                setParameters(
                    setOfNotNull(type)
                )
            }
        }

        /**
         * 點擊主要主題選項事件，事件名稱即為主題類型
         */
        data class MainTopicClicked(val type: String) : TwStock() {
            /**
             * No parameters are attached. The event name is whatever string the caller passes,
             * with no check against the main topic constants.
             */
            override val name: String = type
        }

        data object AiAgentExtendTopicClicked : TwStock() {
            override val name: String = "StkRealtime_AIGuideSuggest_clicked"
        }

        /**
         * The topic id travels as EventParam.By, not as a dedicated id parameter, so receivers
         * find it under By's key. The type parameter is set before By.
         */
        data class TopicClicked(val topicType: String, val topicId: String) : TwStock() {
            override val name: String = "StkRealtime_AIGuideIssue_clicked"

            init {
                setParameters(
                    EventParam.Type(
                        value = topicType
                    ),
                    EventParam.By(
                        value = topicId
                    )
                )
            }
        }

        data object ImageEntryClicked : TwStock() {
            override val name: String = "StkRealtime_AIGuidePicture_clicked"
        }

        data object VipTriggerLimitMessageViewed : TwStock() {
            override val name: String = "StkRealtime_AIGuideLimit_showed"
        }

        data object CivilianTriggerLimitMessageViewed : TwStock() {
            override val name: String = "StkRealtime_AIGuideUpgrade_showed"
        }

        data object PullUpHistoryMessage : TwStock() {
            override val name: String = "StkRealtime_AIGuideHistory_checked"
        }

        /**
         * AI 個股 (台股): 換一批主題問題點擊事件
         */
        data object ChangeMoreTopicQuestionClicked : TwStock() {
            override val name: String = "StkRealtime_AIGuideTopicChange_clicked"
        }

        /**
         * AI 個股 (台股): 法律法規說明點擊事件
         */
        class LawInformationClicked : TwStock() {
            override val name: String = "StkRealtime_AIGuideNotice_clicked"
        }

        /**
         * AI 個股 (台股): 相似股票點擊事件
         */
        class SimilarStocksClicked : TwStock() {
            override val name: String = "StkRealtime_AIGuide_SimilarStock_clicked"
        }
    }

    /**
     * Entry events record that the AI guide entry was shown on four screens, each name using its
     * screen's prefix (INV_, PCK_, IDX_, SWL_). None of them carries parameters.
     */
    sealed class Entry : AiChat() {

        data object InventoryShowed : Entry() {
            override val name: String = "INV_AIGuide_showed"
        }

        data object PickStockShowed : Entry() {
            override val name: String = "PCK_AIGuide_showed"
        }

        data object IndexShowed : Entry() {
            override val name: String = "IDX_AIGuide_showed"
        }

        data object CustomGroupShowed : Entry() {
            override val name: String = "SWL_AIGuide_showed"
        }
    }

    /**
     * Inventory events use the INV_ prefix. Many of them have the same shape as their TwStock and
     * CustomGroup counterparts and differ only in name.
     */
    sealed class Inventory : AiChat() {

        data class ChatRoomViewed(
            val iconType: String
        ) : Inventory() {
            /**
             * Unlike the TwStock version, this event sends only the icon type; there is no stock
             * id.
             */
            override val name: String = "INV_AIGuide_viewed"

            init {
                setParameters(
                    EventParam.IconType(
                        value = iconType
                    )
                )
            }
        }

        data object ImageEntryClicked : Inventory() {
            override val name: String = "INV_AIGuidePicture_clicked"
        }

        /**
         * The three MaterialInformation events and CloseMaterialInformation share the
         * INV_AIGuidePre_ stem and differ only in the showed, viewed or closed suffix.
         */
        data object MaterialInformationShowed : Inventory() {
            override val name: String = "INV_AIGuidePre_showed"
        }

        data object MaterialInformationViewed : Inventory() {
            override val name: String = "INV_AIGuidePre_viewed"
        }

        data object CloseMaterialInformation : Inventory() {
            override val name: String = "INV_AIGuidePre_closed"
        }

        data object PullUpHistoryMessage : Inventory() {
            override val name: String = "INV_AIGuideHistory_checked"
        }

        data object VipTriggerLimitMessageViewed : Inventory() {
            override val name: String = "INV_AIGuideLimit_showed"
        }

        data object CivilianTriggerLimitMessageViewed : Inventory() {
            override val name: String = "INV_AIGuideUpgrade_showed"
        }

        data class SubmitCustomMessage(
            val type: EventParam.Type? = null
        ) : Inventory() {
            /**
             * Follows the same null rule as the TwStock SubmitCustomMessage: a null type sends no
             * parameters.
             */
            override val name: String = "INV_AIGuideAsk_sent"

            init {
                setParameters(
                    setOfNotNull(type)
                )
            }
        }

        data object AiAgentExtendTopicClicked : Inventory() {
            override val name: String = "INV_AIGuideSuggest_clicked"
        }

        /**
         * 持股建議相關事件
         */
        sealed class HoldingsSuggestion : Inventory() {
            /**
             * 取得建議按鈕就緒展示
             */
            data class GetSuggestionsButtonReadyShowed(val type: EventParam.Type) : HoldingsSuggestion() {
                /**
                 * The three HoldingsSuggestion events that take a type require a non-null,
                 * ready-built EventParam.Type and pass it straight to setParameters.
                 * SubmitCustomMessage, by contrast, makes its type optional.
                 */
                override val name: String = "INV_AIGuidePro_showed"

                init {
                    setParameters(type)
                }
            }

            /**
             * 展開個股交易建議點擊
             */
            data class ExpandStockTradeSuggestionClicked(val type: EventParam.Type) : HoldingsSuggestion() {
                override val name: String = "INV_AIGuidePro_clicked"

                init {
                    setParameters(type)
                }
            }

            /**
             * 取得建議成功查看
             */
            data class GetSuggestionsSuccessViewed(val type: EventParam.Type) : HoldingsSuggestion() {
                override val name: String = "INV_AIGuidePro_viewed"

                init {
                    setParameters(type)
                }
            }

            /**
             * 趨勢提醒表格點擊事件
             */
            data class TrendAlertTableClicked(
                val type: EventParam.Type,
                val from: EventParam.From
            ) : HoldingsSuggestion() {
                /**
                 * Sends two parameters, in the order type then from. Both are required.
                 */
                override val name: String = "INV_AIGuideProTrend_clicked"

                init {
                    setParameters(
                        type,
                        from
                    )
                }
            }

            /**
             * 股票標籤點擊事件
             */

            data object StockTagClicked : HoldingsSuggestion() {
                /**
                 * Carries no parameter, so the clicked stock is not recorded.
                 */
                override val name: String = "INV_AIGuideProStock_clicked"
            }

            /**
             * 一般會員取得建議升級按鈕展示
             */
            data object CivilianGetSuggestionsUpgradeButtonViewed : HoldingsSuggestion() {
                /**
                 * The four civilian events share the Lock suffix in their names and carry no
                 * parameters. ButtonLock names belong to the upgrade button, and ShadowLock names
                 * to the shaded trend alert detail.
                 */
                override val name: String = "INV_AIGuideProButtonLock_viewed"
            }

            /**
             * 一般會員取得建議升級按鈕點擊
             */
            data object CivilianGetSuggestionsUpgradeButtonClicked : HoldingsSuggestion() {
                override val name: String = "INV_AIGuideProButtonLock_clicked"
            }

            /**
             * 趨勢提醒 VIP 陰影展示
             */
            data object CivilianStockTrendAlertDetailViewed : HoldingsSuggestion() {
                override val name: String = "INV_AIGuideProShadowLock_viewed"
            }

            /**
             * 趨勢提醒 VIP 陰影升級
             */
            data object CivilianStockTrendAlertDetailClickedUpgrade : HoldingsSuggestion() {
                override val name: String = "INV_AIGuideProShadowLock_clicked"
            }
        }

        /**
         * 焦點資訊小節展示
         */
        data object FocalPointSummaryShowed : Inventory() {
            override val name: String = "INV_AIGuideNews_showed"
        }

        /**
         * 焦點資訊小節點擊
         */
        data class FocalPointSummaryClicked(val type: EventParam.Type) : Inventory() {
            /**
             * The type is required here, while FocalPointSummaryShowed above carries nothing.
             */
            override val name: String = "INV_AIGuideNews_clicked"

            init {
                setParameters(type)
            }
        }

        /**
         * 個股小節點擊
         */
        data object ClickStockSummary : Inventory() {
            override val name: String = "INV_AIGuideStock_clicked"
        }
    }

    /**
     * Event: ai 指南。
     */
    sealed class CustomGroup : AiChat() {
        /**
         * CustomGroup events use the SWL_ prefix and mirror the Inventory events one for one,
         * apart from ChangeGroup, which only this group has. This event sends only the icon type.
         */
        data class ChatRoomViewed(
            val iconType: String
        ) : CustomGroup() {
            override val name: String = "SWL_AIGuide_viewed"

            init {
                setParameters(
                    EventParam.IconType(
                        value = iconType
                    )
                )
            }
        }

        data object ImageEntryClicked : CustomGroup() {
            override val name: String = "SWL_AIGuidePicture_clicked"
        }

        /**
         * As in Inventory, the MaterialInformation events and CloseMaterialInformation differ only
         * in their showed, viewed or closed suffix.
         */
        data object MaterialInformationShowed : CustomGroup() {
            override val name: String = "SWL_AIGuidePre_showed"
        }

        data object MaterialInformationViewed : CustomGroup() {
            override val name: String = "SWL_AIGuidePre_viewed"
        }

        data object AiAgentExtendTopicClicked : CustomGroup() {
            override val name: String = "SWL_AIGuideSuggest_clicked"
        }

        data object CloseMaterialInformation : CustomGroup() {
            override val name: String = "SWL_AIGuidePre_closed"
        }

        data class SubmitCustomMessage(
            val type: EventParam.Type? = null
        ) : CustomGroup() {
            /**
             * A null type gives an empty set from setOfNotNull, so the event is sent with no
             * parameters.
             */
            override val name: String = "SWL_AIGuideAsk_sent"

            init {
                setParameters(
                    setOfNotNull(type)
                )
            }
        }

        data object PullUpHistoryMessage : CustomGroup() {
            override val name: String = "SWL_AIGuideHistory_checked"
        }

        data object VipTriggerLimitMessageViewed : CustomGroup() {
            override val name: String = "SWL_AIGuideLimit_showed"
        }

        data object CivilianTriggerLimitMessageViewed : CustomGroup() {
            override val name: String = "SWL_AIGuideUpgrade_showed"
        }

        /**
         * Carries no parameters, so neither the previous group nor the newly chosen group is
         * recorded.
         */
        data object ChangeGroup : CustomGroup() {
            override val name: String = "SWL_AIGuideList_changed"
        }

        /**
         * 焦點資訊小節點展示
         */
        data object FocalPointSummaryShowed : CustomGroup() {
            override val name: String = "SWL_AIGuideNews_showed"
        }

        /**
         * 焦點資訊小節點點擊
         */
        data class FocalPointSummaryClicked(val type: EventParam.Type) : CustomGroup() {
            /**
             * Mirrors the Inventory FocalPointSummaryClicked, but with the SWL_ name. The type is
             * required.
             */
            override val name: String = "SWL_AIGuideNews_clicked"

            init {
                setParameters(type)
            }
        }

        /**
         * 個股小節點點擊
         */
        data object ClickStockSummary : CustomGroup() {
            /**
             * Carries no parameter, so which stock summary was clicked is not recorded.
             */
            override val name: String = "SWL_AIGuideStock_clicked"
        }
    }
}
