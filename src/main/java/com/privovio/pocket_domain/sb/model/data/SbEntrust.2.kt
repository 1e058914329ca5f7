/*
 * Works out, for an SbEntrust, which of its three recorded volumes counts as the remaining entrust
 * volume, and whether delete, price change or volume change is allowed. Deleting simply mirrors
 * canCancel. Both change checks first require canCancel and then look at conditionOrder and
 * handleStatus.
 */
package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal

/**
 * 依照條件回傳對應該回傳的剩餘委託量
 */
fun SbEntrust.getEntrustVolumeByCondition(): BigDecimal {
    // Reserve is tested first, so a reserve order returns originalEntrustVolume whatever its
    // handleStatus is.
    return if (preFlag == SbPreFlag.Reserve) { // 預約單 -> 預約量
        originalEntrustVolume
    } else if (preFlag == SbPreFlag.Normal &&
        (
            handleStatus == SbHandleStatus.EntrustGetStart ||
                handleStatus == SbHandleStatus.EntrustFailure ||
                handleStatus == SbHandleStatus.EntrustUnderReviewFailure ||
                handleStatus == SbHandleStatus.ReserveFailure
            )
    ) { // 一般單 且 條件單還沒觸發 或 委託失敗
        // These four statuses share one branch; for example, Normal with EntrustFailure returns
        // originalEntrustVolume.
        originalEntrustVolume
    } else if (preFlag == SbPreFlag.Normal && handleStatus == SbHandleStatus.DeleteEntrustSuccess) {
        beforeEntrustVolume
    } else {
        // Covers every remaining case, including Normal with PartDeal and any preFlag other than
        // Reserve or Normal.
        afterEntrustVolume
    }
}

/**
 * 是否可以刪單
 */
fun SbEntrust.canDelete(): Boolean {
    return this.canCancel
}

/**
 * 是否可以改價
 */
fun SbEntrust.canChangePrice() = if (!canCancel) {
    false
} else {
    // Market orders never allow it, nor does a missing condition order; Limit orders lose it once
    // ReserveSuccess.
    when (conditionOrder) {
        is SbConditionOrder.Limit -> handleStatus != SbHandleStatus.ReserveSuccess
        is SbConditionOrder.Market -> false
        null -> false
    }
}

/**
 * 是否可以刪減量
 */
fun SbEntrust.canChangeVolume() = if (!canCancel) {
    false
} else {
    // Applies the same rule as canChangePrice: only a Limit condition order whose status is not
    // ReserveSuccess qualifies.
    when (conditionOrder) {
        is SbConditionOrder.Limit -> handleStatus != SbHandleStatus.ReserveSuccess
        is SbConditionOrder.Market -> false
        null -> false
    }
}
