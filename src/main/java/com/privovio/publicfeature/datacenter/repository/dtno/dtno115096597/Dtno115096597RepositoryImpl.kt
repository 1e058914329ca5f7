/*
 * Loads a data table for one commodity from the remote data source and turns its rows into
 * Dtno115096597 records. Each service column is matched to a primary-constructor parameter of the
 * response class through the parameter's @SerializedName name or alternates. This gives one type
 * and column index per parameter, which every row reuses. Only rows with a date, industry id and
 * industry name become records. The results are stored in CacheSource with an expiry under a key
 * that depends only on the commodity id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597.data.Dtno115096597
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597.data.Dtno115096597Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno115096597Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno115096597RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno115096597Request, List<Dtno115096597>>(), Dtno115096597Repository {


    /**
     * The key uses only commodityId, so requests for the same commodity share one cache entry.
     */
    override fun getCacheKey(param: Dtno115096597Request): String {
        return CacheKeyCollection.DTNO_115096597.getCacheKey(param.commodityId)
    }

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed remote Result as an
     * exception.
     */
    override suspend fun getDataFromService(param: Dtno115096597Request): List<Dtno115096597> = withContext(dispatcherProvider.compute()) {
        val serviceResult = dtnoRemoteDataSource.getDtno(
            115096597L,
            "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=30;DTOrder=1;MajorTable=M9AS;"
        ).getOrThrow()

        // Map each constructor parameter of the response class to its column index via @SerializedName
        val titleIndexMapping = serviceResult.getTitleIndexMapping()
        val responseClass = Dtno115096597Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Making the constructor accessible lets call() below invoke it even when it is not
        // public.
        constructor.isAccessible = true
        // Looking properties up by name ties each constructor parameter to its backing Java field,
        // where the @SerializedName annotation is read.
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A mapped property without @SerializedName fails at once with an
            // IllegalArgumentException that carries this message.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name wins, then the first alternate found in the header. If neither is
            // found the index is -1, so getOrNull below yields a null argument.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The erased class decides below whether a cell is passed as text or parsed.
            parameter.type.jvmErasure to index
        }

        // A null data list gives an empty result through orEmpty, and a null row gives all-null
        // arguments.
        val responses = serviceResult.data?.map { row ->
            val args = parameterIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Strings pass through unchanged, and other types are parsed from the cell text by
                // Gson; for example, cell "3" becomes 3 for an Int parameter.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // The arguments are spread in constructor-parameter order, which is the order of
            // parameterIndexes.
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        // Rows missing any key field are dropped. The ratio is parsed leniently: "12.5" becomes
        // 12.5, while "N/A" becomes null and the row is kept.
        responses.mapNotNull { response ->
            val date = response.date ?: return@mapNotNull null
            val industryId = response.industryId ?: return@mapNotNull null
            val industryName = response.industryName ?: return@mapNotNull null
            Dtno115096597(date, industryId, industryName, response.industryMarketCapRatio?.toDoubleOrNull())
        }
    }

    /**
     * The TTL from activeEtfDailyBatch is read as milliseconds, and ListOf gives the element type
     * for serialization.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno115096597>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno115096597::class.java),
            lastPeriod = CacheTtlPolicy.activeEtfDailyBatch(),
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads with the same ListOf element type used by setCacheData, so the stored list decodes
     * back to Dtno115096597 entries.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno115096597>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno115096597::class.java)
        )
    }
}
