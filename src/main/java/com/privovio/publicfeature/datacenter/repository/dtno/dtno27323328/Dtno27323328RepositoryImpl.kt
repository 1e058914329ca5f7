/*
 * Loads a stock's date-ordered rows from a remote data table, maps the table's columns onto
 * response fields by reflection, and turns each row into a dated record of numbers, with a
 * one-hour cache in front. getDataFromService requests the rows for the stock id and fetch count,
 * then pairs every constructor parameter of the response class with a column index. It builds one
 * response object per row and keeps only rows whose date parses. The cache key depends on the
 * stock id alone, so getDataFromCache checks that a cached list is long enough before serving it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328.data.Dtno27323328
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328.data.Dtno27323328Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27323328Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno27323328RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27323328Request, List<Dtno27323328>>(), Dtno27323328Repository {

    override suspend fun getDataFromService(param: Dtno27323328Request): List<Dtno27323328> {
        return withContext(dispatcherProvider.compute()) {
            val data: DtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 27323328L,
                "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M254;MTPeriod=0;DTMode=0;"
            ).getOrThrow()
            val titleIndexMapping = data.titleIndexMapping
            val kClass = Dtno27323328Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Lets reflection call the primary constructor even when it is not public.
            constructor.isAccessible = true
            val properties: Map<String, KProperty1<Dtno27323328Response, *>> =
                kClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index (-1 when no title matches)
            val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // A field without @SerializedName throws IllegalArgumentException here, which
                // fails the whole fetch rather than skipping that field.
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // Looks up the column by the primary serialized name first, then by each alternate
                // in order, and uses the first match; -1 marks a field with no matching title.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val data27323328Response = data.data?.map { row ->
                val args = columns.map { (columnClass, index) ->
                    val value = row?.getOrNull(index)
                    // String fields take the cell text as is; any other type is parsed from that
                    // text by Gson, so a null cell yields null.
                    if (columnClass == String::class) value else gson.fromJson(value, columnClass.java)
                }
                // The arguments are spread in the same order as the constructor parameters that
                // produced the columns list.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            data27323328Response.mapNotNull {
                // Rows with no date, or a date that does not parse as yyyyMMdd, are dropped;
                // numeric fields that are not valid numbers become null.
                val date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno27323328(
                    date = date,
                    mainForce = it.mainForce?.toDoubleOrNull(),
                    foreignInvestors = it.foreignInvestors?.toDoubleOrNull(),
                    investmentTrust = it.investmentTrust?.toDoubleOrNull(),
                    financing = it.financing?.toDoubleOrNull(),
                    bollingerBandTop = it.bollingerBandTop?.toDoubleOrNull(),
                    bollingerBandAverage = it.bollingerBandAverage?.toDoubleOrNull(),
                    bollingerBandBottom = it.bollingerBandBottom?.toDoubleOrNull()
                )
            }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27323328>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27323328::class.java))
    }

    override suspend fun getDataFromCache(
        param: Dtno27323328Request,
        cacheKey: String
    ): List<Dtno27323328>? {
        return getCachedData(cacheKey)?.let { data ->
            when {
                // Because the key ignores fetchCount, a cached list may be shorter or longer than
                // asked: with 30 cached and fetchCount 20 the first 20 are returned, with 10
                // cached it returns null.
                data.size >= param.fetchCount -> data.take(param.fetchCount)
                else -> null
            }
        }
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno27323328>
    ) {
        // Entries expire one hour after they are stored.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno27323328::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override fun getCacheKey(param: Dtno27323328Request): String {
        // Only the stock id goes into the key, so requests with different fetch counts share one
        // entry.
        return CacheKeyCollection.DTNO_27323328.getCacheKey(param.stockId)
    }
}
