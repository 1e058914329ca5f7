/*
 * Fetches dividend rows for one stock from the remote data source on the IO dispatcher, builds a
 * Dtno65055110Response from each raw row by reflection, and condenses them into a single-item
 * Dtno65055110 list. Each column position is found from the response's title mapping through the
 * field's @SerializedName name or its alternates, and the response class's constructor order
 * decides argument order. Cache keys, reads and writes all use the stock id and an expirable cache
 * typed as a list of Dtno65055110.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110.data.Dtno65055110
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110.data.Dtno65055110Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65055110Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 除權息查詢
 * UID: 65055110
 */
class Dtno65055110RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno65055110Request, List<Dtno65055110>>(), Dtno65055110Repository {


    /**
     * A failed remote call throws through getOrThrow; a response without rows gives an empty list.
     */
    override suspend fun getDataFromService(param: Dtno65055110Request): List<Dtno65055110> {
        return withContext(dispatcherProvider.io()) {
            val raw = dtnoRemoteDataSource.getDtno(
                65055110,
                "AssignID=${param.stockId};MTPeriod=4;DTMode=0;DTRange=4;DTOrder=1;MajorTable=M753;"
            ).getOrThrow()
            // Maps column titles to positions; it is looked up below by each field's serialized
            // names.
            val titleIndexMapping = raw.getTitleIndexMapping()
            val clazz = Dtno65055110Response::class
            // Made accessible so call() below works even for a non-public constructor; a class
            // without a primary constructor fails here.
            val clazzConstructor = requireNotNull(clazz.primaryConstructor).also { primaryConstructor ->
                primaryConstructor.isAccessible = true
            }
            // Keyed by name so each constructor parameter can find the property whose field
            // carries the annotation.
            val memberProps = clazz.memberProperties
                .associateBy { it.name }
            // Pair each constructor parameter's type with its column index in the response
            val indexing = clazzConstructor.parameters.mapNotNull { parameter ->
                val property = memberProps[parameter.name]
                // A parameter with no backing Java field is dropped from the argument list.
                val field = property?.javaField
                field ?: return@mapNotNull null
                // Every matched field must carry @SerializedName, or requireNotNull throws with
                // the field's name.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name first, then each alternate in order; -1 marks a missing
                // column, which getOrNull below turns into a null cell.
                val index = titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { value ->
                    titleIndexMapping[value]
                } ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives all-null arguments.
            val masterVersion = raw.data?.map { row ->
                val instance = clazzConstructor.call(
                    *indexing.map { (kClass, index) ->
                        val value = row?.getOrNull(index)
                        // String columns pass through unchanged; other types are parsed from the
                        // cell text by Gson, and a null cell yields null.
                        when (kClass) {
                            String::class -> value
                            else -> gson.fromJson(value, kClass.java)
                        }
                    }.toTypedArray()
                )
                instance
            }.orEmpty()
            // Only the first row feeds the output fields; the other rows only count toward
            // dividendTimes, and dividendPerShare becomes null when its text is not a number.
            val firstData = masterVersion.firstOrNull() ?: return@withContext emptyList()
            listOf(
                Dtno65055110(
                    yyyyDividend = firstData.yyyy,// 股利所屬年度
                    stockId = param.stockId,//股票代碼
                    dividendTimes = masterVersion.count {
                        it.yyyy != null && it.yyyy == firstData.yyyy
                    }, //該年度發放股利的次數
                    dividendPerShare = firstData.dividendPerShare?.toDoubleOrNull(),//該次除權息的現金股利 估計數
                    yyyyMMddDividend = firstData.yyyyMMddDividend,// 該次除權息"發放現金股利"的合理預估日
                    yyyyMMddExDividend = firstData.yyyyMMddExDividend,// 該次除權息的"除權日, 或除息日, "或"除權除息日"
                )
            )
        }
    }

    /**
     * The key is built from the stock id alone.
     */
    override fun getCacheKey(param: Dtno65055110Request): String {
        return CacheKeyCollection.DTNO_65055110.getCacheKey(param.stockId)
    }

    /**
     * Reads use the same ListOf element type as setCacheData writes, so stored entries come back
     * as Dtno65055110 lists.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65055110>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno65055110::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65055110>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65055110::class.java))
    }

}
