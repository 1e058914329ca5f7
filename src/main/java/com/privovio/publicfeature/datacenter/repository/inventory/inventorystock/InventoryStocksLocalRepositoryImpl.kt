/*
 * Keeps the signed-in member's broker inventories in a local database through InventoryDao and
 * converts between repository models and database entities in both directions. The two flow
 * readers follow userInformationFlow and switch to a new DAO query whenever the member id changes.
 * They run the query on the io dispatcher and map the results on the compute dispatcher. Suspend
 * reads and writes look up the member id from UserRepository and run on the io dispatcher under
 * one shared Mutex. They return any failure, including a failed user lookup, as a failed Result.
 * Deleting one broker's inventory runs on the io dispatcher but does not take the mutex.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.inventory.InventoryDao
import com.privovio.publicfeature.datacenter.db.inventory.InventoryEntity
import com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryShareHolding
import com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryStock
import com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class InventoryStocksLocalRepositoryImpl(
    internal val inventoryDao: InventoryDao,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryStocksLocalRepository {
    /**
     * Serialises the locked suspend operations of this instance, so an update and a read of the
     * same member's rows cannot interleave. Mutex is not reentrant, so nothing called inside a
     * locked block may lock it again.
     */
    private val mutex = Mutex()

    /**
     * getOrThrow rethrows the lookup failure. Every caller wraps this in runCatching, so the
     * failure comes back as a failed Result and no DAO call is made.
     */
    private suspend fun getUserId(): String = userRepository.getUserInformation().getOrThrow().memberId

    override fun getInventoryFlow(): Flow<List<RepoBrokerInventory>> {
        // Emits nothing while user information is null. distinctUntilChanged on the member id
        // starts a new DAO query only when the member actually changes, and flatMapLatest cancels
        // the previous member's query. The first flowOn moves the upstream onto io. The second
        // distinctUntilChanged drops entity lists equal to the last one before the mapping, which
        // runs on compute.
        return userRepository.userInformationFlow
            .filterNotNull()
            .map { userInfo -> userInfo.memberId }
            .distinctUntilChanged()
            .flatMapLatest { userId ->
                inventoryDao.getInventoryFlowByUserId(userId)
            }
            .flowOn(dispatcherProvider.io())
            .distinctUntilChanged()
            .map { entities ->
                entities.map { it.toRepoBrokerInventory() }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Locks, resolves the member id, then maps every stored entity, so an empty table gives a
     * successful empty list.
     */
    override suspend fun getInventory(): Result<List<RepoBrokerInventory>> = withContext(dispatcherProvider.io()) {
        runCatching {
            mutex.withLock {
                getUserId().let { userId ->
                    inventoryDao.getInventoryByUserId(userId).map { entity ->
                        entity.toRepoBrokerInventory()
                    }
                }
            }
        }
    }

    override fun getBrokerInventoryFlow(brokerId: String): Flow<List<RepoBrokerInventory>> {
        // Same pipeline as getInventoryFlow, but the DAO query is restricted to brokerId, which
        // stays fixed for the life of the returned flow.
        return userRepository.userInformationFlow
            .filterNotNull()
            .map { userInfo -> userInfo.memberId }
            .distinctUntilChanged()
            .flatMapLatest { userId ->
                inventoryDao.getBrokerInventoryFlowByUserId(userId, brokerId)
            }
            .flowOn(dispatcherProvider.io())
            .distinctUntilChanged()
            .map { entities ->
                entities.map { it.toRepoBrokerInventory() }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Locked, single-shot version of getBrokerInventoryFlow; an unknown brokerId gives whatever
     * list the DAO returns for it.
     */
    override suspend fun getBrokerInventory(brokerId: String): Result<List<RepoBrokerInventory>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    getUserId().let { userId ->
                        inventoryDao.getBrokerInventoryByUserId(userId, brokerId).map { entity ->
                            entity.toRepoBrokerInventory()
                        }
                    }
                }
            }
        }
    }

    override suspend fun updateInventory(inventories: List<RepoBrokerInventory>): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    // Every converted entity is stamped with the current member id, not with any
                    // id held by the input.
                    getUserId().let { userId ->
                        val dbInventories = inventories.map { inventory ->
                            inventory.toDbInventoryEntity(userId = userId)
                        }
                        // Runs even for an empty list; what updateAll does with the member's
                        // existing rows is decided by the DAO.
                        inventoryDao.updateAll(
                            userId = userId,
                            inventories = dbInventories
                        )
                    }
                }
            }
        }
    }

    override suspend fun updateBrokerInventory(
        brokerId: String,
        inventories: List<RepoBrokerInventory>
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    getUserId().let { userId ->
                        val filtered = inventories.filter { it.brokerId == brokerId }
                        val entities = filtered.map { it.toDbInventoryEntity(userId) }
                        // If nothing matches, including an empty input, the DAO is not called, the
                        // stored rows stay unchanged and the result is still success.
                        if (entities.isNotEmpty()) {
                            inventoryDao.updateBrokerInventory(userId, brokerId, entities)
                        }
                    }
                }
            }
        }
    }

    override suspend fun getUpdateTimeInMillis(): Result<Long> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    getUserId().let { userId ->
                        val updateTimeEntity = inventoryDao.getUpdateTimeByUserId(userId)
                        // With no stored update-time row for the member, the result is 0L rather
                        // than a failure.
                        updateTimeEntity?.updateTimeInMillis ?: 0L
                    }
                }
            }
        }
    }

    override suspend fun deleteTargetBrokerInventory(brokerId: String): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            // The explicit Unit type keeps the Result at Unit whatever the DAO call returns. This
            // call is not locked, so it can run alongside a locked update or read.
            runCatching<Unit> {
                val userId = getUserId()
                inventoryDao.deleteBrokerInventoryByUserId(userId = userId, brokerId = brokerId)
            }
        }
    }

    /**
     * Builds the repository model field by field and converts each nested stock and its holdings
     * in turn.
     */
    internal fun InventoryEntity.toRepoBrokerInventory(): RepoBrokerInventory {
        return RepoBrokerInventory(
            brokerId = brokerId,
            brokerName = brokerName,
            subBrokerId = subBrokerId,
            updateTimeInMillis = updateTimeInMillis,
            isOpen = isOpen,
            inventories = inventories.map { it.toRepoStockInventory() }
        )
    }

    private fun DbInventoryStock.toRepoStockInventory(): RepoStockInventory {
        return RepoStockInventory(
            stockId = stockId,
            holdings = shareHoldings.map { it.toRepoInventoryShareHolding() }
        )
    }

    /**
     * Database trade types without their own branch, including Unknown, fall to
     * RepoTradeType.Unknown through the else branch.
     */
    private fun DbInventoryShareHolding.toRepoInventoryShareHolding(): RepoInventoryHolding {
        return RepoInventoryHolding(
            tradeType = when (tradeType) {
                DbInventoryTradeType.Spot -> RepoTradeType.Spot
                DbInventoryTradeType.MarginTrading -> RepoTradeType.MarginTrading
                DbInventoryTradeType.ShortSelling -> RepoTradeType.ShortSelling
                DbInventoryTradeType.Emerging -> RepoTradeType.Emerging
                else -> RepoTradeType.Unknown
            },
            totalCost = totalCost,
            share = share,
            cashDividend = cashDividend,
            shareDividend = shareDividend,
            firstBuyDateInMillis = firstBuyDateInMillis
        )
    }


    /**
     * The userId parameter is the only source of the entity's owner, so the same input list stored
     * for two members gives two separate sets of rows.
     */
    private fun RepoBrokerInventory.toDbInventoryEntity(userId: String): InventoryEntity {
        return InventoryEntity(
            userId = userId,
            brokerId = brokerId,
            brokerName = brokerName,
            subBrokerId = subBrokerId,
            updateTimeInMillis = updateTimeInMillis,
            isOpen = isOpen,
            inventories = inventories.map { it.toDbInventoryStock() }
        )
    }

    private fun RepoStockInventory.toDbInventoryStock(): DbInventoryStock {
        return DbInventoryStock(
            stockId = stockId,
            shareHoldings = holdings.map { it.toDbInventoryShareHolding() }
        )
    }

    /**
     * This when has no else branch, so every RepoTradeType member needs its own branch here for
     * the code to compile.
     */
    private fun RepoInventoryHolding.toDbInventoryShareHolding(): DbInventoryShareHolding {
        return DbInventoryShareHolding(
            tradeType = when (tradeType) {
                RepoTradeType.Unknown -> DbInventoryTradeType.Unknown
                RepoTradeType.Spot -> DbInventoryTradeType.Spot
                RepoTradeType.MarginTrading -> DbInventoryTradeType.MarginTrading
                RepoTradeType.ShortSelling -> DbInventoryTradeType.ShortSelling
                RepoTradeType.Emerging -> DbInventoryTradeType.Emerging
            },
            totalCost = totalCost,
            share = share,
            cashDividend = cashDividend,
            shareDividend = shareDividend,
            firstBuyDateInMillis = firstBuyDateInMillis
        )
    }
}
