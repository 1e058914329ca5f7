/*
 * Fetches a stock's quarterly cash-flow rows for table 15578786 from DtnoRemoteDataSource and
 * turns them into Dtno15578786 objects. Columns are matched to Dtno15578786Response by reflection,
 * using each constructor property's @SerializedName against the response's title-to-index mapping.
 * Rows are then converted to year-quarter dates and doubles. The overrides supply
 * CoroutineBaseRepository's remote fetch, cache key, cache read and cache write. The cache is one
 * list per stock that expires after one day.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786.data.Dtno15578786
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786.data.Dtno15578786Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15578786Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 *自由現金流Repository
 */
class Dtno15578786RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    /**
     * e.g. sharedPreference
     */
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15578786Request, List<Dtno15578786>>(), Dtno15578786Repository {


    override suspend fun getDataFromService(param: Dtno15578786Request): List<Dtno15578786> =
        withContext(dispatcherProvider.compute()) {

            // Only stockId and fetchCount vary per request; every other key in the query string is
            // fixed.
            val queryParams = "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M540;MTPeriod=3;"
            //api
            val data = dtnoRemoteDataSource.getDtno(
                15578786,
                queryParams
            ).getOrThrow()

            // Maps each column title to its position in a row, so fields are found by name rather
            // than by a fixed order.
            val mapping = data.titleIndexMapping
            //與實體class對應的欄位
            val primaryConstructor = Dtno15578786Response::class.primaryConstructor!!.apply {
                // Lets call() build the response even if its constructor is not public.
                isAccessible = true
            }
            //所有欄位
            val memberProperties = Dtno15578786Response::class.memberProperties.associateBy {
                it.name
            }
            //定義欄位從api回應的哪個index取值
            val paramsMapping = primaryConstructor.parameters.mapNotNull { parm ->
                val field = memberProperties[parm.name] ?: return@mapNotNull null
                val javaField = field.javaField ?: return@mapNotNull null
                // Every matched field must carry @SerializedName, or the whole fetch throws
                // instead of returning partial data.
                val serializedName =
                    javaField.getAnnotation(SerializedName::class.java) ?: throw IllegalArgumentException(
                        "Field ${javaField.name} not set the @SerializedName."
                    )
                // Tries the primary name first, then each alternate in order. If no title matches,
                // it uses -1, which getOrNull later turns into a null value.
                val index = with(mapping) {
                    get(serializedName.value)
                        ?: serializedName.alternate.firstNotNullOfOrNull {
                            get(it)
                        }
                        ?: -1
                }
                // The pairs keep the constructor's parameter order, because call() receives its
                // arguments by position.
                parm.type.jvmErasure to index
            }

            //取值
            val responses = data.data?.map { columnValues ->
                primaryConstructor.call(
                    *paramsMapping.map { mapping ->
                        val type = mapping.first
                        val index = mapping.second
                        // A null row, a short row or an index of -1 all yield null here.
                        val value = columnValues?.getOrNull(index)
                        if (type == String::class) {
                            value
                        } else {
                            // Non-String parameters are parsed from the cell text with Gson, so a
                            // cell "12" for an Int parameter becomes 12.
                            gson.fromJson(value, type.java)
                        }
                    }.toTypedArray()
                )
            } ?: listOf()
            //將回應的資料轉成最終DTNO物件
            responses.mapNotNull { response ->
                val yearQuarter = response.yearQuarter.toDtnoYearQuarterTime()
                    ?: return@mapNotNull null

                // Rows whose yearQuarter cannot be converted are dropped. Any numeric cell that is
                // null or unparseable becomes 0.0, so "abc" or null gives 0.0.
                Dtno15578786(
                    date = yearQuarter,
                    profitBeforeTax = response.profitBeforeTax?.toDoubleOrNull() ?: 0.0,
                    operating = response.operating?.toDoubleOrNull() ?: 0.0,
                    investment = response.investment?.toDoubleOrNull() ?: 0.0,
                    fundraising = response.fundraising?.toDoubleOrNull() ?: 0.0,
                    exchangeRateChanged = response.exchangeRateChanged?.toDoubleOrNull() ?: 0.0,
                    cashChange = response.cashChange?.toDoubleOrNull() ?: 0.0,
                    cashStart = response.cashStart?.toDoubleOrNull() ?: 0.0,
                    cashEnd = response.cashEnd?.toDoubleOrNull() ?: 0.0,
                    freeCashFlow = response.freeCashFlow?.toDoubleOrNull() ?: 0.0,
                )
            }
        }

    override suspend fun getDataFromCache(
        param: Dtno15578786Request,
        cacheKey: String
    ): List<Dtno15578786>? {
        // The cached list is reused only if it holds at least fetchCount rows. For example, with
        // fetchCount 8, a cache of 12 rows returns its first 8, while a cache of 5 returns null.
        return super.getDataFromCache(param, cacheKey)?.let { cacheData ->
            if (cacheData.size >= param.fetchCount) {
                cacheData.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * The key depends only on stockId, so requests with different fetchCount values share one
     * entry; that is why the cached size is checked above.
     */
    override fun getCacheKey(param: Dtno15578786Request): String =
        CacheKeyCollection.DTNO_15578786.getCacheKey(param.stockId)

    override suspend fun getCachedData(cacheKey: String): List<Dtno15578786>? {
        // The list is read back with its element type, so the stored entries come back as
        // Dtno15578786 objects.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno15578786::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15578786>) {
        // The stored list expires one day after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno15578786::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }
}
