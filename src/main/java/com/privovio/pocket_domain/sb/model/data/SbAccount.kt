/*
 * Immutable seller account record with branch, names, nullable delivery method types and bank
 * accounts; data class equality compares every field.
 */
package com.privovio.pocket_domain.sb.model.data

data class SbAccount(
    val sellerNo: String,

    val branchId: String,

    val branchName: String,

    val defaultDeliveryMethodType: SbDefaultDeliveryMethodType?,
    val deliveryMethodType: SbDeliveryMethodType?,
    val nickName: String,

    val accountName: String,

    val banks: List<SbBankAccount>
)
