/*
 * Loads one stock's daily margin-trading, short-selling, securities-lending and day-trading
 * figures from a remote dtno query and turns them into domain records. The overrides supply the
 * base repository with a cache key, a service fetch, and cache read and write steps. A fetch
 * builds the query, maps each response column to a constructor parameter of the response class by
 * its @SerializedName, builds one response object per row by reflection, then converts each to a
 * Dtno68019313. Cached lists expire after an hour and are reused only when they hold enough rows
 * for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313.data.Dtno68019313
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313.data.Dtno68019313Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno68019313Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno68019313RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno68019313Request, List<Dtno68019313>>(), Dtno68019313Repository {

    /**
     * The key depends only on stockId, not dataCount, so requests for different row counts share
     * one entry and getDataFromCache trims it to size.
     */
    override fun getCacheKey(param: Dtno68019313Request): String {
        return CacheKeyCollection.DTNO_68019313.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno68019313Request): List<Dtno68019313> {
        return withContext(dispatcherProvider.compute()) {
            // For stockId 2330 and dataCount 20 this yields
            // "AssignID=2330;MTPeriod=0;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M002;".
            val query = "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.dataCount};" +
                    "DTOrder=1;MajorTable=M002;"
            // getOrThrow rethrows a failed remote call, so the error reaches the caller instead of
            // yielding an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                68019313,
                query,
            ).getOrThrow()
            // Maps a column name to its position in each data row, and is looked up by the
            // serialized names below.
            val mapping = response.titleIndexMapping
            with(Dtno68019313Response::class) {
                val param = primaryConstructor
                    ?: throw IllegalArgumentException("Required value was null.")
                // Lets param.call invoke the constructor even if it is not public.
                param.isAccessible = true
                val properties = memberProperties.associateBy { it.name }
                // Pair each constructor parameter with the column index named by its @SerializedName
                val indices = param.parameters.mapNotNull { kp ->
                    val member = properties[kp.name] ?: return@mapNotNull null
                    // A parameter with no matching property or backing field is skipped and gets
                    // no entry in indices.
                    val field = member.javaField ?: return@mapNotNull null
                    val sn = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary serialized name wins, then each alternate in order; if none
                    // match, -1 makes getOrNull return null for that argument.
                    val index = mapping[sn.value]
                        ?: sn.alternate.firstNotNullOfOrNull { key -> mapping[key] }
                        ?: -1
                    // The erased class is kept so each cell can be converted to the parameter's
                    // type.
                    kp.type.jvmErasure to index
                }
                // A null data list gives an empty result, and a null row passes null for every
                // argument.
                response.data?.map { list ->
                    val instance = param.call(*indices.map { (clazz, index) ->
                        val value = list?.getOrNull(index)
                        // Non-String parameters are parsed from the cell text by Gson, and a null
                        // cell gives null.
                        if (clazz != String::class) {
                            gson.fromJson(value, clazz.java)
                        } else {
                            value
                        }
                    }.toTypedArray())
                    instance
                }.orEmpty()
            }.mapNotNull { response ->
                val date = response.date?.tryToParseToTaiwanTime("yyyyMMdd")
                    ?: return@mapNotNull null
                // Rows whose date is missing or does not parse as yyyyMMdd were dropped before
                // this point. Below, unparseable integers become null and unparseable doubles
                // become NaN.
                Dtno68019313(
                    date = date,
                    marginTradingBalance = response.marginTradingBalance?.toIntOrNull(),
                    marginTradingDifference = response.marginTradingDifference?.toIntOrNull(),
                    marginTradingUseRate = response.marginTradingUseRate?.toDoubleOrNull() ?: Double.NaN,
                    marginTradingCost = response.marginTradingCost?.toDoubleOrNull() ?: Double.NaN,
                    shortSellingBalance = response.shortSellingBalance?.toIntOrNull(),
                    shortSellingDifference = response.shortSellingDifference?.toIntOrNull(),
                    shortSellingUseRate = response.shortSellingUseRate?.toDoubleOrNull() ?: Double.NaN,
                    shortSellingPrice = response.shortSellingPrice?.toIntOrNull(),
                    shortSellingMarginTradingRatio = response.shortSellingMarginTradingRatio?.toDoubleOrNull() ?: Double.NaN,
                    shortSellingMarginTradingMinus = response.shortSellingMarginTradingMinus?.toIntOrNull(),
                    shortSellingCredit = response.shortSellingCredit?.toIntOrNull(),
                    shortSellingCreditBalance = response.shortSellingCreditBalance?.toIntOrNull(),
                    shortSellingCreditSystemBalance = response.shortSellingCreditSystemBalance?.toIntOrNull(),
                    securityLendingBalance = response.securityLendingBalance?.toDoubleOrNull()?.toInt(),
                    dayTradingVolume = response.dayTradingVolume?.toIntOrNull(),
                    dayTradingRatio = response.dayTradingRatio?.toDoubleOrNull() ?: Double.NaN,
                    dayTradingProfit = response.dayTradingProfit?.toIntOrNull(),
                    closePrice = response.closePrice?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno68019313Request,
        cacheKey: String
    ): List<Dtno68019313>? {
        // If the cache holds 30 rows and dataCount is 20, the first 20 are returned. If it holds
        // 10, the result is null.
        return super.getDataFromCache(param, cacheKey)
            ?.takeIf { it.size >= param.dataCount }
            ?.take(param.dataCount)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno68019313>? {
        // ListOf supplies the generic list type so the cached list can be read back as
        // Dtno68019313 elements.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno68019313::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno68019313>) {
        // Each write stores the whole list under the key, and it expires one hour after being
        // written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno68019313::class.java),
            timeUnit = TimeUnit.HOURS,
            lastPeriod = 1
        )
    }
}
