/*
 * Defines the analytics events for the pocket order screens as a sealed hierarchy of UserEvent
 * subclasses, grouped into regular-mode, flash-mode and quick-order branches. Each event returns
 * its reported name from a getter. Events that take an argument pass it to setParameters in their
 * init block, so their parameters are attached once, when the event is built. Arguments come from
 * the nested Param hierarchy, whose singleton objects each supply a key and a value string, or
 * from a free-form from string wrapped in EventParam.From. Every event without an argument is a
 * singleton object that never calls setParameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import kotlinx.parcelize.Parcelize

/**
 * 下單機相關事件
 */
sealed class PocketOrder : UserEvent() {

    /**
     * Source labels written as plain strings. Nothing in this file passes them anywhere. The
     * QuickOrder events take their from argument as any String, so these are a convention for
     * callers and are not enforced by the types.
     */
    companion object {
        const val PARAM_FROM_INTRADAY = "Intraday"
        const val PARAM_FROM_SWL = "SWL"
        const val PARAM_FROM_MAIN_FORCE = "MainForce"
    }

    //region common
    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * The tab groups share one pattern: the group fixes the key and each object fixes the
         * value, so an object carries both halves of a key/value pair with no state of its own.
         * Because every group is sealed, a when over one group is exhaustive. Every group below
         * uses the key "tab" except DelegateDialogSwitchFrom.
         */
        sealed class QuickOrderTab : Param() {
            /**
             * The value is the reported text, not the object name. Order reports "Order", while
             * TodayOrder and TodayClinch report their own names.
             */
            override val key: String
                get() = "tab"

            @Parcelize
            object Order : QuickOrderTab() {
                override val value: String
                    get() = "Order"
            }

            @Parcelize
            object TodayOrder : QuickOrderTab() {
                override val value: String
                    get() = "TodayOrder"
            }

            @Parcelize
            object TodayClinch : QuickOrderTab() {
                override val value: String
                    get() = "TodayClinch"
            }
        }

        /**
         * The same buy/sell pair is reused by regular, flash and quick-order events. The event
         * name, not this parameter, tells which screen the tap came from.
         */
        sealed class OrderTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Buy : OrderTab() {
                override val value: String
                    get() = "Buy"
            }

