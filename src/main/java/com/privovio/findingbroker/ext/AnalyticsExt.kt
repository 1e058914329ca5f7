/*
 * Wraps AnalyticsAdapter with one extension per tracked user action, each building a typed event
 * from the analytics model and handing it to logEvent with fixed routing flags. Every call here
 * keeps AppsFlyer off. The plain event functions send to both Firebase and the user behaviour log,
 * while the StartTime functions send only to the user behaviour log. Screen timing works in pairs:
 * a StartTime function logs the event and then calls startTimeEvent with it, and the matching
 * EndTime function calls endTimeEvent with the same event, so callers must invoke start before
 * end. Combination events encode a stock and broker as "stockId|brokerId" and
 * "stockName|brokerName".
 */
package com.privovio.findingbroker.ext

import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.model.analytics.CampaignPopup
import com.privovio.findingbroker.model.analytics.Cmn
import com.privovio.findingbroker.model.analytics.KeyBroker
import com.privovio.findingbroker.model.analytics.MainPage
import com.privovio.findingbroker.model.analytics.Marquee
import com.privovio.findingbroker.model.analytics.Opa
import com.privovio.findingbroker.model.analytics.Opb
import com.privovio.findingbroker.model.analytics.Opc
import com.privovio.findingbroker.model.analytics.Pcb
import com.privovio.findingbroker.model.analytics.Shc
import com.privovio.findingbroker.model.analytics.Srh
import com.privovio.findingbroker.model.analytics.Ssi
import com.privovio.findingbroker.model.analytics.Stk
import com.privovio.findingbroker.model.analytics.Tkp
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter

/**
 * Wraps the raw title in Opa.Param.Title so the event carries it as a typed parameter; the string
 * goes through unchanged, including an empty one.
 */
fun AnalyticsAdapter.logOpaReached(title: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Opa.Receive(
            title = Opa.Param.Title(title)
        )
    )
}

/**
 * Takes no parameters and sends the shared Opa.Enabled value, so every call logs an identical
 * event.
 */
fun AnalyticsAdapter.logOpaSettingEnabled() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Opa.Enabled)
}

/**
 * The three Ssi functions differ only in which fixed event they send, one per button, with the
 * same Firebase plus user behaviour routing.
 */
fun AnalyticsAdapter.logSsiRegisterButtonClicked() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Ssi.RegisterButtonClicked)
}

fun AnalyticsAdapter.logSsiRegisterLoginButtonClicked() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Ssi.RegisterLoginButtonClicked)
}

fun AnalyticsAdapter.logSsiRegisterGuestButtonClicked() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Ssi.RegisterGuestButtonClicked)
}

fun AnalyticsAdapter.logCampaignPopupViewed() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = CampaignPopup.Viewed)
}

/**
 * The tab argument is forwarded as is and is the only data the Clicked event carries.
 */
fun AnalyticsAdapter.logCampaignPopupClicked(tab: CampaignPopup.Param.Tab) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = CampaignPopup.Clicked(
            tab = tab
        )
    )
}

/**
 * Timing starts in two steps: the click is first recorded to the user behaviour log only, with
 * Firebase off, and then startTimeEvent begins timing under the same MainPage.KeyBrokerageClicked
 * value that logKeyBrokerageEndTime later passes to endTimeEvent.
 */
fun AnalyticsAdapter.logKeyBrokerageStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = MainPage.KeyBrokerageClicked)
    startTimeEvent(event = MainPage.KeyBrokerageClicked)
}

/**
 * Makes no logEvent call of its own and only closes the timing opened by logKeyBrokerageStartTime,
 * so call it after that function.
 */
fun AnalyticsAdapter.logKeyBrokerageEndTime() {
    endTimeEvent(event = MainPage.KeyBrokerageClicked)
}

/**
 * Follows the same start pattern as the key brokerage pair, keyed on
 * MainPage.BrokerTrackerClicked.
 */
fun AnalyticsAdapter.logBrokerTrackerStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = MainPage.BrokerTrackerClicked)
    startTimeEvent(event = MainPage.BrokerTrackerClicked)
}

fun AnalyticsAdapter.logBrokerTrackerEndTime() {
    endTimeEvent(event = MainPage.BrokerTrackerClicked)
}

fun AnalyticsAdapter.logBrokerCombinationStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = MainPage.BrokerCombinationClicked)
    startTimeEvent(event = MainPage.BrokerCombinationClicked)
}

