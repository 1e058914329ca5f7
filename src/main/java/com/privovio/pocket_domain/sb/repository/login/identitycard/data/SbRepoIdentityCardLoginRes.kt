/*
 * Holds a login result: session tokens, an order permission flag, and user entries that each nest
 * their linked bank accounts.
 */
package com.privovio.pocket_domain.sb.repository.login.identitycard.data

import com.privovio.pocket_domain.sb.model.data.SbAccountBankType
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbDefaultDeliveryMethodType
import com.privovio.pocket_domain.sb.model.data.SbDeliveryMethodType

/**
 * Date and time are kept as separate strings, with no parsed form.
 */
data class SbRepoIdentityCardLoginRes(
    val identityCardNumber: String,
    val nickName: String,
    val loginDate: String,
    val loginTime: String,
    val accountType: SbAccountType?,
    val userInfoList: List<UserInfo>,
    val cMoneyToken: String,
    val accessToken: String,
    val canOrder: Boolean
) {
    /**
     * One entry per item of userInfoList; both delivery-method fields are nullable, so readers
     * must handle their absence.
     */
    data class UserInfo(
        val sellerNo: String,
        val branchId: String,
        val branchName: String,
        val defaultDeliveryMethod: SbDefaultDeliveryMethodType?,
        val deliveryMethod: SbDeliveryMethodType?,
        val nickName: String,
        val account: String,
        val bankList: List<Bank>
    )

    /**
     * A bank linked to a UserInfo and tagged with its currency; accountBankType may be null.
     */
    data class Bank(
        val currency: String,
        val accountBankType: SbAccountBankType?,
        val bankNo: String,
        val bankBranchNo: String,
        val bankAccount: String
    )
}