            @Parcelize
            object Sell : OrderTab() {
                override val value: String
                    get() = "Sell"
            }
        }

        /**
         * The values differ from the object names. For example, Stock reports "Trade" and
         * MarginPurchase reports "MarginTrading", so a search by object name will not match the
         * reported strings.
         */
        sealed class TradeOptionTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Stock : TradeOptionTab() {
                override val value: String
                    get() = "Trade"
            }

            @Parcelize
            object ShortSell : TradeOptionTab() {
                override val value: String
                    get() = "ShortSelling"
            }

            @Parcelize
            object MarginPurchase : TradeOptionTab() {
                override val value: String
                    get() = "MarginTrading"
            }

            @Parcelize
            object DayTrade : TradeOptionTab() {
                override val value: String
                    get() = "DayTrading"
            }
        }

        /**
         * Carried by OrderModeClicked and by the top-level SearchClicked. RegularOrder reports
         * "Normal" and FlashOrder reports "Fast".
         */
        sealed class OrderModeTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object RegularOrder : OrderModeTab() {
                override val value: String
                    get() = "Normal"
            }

            @Parcelize
            object FlashOrder : OrderModeTab() {
                override val value: String
                    get() = "Fast"
            }
        }

        /**
         * The two values differ in case and punctuation ("intraday" and "After-hour"). Any
         * consumer matching on them must use these exact strings.
         */
        sealed class MarketHoursOptionTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object InMarket : MarketHoursOptionTab() {
                override val value: String
                    get() = "intraday"
            }

            @Parcelize
            object AfterMarket : MarketHoursOptionTab() {
                override val value: String
                    get() = "After-hour"
            }
        }

        /**
         * Six options, several of them renamed on the way out. ReferencePrice reports "Unchanged"
         * and LimitDown reports "LowerLimit", while LimitUp reports "DailyLimit".
         */
        sealed class PriceOptionTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object LimitUp : PriceOptionTab() {
                override val value: String
                    get() = "DailyLimit"
            }

            @Parcelize
            object ReferencePrice : PriceOptionTab() {
                override val value: String
                    get() = "Unchanged"
            }

            @Parcelize
            object ClosePrice : PriceOptionTab() {
                override val value: String
                    get() = "ClosePrice"
            }

            @Parcelize
            object MarketPrice : PriceOptionTab() {
                override val value: String
                    get() = "MarketPrice"
            }

            @Parcelize
            object LimitPrice : PriceOptionTab() {
                override val value: String
                    get() = "LimitPrice"
            }

            @Parcelize
            object LimitDown : PriceOptionTab() {
                override val value: String
                    get() = "LowerLimit"
            }
        }

        /**
         * The values are the upper-case order-condition codes, matching the object names letter
         * for letter.
         */
        sealed class ConditionOptionTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Rod : ConditionOptionTab() {
                override val value: String
                    get() = "ROD"
            }

            @Parcelize
            object Fok : ConditionOptionTab() {
                override val value: String
                    get() = "FOK"
            }

            @Parcelize
            object Ioc : ConditionOptionTab() {
                override val value: String
                    get() = "IOC"
            }
        }

        /**
         * The values contain a space ("Board lot", "Odd lot"), unlike the single-word values of
         * most other groups.
         */
        sealed class VolumeOptionTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object BoardLot : VolumeOptionTab() {
                override val value: String
                    get() = "Board lot"
            }

            @Parcelize
            object OddLot : VolumeOptionTab() {
                override val value: String
                    get() = "Odd lot"
            }
        }

        /**
         * Shared by RegularOrder.DelegateConfirmClicked and by both flash confirm events. For the
         * flash events, buy or sell is told by the event name, since this parameter holds only
         * Cancel or Send.
         */
        sealed class DelegateConfirmTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Cancel : DelegateConfirmTab() {
                override val value: String
                    get() = "Cancel"
            }

            @Parcelize
            object Send : DelegateConfirmTab() {
                override val value: String
                    get() = "Send"
            }
        }

        /**
         * The Minus and Plus objects here are distinct from those in EditVolumeTab even though
         * their value strings are identical. Only the event name (OrderPriceClicked or
         * OrderVolumeClicked) separates a price tap from a volume tap in the reported data.
         */
        sealed class EditPriceTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Minus : EditPriceTab() {
                override val value: String
                    get() = "Minus"
            }

            @Parcelize
            object Plus : EditPriceTab() {
                override val value: String
                    get() = "Plus"
            }

            @Parcelize
            object Price : EditPriceTab() {
                override val value: String
                    get() = "Price"
            }
        }

        /**
         * Mirrors EditPriceTab with Volume in place of Price. Refer to it as EditVolumeTab.Minus
         * and EditVolumeTab.Plus to avoid picking up the price objects of the same simple name.
         */
        sealed class EditVolumeTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object Minus : EditVolumeTab() {
                override val value: String
                    get() = "Minus"
            }

            @Parcelize
            object Plus : EditVolumeTab() {
                override val value: String
                    get() = "Plus"
            }

            @Parcelize
            object Volume : EditVolumeTab() {
                override val value: String
                    get() = "Volume"
            }
        }

        /**
         * Unlike most sibling groups, the values here are Chinese text rather than ASCII
         * identifiers.
         */
        sealed class NeverShowDelegateConfirmDialogTab : Param() {
            override val key: String
                get() = "tab"

            @Parcelize
            object NeverShow : NeverShowDelegateConfirmDialogTab() {
                override val value: String
                    get() = "不顯示提醒"
            }

            @Parcelize
            object Cancel : NeverShowDelegateConfirmDialogTab() {
                override val value: String
                    get() = "取消"
            }
        }

        /**
         * The only group whose key is "from" instead of "tab". Its values name the dialog that was
         * closed, and they are also Chinese text.
         */
        sealed class DelegateDialogSwitchFrom : Param() {
            override val key: String
                get() = "from"

            @Parcelize
            object DelegateConfirmDialog : DelegateDialogSwitchFrom() {
                override val value: String
                    get() = "委託確認"
            }

            @Parcelize
            object FlashOrder : DelegateDialogSwitchFrom() {
                override val value: String
                    get() = "閃電下單"
            }
        }
    }

    /**
     * 下單模式開關
     *
     * @property orderModeTab 下單模式開關對象
     */
    class OrderModeClicked(
        val orderModeTab: Param.OrderModeTab
    ) : RegularOrder() {
        /**
         * Declared at the top level of PocketOrder but extends RegularOrder, so an is RegularOrder
         * check matches it even though it sits outside that branch.
         */
        override val name: String
            get() = "POC_FastNormal_clicked"

        /**
         * Runs once per construction, so the parameter is fixed for the life of this instance. A
         * new tap needs a new OrderModeClicked.
         */
        init {
            setParameters(
                orderModeTab
            )
        }
    }

    /**
     * 搜尋按鈕
     */
    class SearchClicked(val orderModeTab: PocketOrder.Param.OrderModeTab) :
        RegularOrder() {
        /**
         * Distinct from QuickOrder.SearchClicked. This one carries the order-mode tab and reports
         * a different name, so callers must pick the one that matches their screen.
         */
        override val name: String
            get() = "POC_OPSearch_clicked"

        init {
            setParameters(
                orderModeTab
            )
        }
    }

    //endregion

    //region 普通模式
    /**
     * 一般下單
     */
    sealed class RegularOrder : PocketOrder() {

        /**
         * 交易種類
         *
         * @property tradeOptionTab 交易種類
         */
        class TradeTypeChanged(val tradeOptionTab: Param.TradeOptionTab) :
            RegularOrder() {

            /**
             * Paired with the parameterless TradeTypeClicked below. This event carries the chosen
             * option, while the clicked event only records that the list was opened.
             */
            override val name: String
                get() = "POC_OrderTypeList_changed"

            init {
                setParameters(tradeOptionTab)
            }
        }

        /**
         * 交易種類
         */
        object TradeTypeClicked : RegularOrder() {
            /**
             * A singleton with no parameters. Every report of it is the same instance, and it
             * never calls setParameters.
             */
            override val name: String
                get() = "POC_OrderTypeList_clicked"
        }

        /**
         * 買賣
         *
         * @property orderTab 買賣
         */
        class OrderClicked(val orderTab: Param.OrderTab) :
            RegularOrder() {

            /**
             * Same simple name as FlashOrder.OrderClicked and built from the same OrderTab, but it
             * reports a different event name. Qualify the class name when importing both.
             */
            override val name: String
                get() = "POC_OrderBuySell_clicked"

            init {
                setParameters(orderTab)
            }
        }

        /**
         *  小量/整股
         *
         * @property volumeOptionTab 小量/整股
         */
        class VolumeOptionChanged(val volumeOptionTab: Param.VolumeOptionTab) :
            RegularOrder() {
            /**
             * Carries whichever VolumeOptionTab object the caller passes. The object, not the
             * event, decides between board lot and odd lot.
             */
            override val name: String
                get() = "POC_BoardOdd_switched"

            init {
                setParameters(volumeOptionTab)
            }
        }

        /**
         * 盤中/盤後
         *
         * @property marketHoursOptionTab
         */
        class MarketHoursChanged(val marketHoursOptionTab: Param.MarketHoursOptionTab) :
            RegularOrder() {

            /**
             * The changed event carries the chosen session. MarketHoursClicked below carries
             * nothing.
             */
            override val name: String
                get() = "POC_TradeTime_changed"

            init {
                setParameters(marketHoursOptionTab)
            }
        }

        /**
         * 盤中/盤後
         */
        object MarketHoursClicked : RegularOrder() {

            /**
             * A parameterless singleton like the other clicked events in this branch. It reports
             * only the name.
             */
            override val name: String
                get() = "POC_TradeTime_clicked"
        }

        /**
         * 漲停/參考/收盤/市價
         *
         * @property priceOptionTab 漲停/參考/收盤/市價
         */
        class PriceTypeChanged(val priceOptionTab: Param.PriceOptionTab) :
            RegularOrder() {
            /**
             * Carries one of the six PriceOptionTab objects. The reported value is that object's
             * value string, such as "DailyLimit" for LimitUp.
             */
            override val name: String
                get() = "POC_PriceTypeList_changed"

            init {
                setParameters(priceOptionTab)
            }
        }

        /**
         * 漲停/參考/收盤/市價
         */
        object PriceTypeClicked : RegularOrder() {
            /**
             * Recorded without parameters. The chosen price type arrives separately through
             * PriceTypeChanged.
             */
            override val name: String
                get() = "POC_PriceTypeList_clicked"
        }

        /**
         * ROD/IOC/FOK/
         *
         * @property conditionOptionTab ROD/IOC/FOK/
         */
        class ConditionTypeChanged(val conditionOptionTab: Param.ConditionOptionTab) :
            RegularOrder() {
            /**
             * Carries the ROD, FOK or IOC object as the tab parameter.
             */
            override val name: String
                get() = "POC_Condition_changed"

            init {
                setParameters(conditionOptionTab)
            }
        }

        /**
         * ROD/IOC/FOK/
         */
        object ConditionTypeClicked : RegularOrder() {
            /**
             * A singleton without parameters, the counterpart of ConditionTypeChanged.
             */
            override val name: String
                get() = "POC_Condition_clicked"
        }

        /**
         * 按加號或減號
         *
         * @property editPriceTab
         */
        class OrderPriceClicked(val editPriceTab: Param.EditPriceTab) :
            RegularOrder() {
            /**
             * Carries Minus, Plus or Price from EditPriceTab. Price reports "Price", separating a
             * tap on the field from a step tap.
             */
            override val name: String
                get() = "POC_OrderPrice_clicked"

            init {
                setParameters(editPriceTab)
            }
        }

        /**
         * 按加號或減號
         *
         * @property editVolumeTab
         */
        class OrderVolumeClicked(val editVolumeTab: Param.EditVolumeTab) :
            RegularOrder() {
            /**
             * Carries Minus, Plus or Volume from EditVolumeTab. It has the same parameter shape as
             * OrderPriceClicked, and only the event name tells the two apart.
             */
            override val name: String
                get() = "POC_OrderVolume_clicked"

            init {
                setParameters(editVolumeTab)
            }
        }

        /**
         * 按下單
         *
         * @property delegateConfirmTab
         */
        class DelegateConfirmClicked(val delegateConfirmTab: Param.DelegateConfirmTab) :
            RegularOrder() {
            /**
             * The DelegateConfirmTab value records whether the confirmation ended in Cancel or
             * Send.
             */
            override val name: String
                get() = "POC_OrderConfrim_clicked"

            init {
                setParameters(delegateConfirmTab)
            }
        }

        /**
         * 條件單點選i呼叫 i盤中限價 i盤中零股
         */
        object ConditionInfoClicked : RegularOrder() {
            /**
             * No parameters, so the report does not say which info icon was tapped.
             */
            override val name: String
                get() = "POC_ConditionInfo_clicked"
        }

        /**
         * 五檔開關
         */
        object OrderBookOrTrendSwitched :
            RegularOrder() {
            /**
             * Has no parameter, so the report does not record which view the switch went to.
             */
            override val name: String
                get() = "POC_FifthOrdTrend_switched"
        }

        /**
         * 五檔游標點選
         */
        data object FifthOrderPriceClicked :
            RegularOrder() {
            /**
             * Declared as a data object, unlike its plain-object siblings. Its toString is the
             * type name, but its reported name still comes from this getter.
             */
            override val name: String
                get() = "POC_FifthOrderPrice_clicked"
        }
    }
    //endregion

    //region 閃電模式
    /**
     * 閃電下單
     */
    sealed class FlashOrder : PocketOrder() {

        /**
         * 按下單
         *
         * @property orderTab 買賣
         */
        class OrderClicked(val orderTab: Param.OrderTab) :
            FlashOrder() {

            /**
             * Flash-mode order tap. The OrderTab value records the side.
             */
            override val name: String
                get() = "POC_FastBuySell_clicked"

            init {
                setParameters(orderTab)
            }
        }

        /**
         * 市價
         *
         * @property orderTab 買賣
         */
        class MarketOrderClicked(val orderTab: Param.OrderTab) :
            FlashOrder() {

            /**
             * Records the side for a flash market-order tap through the same OrderTab parameter.
             */
            override val name: String
                get() = "POC_FastMarket_clicked"

            init {
                setParameters(orderTab)
            }
        }

        /**
         * 刪除
         *
         * @property orderTab 買賣
         */
        class DeleteClicked(val orderTab: Param.OrderTab) :
            FlashOrder() {

            /**
             * Uses the side parameter to tell a buy-side delete from a sell-side delete.
             */
            override val name: String
                get() = "POC_FastDelete_clicked"

            init {
                setParameters(orderTab)
            }
        }

        /**
         * 全部刪除
         *
         * @property orderTab 買賣
         */
        class DeleteAllClicked(val orderTab: Param.OrderTab) :
            FlashOrder() {

            /**
             * Same parameter shape as DeleteClicked. The event name marks it as delete-all.
             */
            override val name: String
                get() = "POC_FastDeleteAll_clicked"

            init {
                setParameters(orderTab)
            }
        }

        /**
         * 委託確認dialog按叉叉
         *
         * @property delegateDialogSwitchFrom
         */
        class DelegateDialogSwitchClicked(val delegateDialogSwitchFrom: Param.DelegateDialogSwitchFrom) :
            FlashOrder() {

            /**
             * The parameter, keyed "from", says which dialog's close button was tapped.
             */
            override val name: String
                get() = "POC_FastOrderClose_clicked"

            init {
                setParameters(delegateDialogSwitchFrom)
            }
        }

        /**
         * 不再提示按鈕
         *
         * @property neverShowDelegateConfirmDialogTab
         */
        class NeverShowDelegateDialogClicked(val neverShowDelegateConfirmDialogTab: Param.NeverShowDelegateConfirmDialogTab) :
            FlashOrder() {

            /**
             * Carries NeverShow or Cancel from NeverShowDelegateConfirmDialogTab.
             */
            override val name: String
                get() = "POC_FastOrderCloseConfrim_clicked"

            init {
                setParameters(neverShowDelegateConfirmDialogTab)
            }
        }

        /**
         * 委託確認dialog(買進)
         *
         * @property delegateConfirmTab
         */
        class DelegateConfirmBuyClicked(val delegateConfirmTab: Param.DelegateConfirmTab) :
            FlashOrder() {
            /**
             * Paired with DelegateConfirmSellClicked. Both carry only Cancel or Send, and the side
             * is encoded in the event name.
             */
            override val name: String
                get() = "POC_FastOrderConfrimBuy_clicked"

            init {
                setParameters(delegateConfirmTab)
            }
        }

        /**
         * 委託確認dialog(賣出)
         *
         * @property delegateConfirmTab
         */
        class DelegateConfirmSellClicked(val delegateConfirmTab: Param.DelegateConfirmTab) :
            FlashOrder() {
            /**
             * Same parameter as the buy variant. Only the reported name differs.
             */
            override val name: String
                get() = "POC_FastOrderConfrimSell_clicked"

            init {
                setParameters(delegateConfirmTab)
            }
        }

        /**
         * 中間按鈕
         */
        object PriceAlignCenterClicked :
            FlashOrder() {
            /**
             * A parameterless singleton and the only argument-free event in the flash branch.
             */
            override val name: String
                get() = "POC_FastMiddle_clicked"
        }

        /**
         * 委託成功
         *
         * @property orderTab 買賣
         */
        class DelegateSucceed(val orderTab: Param.OrderTab) :
            FlashOrder() {
            /**
             * Carries the side that succeeded, unlike the confirm events, which encode the side in
             * their names.
             */
            override val name: String
                get() = "POC_FastOrder_succeed"

            init {
                setParameters(orderTab)
            }
        }
    }
    //endregion

    //region 即時下單
    /**
     * 即時下單
     */
    sealed class QuickOrder : PocketOrder() {

        /**
         * 下單類型開關
         *
         * @property quickOrderTab 即時下單/今日委託/今日成交開關對象
         */
        data class TabClicked(
            val from: String,
            val quickOrderTab: Param.QuickOrderTab
        ) : QuickOrder() {
            /**
             * Data class, so two events with equal from and tab compare equal.
             */
            override val name: String
                get() = "POC_QuickOrderTab_clicked"

            /**
             * Adds two parameters in this order: the caller's from string wrapped in
             * EventParam.From, then the tab object.
             */
            init {
                setParameters(
                    EventParam.From(from),
                    quickOrderTab
                )
            }
        }

        /**
         * 買賣開關
         *
         * @property orderTab 買賣開關對象
         */
        data class BuySellClicked(
            val from: String,
            val orderTab: Param.OrderTab
        ) : QuickOrder() {
            /**
             * Same two-parameter layout as TabClicked, with the buy/sell tab in place of the
             * quick-order tab.
             */
            override val name: String
                get() = "POC_QuickOrderBuySell_clicked"

            init {
                setParameters(
                    EventParam.From(from),
                    orderTab
                )
            }
        }

        /**
         * 即時下單確認按鈕
         */
        data class ConfirmClicked(val from: String) : QuickOrder() {
            /**
             * Carries only the source string. The confirm outcome is not recorded here.
             */
            override val name: String
                get() = "POC_QuickOrderConfrim_clicked"

            init {
                setParameters(EventParam.From(from))
            }
        }

        /**
         * 點選後占滿全版
         */
        data class Expanded(val from: String) : QuickOrder() {

            /**
             * Carries only the source string, which may be any value the caller passes.
             */
            override val name: String
                get() = "POC_QuickOrder_expand"

            init {
                setParameters(EventParam.From(from))
            }
        }

        /**
         * Quick-order entry event. It takes one free-form source string, wraps it in
         * EventParam.From, and reports it under its own name.
         */
        data class Entered(val from: String) : QuickOrder() {

            override val name: String
                get() = "POC_QuickOrder_entered"

            init {
                setParameters(EventParam.From(from))
            }
        }

        /**
         * 搜尋按鈕
         */
        data class SearchClicked(val from: String) : QuickOrder() {
            /**
             * Separate from the top-level SearchClicked. This one carries the source string
             * instead of an order-mode tab and reports its own event name.
             */
            override val name: String
                get() = "POC_QuickOPSearch_clicked"

            init {
                setParameters(EventParam.From(from))
            }
        }
    }
    //endregion
}
