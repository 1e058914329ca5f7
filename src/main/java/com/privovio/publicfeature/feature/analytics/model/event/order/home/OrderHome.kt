/*
 * Defines the analytics events for the order home screen and the fixed key/value parameters they
 * carry. Each event extends UserEvent, supplies a name, and may register parameters through
 * setParameters in its init block, which runs at construction. Parameters are Parcelable singleton
 * objects grouped in sealed hierarchies, so a when over them can be exhaustive. The brokerage
 * tab's value also shapes event names, so changing a value string renames events as well as
 * parameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.home

import android.os.Parcel
import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class OrderHome : UserEvent() {

    /**
     * Each leaf is an object, so there is exactly one instance per key/value pair, and it can be
     * parceled as well as attached to events.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {
        /**
         * All three tabs share the key "tab", the same key HomeSubPageTab uses. BrokerageEntered
         * pairs a brokerage tab with the "type" key. SubPageEntered instead moves the brokerage
         * tab into the event name and registers only the sub-page tab.
         */
        sealed class BrokerageTab : Param() {
            @Parcelize
            object Pocket : BrokerageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "POC"
            }

            @Parcelize
            object VirtualTrade : BrokerageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "VT"
            }

            @Parcelize
            object ArenaCompetition : BrokerageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "CMT"
            }
        }

        /**
         * Both cases share the key "type" and differ only in value, so one BrokerageEntered event
         * reports exactly one entry type.
         */
        sealed class EnterBrokerageType : Param() {
            @Parcelize
            object Default : EnterBrokerageType() {
                override val key: String
                    get() = "type"
                override val value: String
                    get() = "預設"
            }

            @Parcelize
            object Switch : EnterBrokerageType() {
                override val key: String
                    get() = "type"
                override val value: String
                    get() = "手動"
            }
        }

        // 手機版、虛擬下單、對戰有共用的 tab parameter value
        sealed class HomeSubPageTab : Param() {

            /**
             * Every sub-page tab uses the key "tab". The reported value strings differ from the
             * object names, for example Deal reports "TodayClinch".
             */
            @Parcelize
            object Order : HomeSubPageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "OrderPage"
            }

            @Parcelize
            object Deal : HomeSubPageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "TodayClinch"
            }

            @Parcelize
            object Delegate : HomeSubPageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "TodayOrder"
            }

            @Parcelize
            object Inventory : HomeSubPageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "Inventory"
            }

            @Parcelize
            object Rank : HomeSubPageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "Ranking"
            }

            @Parcelize
            object Accounting : HomeSubPageTab() {
                override val key: String
                    get() = "tab"
                override val value: String
                    get() = "Accounting"
            }
        }
    }

    /**
     * 切換券商/下單頁的事件
     */
    class BrokerageEntered(
        val brokerageTab: Param.BrokerageTab,
        val enterBrokerageType: Param.EnterBrokerageType,
    ) : OrderHome() {

        /**
         * The name is constant, so the brokerage tab and entry type are distinguishable only
         * through the two parameters.
         */
        override val name: String
            get() = "Ord_Sitepage_changed"

        init {
            // This runs during construction, so both parameters are already set once the event
            // object exists.
            setParameters(
                brokerageTab,
                enterBrokerageType,
            )
        }
    }

    /**
     * 各券商頁面中各分頁的進入事件
     */
    class SubPageEntered(
        val brokerageTab: Param.BrokerageTab,
        val homeSubPageTab: Param.HomeSubPageTab
    ) : OrderHome() {
        /**
         * Example: Pocket with Inventory yields the name "POC_ListTab_entered" and the single
         * parameter tab=Inventory.
         */
        override val name: String
            get() = "${brokerageTab.value}_ListTab_entered"

        init {
            setParameters(homeSubPageTab)
        }
    }

    /**
     * 各券商頁面中設定鈕點擊事件
     */
    class SettingClicked(val brokerageTab: Param.BrokerageTab) : OrderHome() {
        /**
         * The when covers every BrokerageTab case without an else, so adding a tab forces a new
         * branch here. This event registers no parameters, so the tab is conveyed only by the
         * name, e.g. ArenaCompetition gives "CMT_OrderSettings_clicked".
         */
        override val name: String
            get() = when(brokerageTab) {
                is Param.BrokerageTab.Pocket -> "POC_AccountCenter_clicked"
                is Param.BrokerageTab.VirtualTrade -> ""
                is Param.BrokerageTab.ArenaCompetition -> "CMT_OrderSettings_clicked"
            }
    }
}
