/*
 * Models the data returned by an identity-card login: the holder's identity, the login date and
 * time as separate strings, two tokens, an ordering flag, and a list of user accounts that each
 * carry their own bank list. Typed fields reuse response types nested in SbRemoteDataModel and are
 * nullable.
 */
package com.privovio.pocket_data.sb.repository.login.remote.identitycard.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbIdentityCardLoginRes(
    val identityCardNumber: String,
    val nickName: String,
    val loginDate: String,
    val loginTime: String,
    val accountType: SbRemoteDataModel.Response.AccountType?,
    val userInfoList: List<UserInfo>,
    val cMoneyToken: String,
    val accessToken: String,
    val canOrder: Boolean,
) {

    /**
     * One account entry within the login result; both delivery-method fields may be null, so
     * readers must handle a missing value.
     */
    data class UserInfo(
        val sellerNo: String,
        val branchId: String,
        val branchName: String,
        val defaultDeliveryMethod: SbRemoteDataModel.Response.DefaultDeliveryMethodType?,
        val deliveryMethod: SbRemoteDataModel.Response.DeliveryMethodType?,
        val nickName: String,
        val account: String,
        val bankList: List<Bank>,
    )

    /**
     * Bank details attached to one account, with its currency; the bank type may be null.
     */
    data class Bank(
        val currency: String,
        val accountBankType: SbRemoteDataModel.Response.AccountBankType?,
        val bankNo: String,
        val bankBranchNo: String,
        val bankAccount: String,
    )

}
