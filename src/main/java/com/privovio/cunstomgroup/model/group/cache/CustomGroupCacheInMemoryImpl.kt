/*
 * Keeps custom stock groups in an in-memory map keyed by docNo, each entry tagged with a market
 * type and an ordering sequence, behind the CustomGroupCache interface. Every suspend operation
 * switches to the dispatcher and touches the map only while holding operatorMutex, so one
 * coroutine at a time reads or changes it. Successful inserts, updates, deletes and transfers bump
 * versionCode, so callers can spot changes by comparing getVersionCode results. cacheTime marks
 * until when isCacheValid reports true; only the list insert moves it forward, and reset sets it
 * back to zero.
 */
package com.privovio.cunstomgroup.model.group.cache

import com.privovio.cunstomgroup.model.group.CustomGroupData
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Both constructor parameters have defaults, which getInstance relies on when it calls the
 * no-argument constructor.
 */
class CustomGroupCacheInMemoryImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : CustomGroupCache {
    /**
     * Atomic so getVersionCode can read it without taking the mutex.
     */
    private val versionCode: AtomicInteger = AtomicInteger(0)
    /**
     * One map holds every market type, so a docNo inserted under a second market replaces the
     * entry from the first.
     */
    private val cacheMap = mutableMapOf<String, InMemoryCustomGroupData>()
    /**
     * Zero makes isCacheValid false for any non-negative now.
     */
    private var cacheTime = 0L
    private val operatorMutex = Mutex()

    override fun getVersionCode(): Int {
        return versionCode.get()
    }

    override fun isCacheValid(now: Long): Boolean {
        synchronized(this) {
            // Strictly greater: after an insert at 1,000 ms, cacheTime is 601,000, and a check at
            // exactly 601,000 already returns false.
            return cacheTime > now
        }
    }

    override suspend fun insert(marketType: String, data: List<CustomGroupData>): Boolean {
        return withContext(dispatcher) {
            // Built before taking the lock; sequence follows list position, so the third group
            // gets sequence 3.
            val dataList = data.mapIndexed { index, customGroupData ->
                val inMemoryCustomGroupData = InMemoryCustomGroupData(
                    id = customGroupData.docNo,
                    marketType = marketType,
                    name = customGroupData.docName,
                    stocks = customGroupData.stockList,
                    sequence = index + 1
                )
                customGroupData.docNo to inMemoryCustomGroupData
            }
            operatorMutex.withLock {
                // Overwrites entries with the same docNo but keeps groups of this market that are
                // absent from data.
                cacheMap.putAll(dataList)
                // The cache stays valid for ten minutes after a full insert
                synchronized(this@CustomGroupCacheInMemoryImpl) {
                    cacheTime = timeProvider.get() + TimeUnit.MINUTES.toMillis(10)
                }
                versionCode.incrementAndGet()
            }
            true
        }
    }

    override suspend fun insert(marketType: String, data: CustomGroupData): Boolean {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                // Sequence is the count of all keys before the insert plus one, so with three
                // cached groups a new one gets 4 and sorts last in getAll.
                cacheMap[data.docNo] = InMemoryCustomGroupData(
                    id = data.docNo,
                    marketType = marketType,
                    name = data.docName,
                    stocks = data.stockList,
                    sequence = cacheMap.keys.size + 1
                )
            }
            versionCode.incrementAndGet()
            true
        }
    }

    override suspend fun delete(docNo: String): Boolean {
        return withContext(dispatcher) {
            val value = operatorMutex.withLock {
                cacheMap.remove(docNo)
            }
            // An unknown docNo returns false and leaves versionCode unchanged.
            val isSuccess = value != null
            if (isSuccess) {
                versionCode.incrementAndGet()
            }
            isSuccess
        }
    }

    override suspend fun updateName(docNo: String, newName: String): Boolean {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                val sourceData = cacheMap[docNo]
                // An unknown docNo yields false with no version bump.
                sourceData?.let {
                    val newData = it.copy(
                        name = newName
                    )
                    cacheMap[docNo] = newData
                    versionCode.incrementAndGet()
                    true
                } ?: false
            }
        }
    }

    override suspend fun updateStocks(docNo: String, newStocks: List<String>): Boolean {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                val sourceData = cacheMap[docNo]
                // Same lookup rule as updateName: only an existing entry is replaced.
                sourceData?.let {
                    val newData = it.copy(
                        stocks = newStocks
                    )
                    cacheMap[docNo] = newData
                    versionCode.incrementAndGet()
                    true
                } ?: false
            }
        }
    }

    override suspend fun updateOrder(docNos: List<String>): Boolean {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                // Unknown docNos are dropped but still use up their index, so ["a", "x", "b"] with
                // x missing gives a sequence 1 and b sequence 3.
                val newDataList = docNos.mapIndexedNotNull { index, docNo ->
                    val data = cacheMap[docNo]
                    data?.let {
                        val newData = it.copy(
                            sequence = index + 1
                        )
                        docNo to newData
                    }
                }
                cacheMap.putAll(newDataList)
                // Runs even when no docNo matched, so the call always reports true.
                versionCode.incrementAndGet()
                true
            }
        }
    }

    override suspend fun transferStocksToAnotherGroup(fromDocNo: String, toDocNo: String, stock: String): Boolean {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                // Both groups must already be cached, or !! throws. minus removes only the first
                // occurrence of stock, and plus appends it even if the target already holds it.
                val fromData = cacheMap[fromDocNo]!!
                val toData = cacheMap[toDocNo]!!
                val newFromData = fromData.copy(
                    stocks = fromData.stocks.minus(stock)
                )
                val newToData = toData.copy(
                    stocks = toData.stocks.plus(stock)
                )
                cacheMap[fromDocNo] = newFromData
                cacheMap[toDocNo] = newToData
            }
            versionCode.incrementAndGet()
            true
        }
    }

    override suspend fun get(id: String): CustomGroupData {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                // Precondition: id must be cached, or !! throws a NullPointerException.
                val data = cacheMap[id]!!
                CustomGroupData(
                    docNo = data.id,
                    docName = data.name,
                    stockList = data.stocks
                )
            }
        }
    }

    override suspend fun getAll(marketType: String): List<CustomGroupData> {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                // Reads happen under the mutex, so the list reflects one consistent map state.
                cacheMap.values
                    .toList()
                    .filter {
                        it.marketType == marketType
                    }.sortedBy {
                        it.sequence
                    }.map {
                        CustomGroupData(
                            docNo = it.id,
                            docName = it.name,
                            stockList = it.stocks
                        )
                    }
            }
        }
    }

    override suspend fun deleteAll(marketType: String): Boolean {
        return withContext(dispatcher) {
            operatorMutex.withLock {
                // Removing through the values view drops whole map entries.
                cacheMap.values.removeAll { it.marketType == marketType }
            }
            versionCode.incrementAndGet()
            true
        }
    }

    override suspend fun reset() {
        withContext(dispatcher) {
            operatorMutex.withLock {
                cacheMap.clear()
                // After this, isCacheValid returns false until the next list insert.
                cacheTime = 0
            }
        }
    }

    companion object {
        private var INSTANCE: CustomGroupCache? = null
        fun getInstance(): CustomGroupCache {
            // Checks once without locking, then again inside the companion monitor, so concurrent
            // first calls create only one instance.
            return (INSTANCE ?: run {
                synchronized(this) { INSTANCE ?: CustomGroupCacheInMemoryImpl().also { INSTANCE = it } }
            })!!
        }
    }
}
