/*
 * Fetches the remote table for DTNO 147097302 and builds a Dtno147097302Response from each row by
 * reflection. It keeps only the rows that have a stock ID, a stock name and an ETF type code.
 * Columns are matched to constructor parameters by comparing each field's @SerializedName value or
 * alternates with the table's title-to-index map. The cache overrides store the list in
 * CacheSource and read it back under one key, and the stored entry expires after CACHE_HOURS
 * hours.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno147097302

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno147097302.data.Dtno147097302
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno147097302Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno147097302RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno147097302>>(),
    Dtno147097302Repository {

    companion object {
        /**
         * 分析數據快取的時間，單位為'小時'
         */
        private const val CACHE_HOURS: Long = 1

        /**
         * DTNO
         */
        private const val DTNO = 147097302L
    }

    override suspend fun getDataFromService(): List<Dtno147097302> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed remote result, so a fetch failure leaves this method as an
        // exception.
        val data = dtnoRemoteDataSource.getDtno(DTNO, "").getOrThrow()
        val titleIndexMapping = data.getTitleIndexMapping()
        val responseClass = Dtno147097302Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Lets call() below invoke the constructor even when it is not public.
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        // 依 @SerializedName 對應欄位標題，取得建構子參數的型別與資料索引(找不到為 -1)
        val parameterTypeAndIndex = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A field without @SerializedName makes requireNotNull throw, so the whole fetch fails
            // instead of that one column being skipped.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The main name is checked first, then the alternates in order. For example, if the
            // main name is absent and the first matching alternate is at index 3, the result is 3.
            // With no match the index is -1, and getOrNull then yields null for that argument.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // A null data list gives an empty result, and a null row gives null for every argument.
        val responses = data.data?.map { row ->
            val arguments = parameterTypeAndIndex.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String parameters take the cell text as it is. Other types are parsed by Gson,
                // so a cell of 1.5 gives 1.5 for a Double parameter.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // The arguments follow constructor parameter order, because parameterTypeAndIndex was
            // built from constructor.parameters.
            constructor.call(*arguments.toTypedArray())
        }.orEmpty()
        responses.mapNotNull { response ->
            val stockId = response.stockId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val stockName = response.stockName?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val etfTypeCode = response.etfTypeCode?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            Dtno147097302(
                stockId,
                stockName,
                etfTypeCode,
                response.oneWeekReturnRate?.toDoubleOrNull(),
                response.oneMonthReturnRate?.toDoubleOrNull(),
                response.oneQuarterReturnRate?.toDoubleOrNull(),
                response.yearToDateReturnRate?.toDoubleOrNull(),
                response.oneYearReturnRate?.toDoubleOrNull()
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_147097302.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno147097302>) {
        // The entry expires one hour after it is stored, because CACHE_HOURS is 1 with
        // TimeUnit.HOURS.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno147097302::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno147097302>? {
        // Reads with the same list type used in setCacheData, so the elements are rebuilt as
        // Dtno147097302.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno147097302::class.java)
        )
    }
}
