/*
 * Fetches a table of dated figures for one product from the DTNO remote source, turns each row
 * into a Dtno4363423, and caches the list for one hour. getDataFromService builds a header string
 * and fetches the raw table. It then matches columns to Dtno4363423Response constructor parameters
 * by reflection, using each field's @SerializedName value or its alternates. Rows are built in
 * constructor order and then converted to domain objects with parsed dates and doubles. The other
 * three overrides are the cache hooks of CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423.data.Dtno4363423
import com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423.data.Dtno4363423Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno4363423Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno4363423RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno4363423Request, List<Dtno4363423>>(), Dtno4363423Repository {

    override fun getCacheKey(param: Dtno4363423Request): String {
        // The key includes both productId and fetchCount. For example, product "2330" with count
        // 60 gives the suffix "2330_60", so each count is cached separately for the same product.
        return CacheKeyCollection.DTNO_4363423.getCacheKey("${param.productId}_${param.fetchCount}")
    }

    override suspend fun getDataFromService(param: Dtno4363423Request): List<Dtno4363423> {
        // Fetching and reflection run on the provider's compute dispatcher, which defaults to
        // DefaultDispatcherProvider.
        return withContext(dispatcherProvider.compute()) {
            // productId goes into AssignID and fetchCount into DTRange; the other fields are
            // fixed.
            val header = "AssignID=${param.productId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M254;MTPeriod=0;DTMode=0;"
            // getOrThrow rethrows the data source's failure, so no partial list is built.
            val response = dtnoRemoteDataSource.getDtno(
                4363423L,
                header
            ).getOrThrow()
            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno4363423Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            // Properties are keyed by name so that each constructor parameter can find its backing
            // field.
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Constructor parameter types paired with their column index (-1 when no column matches)
            val columns = constructor.parameters.mapNotNull { parameter ->
                val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName makes requireNotNull throw an
                // IllegalArgumentException, which aborts the whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name wins, then the first alternate found. For example, if "A" is
                // absent and the alternates are ["B","C"] with "B" at column 3, the index is 3.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row, or an index of -1, yields a null
            // value.
            response.data.orEmpty().map { row ->
                val arguments = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw. Any other type is parsed by Gson into the
                    // erased class, so "12" becomes 12 for an Int.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed by position, so their order must match the constructor's
                // parameter order.
                constructor.call(*arguments.toTypedArray())
            }.mapNotNull {
                Dtno4363423(
                    date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null,
                    mainForce = it.mainForce?.toDoubleOrNull(),
                    foreignInvestors = it.foreignInvestors?.toDoubleOrNull(),
                    investmentTrust = it.investmentTrust?.toDoubleOrNull(),
                    financing = it.financing?.toDoubleOrNull(),
                    bollingerBandTop = it.bollingerBandTop?.toDoubleOrNull(),
                    bollingerBandAverage = it.bollingerBandAverage?.toDoubleOrNull(),
                    bollingerBandBottom = it.bollingerBandBottom?.toDoubleOrNull(),
                )
            }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno4363423>? {
        // The ListOf descriptor here matches the one in setCacheData, so a stored list reads back
        // with the same element type.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno4363423::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno4363423>) {
        // Entries expire one hour after they are written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno4363423::class.java), 1, TimeUnit.HOURS)
    }
}
