package com.privovio.publicfeature.datacenter.repository.broker.tw.account

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import kotlinx.coroutines.flow.Flow

/**
 * tw broker account repository
 */
interface TwBrokerAccountRepository {
    /**
     * get tw broker's account list
     */
    suspend fun getBrokerAccountList(userId: String): Result<List<RepoBrokerAccount>>

    /**
     * get flow tw broker's account list
     */
    fun getBrokerAccountListFlow(userId: String): Flow<List<RepoBrokerAccount>>

    /**
     * update tw broker's accounts by users
     */
    suspend fun updateBrokerAccountsByUserId(
        userId: String,
        accounts: List<RepoBrokerAccount>
    ): Result<Unit>

    /**
     * delete tw broker's accounts by users
     */
    suspend fun deleteBrokerAccountsByUseId(userId: String, brokerId: String): Result<Unit>
}
