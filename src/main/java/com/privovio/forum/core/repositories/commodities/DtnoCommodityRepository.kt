/*
 * Looks up stock display names and markets from three tables that are fetched from DtnoWeb on
 * first use. Each table has its own Mutex and is filled only while that lock is held, so
 * concurrent first callers fetch each table once. getMarketByStockId checks the TW, emerging and
 * US tables in that order. getNameByStockId then reads the name again from the table that matched.
 * convertToList turns each DtnoData row into one of the nested data classes by matching
 * constructor parameters to column titles through @SerializedName.
 */
package com.privovio.forum.core.repositories.commodities

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.dtno.service.DtnoWeb
import com.privovio.backend2.dtno.service.api.dtno.get.GetDtnoRequest
import com.privovio.forum.core.Market
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.KFunction
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class DtnoCommodityRepository(
    private val gson: Gson,
    private val dtnoWeb: DtnoWeb
) : CommodityRepository {

    /**
     * Each lock covers the check-then-fill of one map, so two coroutines cannot both see it empty
     * and fetch twice; the maps are only read or written inside their own lock.
     */
    private val twMutex = Mutex()
    private val usMutex = Mutex()
    private val emergingMutex = Mutex()

    private val twStocks = mutableMapOf<String, Stock>()
    private val usStocks = mutableMapOf<String, USStock>()
    private val emergingStocks = mutableMapOf<String, EmergingStock>()

    override suspend fun getNameByTWStockId(key: String): Result<String> = runCatching {
        twMutex.withLock {
            // Empty means not loaded. A failed fetch throws out of the lock and leaves the map
            // empty, so the next call tries again; a fetch with no rows also refetches every time.
            if (twStocks.isEmpty()) {
                val data = dtnoWeb.getDtno(GetDtnoRequest(4210983)).getOrThrow()
                // This entry goes in before putAll, so a fetched row with the same key replaces
                // it.
                twStocks["TWA00"] = Stock(commKey = "TWA00", commName = "加權指數")
                twStocks.putAll(data.convertToList<Stock>(gson).associateBy { it.commKey })
            }
            // An unknown key gives an empty string, not a failure.
            twStocks[key]?.commName.orEmpty()
        }
    }

    override suspend fun getNameByUSStockId(key: String): Result<String> = runCatching {
        usMutex.withLock {
            if (usStocks.isEmpty()) {
                val data = dtnoWeb.getDtno(GetDtnoRequest(19691632)).getOrThrow()
                // Rows whose commKey is null are dropped; if a key repeats, the last row wins.
                usStocks.putAll(data.convertToList<USStock>(gson).mapNotNull { stock ->
                    val commKey = stock.commKey
                    commKey?.let {
                        commKey to stock
                    }
                }.toMap())
            }
            usStocks[key]?.run {
                // A non-empty companyName wins; otherwise commName is used, and if that is null
                // orEmpty gives an empty string, e.g. companyName "" with commName "X" gives "X".
                companyName.takeIf { it.isNullOrEmpty().not() } ?: commName
            }.orEmpty()
        }
    }

    override suspend fun getNameByEmergingStockId(key: String): Result<String> = runCatching {
        emergingMutex.withLock {
            if (emergingStocks.isEmpty()) {
                val data = dtnoWeb.getDtno(GetDtnoRequest(28633974)).getOrThrow()
                emergingStocks.putAll(
                    data.convertToList<EmergingStock>(gson).associateBy { it.commKey }
                )
            }
            emergingStocks[key]?.commName.orEmpty()
        }
    }

    /**
     * getOrNull hides lookup failures, so an error only moves on to the next table. A key found in
     * both TW and emerging reports TW, and a key found nowhere also falls back to TW.
     */
    override suspend fun getMarketByStockId(key: String): Result<Market> {
        val twStockName = getNameByTWStockId(key).getOrNull()
        if (twStockName.isNullOrBlank().not()) {
            return Result.success(Market.TW)
        }

        val emergingStockName = getNameByEmergingStockId(key).getOrNull()
        if (emergingStockName.isNullOrBlank().not()) {
            return Result.success(Market.EMERGING)
        }

        val usStockName = getNameByUSStockId(key).getOrNull()
        if (usStockName.isNullOrBlank().not()) {
            return Result.success(Market.US)
        }
        return Result.success(Market.TW)
    }

    /**
     * An unknown key resolves to TW and so returns an empty name rather than failing.
     */
    override suspend fun getNameByStockId(key: String): Result<String> = runCatching {
        when (getMarketByStockId(key).getOrThrow()) {
            Market.TW -> getNameByTWStockId(key).getOrThrow()
            Market.EMERGING -> getNameByEmergingStockId(key).getOrThrow()
            Market.US -> getNameByUSStockId(key).getOrThrow()
        }
    }

    /**
     * Lookups run one after another, and the first failure fails the whole map; repeated keys
     * collapse into one entry in toMap.
     */
    override suspend fun getNameByStockIds(keys: List<String>): Result<Map<String, String>> {
        return runCatching {
            val result = keys.map {
                getNameByStockId(it).getOrThrow()
            }
            return@runCatching keys.zip(result).toMap()
        }
    }

    data class Stock(
        @SerializedName("股票代號") val commKey: String,
        @SerializedName("股票名稱") val commName: String
    )

    data class USStock(
        @SerializedName("代號") val commKey: String?,
        @SerializedName("名稱") val commName: String?,
        @SerializedName("公司名稱") val companyName: String?
    )

    data class EmergingStock(
        @SerializedName("代號") val commKey: String,
        @SerializedName("名稱") val commName: String
    )
}

/**
 * Builds one [T] per data row by matching the primary constructor parameters to the
 * columns named in their @SerializedName (value first, then alternates).
 */
private inline fun <reified T : Any> DtnoData.convertToList(gson: Gson): List<T> {
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    val constructor: KFunction<T> = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    val parameterTypeAndIndex = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${javaField.name} not set the @SerializedName."
        }
        // A column with neither name gives -1, and getOrNull then yields null for that argument.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // Null data gives an empty list; a null row passes null for every argument.
    return data?.map { row ->
        val args = parameterTypeAndIndex.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell text; other types are parsed by Gson, e.g. "12"
            // for an Int becomes 12.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
