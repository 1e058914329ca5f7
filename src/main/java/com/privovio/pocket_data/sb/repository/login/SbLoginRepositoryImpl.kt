/*
 * Performs identity-card login and forwards logout to the same remote data source. Login builds a
 * remote request that adds this device's name, calls the data source, and maps the result into the
 * domain response. A failed call is passed on as a failure with the same exception. A successful
 * result is mapped inside runCatching, so an exception thrown while mapping also becomes a
 * failure. Nullable typed fields are converted only when present and otherwise stay null.
 */
package com.privovio.pocket_data.sb.repository.login

import com.privovio.pocket_data.common.model.buidlprovider.BuildProvider
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.SbLoginRemoteDataSource
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.data.SbIdentityCardLoginReq
import com.privovio.pocket_domain.sb.repository.login.identitycard.SbLoginRepository
import com.privovio.pocket_domain.sb.repository.login.identitycard.data.SbRepoIdentityCardLoginReq
import com.privovio.pocket_domain.sb.repository.login.identitycard.data.SbRepoIdentityCardLoginRes

/**
 * Implementation of [SbLoginRepository]
 */
internal class SbLoginRepositoryImpl(
    private val remoteDataSource: SbLoginRemoteDataSource
): SbLoginRepository {

    override suspend fun identityCardLogin(request: SbRepoIdentityCardLoginReq): Result<SbRepoIdentityCardLoginRes> {
        // The device name is not part of the domain request; getDeviceName fills it in here.
        val req = SbIdentityCardLoginReq(
            account = request.account,
            pwd = request.pwd,
            pushToken = request.pushToken,
            deviceName = getDeviceName()
        )

        val result = remoteDataSource.identityCardLogin(req)
        return if(result.isSuccess){
            // runCatching catches anything thrown by the nested user and bank mapping or by a
            // mapToDomainType call, and returns it as Result.failure instead of letting it escape
            // the suspend function.
            kotlin.runCatching {
                val res = result.getOrThrow()
                SbRepoIdentityCardLoginRes(
                    identityCardNumber = res.identityCardNumber,
                    nickName = res.nickName,
                    loginDate = res.loginDate,
                    loginTime = res.loginTime,
                    accountType = res.accountType?.mapToDomainType(),
                    userInfoList = res.userInfoList.map { userInfo ->
                        SbRepoIdentityCardLoginRes.UserInfo(
                            sellerNo = userInfo.sellerNo,
                            branchId = userInfo.branchId,
                            branchName = userInfo.branchName,
                            defaultDeliveryMethod = userInfo.defaultDeliveryMethod?.mapToDomainType(),
                            deliveryMethod = userInfo.deliveryMethod?.mapToDomainType(),
                            nickName = userInfo.nickName,
                            account = userInfo.account,
                            bankList = userInfo.bankList.map { bankList ->
                                SbRepoIdentityCardLoginRes.Bank(
                                    currency = bankList.currency,
                                    accountBankType = bankList.accountBankType?.mapToDomainType(),
                                    bankNo = bankList.bankNo,
                                    bankBranchNo = bankList.bankBranchNo,
                                    bankAccount = bankList.bankAccount,
                                )
                            }
                        )
                    },
                    cMoneyToken = res.cMoneyToken,
                    accessToken = res.accessToken,
                    canOrder = res.canOrder
                )
            }
        } else {
            // The !! holds because a Result that is not a success always carries its exception.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun logout() {
        remoteDataSource.logout()
    }

    /**
     * Joins manufacturer and model with a space, so manufacturer "ABC" and model "M1" give "ABC
     * M1". It falls back to "Android" only when both are empty. If just one is empty, the name
     * keeps a leading or trailing space, for example " M1".
     */
    private fun getDeviceName(): String {
        val manufacture = BuildProvider.manufacture
        val modelName = BuildProvider.model
        return if (manufacture.isEmpty() && modelName.isEmpty()) {
            return "Android"
        }
        else "$manufacture $modelName"
    }
}
