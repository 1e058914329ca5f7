/*
 * Fetches one stock's rows for the numeric id 15578531 from the remote data source, turns each
 * positional data row into a `Dtno15578531Response` by reflection, and converts those into
 * `Dtno15578531` items holding a year-quarter date and Double fields. The overrides supply
 * `CoroutineBaseRepository` with a cache key, a remote fetch, a size-checked cache read and a
 * one-day cache write. The cache key depends only on the stock id. So lists fetched with different
 * `fetchCount` values share one entry, which is why the cache read checks the length.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531.data.Dtno15578531
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531.data.Dtno15578531Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15578531Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class Dtno15578531RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno15578531Request, List<Dtno15578531>>(),
    Dtno15578531Repository {
    /**
     * The key uses only `stockId`, so requests that differ only in `fetchCount` map to the same
     * cache entry.
     */
    override fun getCacheKey(param: Dtno15578531Request): String {
        return CacheKeyCollection.DTNO_15578531.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno15578531Request): List<Dtno15578531> {
        // Parsing runs on the compute dispatcher. `getOrThrow` rethrows a failed fetch to the
        // caller instead of returning an empty list.
        return withContext(dispatcherProvider.compute()) {
            val result = dtnoRemoteDataSource.getDtno(
                15578531L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M525;MTPeriod=3;"
            ).getOrThrow()
            // Maps a column title to its position in each data row, so the parsing below does not
            // depend on column order.
            val titleIndexMapping = result.titleIndexMapping
            val responseProperties = Dtno15578531Response::class
            val responseConstructor = requireNotNull(responseProperties.primaryConstructor).apply {
                // Lets `call` invoke the constructor even if it is not public.
                isAccessible = true
            }
            val responseMember = responseProperties.memberProperties
            //取得Dtno15578531Response的所有欄位，以欄位名稱為鍵
            val responseConstructorParametersMemberPropertiesMap = responseMember.associateBy {
                it.name
            }

            /**
             * 取得建構子各參數在資料列中的位置，對應需要轉換的型態
             */
            val geParsedRequiredClassizMapping = responseConstructor.parameters.mapNotNull {
                val responseCtorParamClassMapPair = responseConstructorParametersMemberPropertiesMap[it.name]?.run {
                    //透過欄位反向取得@SerializeName
                    javaField?.run {
                        // Every matched property must carry `@SerializedName`; a missing
                        // annotation aborts the whole fetch with `IllegalArgumentException`.
                        getAnnotations().filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException(
                            "Field ${this.name} not set the @SerializedName."
                        )
                    }
                }?.run {
                    //依據SerializeName取得他在data陣列中的位置，以取得資料
                    value.let {
                        // The primary name is tried first, then each alternate in order; for
                        // example, if the value title is absent but the second alternate sits at
                        // column 3, the index is 3. With no match the index is -1, which
                        // `getOrNull` below turns into a null argument.
                        titleIndexMapping[it] ?: alternate.firstNotNullOfOrNull { titleName ->
                            titleIndexMapping[titleName]
                        } ?: -1
                    } to it.type.jvmErasure
                }
                responseCtorParamClassMapPair
            }
            result.data?.map { row ->
                //這邊只負責依據剛剛的index,data array的位置,依據間接關係取得需要的資料
                val responseObjectParamArray = geParsedRequiredClassizMapping.map{ (index, clazz) ->
                    row?.getOrNull(index)?.let {
                        // Cells for non-String parameters are parsed by Gson into the erased
                        // class, while String cells are passed through unchanged.
                        if (clazz != String::class){
                            gson.fromJson(it, clazz.java)
                        }else {
                            it
                        }
                    }
                }.toTypedArray()
                //透過primary constructor來產生物件
                responseConstructor.call(*responseObjectParamArray)
            }?.mapNotNull { response ->
                val reportYearQuarter = response.yearQuarter.toDtnoYearQuarterTime() ?: return@mapNotNull null
                Dtno15578531(
                    date = reportYearQuarter,
                    totalAssets = response.totalAssets?.toDoubleOrNull() ?: Double.NaN,
                    currentAssets = response.currentAssets?.toDoubleOrNull() ?: Double.NaN,
                    cashEquivalent = response.cashEquivalent?.toDoubleOrNull() ?: Double.NaN,
                    shortInvestment = response.shortInvestment?.toDoubleOrNull() ?: Double.NaN,
                    accountReceivableBill = response.accountReceivableBill?.toDoubleOrNull() ?: Double.NaN,
                    inventory = response.inventory?.toDoubleOrNull() ?: Double.NaN,
                    otherCurrentAssets = response.otherCurrentAssets?.toDoubleOrNull() ?: Double.NaN,
                    noncurrentAssets = response.noncurrentAssets?.toDoubleOrNull() ?: Double.NaN,
                    totalLiability = response.totalLiability?.toDoubleOrNull() ?: Double.NaN,
                    currentLiability = response.currentLiability?.toDoubleOrNull() ?: Double.NaN,
                    noncurrentLiability = response.noncurrentLiability?.toDoubleOrNull() ?: Double.NaN,
                    totalEquity = response.totalEquity?.toDoubleOrNull() ?: Double.NaN,
                    shareCapital = response.shareCapital?.toDoubleOrNull() ?: Double.NaN,
                    capitalReserve = response.capitalReserve?.toDoubleOrNull() ?: Double.NaN,
                    retainedSurplus = response.retainedSurplus?.toDoubleOrNull() ?: Double.NaN,
                    netValuePerShare = response.netValuePerShare?.toDoubleOrNull() ?: Double.NaN,
                )
            } ?: emptyList()
        }
    }

    /**
     * A cached list is used only if it holds at least `fetchCount` items, and then only the first
     * `fetchCount`. For example, with 8 cached and 4 requested it returns 4; with 12 requested it
     * returns null.
     */
    override suspend fun getDataFromCache(param: Dtno15578531Request, cacheKey: String): List<Dtno15578531>? {
        return super.getDataFromCache(param, cacheKey)?.let { data ->
            if (data.size >= param.fetchCount) {
                data.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * `ListOf` supplies the element type so the generic list can be deserialized from the cache.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno15578531>? {
        return cacheSource.getExpirable<List<Dtno15578531>>(
            cacheKey,
            ListOf(Dtno15578531::class.java)
        )
    }

    /**
     * Cached entries expire one day after they are written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15578531>) {
        cacheSource.putExpirable<List<Dtno15578531>>(
            cacheKey,
            data,
            ListOf(Dtno15578531::class.java),
            1,
            TimeUnit.DAYS
        )
    }
}
