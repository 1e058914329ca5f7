/*
 * Records app analytics for the order feature: each extension on AnalyticsAdapter wraps its
 * arguments in one event object from the imported event groups and hands it to logEvent. Data
 * moves one way, from the caller's arguments through an event constructor into logEvent, and no
 * state is kept between calls, so the functions can be called in any order. Three functions can
 * skip logging: the settings click for the virtual-trade tab, the regular-order delegate confirm
 * for any brokerage other than Pocket, and the flash-order delegate confirm for an Unknown trade
 * type. Expression-bodied functions return whatever logEvent returns, while block-bodied ones
 * return Unit.
 */
package com.privovio.publicfeature.order.ext

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionInformation
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionOrder
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionRegister
import com.privovio.publicfeature.feature.analytics.model.event.order.home.OrderHome
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketAccountCenter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketAccounting
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketCertification
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDeal
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDelegate
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketHistoryStatement
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketInventory
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketLogin
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketRealizedProfit
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketUserSurvey
import com.privovio.publicfeature.feature.analytics.model.event.order.virtualtrade.VirtualTradeOrder
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.model.TradeType

/**
 * 開始登入
 */
fun AnalyticsAdapter.logPocEntered(from: String, to: String) {
    // The from and to strings are passed through unchanged, so empty or arbitrary values are
    // logged exactly as given.
    logEvent(event = PocketLogin.Entered(from = from, to = to))
}

/**
 * 進入券商
 */
fun AnalyticsAdapter.logOrderHomeBrokerageEntered(
    tab: OrderHome.Param.BrokerageTab,
    type: OrderHome.Param.EnterBrokerageType
) = logEvent(
    event = OrderHome.BrokerageEntered(
        brokerageTab = tab,
        enterBrokerageType = type
    )
)

/**
 * 下單 -> 點選主頁的次分頁標籤
 */
fun AnalyticsAdapter.logOrderHomeSubPageEntered(
    brokerageTab: OrderHome.Param.BrokerageTab,
    homeSubPageTab: OrderHome.Param.HomeSubPageTab
) {
    // The arguments are passed by position, so this call depends on the parameter order of the
    // SubPageEntered constructor.
    logEvent(event = OrderHome.SubPageEntered(brokerageTab, homeSubPageTab))
}

/**
 * 下單 -> 點擊設定按鈕
 */
fun AnalyticsAdapter.logOrderHomeSettingClicked(brokerageTab: OrderHome.Param.BrokerageTab) {
    // The is check matches any instance of the VirtualTrade type, and the early return then logs
    // nothing for that tab. Every other BrokerageTab value reaches logEvent below.
    if (brokerageTab is OrderHome.Param.BrokerageTab.VirtualTrade) {
        return
    }
    logEvent(event = OrderHome.SettingClicked(brokerageTab))
}

/**
 * The expression body makes the return type whatever logEvent returns, unlike the block-bodied
 * login functions that follow.
 */
fun AnalyticsAdapter.logPocLoginPageEntered(from: String) =
    logEvent(event = PocketLogin.PageEntered(from = from))


/**
 * The event is referenced without a constructor call, so it carries no per-call data.
 */
fun AnalyticsAdapter.logPocketLoginWithAgreementClicked() {
    logEvent(event = PocketLogin.LoginWithAgreementClicked)
}

/**
 * The event logged here is MemberLoginClicked, a different name from the one this function
 * carries.
 */
fun AnalyticsAdapter.logPocketLoginClicked() {
    logEvent(event = PocketLogin.MemberLoginClicked)
}

/**
 * Unlike the other login-button events, create-account also records which screen the user came
 * from.
 */
fun AnalyticsAdapter.logPocketLoginCreateAccountClicked(from: String) {
    logEvent(event = PocketLogin.CreateAccountClicked(from = from))
}

fun AnalyticsAdapter.logPocketLoginForgetPasswordClicked() {
    logEvent(event = PocketLogin.ForgetPasswordClicked)
}

fun AnalyticsAdapter.logPocketLoginLoginCampaignClicked() {
    logEvent(event = PocketLogin.LoginCampaignClicked)
}

/**
 * This function and the expired variant below take the same PocketLogin status type but log two
 * separate events. Callers pick the function, and so the event, by whether the certificate has
 * expired.
 */