fun AnalyticsAdapter.logBrokerCombinationEndTime() {
    endTimeEvent(event = MainPage.BrokerCombinationClicked)
}

/**
 * Each MainPage pair uses its own event value as the timing key, so each start is closed by the
 * end function that names the same value.
 */
fun AnalyticsAdapter.logMonitorStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = MainPage.MonitorClicked)
    startTimeEvent(event = MainPage.MonitorClicked)
}

fun AnalyticsAdapter.logMonitorEndTime() {
    endTimeEvent(event = MainPage.MonitorClicked)
}

fun AnalyticsAdapter.logSearchStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = MainPage.SearchClicked)
    startTimeEvent(event = MainPage.SearchClicked)
}

fun AnalyticsAdapter.logSearchEndTime() {
    endTimeEvent(event = MainPage.SearchClicked)
}

fun AnalyticsAdapter.logOtherStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = MainPage.OtherClicked)
    startTimeEvent(event = MainPage.OtherClicked)
}

fun AnalyticsAdapter.logOtherEndTime() {
    endTimeEvent(event = MainPage.OtherClicked)
}

/**
 * The three Marquee functions send fixed events with no parameters, one each for view, click and
 * close.
 */
fun AnalyticsAdapter.logMarqueeViewed() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Marquee.Viewed)
}

fun AnalyticsAdapter.logMarqueeClicked() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Marquee.Clicked)
}

fun AnalyticsAdapter.logMarqueeClosed() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Marquee.Closed)
}

/**
 * KeyBroker timing pairs follow the MainPage pattern: they log to the user behaviour log only and
 * then call startTimeEvent, and the matching end function calls only endTimeEvent.
 */
fun AnalyticsAdapter.logKeyBrokerMysteryStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = KeyBroker.MysteryClicked)
    startTimeEvent(event = KeyBroker.MysteryClicked)
}

fun AnalyticsAdapter.logKeyBrokerMysteryEndTime() {
    endTimeEvent(event = KeyBroker.MysteryClicked)
}

fun AnalyticsAdapter.logKeyBrokerMainForceStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = KeyBroker.MainForceClicked)
    startTimeEvent(event = KeyBroker.MainForceClicked)
}

fun AnalyticsAdapter.logKeyBrokerMainForceEndTime() {
    endTimeEvent(event = KeyBroker.MainForceClicked)
}

fun AnalyticsAdapter.logKeyBrokerTomorrowTradeStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = KeyBroker.TomorrowTradeClicked)
    startTimeEvent(event = KeyBroker.TomorrowTradeClicked)
}

fun AnalyticsAdapter.logKeyBrokerTomorrowTradeEndTime() {
    endTimeEvent(event = KeyBroker.TomorrowTradeClicked)
}

/**
 * FocusSwitch serves both as the logged event and as the timing key, in the same way as the
 * clicked events above.
 */
fun AnalyticsAdapter.logKeyBrokerFocusSwitchStartTime() {
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = KeyBroker.FocusSwitch)
    startTimeEvent(event = KeyBroker.FocusSwitch)
}

fun AnalyticsAdapter.logKeyBrokerFocusSwitchEndTime() {
    endTimeEvent(event = KeyBroker.FocusSwitch)
}

/**
 * Passes the column name into KeyBroker.Param.SortColumns without checking it, so an empty or
 * unknown name is logged as given. Unlike the timing pairs, sort events also go to Firebase.
 */
fun AnalyticsAdapter.logKeyBrokerMysterySort(sortColumnName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = KeyBroker.KeyBrokerMysterySort(
            sortColumns = KeyBroker.Param.SortColumns(value = sortColumnName)
        )
    )
}

/**
 * Behaves like the mystery sort and differs only in the KeyBroker event type.
 */
fun AnalyticsAdapter.logKeyBrokerMainForceSort(sortColumnName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = KeyBroker.KeyBrokerMainForceSort(
            sortColumns = KeyBroker.Param.SortColumns(value = sortColumnName)
        )
    )
}

fun AnalyticsAdapter.logKeyBrokerTomorrowTradeSort(sortColumnName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = KeyBroker.KeyBrokerTomorrowTradeSort(
            sortColumns = KeyBroker.Param.SortColumns(value = sortColumnName)
        )
    )
}

fun AnalyticsAdapter.logShcStatisticsSwitch() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Shc.StatisticsSwitch)
}

fun AnalyticsAdapter.logTkpUserHaveBroker() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Tkp.UserHaveBroker)
}

