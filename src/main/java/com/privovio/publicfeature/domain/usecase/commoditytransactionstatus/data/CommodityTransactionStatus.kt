/*
 * Holds a commodity's status type and three capability flags, which default to None and false when
 * not given.
 */
package com.privovio.publicfeature.domain.usecase.commoditytransactionstatus.data

data class CommodityTransactionStatus(

    val type: CommodityTransactionStatusType = CommodityTransactionStatusType.None,

    val canDayTrade: Boolean = false,

    val hasFutures: Boolean = false,

    val hasWarrants: Boolean = false
)