fun AnalyticsAdapter.logPocketLoginApplyCertificationClicked(
    status: PocketLogin.Param.ApplyCertificationStatus
) {
    logEvent(event = PocketLogin.ApplyCertificationClicked(status = status))
}

fun AnalyticsAdapter.logPocketLoginApplyCertificationExpiredClicked(
    status: PocketLogin.Param.ApplyCertificationStatus
) {
    logEvent(event = PocketLogin.ApplyCertificationExpiredClicked(status = status))
}

/**
 * The three survey functions log parameterless events: viewed, finished and closed.
 */
fun AnalyticsAdapter.logPocketUserSurveyViewed() =
    logEvent(event = PocketUserSurvey.Viewed)

fun AnalyticsAdapter.logPocketUserSurveyFinished() =
    logEvent(event = PocketUserSurvey.Finished)

fun AnalyticsAdapter.logPocketUserSurveyClosed() =
    logEvent(event = PocketUserSurvey.Closed)

fun AnalyticsAdapter.logPocketCertificationBirthdayEditClicked() {
    logEvent(event = PocketCertification.BirthdayEditClicked)
}

fun AnalyticsAdapter.logPocketCertificationBirthdayConfirmClicked() {
    logEvent(event = PocketCertification.BirthdayConfirmClicked)
}

fun AnalyticsAdapter.logPocketCertificationOtpEditClicked() {
    logEvent(event = PocketCertification.OtpEditClicked)
}

fun AnalyticsAdapter.logPocketCertificationOtpSendClicked() {
    logEvent(event = PocketCertification.OtpSendClicked)
}

/**
 * The status type here belongs to PocketCertification.Param and is a separate type from the
 * PocketLogin status used above, even though the two share a name.
 */
fun AnalyticsAdapter.logPocketCertificationApplyCertificationClicked(
    status: PocketCertification.Param.ApplyCertificationStatus
) {
    logEvent(event = PocketCertification.ApplyCertificationClicked(applyCertificationStatus = status))
}

/**
 * Search clicks are tagged with the current order-mode tab, so the same click can be told apart
 * for each mode.
 */
fun AnalyticsAdapter.logPocketOrderSearchClicked(
    tab: PocketOrder.Param.OrderModeTab
) {
    logEvent(event = PocketOrder.SearchClicked(orderModeTab = tab))
}

fun AnalyticsAdapter.logPocketOrderOrderModeClicked(
    tab: PocketOrder.Param.OrderModeTab
) {
    logEvent(event = PocketOrder.OrderModeClicked(orderModeTab = tab))
}

/**
 * From here down to the delegate confirm, the events belong to the PocketOrder.RegularOrder group.
 */
fun AnalyticsAdapter.logPocketRegularOrderOrderBookOrTrendSwitched() {
    logEvent(event = PocketOrder.RegularOrder.OrderBookOrTrendSwitched)
}

fun AnalyticsAdapter.logPocketRegularOrderFifthOrderPriceClicked() {
    logEvent(event = PocketOrder.RegularOrder.FifthOrderPriceClicked)
}

fun AnalyticsAdapter.logPocketRegularOrderMarketHoursClicked() {
    logEvent(event = PocketOrder.RegularOrder.MarketHoursClicked)
}

/**
 * Each "Clicked" function without parameters records that a picker was opened, and its matching
 * "Changed" function records the option chosen. Logging the pair shows both the opening and the
 * choice.
 */
fun AnalyticsAdapter.logPocketRegularOrderMarketHoursChanged(
    tab: PocketOrder.Param.MarketHoursOptionTab
) {
    logEvent(event = PocketOrder.RegularOrder.MarketHoursChanged(tab))
}

/**
 * The tab is passed by position into OrderPriceClicked, as are the tabs of the other RegularOrder
 * constructors below.
 */
