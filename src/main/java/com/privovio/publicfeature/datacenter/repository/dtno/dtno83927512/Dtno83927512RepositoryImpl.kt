/*
 * Fetches dividend rows for one fund from a remote table service and keeps them in an expiring
 * cache for one hour. It overrides four hooks of CoroutineBaseRepository: a cache key built from
 * the fund id, the service call, and a cache write and read that use the same key and list type.
 * The service call builds a query string, maps column titles to row indexes and turns each row
 * into a response object by reflection. It then keeps only rows that have a year-month, an
 * ex-dividend date and a payment date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512.data.Dtno83927512
import com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512.data.Dtno83927512Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno83927512Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * [Dtno83927512Repository] 實作
 */
class Dtno83927512RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno83927512Request, List<Dtno83927512>>(), Dtno83927512Repository {

    /**
     * The key depends only on fundId, so requests with the same fund id share one cache entry.
     */
    override fun getCacheKey(param: Dtno83927512Request): String {
        return CacheKeyCollection.DTNO_83927512.getCacheKey(param.fundId)
    }

    override suspend fun getDataFromService(param: Dtno83927512Request): List<Dtno83927512> {
        return withContext(dispatcherProvider.compute()) {
            // Only the fund id varies; every other key=value pair is fixed, so every fund is
            // queried with the same settings.
            val assignIdStr = "AssignID=${param.fundId};MTPeriod=2;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M468;"

            // getOrThrow rethrows a failed remote result, so the error leaves this method instead
            // of becoming an empty list.
            val responseDto = dtnoRemoteDataSource.getDtno(DTNO_ID, assignIdStr).getOrThrow()
            val mapping = responseDto.getTitleIndexMapping()
            // A row missing its year-month, ex-dividend date or payment date maps to null and is
            // dropped by filterNotNull. A cash dividend that is absent or not numeric only becomes
            // null and keeps the row; for example, "abc" gives null.
            responseDto.parseList<Dtno83927512Response>(mapping, gson).map {
                Dtno83927512(
                    yearAndMonth = it.yearMonth ?: return@map null,
                    cashDividend = it.cashDividend?.toDoubleOrNull(),
                    exDividendDate = it.exDividendDate ?: return@map null,
                    interestDate = it.paymentDate ?: return@map null,
                )
            }.filterNotNull()
        }
    }

    /**
     * The entry expires one hour after it is written, and getCachedData reads it back with the
     * same ListOf element type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno83927512>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno83927512::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno83927512>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno83927512::class.java)
        )
    }

    /**
     * 依欄位的 [SerializedName] 對應標題位置，將每列資料轉成 [T]
     */
    private inline fun <reified T : Any> DtnoData.parseList(
        titleIndexMapping: Map<String, Int>,
        gson: Gson
    ): List<T> {
        val kClass = T::class
        // The target class needs a primary constructor; otherwise requireNotNull throws
        // IllegalArgumentException.
        val constructor = requireNotNull(kClass.primaryConstructor)
        constructor.isAccessible = true
        val propertyMap = kClass.memberProperties.associateBy { it.name }
        // Parameter order is kept, so the argument list built later lines up with
        // constructor.call.
        val parameterInfos = constructor.parameters.mapNotNull { parameter ->
            val property = propertyMap[parameter.name] ?: return@mapNotNull null
            val javaField = property.javaField ?: return@mapNotNull null
            // Each field that is kept must carry SerializedName, or parsing fails with
            // IllegalArgumentException.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // The primary name is tried first, then the first alternate that matches. If nothing
            // matches, the index is -1, which getOrNull turns into a null cell.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // A null data list gives an empty result, and a null row gives all-null arguments.
        return data?.map { row ->
            val args = parameterInfos.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Strings pass through unchanged, and other types are parsed from the cell text by
                // Gson. For example, "1.5" for a Double gives 1.5, and a null cell gives null.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()
    }

    /**
     * The table id is sent with every query in getDataFromService.
     */
    companion object {
        /**
         * 現金股利
         */
        private const val DTNO_ID = 83927512L
    }
}
