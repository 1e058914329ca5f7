/*
 * Fetches one fixed dtno query from the remote data source and maps each returned row onto
 * Dtno95687445Response by reflection, matching columns by their @SerializedName titles. It then
 * turns those rows into Dtno95687445 status records. The class overrides the service fetch, cache
 * key, cache read and cache write hooks of CoroutineNoArgumentBaseRepository, and getDtnoData just
 * returns the base class's getData. Lists are cached as expirable entries under the STOCK_STATUS
 * key, and their lifetime depends on the time of day read from taiwanTime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno95687445Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno95687445RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson
) : CoroutineNoArgumentBaseRepository<List<Dtno95687445>>(), Dtno95687445Repository {

    override suspend fun getDtnoData(): Result<List<Dtno95687445>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<Dtno95687445> {
        // getOrThrow rethrows a failed remote call out of getDataFromService, so no partial list
        // is built.
        val data: DtnoData = dtnoRemoteDataSource.getDtno(
            95687445,
            "",
            "1|所有上市股|A058|上市上櫃='1';2|所有上櫃股|A058|上市上櫃='2';A039-5|指數型股票基金|A040|所屬ID='5';Y1|所有上市創新板股|A058|上市上櫃='Y1'",
            "",
            0
        ).getOrThrow()
        val titleIndexMapping = data.titleIndexMapping
        val responseClass = Dtno95687445Response::class
        // requireNotNull throws if the response class has no primary constructor. Setting
        // isAccessible lets constructor.call work even when that constructor is not public.
        val constructor = requireNotNull(responseClass.primaryConstructor)
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        // Pairs each constructor parameter with its type and the column index named by @SerializedName
        val columns = constructor.parameters.mapNotNull { parameter ->
            val property = propertiesByName[parameter.name] ?: return@mapNotNull null
            // Parameters with no matching member property or backing Java field are left out of
            // columns.
            val javaField = property.javaField ?: return@mapNotNull null
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // Lookup order is the primary name, then each alternate in turn, then -1. With -1,
            // row.getOrNull returns null for that column.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // A null data list gives an empty result, and a null row gives null for every argument.
        val responses = data.data?.map { row ->
            val arguments = columns.map { (kClass, index) ->
                val value = row?.getOrNull(index)
                // String columns pass through as raw cell text. Other types are parsed with Gson,
                // so "12" for an Int column becomes 12, and a null cell becomes null because Gson
                // returns null for null input.
                if (kClass == String::class) value else gson.fromJson(value, kClass.java)
            }
            constructor.call(*arguments.toTypedArray())
        }.orEmpty()
        // Rows whose stockId is empty are dropped before conversion.
        return responses
            .filter { it.stockId.isNotEmpty() }
            .map {
                // Both "1" and "7" map to TWSE. Any other code, including an empty one, becomes
                // MARKET_UNKNOWN.
                val marketType = when (it.marketType) {
                    "1" -> Dtno95687445.MARKET_TWSE
                    "7" -> Dtno95687445.MARKET_TWSE
                    "2" -> Dtno95687445.MARKET_TPEX
                    else -> Dtno95687445.MARKET_UNKNOWN
                }
                // Unmatched codes, including empty ones, become NOT_AVAILABLE, which is kept apart
                // from "N", mapped to NONE.
                val dayTrading = when (it.dayTrading) {
                    "X" -> Dtno95687445.AVAILABLE
                    "Y" -> Dtno95687445.SUSPENSION_BUY_AFTER_SALE
                    "N" -> Dtno95687445.NONE
                    else -> Dtno95687445.NOT_AVAILABLE
                }
                // The counts are parsed as integers, so "3" gives true, while "0", "" or
                // non-numeric text gives false.
                val disposal = (it.disposition.toIntOrNull() ?: 0) > 0
                val attention = (it.attention.toIntOrNull() ?: 0) > 0
                Dtno95687445(
                    it.stockId,
                    marketType,
                    disposal,
                    attention,
                    dayTrading,
                    it.disposalCondition,
                    it.disposalEndTime
                )
            }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.STOCK_STATUS.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno95687445>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno95687445::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno95687445>) {
        // 10 min between 07:30 and 09:00, 1 hour otherwise
        val now = taiwanTime
        // Cloning leaves now unchanged, because its timeInMillis is read below. Both bounds fall
        // on the same calendar day as now.
        val tradingStartTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 7)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val marketCloseTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val tillMarketCloseTime = now.timeInMillis
        // Both bounds are inclusive. At 07:30:00.000 or 09:00:00.000 the entry lives 10 minutes,
        // and at 09:00:00.001 it lives one hour.
        val livePriceExpiredTime: Long = if (tradingStartTime <= tillMarketCloseTime &&
            tillMarketCloseTime <= marketCloseTime
        ) {
            TimeUnit.MINUTES.toMillis(10)
        } else {
            TimeUnit.HOURS.toMillis(1)
        }
        // The lifetime is passed in milliseconds to match the unit of livePriceExpiredTime.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno95687445::class.java), livePriceExpiredTime, TimeUnit.MILLISECONDS)
    }
}
