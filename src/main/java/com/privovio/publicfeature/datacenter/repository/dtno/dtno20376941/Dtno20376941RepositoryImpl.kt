/*
 * Loads per-commodity weight rows for one stock on one date from the dtno remote source and turns
 * them into Dtno20376941 items. Each raw row first becomes a Dtno20376941Response: reflection
 * matches each constructor parameter's @SerializedName against the column titles. Rows without a
 * parseable date or commodity id are dropped, and rows sharing a commodity id are merged by
 * summing their weights. Results are cached per stock and date for one hour through the cache
 * overrides.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data.Dtno20376941
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data.Dtno20376941Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno20376941Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno20376941RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson : Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno20376941Request, List<Dtno20376941>>(), Dtno20376941Repository {


    /**
     * Runs on the dispatcher from dispatcherProvider.compute(), so the reflection and parsing
     * below stay off the caller's dispatcher.
     */
    override suspend fun getDataFromService(param: Dtno20376941Request): List<Dtno20376941> = withContext(dispatcherProvider.compute()) {
        val filterString = "AssignID=${param.stockId};MTPeriod=0;DTMode=1;AssignDate=${param.date};DTRange=1;DTOrder=1;MajorTable=M722;"

        // getOrThrow rethrows any failure of the remote call, so no partial list is built.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            dtno = 20376941L,
            filterString,
            "",
            "",
            0L
        ).getOrThrow()

        // Columns are found by title, not by position, so the column order in the response does
        // not matter here.
        val map = dtnoData.getTitleIndexMapping()

        // 依建構子參數的 @SerializedName 找出對應欄位的型別與索引
        val responseClass = Dtno20376941Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        // Yields one (class, column index) pair per matched parameter, in constructor order, which
        // is the order the args are passed later.
        val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // Tries the main name first, then each alternate; -1 marks a missing column, and
            // getOrNull(-1) below turns it into a null cell.
            val index = map[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { map[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }

        // A null data list yields an empty response, and a null row yields null for every cell.
        val response: List<Dtno20376941Response> = dtnoData.data?.map { row ->
            val args = parameterIndexes.map { (type, index) ->
                val cell = row?.getOrNull(index)
                // String cells pass through unchanged; other types are parsed from the cell text
                // by Gson, which returns null for a null cell.
                if (type == String::class) cell else gson.fromJson(cell, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        // 缺少日期或商品代號的資料略過
        val legalResponse = response.mapNotNull {
            val date = it.date?.tryToParseToDate("yyyyMMdd") ?: return@mapNotNull null
            val commodityId = getCommodityId(it) ?: return@mapNotNull null
            Dtno20376941(
                date = date.taiwanTime,
                commodityId = commodityId,
                commodityName = it.commodityName,
                productType = it.productType ?: String(),
                weightRatio = it.weightRatio?.toDoubleOrNull(),
                isTwStock = isTwStock(it)
            )
        }

        // 同一商品可能出現多筆，需將權重合併相加
        legalResponse.groupBy { it.commodityId }.mapValues {
            // If every weight is null the sum stays null rather than 0; e.g. weights 10.0, null
            // and 5.0 give 15.0, and all other fields come from the first row.
            val sum = it.value.mapNotNull { it.weightRatio }.takeIf { it.isNotEmpty() }?.sum()
            it.value.first().copy(weightRatio = sum)
        }.values.toList()
    }

    override fun getCacheKey(param: Dtno20376941Request): String {
        // The key combines the stock id and the date, the same two values used in the filter
        // string.
        return CacheKeyCollection.DTNO_20376941.getCacheKey("${param.stockId}_${param.date}")
    }

    override suspend fun setCacheData(key: String, data: List<Dtno20376941>) {
        // Entries expire one hour after being stored.
        cacheSource.putExpirable(
            key = key,
            data = data,
            type = ListOf(Dtno20376941::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(key: String): List<Dtno20376941>? {
        return cacheSource.getExpirable(
            key = key,
            type = ListOf(Dtno20376941::class.java)
        )
    }

    private fun getCommodityId(response: Dtno20376941Response): String? {
        val commodityId = response.commodityId ?: return null

        // Only futures ids are cleaned; e.g. "TXFA4" loses its "A4" suffix and becomes "TXF", and
        // "123456ABC" loses its leading six digits.
        return if (response.productType == "期貨") {
            commodityId.replace(FuturesRegex, "").trim()
        } else {
            commodityId
        }
    }

    private fun isTwStock(response: Dtno20376941Response): Boolean {
        // True when the text parses to the integer 1, e.g. "1" or "01"; null or non-numeric text
        // gives false.
        return response.isTwStock?.toIntOrNull() == 1
    }


    companion object {
        /**
         * Compiled once and shared by all calls; it strips a leading six-digit run or, after an
         * uppercase letter, a trailing word character plus digit with an optional F.
         */
        private val FuturesRegex = """^\d{6}|(?<=[A-Z])\w\dF?$""".toRegex()
    }

}
