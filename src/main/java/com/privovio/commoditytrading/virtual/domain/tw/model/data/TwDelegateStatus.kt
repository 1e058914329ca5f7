/*
 * Models order (委託) statuses as a closed set of singleton objects under one sealed class, so a
 * `when` over a TwDelegateStatus can be exhaustive without an else branch and two statuses compare
 * equal only when they are the same object. The companion's getAll hands callers the same set as a
 * list for iterating or lookup, since a sealed class has no generated values() the way an enum
 * class does.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 委託狀態
 */
sealed class TwDelegateStatus {
    /**
     * 送出委託至集中市場
     */
    object OrderSend : TwDelegateStatus()

    /**
     * 已委託(排隊成功)
     */
    object OrderOK : TwDelegateStatus()

    /**
     * 已成交
     */
    object DealDone : TwDelegateStatus()

    /**
     * 部分成交
     */
    object PartOfOK : TwDelegateStatus()

    /**
     * 部分成交後剩餘刪單
     */
    object PartOfOKAndCancel : TwDelegateStatus()

    /**
     * 庫存不足
     */
    object InventoryNotEnough : TwDelegateStatus()

    /**
     * 資金水位不足
     */
    object CashNotEnough : TwDelegateStatus()

    /**
     * 已刪單
     */
    object CutOK : TwDelegateStatus()

    /**
     * (已)刪單
     */
    object DeleteOk : TwDelegateStatus()

    /**
     * (已)刪單失敗
     */
    object DeleteError : TwDelegateStatus()

    /**
     * 刪單失敗
     */
    object CutError : TwDelegateStatus()

    /**
     * 超過委託價格期限
     */
    object OrderPriceOver : TwDelegateStatus()

    /**
     * 股票不可融資融券
     */
    object StockCantShortSelling : TwDelegateStatus()

    /**
     * 股票不可資買
     */
    object StockCantMargin : TwDelegateStatus()

    /**
     * 沖銷或當沖超過資金額度
     */
    object UnderProcessing : TwDelegateStatus()

    /**
     * 股票停止交易
     */
    object StockCeaseTrading : TwDelegateStatus()

    /**
     * 超過借券賣出可借額度
     */
    object OverBorrowLimit : TwDelegateStatus()

    /**
     * 新輸入委託
     */
    object NewOrder : TwDelegateStatus()

    /**
     * 新輸入刪單完成
     */
    object NewOrderCancelAll : TwDelegateStatus()

    /**
     * 新輸入一部刪單
     */
    object NewOrderCancel : TwDelegateStatus()

    /**
     * 當日新增完成
     */
    object OrderEnd : TwDelegateStatus()

    /**
     * 查詢當日無可改量委託單
     */
    object DecNone : TwDelegateStatus()

    /**
     * 查詢當日無可刪量委託單
     */
    object DelNone : TwDelegateStatus()

    /**
     * 查無可改或可刪量
     */
    object DecLess : TwDelegateStatus()

    /**
     * 查詢帳號條件委託單未檔
     */
    object MultiOrd : TwDelegateStatus()

    /**
     * 當日無可刪的委託單
     */
    object DelNoAct : TwDelegateStatus()

    /**
     * 預約單未成交，無法刪除
     */
    object PreOrderError : TwDelegateStatus()

    /**
     * 交易不能執行(系統異常)
     */
    object SystemError : TwDelegateStatus()

    companion object {
        /**
         * Calls listOf on every invocation, so each call returns a fresh read-only List rather
         * than a cached one, and its order is fixed by the literal below.
         */
        fun getAll(): List<TwDelegateStatus> {
            // Holds all 28 declared statuses, in declaration order, from OrderSend at index 0 to
            // SystemError at index 27. A newly added subclass does not appear here by itself: it
            // must also be appended to this list, or any caller that iterates getAll will never
            // see it.
            return listOf(
                OrderSend,
                OrderOK,
                DealDone,
                PartOfOK,
                PartOfOKAndCancel,
                InventoryNotEnough,
                CashNotEnough,
                CutOK,
                DeleteOk,
                DeleteError,
                CutError,
                OrderPriceOver,
                StockCantShortSelling,
                StockCantMargin,
                UnderProcessing,
                StockCeaseTrading,
                OverBorrowLimit,
                NewOrder,
                NewOrderCancelAll,
                NewOrderCancel,
                OrderEnd,
                DecNone,
                DelNone,
                DecLess,
                MultiOrd,
                DelNoAct,
                PreOrderError,
                SystemError
            )
        }
    }
}
