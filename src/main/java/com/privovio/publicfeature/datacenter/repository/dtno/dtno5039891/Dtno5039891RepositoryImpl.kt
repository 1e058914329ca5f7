/*
 * Loads dataset 5039891 for one assigned id from the remote data source and turns each positional
 * row into a Dtno5039891. Reflection over Dtno5039891Response's primary constructor decides which
 * column feeds each argument, using each property's @SerializedName. Text cells are then converted
 * to numbers. Results are stored per parameter in the cache source for one hour, under a key built
 * by getCacheKey, and read back with the same element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5039891

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5039891.data.Dtno5039891
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5039891Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.IllegalArgumentException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno5039891RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno5039891>>(), Dtno5039891Repository {
    override suspend fun getDataFromService(param: String): List<Dtno5039891> {
        return withContext(dispatcherProvider.compute()) {
            // The param is placed inside the query string as AssignID. getOrThrow rethrows a
            // failed fetch, so the error leaves withContext and no list is built.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                5039891,
                "AssignID=${param};DTMode=0;DTRange=10;DTOrder=1;MajorTable=M810;MTPeriod=3;",
                "",
                keyMap = "",
                0
            ).getOrThrow()
            // This cast throws ClassCastException if the source returns any other implementation.
            val dtnoApiImplData = dtnoData as DtnoData
            val titleIndexMapping = dtnoApiImplData.titleIndexMapping
            val responseType = Dtno5039891Response::class
            // isAccessible allows a non-public constructor to be called. A class without a primary
            // constructor fails here with IllegalArgumentException.
            val constructor = responseType.primaryConstructor?.apply { isAccessible = true }
                ?: throw IllegalArgumentException("Required value was null.")
            val propertyMap = responseType.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index, found via @SerializedName (-1 when absent)
            val responseObjFields = constructor.parameters.mapNotNull { parameter ->
                propertyMap[parameter.name]?.javaField?.let { field ->
                    val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The column is found by the serialized name first, then by each alternate in
                    // turn. When none is in the title mapping the index is -1. getOrNull(-1) later
                    // yields null, so that argument receives null.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    parameter.type.jvmErasure to index
                }
            }
            // A null data list gives an empty result. A null row makes every argument null.
            val dtnoList = dtnoApiImplData.data?.map { data ->
                constructor.call(*responseObjFields.map {
                    val value = data?.getOrNull(it.second)
                    // String parameters take the raw cell text. Other types are parsed by Gson, so
                    // a cell "3" for an Int parameter becomes 3, and a null cell gives null.
                    if (it.first == String::class) {
                        value
                    } else {
                        gson.fromJson(value, it.first.java)
                    }
                }.toTypedArray())
            } ?: listOf()
            // Text fields become numbers here. Unparsable text such as "-" becomes null.
            // recoverDividendDate uses toIntOrNull, so "12.5" is null while "12" is 12.
            dtnoList.map {
                Dtno5039891(
                    quarter = it.quarter,
                    cashDividend = it.cashDividend?.toDoubleOrNull(),
                    shareDividend = it.shareDividend?.toDoubleOrNull(),
                    dividendYield = it.dividendYield?.toDoubleOrNull(),
                    cashExDividendDate = it.cashExDividendDate,
                    cashPaymentDate = it.cashPaymentDate,
                    closePrice = it.closePrice?.toDoubleOrNull(),
                    averageDividendYield = it.averageDividendYield?.toDoubleOrNull(),
                    averageRecoverDividendDate = it.averageRecoverDividendDate?.toDoubleOrNull(),
                    recoverDividendDate = it.recoverDividendDate?.toIntOrNull(),
                    shareExDividendDate = it.shareExDividendDate,
                    sharePaymentDate = it.sharePaymentDate
                )
            }
        }
    }

    /**
     * The key depends on the param, so each assigned id is cached separately.
     */
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_5039891.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno5039891>) {
        // Stored entries expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno5039891::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno5039891>? {
        // The ListOf element class must match the one used in setCacheData so the stored list is
        // read back as Dtno5039891 items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno5039891::class.java))
    }
}
