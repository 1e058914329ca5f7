/*
 * Defines the six result states of an entrust as singleton objects of a sealed class, so a when
 * over them can be exhaustive.
 */
package com.privovio.pocket_domain.sb.model.data

/**
 * 委託結果狀態
 */
sealed class SbEntrustResultStatus {
    /** 一般單 */
    object Normal : SbEntrustResultStatus()

    /** 全部成交 */
    object AllDeal : SbEntrustResultStatus()

    /** 部分成交  */
    object PartDeal : SbEntrustResultStatus()

    /** 預約單  */
    object Reserve : SbEntrustResultStatus()

    /** 未成功  */
    object Error : SbEntrustResultStatus()

    /** 已刪單  */
    object Cancel : SbEntrustResultStatus()

    companion object {
        /**
         * Builds a new list on each read, in declaration order; a new subclass must be added here
         * by hand to appear in it.
         */
        val all: List<SbEntrustResultStatus>
            get() = listOf(
                Normal,
                AllDeal,
                PartDeal,
                Reserve,
                Error,
                Cancel
            )
    }
}
