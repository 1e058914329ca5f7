/*
 * Builds a list of Dtno90950040 models from a table returned by the remote data source, with
 * caching for the base repository. Each table cell is matched to a Dtno90950040Response
 * constructor parameter through reflection. The match comes from the @SerializedName value or
 * alternate names on the field behind that parameter. Rows are built through the constructor and
 * then converted so numeric text becomes Double. The cache methods store the list under a fixed
 * key with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.data.Dtno90950040
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90950040Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno90950040RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90950040>>(), Dtno90950040Repository {

    /**
     * Runs on the compute dispatcher because the reflection and per-cell parsing are CPU work, not
     * I/O.
     */
    override suspend fun getDataFromService(): List<Dtno90950040> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed fetch into an exception thrown from this suspend call.
            val dtNoData = dtnoRemoteDataSource.getDtno(
                90950040L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()

            // Maps each column title to its position in a row.
            val indexMapping = dtNoData.titleIndexMapping
            val tclass = requireNotNull(Dtno90950040Response::class.primaryConstructor)
            // Lets call() invoke the constructor even when it is not public.
            tclass.isAccessible = true

            // Parameter names are looked up here to reach the Java field that carries
            // @SerializedName.
            val nameToClassPropertyMap: Map<String, KProperty1<Dtno90950040Response, *>> =
                Dtno90950040Response::class.memberProperties.associateBy { it.name }

            // Column type and column index for each constructor parameter
            val columns = tclass.parameters.mapNotNull { parameter ->
                nameToClassPropertyMap[parameter.name]?.javaField?.let { field ->
                    val columnIndex = field.getAnnotation(SerializedName::class.java)
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // Example: if the primary name is absent but an alternate name maps to index
                    // 3, the index is 3.
                    val index = indexMapping[columnIndex.value] ?:
                    // Not found under any name: -1, so the value is read as null
                    columnIndex.alternate.firstNotNullOfOrNull { alterKeyName -> indexMapping[alterKeyName] } ?: -1
                    // Keeps the parameter's erased class so the cell can be parsed into that type.
                    parameter.type.jvmErasure to index
                }
            }
            val responseList: List<Dtno90950040Response> = dtNoData.data?.map { row ->
                val args = columns.map {
                    // An index of -1 or a null row gives null here.
                    val value = row?.getOrNull(it.second)
                    if (it.first == String::class) {
                        value
                    } else {
                        // Non-String cells are parsed as JSON into the parameter type, so text
                        // "12" becomes 12 for an Int parameter.
                        gson.fromJson(value, it.first.java)
                    }
                }
                // Arguments follow constructor parameter order because columns was built from
                // tclass.parameters.
                tclass.call(*args.toTypedArray())
            } ?: emptyList()
            responseList.map {
                it.toLocalModel()
            }
        }

    /**
     * Unparsable numeric text becomes null rather than throwing, so "1.5" gives 1.5 and "abc"
     * gives null.
     */
    private fun Dtno90950040Response.toLocalModel(): Dtno90950040 {
        return Dtno90950040(
            id = id,
            name = name,
            netOpenInterestChange = netOpenInterestChange?.toDoubleOrNull(),
            futuresOpenInterest = futuresOpenInterest?.toDoubleOrNull(),
            futuresBullOpenInterest = futuresBullOpenInterest?.toDoubleOrNull(),
            futuresBearOpenInterest = futuresBearOpenInterest?.toDoubleOrNull(),
            yesterdayFuturesBullOpenInterest = yesterdayFuturesBullOpenInterest?.toDoubleOrNull(),
            yesterdayFuturesBearOpenInterest = yesterdayFuturesBearOpenInterest?.toDoubleOrNull(),
            yesterdayNetFuturesOpenInterest = yesterdayNetFuturesOpenInterest?.toDoubleOrNull()
        )
    }

    override suspend fun getDtnoData(): Result<List<Dtno90950040>> = getData()

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_90950040.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90950040>) {
        // ListOf gives the element type that the generic list needs for deserialization, and
        // entries expire after one hour.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno90950040::class.java),
            1, TimeUnit.HOURS)
    }

    /**
     * Reads with the same element type that setCacheData wrote with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno90950040>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno90950040::class.java))
    }

}
