/*
 * A closed set of three singleton status kinds; None is the default used by
 * CommodityTransactionStatus.
 */
package com.privovio.publicfeature.domain.usecase.commoditytransactionstatus.data

sealed class CommodityTransactionStatusType {

    object Tse : CommodityTransactionStatusType()

    object Otc : CommodityTransactionStatusType()

    object None : CommodityTransactionStatusType()

}
