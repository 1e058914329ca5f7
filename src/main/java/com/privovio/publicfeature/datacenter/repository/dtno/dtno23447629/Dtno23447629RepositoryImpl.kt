/*
 * Fetches recent stock price rows for one stock from the remote dtno source (object 23447629) and
 * caches the resulting list for one hour. getDataFromService builds a query dated one day before
 * the current New York time. It then reads each column's @SerializedName title and maps the
 * table's column titles to Dtno23447629Response constructor arguments by reflection. Rows with a
 * missing or blank date are dropped. The cache hooks key entries by stock id, so each stock is
 * stored and looked up separately.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23447629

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23447629.data.Dtno23447629
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno23447629Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getNewYorkTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno23447629RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
)  : CoroutineBaseRepository<String, List<Dtno23447629>>(), Dtno23447629Repository {

    override suspend fun getDataFromService(
        param: String
    ): List<Dtno23447629> = withContext(dispatcherProvider.compute()) {
        // Calendar.add rolls the date over month and year boundaries, so the first of a month
        // becomes the last day of the month before.
        val assignDate: String = getNewYorkTime().let { cal ->
            cal.add(Calendar.DATE, -1)
            cal.time.formatToString("yyyyMMdd")
        }
        // Only AssignID (the stock id) and AssignDate change between calls; every other key is a
        // fixed value.
        val dtQuery = "AssignID=${param};DTMode=1;AssignDate=${assignDate};DTRange=5;DTOrder=1;MajorTable=M002;MTPeriod=0;"

        // getOrThrow rethrows a failed fetch, so the error leaves getDataFromService instead of
        // yielding an empty list.
        val response: DtnoData = dtnoRemoteDataSource.getDtno(
            23447629L,
            dtQuery,
            "",
            "",
            0L
        ).getOrThrow()
        // Maps each column title in the response to its column position.
        val titleIndexMapping = response.getTitleIndexMapping()
        // Setting isAccessible lets call() run even when the primary constructor is not public.
        val constructor = requireNotNull(Dtno23447629Response::class.primaryConstructor)
            .apply { isAccessible = true }
        // Produces one (erased parameter class, column index) pair per constructor parameter, in
        // constructor order, because the row values are later passed to call() by position.
        val constructorParameterIndexMap = Dtno23447629Response::class
            .memberProperties
            .associateBy { kProperty1-> kProperty1.name }
            .let { map ->
                constructor.parameters.mapNotNull { kParameter ->
                    val kType = map[kParameter.name]
                        ?.javaField
                        ?.let { javaField ->
                            val serializedName = requireNotNull(
                                javaField.annotations
                                    .filterIsInstance<SerializedName>()
                                    .firstOrNull()
                            ) { "Field ${javaField.name} not set the @SerializedName." }
                            // Tries the primary serialized name first, then each alternate in
                            // order. -1 marks a missing column, so getOrNull returns null and that
                            // argument becomes null.
                            val index = titleIndexMapping[serializedName.value]
                                ?: serializedName.alternate.firstNotNullOfOrNull { alternate ->
                                    titleIndexMapping[alternate]
                                }
                                ?: -1
                            kParameter.type.jvmErasure to index
                        }
                    kType
                }
            }

        val responseList = response.data?.map { lineData ->
            val parameterList = constructorParameterIndexMap.map { (kClass, index) ->
                val rawData = lineData?.getOrNull(index)
                // String columns are passed through unchanged. Any other type is parsed from the
                // cell text by Gson, so a cell "12" becomes 12 for an Int parameter.
                val parameter = if (kClass == String::class) {
                    rawData
                } else {
                    gson.fromJson(rawData, kClass.java)
                }
                parameter
            }
            constructor.call(*parameterList.toTypedArray())
        }

        // A null data array gives an empty result. A non-numeric closePrice, such as "abc",
        // becomes null, while "600.5" becomes 600.5.
        responseList.orEmpty().mapNotNull { item ->
            val dateStr = item.date?.let { date ->
                if (date.isNotBlank()) {
                    date
                } else {
                    return@mapNotNull null
                }
            } ?: return@mapNotNull null
            Dtno23447629(date = dateStr, closePrice = item.closePrice?.toDoubleOrNull())
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_23447629.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno23447629>) {
        // Stores the list for one hour, using a type descriptor for a list of Dtno23447629 so it
        // can be read back with its element type.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno23447629::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno23447629>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno23447629::class.java))
    }
}
