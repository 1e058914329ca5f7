/*
 * Wraps the base connector's prepareSendPacket in one typed extension per request packet, so each
 * call site names a request type and gets a callback typed to the matching result packet.
 * Functions on the TWSE and SB scopes reach the base connector through their gwConnector property.
 * The check-user and OTP helpers extend GatewayConnector itself and call prepareSendPacket
 * directly. Every helper passes its packet, callback and encrypt flag through unchanged and
 * returns the () -> Unit it gets back, so what that function does, and when it runs, is left to
 * prepareSendPacket and the caller. Encryption is on unless a caller passes false.
 */
package com.garlelio.gatewayconnector.ext

import com.garlelio.gatewayconnector.GatewayConnector

import pkts.AccInfoResultPacket
import pkts.AccRealtimeQuotaResultPacket
import pkts.AccountBalanceResultPacket
import pkts.AccountStatementResultPacket
import pkts.ApplyPurchaseActionPacket
import pkts.ApplyPurchaseResultPacket
import pkts.BasicResResultPacket
import pkts.ChangeFOrderPacket
import pkts.ChangeOrderPacket
import pkts.ChangePasswordPacket
import pkts.CheckUserPacket
import pkts.CheckUserResultPacket
import pkts.DeliveryDetailResultPacket
import pkts.EnterFOrderPacket
import pkts.EnterOrderPacket
import pkts.FAccountStatementResultPacket
import pkts.FCurrRatePacket
import pkts.FCurrRateResultPacket
import pkts.FCustBankResultPacket
import pkts.FFundsQuotaResultPacket
import pkts.FInventoriesResultPacket
import pkts.FOrdCheckResultPacket
import pkts.FOrdLogResultPacket
import pkts.FOrderResultPacket
import pkts.FOrderStatusPacket
import pkts.FStockResultPacket
import pkts.FTradeResultPacket
import pkts.GetAccInfoPacket
import pkts.GetAccRealtimeQuotaPacket
import pkts.GetAccountBalancePacket
import pkts.GetAccountStatementPacket
import pkts.GetDeliveryDetailPacket
import pkts.GetFAccountStatementPacket
import pkts.GetFCustBankPacket
import pkts.GetFFundsQuotaPacket
import pkts.GetFHistoryOrdersPacket
import pkts.GetFHistoryTradesPacket
import pkts.GetFInventoriesPacket
import pkts.GetFOrderLogsPacket
import pkts.GetFOrderPacket
import pkts.GetFStockPacket
import pkts.GetFTradePacket
import pkts.GetHistoryOrdersPacket
import pkts.GetHistoryTradesPacket
import pkts.GetInventoriesPacket
import pkts.GetOrderPacket
import pkts.GetRealizedGainLossPacket
import pkts.GetRealtimeInventoryPacket
import pkts.GetSubscriptionSymbolPacket
import pkts.GetSymbolApplyInfoPacket
import pkts.GetTradePacket
import pkts.GuestLoginResultPacket
import pkts.InventoriesResultPacket
import pkts.LoginTrdApplePacket
import pkts.LoginTrdFbPacket
import pkts.LoginTrdGPacket
import pkts.ModifyCustomerDataPacket
import pkts.OrdEquityCheckPacket
import pkts.OrderResultPacket
import pkts.OrderStatusPacket
import pkts.QueryContractPacket
import pkts.QueryContractResultPacket
import pkts.QueryProductPacket
import pkts.QueryProductResultPacket
import pkts.RealizedGainLossResultPacket
import pkts.RealtimeInventoryResultPacket
import pkts.SendOTPPacket
import pkts.SendOTPResultPacket
import pkts.SignContractPacket
import pkts.SignContractResultPacket
import pkts.SubscriptionSymbolResultPacket
import pkts.SymbolApplyInfoResultPacket
import pkts.TradeResultPacket
import pkts.VerifyOTPPacket
import pkts.VerifyOTPResultPacket

