/*
 * Keeps a user's broker accounts with account, password and birthday encrypted in the DAO and
 * plain in the repo models. Reads decrypt each row through the cipher. Writes encrypt each model
 * before handing it to the DAO. All DAO and cipher work runs on the IO dispatcher. Suspend methods
 * return failures as Result, while errors in the flow reach its collector.
 */
package com.privovio.publicfeature.datacenter.repository.broker.tw.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.broker.BrokerAccountDao
import com.privovio.publicfeature.datacenter.db.broker.UserBrokerAccount
import com.privovio.publicfeature.datacenter.model.broker.BrokerAccountCipher
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Callers may supply another dispatcher provider; otherwise the default one is used.
 */
internal class TwBrokerAccountRepositoryImpl(
	private val brokerAccountDao: BrokerAccountDao,
	private val brokerAccountCipher: BrokerAccountCipher,
	private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : TwBrokerAccountRepository {
	override fun getBrokerAccountListFlow(userId: String): Flow<List<RepoBrokerAccount>> {
		// Each list the DAO emits is mapped to decrypted models. flowOn moves the query and
		// decryption upstream onto IO, while collection stays in the caller's context.
		return brokerAccountDao.getAccountFlowByUserId(userId)
			.map { brokerAccountList ->
				brokerAccountList.map {
					it.toRepoBrokerAccount()
				}
			}.flowOn(dispatcherProvider.io())
	}

	override suspend fun getBrokerAccountList(
		userId: String,
	): Result<List<RepoBrokerAccount>> {
		return withContext(dispatcherProvider.io()) {
			// If the query or the decryption of any single row throws, the whole call returns
			// Result.failure rather than a partial list.
			kotlin.runCatching {
				val brokerAccountList = brokerAccountDao.getAccountByUserId(userId)
					.map {
						it.toRepoBrokerAccount()
					}
				brokerAccountList
			}
		}
	}

	override suspend fun updateBrokerAccountsByUserId(
		userId: String,
		accounts: List<RepoBrokerAccount>,
	): Result<Unit> {
		return withContext(dispatcherProvider.io()) {
			runCatching {
				val brokerAccounts = accounts.map {
					it.toBrokerAccountEntity()
				}
				// Every account is encrypted before updateAll is called, so a cipher error on any
				// account means the DAO is never reached.
				brokerAccountDao.updateAll(userId, brokerAccounts)
			}
		}
	}

	override suspend fun deleteBrokerAccountsByUseId(
		userId: String,
		brokerId: String,
	): Result<Unit> {
		return withContext(dispatcherProvider.io()) {
			kotlin.runCatching {
				// Both userId and brokerId go to the DAO, and any exception comes back as
				// Result.failure.
				brokerAccountDao.deleteBrokerAccountsByUserId(userId, brokerId)
			}
		}
	}

	/**
	 * 解密後取得 [RepoBrokerAccount]
	 */
	private fun UserBrokerAccount.toRepoBrokerAccount(): RepoBrokerAccount {
		// Only the three sensitive fields are decrypted; ids and broker name pass through
		// unchanged.
		return RepoBrokerAccount(
			userId = this.userId,
			brokerId = this.brokerId,
			brokerName = this.brokerName,
			subBrokerId = this.subBrokerId,
			account = brokerAccountCipher.decrypt(this.account),
			password = brokerAccountCipher.decrypt(this.password),
			birthday = brokerAccountCipher.decrypt(this.birthday),
		)
	}

	/**
	 * 加密後取得 [UserBrokerAccount]
	 */
	private fun RepoBrokerAccount.toBrokerAccountEntity(): UserBrokerAccount {
		// This encrypts the same three fields the reader decrypts, so the two mappers must change
		// together for stored data to read back.
		return UserBrokerAccount(
			userId = this.userId,
			brokerId = this.brokerId,
			brokerName = this.brokerName,
			subBrokerId = this.subBrokerId,
			account = brokerAccountCipher.encrypt(this.account),
			password = brokerAccountCipher.encrypt(this.password),
			birthday = brokerAccountCipher.encrypt(this.birthday),
		)
	}
}
