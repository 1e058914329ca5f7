/*
 * Loads rows for one commodity, a set of broker ids and a set of years from a remote table
 * service, and turns them into a list of Dtno86403804 items. getDataFromService checks the request
 * and builds the query strings. It then fills Dtno86403804Response objects by reflection, matching
 * each constructor parameter to a column through its @SerializedName title. getCacheKey,
 * getCachedData and setCacheData let the base repository read and store results under a key built
 * from the same three request fields. Reads and writes use the same ListOf element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804.data.Dtno86403804
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804.data.Dtno86403804Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno86403804Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno86403804RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno86403804Request, List<Dtno86403804>>(), Dtno86403804Repository {

    override fun getCacheKey(param: Dtno86403804Request): String {
        // Joins the commodity id, broker ids and years with underscores before the collection adds
        // its own part. For example, commodity C1, brokers [B1, B2] and years [Y1] give
        // C1_B1_B2_Y1. List order matters, so the same ids in another order give another key.
        val thisCacheKey = param.run {
            "${this.commodityId}" +
            "_${this.brokerIdList.joinToString("_")}" +
            "_${this.years.joinToString("_")}"
        }
        return CacheKeyCollection.DTNO_86403804.getCacheKey(thisCacheKey)
    }

	// Cached fetch is handled by the base repository

	override suspend fun getDataFromService(param: Dtno86403804Request): List<Dtno86403804> {
        return withContext(dispatcherProvider.io()) {
            // Both checks throw IllegalArgumentException before any remote call, because an empty
            // list would leave DealerKey or Year with no values.
            require(param.brokerIdList.isNotEmpty()) { "Dtno 86403804 param-brokerIdList is Empty." }
            require(param.years.isNotEmpty()) { "Dtno 86403804 param-years is Empty." }
            // Quotes each value and joins them with commas, so brokers [B1, B2] and years [Y1]
            // give DealerKey='B1','B2';Year='Y1'.
            val paramString = param.run {
                "DealerKey=${brokerIdList.joinToString(",") { "'$it'" }}" +
                ";Year=${
                    years.joinToString(",")
                { "'$it'" }}"
            }
            val rawData = dtnoRemoteDataSource.getDtno(
                86403804,
                "AssignID=${param.commodityId};" +
                "MTPeriod=0;" +
                "DTMode=0;" +
                "DTRange=20;" +
                "DTOrder=1;" +
                "MajorTable=M859;",
                "",
                paramString,
                0
            )
            // Rethrows any failure from the data source, so it leaves this method as an exception,
            // not as an empty list.
            val dtnoData = rawData.getOrThrow()
            // Maps each column title to its position, which the loop below uses to find each
            // field's column.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno86403804Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with the column index named by its @SerializedName
            val columns = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName stops the whole load with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }
                // Tries the primary name first, then each alternate in order. If nothing matches,
                // the index is -1, which getOrNull turns into a null cell.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // If the data list is null, the result is an empty list rather than an error.
            val responses = dtnoData.data?.map { row ->
                val args = columns.map { (kClass, index) ->
                    val cell = row?.getOrNull(index)
                    val javaClass = kClass.java
                    // String fields take the raw cell. Gson parses every other type, so a null
                    // cell becomes null.
                    if (kClass == String::class) cell else gson.fromJson(cell, javaClass)
                }
                // Arguments go in constructor-parameter order, which is the order in which the
                // column pairs were built.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Turns null values in the four text fields into empty strings.
            responses.map {
                Dtno86403804(
                    date = it.date.orEmpty(),
                    brokerId = it.brokerId.orEmpty(),
                    predictYear = it.predictYear.orEmpty(),
                    summary = it.summary.orEmpty(),
                )
            }
        }
    }

	override suspend fun getCachedData(cacheKey: String): List<Dtno86403804>? {
        // Uses the same ListOf element type that setCacheData writes with, so the stored list
        // reads back as Dtno86403804 items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno86403804::class.java))
    }

	override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno86403804>
    ) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno86403804::class.java))
    }
}