/**
 * Tkp has separate single and total sort events, and both use Tkp.Param.SortColumns for the column
 * name.
 */
fun AnalyticsAdapter.logTkpSingleSort(sortColumnName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Tkp.SingleSort(
            sortColumns = Tkp.Param.SortColumns(value = sortColumnName)
        )
    )
}

fun AnalyticsAdapter.logTkpTotalSort(sortColumnName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Tkp.TotalSort(
            sortColumns = Tkp.Param.SortColumns(value = sortColumnName)
        )
    )
}

/**
 * Sends Pcb.UserHave, a fixed event with no parameters.
 */
fun AnalyticsAdapter.logPcbUserHaveBroker() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Pcb.UserHave)
}

fun AnalyticsAdapter.logPcbSort(sortColumnName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Pcb.Sort(
            sortColumns = Pcb.Param.SortColumns(value = sortColumnName)
        )
    )
}

/**
 * Builds the monitor key from the stock and broker. With stock id 2330 and broker id 1020 the code
 * is "2330|1020", and the name is joined the same way from the two names. A quantity of 1000 is
 * logged as the string "1000".
 */
fun AnalyticsAdapter.logCmnCreateMonitor(
    stock: Stock,
    broker: Broker,
    monitorStrategy: MonitorStrategy,
    quantity: Long
) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Cmn.Create(
            combinationCode = Cmn.Param.CombinationCode(
                value = "${stock.id}|${broker.id}"
            ),
            combinationName = Cmn.Param.CombinationName(
                value = "${stock.name}|${broker.name}"
            ),
            buySell = when (monitorStrategy) {
                // The when is used as a value with no else branch, so every MonitorStrategy case
                // must map to a BuySellSide here; BS maps to Bs.
                MonitorStrategy.BUY -> Cmn.Param.BuySellSide.Buy
                MonitorStrategy.SELL -> Cmn.Param.BuySellSide.Sell
                MonitorStrategy.BS -> Cmn.Param.BuySellSide.Bs
            },
            quantity = Cmn.Param.Quantity(value = quantity.toString())
        )
    )
}

/**
 * Uses the same parameters and mapping as logCmnCreateMonitor and differs only in the event type,
 * Cmn.Edit. A change to the code or name format should therefore be made in all three monitor
 * functions.
 */
fun AnalyticsAdapter.logCmnEditMonitor(
    stock: Stock,
    broker: Broker,
    monitorStrategy: MonitorStrategy,
    quantity: Long
) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Cmn.Edit(
            combinationCode = Cmn.Param.CombinationCode(
                value = "${stock.id}|${broker.id}"
            ),
            combinationName = Cmn.Param.CombinationName(
                value = "${stock.name}|${broker.name}"
            ),
            buySell = when (monitorStrategy) {
                MonitorStrategy.BUY -> Cmn.Param.BuySellSide.Buy
                MonitorStrategy.SELL -> Cmn.Param.BuySellSide.Sell
                MonitorStrategy.BS -> Cmn.Param.BuySellSide.Bs
            },
            quantity = Cmn.Param.Quantity(value = quantity.toString())
        )
    )
}

/**
 * Logs Cmn.Delete with the same four parameters that create and edit use.
 */
fun AnalyticsAdapter.logCmnDeleteMonitor(
    stock: Stock,
    broker: Broker,
    monitorStrategy: MonitorStrategy,
    quantity: Long
) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Cmn.Delete(
            combinationCode = Cmn.Param.CombinationCode(
                value = "${stock.id}|${broker.id}"
            ),
            combinationName = Cmn.Param.CombinationName(
                value = "${stock.name}|${broker.name}"
            ),
            buySell = when (monitorStrategy) {
                MonitorStrategy.BUY -> Cmn.Param.BuySellSide.Buy
                MonitorStrategy.SELL -> Cmn.Param.BuySellSide.Sell
                MonitorStrategy.BS -> Cmn.Param.BuySellSide.Bs
            },
            quantity = Cmn.Param.Quantity(value = quantity.toString())
        )
    )
}

/**
 * The page string is passed through unchanged as Cmn.Param.Page.
 */
fun AnalyticsAdapter.logCmnEnterMonitor(page: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Cmn.Enter(page = Cmn.Param.Page(value = page))
    )
}

/**
 * Wraps both user and page, which are raw strings, in their Cmn parameter types, and checks
 * neither of them.
 */
