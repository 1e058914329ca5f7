/*
 * Loads Dtno88524546 rows from the remote data source and caches them as expirable entries for one
 * hour. The service returns rows of string cells under column titles. Reflection matches each
 * constructor parameter of Dtno88524546Response to a column through its @SerializedName value.
 * Each row is built as a response object and then copied field by field into the domain model. The
 * cache hooks key entries by the parameter and read and write them with the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.data.Dtno88524546
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno88524546Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno88524546RepositoryImpl(private val dtnoRemoteDataSource: DtnoRemoteDataSource,
                                 private val gson: Gson,
                                 private val cacheSource: CacheSource,
                                 private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider)
    : CoroutineBaseRepository<String, List<Dtno88524546>>(),
      Dtno88524546Repository {

    override suspend fun getDataFromService(param: String): List<Dtno88524546> {
        // The query text, the reflection and the Gson parsing all run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // Only AssignID varies. For param "2330" the text is "AssignID=2330;" followed by the
            // fixed settings.
            val dt: String =
                "AssignID=${param};" +
                "MTPeriod=4;" +
                "DTMode=0;" +
                "DTRange=1;" +
                "DTOrder=1;" +
                "MajorTable=M013;"
            // getOrThrow rethrows a failed request, so the error leaves this method and no empty
            // list is returned.
            val response = dtnoRemoteDataSource.getDtno(
                88524546,
                dt,
                "",
                "",
                0L
            ).getOrThrow()
            // Used below as a lookup from a column title to its position within each row.
            val titleIndexMapping = response.getTitleIndexMapping()
            val constructor = Dtno88524546Response::class.primaryConstructor ?: throw IllegalArgumentException("Required value was null.")
            // 將可見性限制放寬，方便後續操作
            constructor.isAccessible = true
            // Pairs are kept in constructor-parameter order because constructor.call at the end
            // passes arguments by position. Parameters with no matching property or backing field
            // are dropped.
            val properties: Array<Pair<KClass<*>, Int>> = Dtno88524546Response::class.run {
                val propertyMapByName = memberProperties.associateBy { it.name }
                constructor.parameters.mapNotNull { constructorParameter ->
                    val property = constructorParameter.name?.let { propertyName ->
                        propertyMapByName[propertyName]
                    } ?: return@mapNotNull null

                    val javaField = property.javaField ?: return@mapNotNull null
                    // Every field that remains must carry @SerializedName, or mapping stops with
                    // an exception.
                    val serializedName = javaField.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull() ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")

                    // The primary name wins. Alternates are then tried in declared order. A column
                    // that is not found becomes -1, which getOrNull turns into a null cell.
                    val columnIndex = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    constructorParameter.type.jvmErasure to (columnIndex ?: -1)
                }.toTypedArray()
            }


            // A null data list yields an empty result. A null row gives null for every cell.
            return@withContext (response.data?.map { values ->
                properties.map { (type, index) ->
                    val targetValue: String? = values?.getOrNull(index)
                    // String parameters take the raw cell. Other types are parsed by Gson, so
                    // "12.5" becomes a Double of 12.5 and a null cell becomes null.
                    if (type == String::class) {
                        targetValue
                    } else {
                        gson.fromJson(targetValue, type.java)
                    }
                }.let { constructor.call(*it.toTypedArray()) }
            } ?: emptyList())
                .map {
                    // The response fields are copied one-to-one into the domain model.
                    Dtno88524546(
                        year = it.year,
                        stockId = it.stockId,
                        stockName = it.stockName,
                        stockIntroduction = it.stockIntroduction,
                        marketCap = it.marketCap,
                        existingYears = it.existingYears,
                        chairMan = it.chairMan,
                        businessFocusPoint = it.businessFocusPoint,
                        industrialStatus = it.industrialStatus,
                        industrialName = it.industrialName,
                        peRatio = it.peRatio,
                        dividendYield = it.dividendYield,
                        roe = it.roe,
                        businessItems = it.businessItems,
                        exchangeDividendYield = it.exchangeDividendYield,
                        roe1 = it.roe1
                    )
                }
        }
    }

    override fun getCacheKey(param: String): String {
        // The key is derived from param, so each parameter has its own cache entry.
        return CacheKeyCollection.DTNO_88524546.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno88524546>) {
        // The entry expires one hour after it is written.
        cacheSource.putExpirable(key = cacheKey,
                                 data = data,
                                 type = ListOf(Dtno88524546::class.java),
                                 lastPeriod = 1L,
                                 timeUnit = TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno88524546>? {
        // Uses the same list type as setCacheData, so the stored list reads back as Dtno88524546
        // elements.
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno88524546::class.java))
    }
}
