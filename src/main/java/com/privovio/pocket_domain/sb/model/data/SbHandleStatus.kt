/*
 * Defines the sixteen handle states an entrust can pass through, as singleton objects of a sealed
 * class. The SbEntrust extensions branch on them to pick the remaining volume, and they check
 * ReserveSuccess to decide whether a Limit order may still change price or volume.
 */
package com.privovio.pocket_domain.sb.model.data

/**
 * 委託狀態
 */
sealed class SbHandleStatus {
    /** 委託(現貨交易)單中  */
    object EntrustReceive : SbHandleStatus()

    /** 委託審核中 (通常為預約單)  */
    object EntrustUnderReviewing : SbHandleStatus()

    /** 委託審核成功(通常為預約單)，等待委託時間到  */
    object EntrustGetStart : SbHandleStatus()

    /** 委託失敗(通常為預約單)  */
    object EntrustFailure : SbHandleStatus()

    /** 市場全部成交  */
    object AllDeal : SbHandleStatus()

    /** 部分成交，市場剩餘量單  */
    object PartDeal : SbHandleStatus()

    /** 刪單成功  */
    object DeleteEntrustSuccess : SbHandleStatus()

    /** 刪單失敗  */
    object DeleteEntrustFailure : SbHandleStatus()

    /** 修改成功  */
    object ChangeEntrustSuccess : SbHandleStatus()

    /** 修改失敗  */
    object ChangeEntrustFailure : SbHandleStatus()

    /** 審核失敗，系統管理者決定  */
    object EntrustUnderReviewFailure : SbHandleStatus()

    /** SP預約成功，時間到執行  */
    object ReserveSuccess : SbHandleStatus()

    /** SP預約失敗  */
    object ReserveFailure : SbHandleStatus()

    /** 轉單  */
    object EntrustInTransfer : SbHandleStatus()

    /** 委託傳送市場，尚未成交  */
    object EntrustSuccess : SbHandleStatus()

    /** 等待詳細執行  */
    object EntrustTemporary : SbHandleStatus()

    companion object {
        /**
         * Returns a fresh list holding all sixteen objects on each read, but not in declaration
         * order: EntrustSuccess follows EntrustGetStart here, so anything iterating it sees that
         * order. A new subclass must be added here by hand.
         */
        val all: List<SbHandleStatus>
            get() = listOf(
                EntrustReceive,
                EntrustUnderReviewing,
                EntrustGetStart,
                EntrustSuccess,
                EntrustFailure,
                AllDeal,
                PartDeal,
                DeleteEntrustSuccess,
                DeleteEntrustFailure,
                ChangeEntrustSuccess,
                ChangeEntrustFailure,
                EntrustUnderReviewFailure,
                ReserveSuccess,
                ReserveFailure,
                EntrustInTransfer,
                EntrustTemporary
            )
    }
}