fun AnalyticsAdapter.logCmnLimit(user: String, page: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Cmn.Limit(
            user = Cmn.Param.User(value = user),
            page = Cmn.Param.Page(value = page)
        )
    )
}

/**
 * The three Srh functions send fixed events with no parameters, one each for broker, stock and
 * combination.
 */
fun AnalyticsAdapter.logSrhBroker() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Srh.Broker)
}

fun AnalyticsAdapter.logSrhStock() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Srh.Stock)
}

fun AnalyticsAdapter.logSrhCombination() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Srh.Combination)
}

/**
 * Takes the broker id and name as separate strings rather than a Broker, so the caller decides
 * which values are sent as BrokerCode and BrokerName.
 */
fun AnalyticsAdapter.logSrhFindBrokerageToStockPageReached(
    brokerId: String,
    brokerName: String
) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Srh.FindBrokerageToStockPageReached(
            brokerCode = Srh.Param.BrokerCode(value = brokerId),
            brokerName = Srh.Param.BrokerName(value = brokerName)
        )
    )
}

/**
 * Sends the stock id and name as separate parameters instead of joining them with a bar as the
 * combination events do.
 */
fun AnalyticsAdapter.logSrhFindStocksToStockPageReached(stockId: String, stockName: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Srh.FindStocksToStockPageReached(
            stockId = Srh.Param.StockId(value = stockId),
            stockName = Srh.Param.StockName(value = stockName)
        )
    )
}

/**
 * Reads the stock and broker from the Combination and joins their ids and names with a bar, the
 * same "stock|broker" format that the Cmn and Opc events use.
 */
fun AnalyticsAdapter.logSrhFindCombinationToStockPageReached(combination: Combination) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Srh.FindCombinationToStockPageReached(
            combinationCode = Srh.Param.CombinationCode(
                value = "${combination.stock.id}|${combination.broker.id}"
            ),
            combinationName = Srh.Param.CombinationName(
                value = "${combination.stock.name}|${combination.broker.name}"
            )
        )
    )
}

/**
 * Forwards all three strings unchanged, sending from as Opb.Param.From alongside the broker code
 * and name.
 */
fun AnalyticsAdapter.logOpbAddedOptionalBrokersSucceed(
    brokerCode: String,
    brokerName: String,
    from: String
) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Opb.AddedOptionalBrokersSucceed(
            brokerCode = Opb.Param.BrokerCode(value = brokerCode),
            brokerName = Opb.Param.BrokerName(value = brokerName),
            from = Opb.Param.From(value = from)
        )
    )
}

fun AnalyticsAdapter.logOpbAddedOptionalBrokersGroupSucceed() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Opb.AddedOptionalBrokersGroupSucceed)
}

/**
 * Joins the ids and names with a bar in the same way as the other combination events, and adds the
 * from string as Opc.Param.From.
 */
fun AnalyticsAdapter.logOpcAddCombinationSucceed(combination: Combination, from: String) {
    logEvent(
        isFirebaseLog = true,
        isUserBehaviorLog = true,
        isAppsFlyerLog = false,
        event = Opc.Succeed(
            combinationCode = Opc.Param.CombinationCode(
                value = "${combination.stock.id}|${combination.broker.id}"
            ),
            combinationName = Opc.Param.CombinationName(
                value = "${combination.stock.name}|${combination.broker.name}"
            ),
            from = Opc.Param.From(value = from)
        )
    )
}

fun AnalyticsAdapter.logOpcAddCombinationGroupSucceed() {
    logEvent(isFirebaseLog = true, isUserBehaviorLog = true, isAppsFlyerLog = false, event = Opc.GroupSucceed)
}

/**
 * Builds the event once and reuses that instance for both logEvent, which goes to the user
 * behaviour log only, and startTimeEvent.
 */
fun AnalyticsAdapter.logStkReachedStartTime(from: String) {
    val stkPageEvent = Stk.StocksPageReached(
        from = Stk.Param.From(value = from)
    )
    logEvent(isFirebaseLog = false, isUserBehaviorLog = true, isAppsFlyerLog = false, event = stkPageEvent)
    startTimeEvent(event = stkPageEvent)
}

/**
 * Builds a new StocksPageReached from the from string instead of reusing the start instance. Pass
 * the same from value that was given to logStkReachedStartTime so the end event carries the same
 * parameter.
 */
fun AnalyticsAdapter.logStkEndTime(from: String) {
    endTimeEvent(
        event = Stk.StocksPageReached(
            from = Stk.Param.From(value = from)
        )
    )
}
