/*
 * Fetches dtno 74026648 for one stock and turns its positional rows into Dtno74026648 values,
 * serving as the fetch and cache hooks of a CoroutineBaseRepository. getDataFromService builds the
 * request string from the stock id and matches each Dtno74026648Response constructor parameter to
 * a column by its @SerializedName title. It then builds one response per row by reflection and
 * converts the text fields to doubles. The cache hooks read and write the converted list under a
 * key built from the stock id, with the same list type token in both directions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648.data.Dtno74026648
import com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648.data.Dtno74026648Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno74026648Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno74026648RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno74026648Repository, CoroutineBaseRepository<Dtno74026648Request, List<Dtno74026648>>() {


    override suspend fun getDataFromService(param: Dtno74026648Request): List<Dtno74026648> {
        val requestParam =
            "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M009;"
        // getOrThrow rethrows the data source failure, so a failed request ends this method with
        // that exception.
        val dtnoResult =
            dtnoRemoteDataSource.getDtno(dtno = 74026648, requestParam).getOrThrow()
        val titleIndexMapping = dtnoResult.getTitleIndexMapping()
        // Map each constructor parameter to its column index via @SerializedName titles
        val responseConstructor =
            requireNotNull(Dtno74026648Response::class.primaryConstructor)
        // Lets call succeed even if the constructor is not public.
        responseConstructor.isAccessible = true
        val responseConstructorProperty =
            Dtno74026648Response::class.memberProperties.associateBy { it.name }
        val indexMapping = responseConstructor.parameters.mapNotNull { kParameter ->
            val kProperty = responseConstructorProperty[kParameter.name]
                ?: return@mapNotNull null
            // A property with no backing Java field is skipped here.
            val filed = kProperty.javaField
                ?: return@mapNotNull null
            // Only the first SerializedName is used, and a parameter without one throws, which
            // fails the whole fetch.
            val titleKey = filed.annotations.mapNotNull { annotation ->
                annotation as? SerializedName
            }.firstOrNull() ?: throw IllegalArgumentException(
                "Field ${filed.name} not set the @SerializedName."
            )
            // The main title is tried first, then each alternate in order; -1 marks a missing
            // column, so getOrNull later yields a null cell for it.
            val indexByTitleKey = titleIndexMapping[titleKey.value]
                ?: titleKey.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The pairs keep constructor parameter order, so the values built below line up with
            // the call arguments.
            kParameter.type.jvmErasure to indexByTitleKey
        }

        // A null data list gives an empty result, and a null row gives a null value for every
        // column.
        val responseList: List<Dtno74026648Response> = dtnoResult.data?.map { data ->
            val jsonArray =
                indexMapping.map { (jsonClass, index) ->
                    val jsonElement = data?.getOrNull(index)
                    // Non-String columns are parsed by Gson into the parameter's erased class,
                    // while String columns pass the raw cell through.
                    if (jsonClass != String::class) gson.fromJson(
                        jsonElement,
                        jsonClass.java
                    ) else jsonElement
                }
            responseConstructor.call(*jsonArray.toTypedArray())
        } ?: emptyList()

        // Each numeric text field that is null or not a number becomes NaN, so "12.5" gives 12.5
        // while "-" gives NaN, and a null yearMonth becomes an empty string.
        return responseList.map {
            Dtno74026648(
                // 日期
                yearMonth = it.yearMonth.orEmpty(),

                // 本益比
                peRatio = it.peRatio?.toDoubleOrNull() ?: Double.NaN,

                // 市淨率
                priceRatio = it.priceRatio?.toDoubleOrNull() ?: Double.NaN,

                // 殖利率
                yield = it.yield?.toDoubleOrNull() ?: Double.NaN,

                // 年成長率
                yoy = it.yoy?.toDoubleOrNull() ?: Double.NaN,

                // EPS(TTM)
                eps = it.eps?.toDoubleOrNull() ?: Double.NaN,

                // ROE(TTM)
                roe = it.roe?.toDoubleOrNull() ?: Double.NaN,
            )
        }
    }

    override fun getCacheKey(param: Dtno74026648Request): String {
        // The key depends only on stockId, so requests with the same stock id share one cache
        // entry.
        return CacheKeyCollection.DTNO_74026648.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno74026648>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno74026648::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno74026648>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno74026648::class.java)
        )
    }
}
