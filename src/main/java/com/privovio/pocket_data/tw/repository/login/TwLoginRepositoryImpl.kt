/*
 * Implements the domain login repository on top of the remote login data source. Identity card
 * login builds a remote request from the domain request plus a device name read from Build. It
 * sends that request and turns a successful response into the domain response, account list
 * included. Logout passes straight through to the remote source.
 */
package com.privovio.pocket_data.tw.repository.login

import android.os.Build
import com.privovio.pocket_data.tw.repository.login.remote.TwLoginRemoteDataSource
import com.privovio.pocket_data.tw.repository.login.remote.identitycard.data.TwIdentityCardLoginReq
import com.privovio.pocket_data.tw.repository.login.remote.identitycard.data.TwIdentityCardLoginRes
import com.privovio.pocket_domain.tw.repository.login.TwLoginRepository
import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginReq
import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginRes

class TwLoginRepositoryImpl(
    private val remoteDataSource: TwLoginRemoteDataSource
) : TwLoginRepository {

    /**
     * The result is the data source's Result with its success value mapped. The caller's account,
     * pwd and pushToken are copied as they are, and only deviceName is added here.
     */
    override suspend fun identityCardLogin(request: TwRepoIdentityCardLoginReq): Result<TwRepoIdentityCardLoginRes> {
        return TwIdentityCardLoginReq(
            account = request.account,
            pwd = request.pwd,
            pushToken = request.pushToken,
            deviceName = getDeviceName()
        )
            .let {
                remoteDataSource.identityCardLogin(request = it)
            }
            .mapCatching { response ->
                TwRepoIdentityCardLoginRes(
                    name = response.name,
                    identityCardNumber = response.identityCardNumber,
                    birthday = response.birthday,
                    cMoneyToken = response.cMoneyToken,
                    accessToken = response.accessToken,
                    accounts = mapToTwIdentityCardNumberLoginAccount(
                        accounts = response.accounts
                    ),
                    canOrder = response.canOrder
                )
            }
    }

    /**
     * Falls back to "Android" only when both values are null or empty. When just one is empty, the
     * separating space remains, so an empty manufacturer with model "Pixel" gives " Pixel".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        if (manufacturer.isNullOrEmpty() && model.isNullOrEmpty()) {
            return "Android"
        }
        val deviceName = manufacturer + " " + model
        return deviceName
    }

    /**
     * Maps field by field and keeps the input order, so an empty list gives an empty list.
     */
    private fun mapToTwIdentityCardNumberLoginAccount(accounts: List<TwIdentityCardLoginRes.Account>): List<TwRepoIdentityCardLoginRes.Account> {
        return accounts.map {
            TwRepoIdentityCardLoginRes.Account(
                branchId = it.branchId,
                name = it.name,
                type = it.type,
                sellerNo = it.sellerNo,
                stockDayTrade = it.stockDayTrade,
                creditDayTrade = it.creditDayTrade,
                isVerify = it.isVerify,
                multipleLogin = it.multipleLogin
            )
        }
    }

    /**
     * Delegates to the data source and returns no value.
     */
    override suspend fun logout() {
        remoteDataSource.logout()
    }
}