// TWSE and base connector
fun GatewayConnector.TWSE.sendApplyPurchaseActionPacket(
    p: ApplyPurchaseActionPacket,
    onResponse: (ApplyPurchaseResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // The signature is the only place that ties ApplyPurchaseActionPacket to
    // ApplyPurchaseResultPacket, because prepareSendPacket receives the callback exactly as given.
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Uses OrderStatusPacket as its result type, the same as sendEnterOrderPacket, so one handler can
 * serve both entered and changed orders.
 */
fun GatewayConnector.TWSE.sendChangeOrderPacket(
    p: ChangeOrderPacket,
    onResponse: (OrderStatusPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // The returned function is handed straight back; a caller that drops the return value never
    // invokes it.
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Shares BasicResResultPacket with sendModifyCustomerDataPacket, so code that reads that result
 * serves both requests.
 */
fun GatewayConnector.TWSE.sendChangePasswordPacket(
    p: ChangePasswordPacket,
    onResponse: (BasicResResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Is callable on a bare GatewayConnector with no TWSE or SB scope. Its parameters are named
 * checkUserPacket and onPacketResult, so named-argument calls must use those names rather than p
 * and onResponse.
 */
fun GatewayConnector.sendCheckUserPacket(
    checkUserPacket: CheckUserPacket,
    onPacketResult: (CheckUserResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // The receiver is already the base connector, so there is no gwConnector step here, unlike the
    // scoped helpers.
    return this.prepareSendPacket(checkUserPacket, onPacketResult, encrypt)
}

/**
 * Pairs with sendChangeOrderPacket: both deliver an OrderStatusPacket.
 */
fun GatewayConnector.TWSE.sendEnterOrderPacket(
    p: EnterOrderPacket,
    onResponse: (OrderStatusPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // encrypt is forwarded as is, so an explicit false reaches prepareSendPacket. The default of
    // true applies only when the argument is omitted.
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.TWSE.sendGetAccInfoPacket(
    p: GetAccInfoPacket,
    onResponse: (AccInfoResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Its parameters are named packet and onResult rather than p and onResponse. Positional calls are
 * unaffected, but named arguments must match these spellings.
 */
fun GatewayConnector.TWSE.sendGetAccRealtimeQuotaPacket(
    packet: GetAccRealtimeQuotaPacket,
    onResult: (AccRealtimeQuotaResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, onResult, encrypt)
}

fun GatewayConnector.TWSE.sendGetAccountBalancePacket(
    p: GetAccountBalancePacket,
    onResponse: (AccountBalanceResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.TWSE.sendGetAccountStatementPacket(
    p: GetAccountStatementPacket,
    onResponse: (AccountStatementResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.TWSE.sendGetDeliveryDetailPacket(
    p: GetDeliveryDetailPacket,
    onResponse: (DeliveryDetailResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Shares OrderResultPacket with sendGetOrderPacket, so the same parsing of that result applies to
 * current and history order queries.
 */
fun GatewayConnector.TWSE.sendGetHistoryOrdersPacket(
    p: GetHistoryOrdersPacket,
    onResponse: (OrderResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Shares TradeResultPacket with sendGetTradePacket.
 */
fun GatewayConnector.TWSE.sendGetHistoryTradesPacket(
    p: GetHistoryTradesPacket,
    onResponse: (TradeResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * The callback parameter is spelled callBack here but callback in sendGetTradePacket. A
 * named-argument call written for one of them will not compile against the other.
 */
fun GatewayConnector.TWSE.sendGetInventoriesPacket(
    packet: GetInventoriesPacket,
    callBack: (InventoriesResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callBack, encrypt)
}

/**
 * Same result type as sendGetHistoryOrdersPacket, so a callback of type (OrderResultPacket) ->
 * Unit can be passed to either.
 */
fun GatewayConnector.TWSE.sendGetOrderPacket(
    p: GetOrderPacket,
    onResponse: (OrderResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.TWSE.sendGetRealizedGainLossPacket(
    p: GetRealizedGainLossPacket,
    onResponse: (RealizedGainLossResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Named callBack, like sendGetInventoriesPacket, so a named-argument call must use that spelling.
 */
fun GatewayConnector.TWSE.sendGetRealtimeInventoryPacket(
    packet: GetRealtimeInventoryPacket,
    callBack: (RealtimeInventoryResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callBack, encrypt)
}

fun GatewayConnector.TWSE.sendGetSubscriptionSymbolPacket(
    p: GetSubscriptionSymbolPacket,
    onResponse: (SubscriptionSymbolResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.TWSE.sendGetSymbolApplyInfoPacket(
    p: GetSymbolApplyInfoPacket,
    onResponse: (SymbolApplyInfoResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Named callback in lower case, unlike callBack in the inventory helpers.
 */
fun GatewayConnector.TWSE.sendGetTradePacket(
    packet: GetTradePacket,
    callback: (TradeResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callback, encrypt)
}

/**
 * GuestLoginResultPacket is the result type for all three login helpers, Apple, Fb and G, so one
 * handler can process any of them.
 */
fun GatewayConnector.TWSE.sendLoginTrdApplePacket(
    p: LoginTrdApplePacket,
    onResponse: (GuestLoginResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Differs from sendLoginTrdApplePacket only in its request type.
 */
fun GatewayConnector.TWSE.sendLoginTrdFbPacket(
    p: LoginTrdFbPacket,
    onResponse: (GuestLoginResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * The third helper that delivers a GuestLoginResultPacket; changing that type here alone would
 * leave the three login paths with different callback types.
 */
fun GatewayConnector.TWSE.sendLoginTrdGPacket(
    p: LoginTrdGPacket,
    onResponse: (GuestLoginResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Delivers BasicResResultPacket, like sendChangePasswordPacket.
 */
fun GatewayConnector.TWSE.sendModifyCustomerDataPacket(
    p: ModifyCustomerDataPacket,
    onResponse: (BasicResResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Request and result share the QueryContract stem, as QueryProduct does below.
 */
fun GatewayConnector.TWSE.sendQueryContractPacket(
    p: QueryContractPacket,
    onResponse: (QueryContractResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.TWSE.sendQueryProductPacket(
    packet: QueryProductPacket,
    onResult: (QueryProductResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, onResult, encrypt)
}

/**
 * Extends GatewayConnector directly, so it can be called without a TWSE scope, the same as
 * sendCheckUserPacket and sendVerifyOTPPacket.
 */
fun GatewayConnector.sendSendOTPPacket(
    sendOTPPacket: SendOTPPacket,
    onPacketResult: (SendOTPResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // Hands its arguments to prepareSendPacket in the same order as every other helper: packet,
    // then callback, then encrypt.
    return this.prepareSendPacket(sendOTPPacket, onPacketResult, encrypt)
}

/**
 * Delivers SignContractResultPacket; its request stem matches, as with sendQueryContractPacket.
 */
fun GatewayConnector.TWSE.sendSignContractPacket(
    p: SignContractPacket,
    onResponse: (SignContractResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Its callback parameter is named onPacketResult, matching the other two helpers that take a bare
 * GatewayConnector.
 */
fun GatewayConnector.sendVerifyOTPPacket(
    verifyOTPPacket: VerifyOTPPacket,
    onPacketResult: (VerifyOTPResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // Called on the base connector itself, so there is no gwConnector step before
    // prepareSendPacket.
    return this.prepareSendPacket(verifyOTPPacket, onPacketResult, encrypt)
}

// SB
fun GatewayConnector.SB.sendChangeFOrderPacket(
    p: ChangeFOrderPacket,
    onResponse: (FOrderStatusPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // Shares FOrderStatusPacket with sendEnterFOrderPacket. This mirrors the TWSE pair, which both
    // deliver an OrderStatusPacket.
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * The SB counterpart of sendEnterOrderPacket; SB order results use the F-prefixed
 * FOrderStatusPacket type.
 */
fun GatewayConnector.SB.sendEnterFOrderPacket(
    p: EnterFOrderPacket,
    onResponse: (FOrderStatusPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * FCurrRatePacket has no Get prefix but is still answered by FCurrRateResultPacket.
 */
fun GatewayConnector.SB.sendFCurrRatePacket(
    p: FCurrRatePacket,
    onResponse: (FCurrRateResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Its parameters are named packet and callback, so named arguments must use those spellings.
 */
fun GatewayConnector.SB.sendGetFAccountStatementPacket(
    packet: GetFAccountStatementPacket,
    callback: (FAccountStatementResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callback, encrypt)
}

fun GatewayConnector.SB.sendGetFCustBankPacket(
    p: GetFCustBankPacket,
    onResponse: (FCustBankResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

fun GatewayConnector.SB.sendGetFFundsQuotaPacket(
    p: GetFFundsQuotaPacket,
    onResponse: (FFundsQuotaResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Shares FOrderResultPacket with sendGetFOrderPacket.
 */
fun GatewayConnector.SB.sendGetFHistoryOrdersPacket(
    p: GetFHistoryOrdersPacket,
    onResponse: (FOrderResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Shares FTradeResultPacket with sendGetFTradePacket, so a (FTradeResultPacket) -> Unit handler
 * fits both.
 */
fun GatewayConnector.SB.sendGetFHistoryTradesPacket(
    packet: GetFHistoryTradesPacket,
    callback: (FTradeResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callback, encrypt)
}

fun GatewayConnector.SB.sendGetFInventoriesPacket(
    p: GetFInventoriesPacket,
    onResponse: (FInventoriesResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * The request is named with FOrderLogs but answered by FOrdLogResultPacket, so the two names do
 * not follow the same pattern.
 */
fun GatewayConnector.SB.sendGetFOrderLogsPacket(
    p: GetFOrderLogsPacket,
    onResponse: (FOrdLogResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Uses the same result type as sendGetFHistoryOrdersPacket.
 */
fun GatewayConnector.SB.sendGetFOrderPacket(
    p: GetFOrderPacket,
    onResponse: (FOrderResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}

/**
 * Its callback is named callBack, as in the TWSE inventory helpers.
 */
fun GatewayConnector.SB.sendGetFStockPacket(
    packet: GetFStockPacket,
    callBack: (FStockResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callBack, encrypt)
}

/**
 * Named callback in lower case, unlike sendGetFStockPacket.
 */
fun GatewayConnector.SB.sendGetFTradePacket(
    packet: GetFTradePacket,
    callback: (FTradeResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    return this.gwConnector.prepareSendPacket(packet, callback, encrypt)
}

/**
 * OrdEquityCheckPacket lacks the F prefix on its request type, yet its result is the F-prefixed
 * FOrdCheckResultPacket.
 */
fun GatewayConnector.SB.sendOrdEquityCheckPacket(
    p: OrdEquityCheckPacket,
    onResponse: (FOrdCheckResultPacket) -> Unit,
    encrypt: Boolean = true
): () -> Unit {
    // Like every helper above, this adds no checks, retries or error handling of its own before
    // delegating.
    return this.gwConnector.prepareSendPacket(p, onResponse, encrypt)
}