fun AnalyticsAdapter.logPocketRegularOrderOrderPriceClicked(
    tab: PocketOrder.Param.EditPriceTab
) {
    logEvent(event = PocketOrder.RegularOrder.OrderPriceClicked(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderPriceTypeClicked() {
    logEvent(event = PocketOrder.RegularOrder.PriceTypeClicked)
}

fun AnalyticsAdapter.logPocketRegularOrderPriceTypeChanged(
    tab: PocketOrder.Param.PriceOptionTab
) {
    logEvent(event = PocketOrder.RegularOrder.PriceTypeChanged(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderOrderVolumeClicked(
    tab: PocketOrder.Param.EditVolumeTab
) {
    logEvent(event = PocketOrder.RegularOrder.OrderVolumeClicked(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderVolumeOptionChanged(
    tab: PocketOrder.Param.VolumeOptionTab
) {
    logEvent(event = PocketOrder.RegularOrder.VolumeOptionChanged(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderTradeTypeClicked() {
    logEvent(event = PocketOrder.RegularOrder.TradeTypeClicked)
}

fun AnalyticsAdapter.logPocketRegularOrderTradeTypeChanged(
    tab: PocketOrder.Param.TradeOptionTab
) {
    logEvent(event = PocketOrder.RegularOrder.TradeTypeChanged(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderConditionTypeClicked() {
    logEvent(event = PocketOrder.RegularOrder.ConditionTypeClicked)
}

fun AnalyticsAdapter.logPocketRegularOrderConditionTypeChanged(
    tab: PocketOrder.Param.ConditionOptionTab
) {
    logEvent(event = PocketOrder.RegularOrder.ConditionTypeChanged(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderConditionInfoClicked() {
    logEvent(event = PocketOrder.RegularOrder.ConditionInfoClicked)
}

/**
 * OrderTab is the same parameter type used by the FlashOrder and QuickOrder events, so a buy or
 * sell tab is reported the same way across order modes.
 */
fun AnalyticsAdapter.logPocketRegularOrderOrderClicked(tab: PocketOrder.Param.OrderTab) {
    logEvent(event = PocketOrder.RegularOrder.OrderClicked(tab))
}

fun AnalyticsAdapter.logPocketRegularOrderDelegateConfirmClicked(
    brokerage: Brokerage,
    tab: PocketOrder.Param.DelegateConfirmTab
) {
    // The event is logged only when the brokerage equals Brokerage.Pocket; for any other brokerage
    // the call does nothing. For example, a confirm on another brokerage leaves no event.
    if (brokerage == Brokerage.Pocket) {
        logEvent(event = PocketOrder.RegularOrder.DelegateConfirmClicked(tab))
    }
}

/**
 * The functions from here to DelegateSucceed log events in the PocketOrder.FlashOrder group.
 */
fun AnalyticsAdapter.logPocketFlashOrderOrderClicked(tab: PocketOrder.Param.OrderTab) {
    logEvent(event = PocketOrder.FlashOrder.OrderClicked(tab))
}

fun AnalyticsAdapter.logPocketFlashOrderMarketOrderClicked(tab: PocketOrder.Param.OrderTab) {
    logEvent(event = PocketOrder.FlashOrder.MarketOrderClicked(tab))
}

fun AnalyticsAdapter.logPocketFlashOrderDeleteClicked(tab: PocketOrder.Param.OrderTab) {
    logEvent(event = PocketOrder.FlashOrder.DeleteClicked(tab))
}

fun AnalyticsAdapter.logPocketFlashOrderDeleteAllClicked(tab: PocketOrder.Param.OrderTab) {
    logEvent(event = PocketOrder.FlashOrder.DeleteAllClicked(tab))
}

fun AnalyticsAdapter.logPocketFlashOrderPriceAlignCenterClicked() {
    logEvent(event = PocketOrder.FlashOrder.PriceAlignCenterClicked)
}

/**
 * The from value records which source switched the delegate dialog. It is passed by name as
 * delegateDialogSwitchFrom.
 */
fun AnalyticsAdapter.logPocketFlashOrderDelegateDialogSwitchClicked(
    from: PocketOrder.Param.DelegateDialogSwitchFrom
) {
    logEvent(event = PocketOrder.FlashOrder.DelegateDialogSwitchClicked(delegateDialogSwitchFrom = from))
}

fun AnalyticsAdapter.logPocketFlashOrderNeverShowDelegateDialogClicked(
    tab: PocketOrder.Param.NeverShowDelegateConfirmDialogTab
) {
    logEvent(event = PocketOrder.FlashOrder.NeverShowDelegateDialogClicked(tab))
}

/**
 * Instead of one event with a trade-type parameter, the trade type chooses between two event
 * classes.
 */
fun AnalyticsAdapter.logPocketFlashOrderDelegateConfirmClicked(
    tab: PocketOrder.Param.DelegateConfirmTab,
    tradeType: TradeType
) {
    // The when is used as an expression with no else branch, so it must cover every TradeType
    // value. A new value would fail to compile until a branch is added here.
    when (tradeType) {
        TradeType.Buy -> PocketOrder.FlashOrder.DelegateConfirmBuyClicked(tab)
        TradeType.Sell -> PocketOrder.FlashOrder.DelegateConfirmSellClicked(tab)
        // Unknown gives null, and the ?.let then skips logging. For example, Sell with tab t logs
        // DelegateConfirmSellClicked(t), while Unknown logs nothing.
        TradeType.Unknown -> null
    }?.let { event ->
        logEvent(event = event)
    }
}

/**
 * This logs a successful flash-order delegation under the same OrderTab used by the flash-order
 * click events.
 */
fun AnalyticsAdapter.logPocketFlashOrderDelegateSucceed(tab: PocketOrder.Param.OrderTab) {
    logEvent(event = PocketOrder.FlashOrder.DelegateSucceed(tab))
}

/**
 * Every QuickOrder event carries the from string first, so the entry point is recorded on each
 * quick-order action.
 */
fun AnalyticsAdapter.logPocQuickOrderEntered(from: String) {
    logEvent(event = PocketOrder.QuickOrder.Entered(from))
}

fun AnalyticsAdapter.logPocQuickOrderExpanded(from: String) {
    logEvent(event = PocketOrder.QuickOrder.Expanded(from))
}

fun AnalyticsAdapter.logPocQuickOrderTabClicked(
    from: String,
    tab: PocketOrder.Param.QuickOrderTab
) {
    // from and tab are passed by position, matching the parameter order of the TabClicked
    // constructor.
    logEvent(event = PocketOrder.QuickOrder.TabClicked(from, tab))
}

fun AnalyticsAdapter.logPocQuickOrderSearchClicked(from: String) {
    logEvent(event = PocketOrder.QuickOrder.SearchClicked(from))
}

fun AnalyticsAdapter.logPocQuickOrderBuySellClicked(
    from: String,
    tab: PocketOrder.Param.OrderTab
) {
    // BuySellClicked reuses the shared OrderTab type to record which side was pressed.
    logEvent(event = PocketOrder.QuickOrder.BuySellClicked(from, tab))
}

fun AnalyticsAdapter.logPocQuickOrderConfirmClicked(from: String) {
    logEvent(event = PocketOrder.QuickOrder.ConfirmClicked(from))
}

/**
 * The PocketDelegate group starts here. Its "GoToOrder" viewed and clicked pair appears again in
 * the Deal and Inventory groups below.
 */
fun AnalyticsAdapter.logPocketDelegateGoToOrderViewed() {
    logEvent(event = PocketDelegate.GoToOrderViewed)
}

fun AnalyticsAdapter.logPocketDelegateGoToOrderClicked() {
    logEvent(event = PocketDelegate.GoToOrderClicked)
}

fun AnalyticsAdapter.logPocketDelegateFilterClicked() {
    logEvent(event = PocketDelegate.FilterClicked)
}

/**
 * FilterChanged carries the chosen filter tab, while FilterClicked above records only that the
 * filter was opened.
 */
fun AnalyticsAdapter.logPocketDelegateFilterChanged(tab: PocketDelegate.Param.FilterTab) {
    logEvent(event = PocketDelegate.FilterChanged(tab))
}

fun AnalyticsAdapter.logPocketDelegateSortClicked(tab: PocketDelegate.Param.SortTab) {
    logEvent(event = PocketDelegate.SortClicked(tab))
}

fun AnalyticsAdapter.logPocketDelegateModifyClicked() {
    logEvent(event = PocketDelegate.ModifyClicked)
}

fun AnalyticsAdapter.logPocketDelegateDetailClicked() {
    logEvent(event = PocketDelegate.DetailClicked)
}

/**
 * Detail-dialog events are nested under their own DetailDialog group, apart from the list-level
 * DetailClicked event.
 */
fun AnalyticsAdapter.logPocketDelegateDetailDialogCloseClicked() {
    logEvent(event = PocketDelegate.DetailDialog.CloseClicked)
}

fun AnalyticsAdapter.logPocketDelegateEditDialogTabChanged(tab: PocketDelegate.Param.EditTab) {
    logEvent(event = PocketDelegate.EditDialog.EditTabChanged(tab))
}

/**
 * The delete dialog logs only a status-tab event, while the reduce-volume and edit-price dialogs
 * below also log a modify-tab event.
 */
fun AnalyticsAdapter.logPocketDelegateDeleteDialogTabClicked(
    status: PocketDelegate.Param.EditDialogStatus
) {
    logEvent(event = PocketDelegate.DeleteDialog.DialogTabClicked(status))
}

fun AnalyticsAdapter.logPocketDelegateReduceVolumeDialogModifyTabClicked(
    tab: PocketDelegate.Param.ModifyTab
) {
    logEvent(event = PocketDelegate.ReduceVolumeDialog.ModifyTabClicked(tab))
}

/**
 * The same EditDialogStatus type is shared by the delete, reduce-volume and edit-price dialogs, so
 * their status values line up.
 */
fun AnalyticsAdapter.logPocketDelegateReduceVolumeDialogTabClicked(
    status: PocketDelegate.Param.EditDialogStatus
) {
    logEvent(event = PocketDelegate.ReduceVolumeDialog.DialogTabClicked(status))
}

fun AnalyticsAdapter.logPocketDelegateEditPriceDialogModifyTabClicked(
    tab: PocketDelegate.Param.ModifyTab
) {
    logEvent(event = PocketDelegate.EditPriceDialog.ModifyTabClicked(tab))
}

fun AnalyticsAdapter.logPocketDelegateEditPriceDialogTabClicked(
    status: PocketDelegate.Param.EditDialogStatus
) {
    logEvent(event = PocketDelegate.EditPriceDialog.DialogTabClicked(status))
}

/**
 * The Deal group mirrors the Delegate group, with go-to-order, sort and detail events but no
 * filter or edit dialogs.
 */
fun AnalyticsAdapter.logPocketDealGoToOrderViewed() {
    logEvent(event = PocketDeal.GoToOrderViewed)
}

fun AnalyticsAdapter.logPocketDealGoToOrderClicked() {
    logEvent(event = PocketDeal.GoToOrderClicked)
}

fun AnalyticsAdapter.logPocketDealSortClicked(tab: PocketDeal.Param.SortTab) {
    logEvent(event = PocketDeal.SortClicked(tab))
}

fun AnalyticsAdapter.logPocketDealDetailClicked() {
    logEvent(event = PocketDeal.DetailClicked)
}

fun AnalyticsAdapter.logPocketDealDetailDialogCloseClicked() {
    logEvent(event = PocketDeal.DetailDialog.CloseClicked)
}

/**
 * Inventory adds OrderClicked on top of the go-to-order, sort and detail events it shares with
 * Deal.
 */
fun AnalyticsAdapter.logPocketInventoryGoToOrderViewed() {
    logEvent(event = PocketInventory.GoToOrderViewed)
}

fun AnalyticsAdapter.logPocketInventoryGoToOrderClicked() {
    logEvent(event = PocketInventory.GoToOrderClicked)
}

fun AnalyticsAdapter.logPocketInventoryOrderClicked() {
    logEvent(event = PocketInventory.OrderClicked)
}

fun AnalyticsAdapter.logPocketInventorySortClicked(tab: PocketInventory.Param.SortTab) {
    logEvent(event = PocketInventory.SortClicked(tab))
}

fun AnalyticsAdapter.logPocketInventoryDetailClicked() {
    logEvent(event = PocketInventory.DetailClicked)
}

fun AnalyticsAdapter.logPocketInventoryDetailDialogCloseClicked() {
    logEvent(event = PocketInventory.DetailDialog.CloseClicked)
}

/**
 * The accounting tab is a typed PocketAccounting parameter, unlike the plain string used by the
 * account-center tab below.
 */
fun AnalyticsAdapter.logPocketAccountingTabClicked(
    tab: PocketAccounting.Param.AccountingTab
) {
    logEvent(event = PocketAccounting.AccountingTabClicked(tab))
}

fun AnalyticsAdapter.logPocketAccountingWalletClicked() {
    logEvent(event = PocketAccounting.AccountingWalletClicked)
}

fun AnalyticsAdapter.logPocketHistoryStatementPeriodClicked(
    tab: PocketHistoryStatement.Param.PeriodTab
) {
    logEvent(event = PocketHistoryStatement.PeriodClicked(tab))
}

fun AnalyticsAdapter.logPocketHistoryStatementDetailClicked() {
    logEvent(event = PocketHistoryStatement.DetailClicked)
}

fun AnalyticsAdapter.logPocketRealizedProfitPeriodClicked(
    tab: PocketRealizedProfit.Param.PeriodTab
) {
    logEvent(event = PocketRealizedProfit.PeriodClicked(tab))
}

/**
 * The tab is a free-form String, so any text, including empty, is logged unchanged. This
 * AccountingTabClicked belongs to PocketAccountCenter and is a different class from the
 * PocketAccounting event of the same name.
 */
fun AnalyticsAdapter.logPocketAccountCenterTabClicked(tab: String) {
    logEvent(event = PocketAccountCenter.AccountingTabClicked(tab))
}

/**
 * status is also a plain String and is forwarded without checks into the CAClicked event.
 */
fun AnalyticsAdapter.logPocketCAClicked(status: String) {
    logEvent(event = PocketAccountCenter.CAClicked(status))
}

/**
 * Logout, member code and share clicks are parameterless PocketAccountCenter events.
 */
fun AnalyticsAdapter.logPocketLogoutClicked() {
    logEvent(event = PocketAccountCenter.LogoutClicked)
}

fun AnalyticsAdapter.logPocketMgmCodeClicked() {
    logEvent(event = PocketAccountCenter.MgmCodeClicked)
}

fun AnalyticsAdapter.logPocketMgmCodeShareClicked() {
    logEvent(event = PocketAccountCenter.MgmCodeShareClicked)
}

/**
 * The OrderTab type here comes from VirtualTradeOrder.Param and is a separate type from
 * PocketOrder's OrderTab, so the two cannot be swapped.
 */
fun AnalyticsAdapter.logVirtualTradeOrderOrderClicked(tab: VirtualTradeOrder.Param.OrderTab) =
    logEvent(event = VirtualTradeOrder.OrderClicked(orderTab = tab))

/**
 * This function has a block body, so it returns Unit, while the arena and virtual-trade functions
 * around it return logEvent's result.
 */
fun AnalyticsAdapter.logArenaCompetitionOrderOrderClicked(tab: ArenaCompetitionOrder.Param.OrderTab) {
    logEvent(event = ArenaCompetitionOrder.OrderClicked(orderTab = tab))
}

/**
 * The page tab records which information page was entered. It is passed by name as pageTab.
 */
fun AnalyticsAdapter.logArenaCompetitionInformationPageEntered(tab: ArenaCompetitionInformation.Param.PageTab) =
    logEvent(
        event = ArenaCompetitionInformation.PageEntered(pageTab = tab)
    )

/**
 * The share tab records how the information page was shared.
 */
fun AnalyticsAdapter.logArenaCompetitionInformationPageShared(tab: ArenaCompetitionInformation.Param.ShareTab) =
    logEvent(event = ArenaCompetitionInformation.PageShared(shareTab = tab))

/**
 * RegisterClicked exists in both ArenaCompetitionInformation and ArenaCompetitionRegister. This
 * function and the next log different events, one for each screen.
 */
fun AnalyticsAdapter.logArenaCompetitionInformationRegisterClicked() =
    logEvent(event = ArenaCompetitionInformation.RegisterClicked)

fun AnalyticsAdapter.logArenaCompetitionRegisterRegisterClicked() =
    logEvent(event = ArenaCompetitionRegister.RegisterClicked)

/**
 * The submit message is forwarded as given into RegisterInformationSubmitted.
 */
fun AnalyticsAdapter.logArenaCompetitionRegisterInformationSubmitted(message: ArenaCompetitionRegister.Param.RegisterSubmitMessage) =
    logEvent(event = ArenaCompetitionRegister.RegisterInformationSubmitted(message = message))

/**
 * Cancel and back on the register screen are logged as two separate parameterless events.
 */
fun AnalyticsAdapter.logArenaCompetitionRegisterCancelClicked() =
    logEvent(event = ArenaCompetitionRegister.CancelClicked)

fun AnalyticsAdapter.logArenaCompetitionRegisterBackClicked() =
    logEvent(event = ArenaCompetitionRegister.BackClicked)
