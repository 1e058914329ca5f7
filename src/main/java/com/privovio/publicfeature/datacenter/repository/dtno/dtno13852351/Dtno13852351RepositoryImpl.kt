/*
 * Fetches a fixed remote table, turns each row into a Dtno13852351Response by reflection, then
 * filters and converts those rows into Dtno13852351 broker records. Column positions come from the
 * table's titles and each response field's @SerializedName, so no column order is hard-coded. The
 * cache hooks store and read the converted list under one shared key, with entries kept for one
 * hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351.data.Dtno13852351
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351.data.Dtno13852351BrokerType
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno13852351Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 分點籌碼資訊
 */
internal class Dtno13852351RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno13852351>>(), Dtno13852351Repository {

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_13852351.getCacheKey()
    }

    /**
     * The list is stored with a one-hour expiry, and its element type is passed through ListOf.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno13852351>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno13852351::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same key and ListOf type that setCacheData writes.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno13852351>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno13852351::class.java)
        )
    }

    /**
     * Runs on the compute dispatcher. getOrThrow turns a failed remote result into a thrown
     * exception.
     */
    override suspend fun getDataFromService(): List<Dtno13852351> = withContext(dispatcherProvider.compute()) {
        val result = dtnoRemoteDataSource.getDtno(
            13852351L,
            "SPMode=0;DTMode=0;"
        ).getOrThrow()
        // Map each constructor parameter of the response to its column index via @SerializedName
        val titleIndexMapping = result.titleIndexMapping
        val responseClass = Dtno13852351Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Needed so that constructor.call below works even if the constructor is not public.
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        // Pairs each constructor parameter, in order, with its erased type and column index. Each
        // matched field must carry @SerializedName, or requireNotNull throws.
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name is tried first, then each alternate in turn, e.g. titles
            // {"a":0,"b":3} with value "x" and alternate ["b"] give 3. The -1 fallback makes
            // getOrNull return null.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        val responses = result.data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String parameters take the raw cell. Other types are parsed by Gson, e.g. "12.5"
                // becomes a Double, and a null cell yields null.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments are passed by position, so they must follow the constructor's parameter
            // order.
            constructor.call(*args.toTypedArray())
        }
        // Null data gives an empty list.
        responses.orEmpty()
            .mapNotNull {
                // Drops rows with no broker id or with neither profit figure numeric, e.g. "abc"
                // and null. "1.2" with null is kept.
                if (it.brokerId.isNullOrEmpty() ||
                    (it.profitAndLoss5Day?.toDoubleOrNull() == null && it.profitAndLoss20Day?.toDoubleOrNull() == null)
                ) return@mapNotNull null
                val brokerId = it.brokerId
                // A missing broker name becomes an empty string.
                val brokerName = it.brokerName.orEmpty()
                val brokerType =
                    Dtno13852351BrokerType.fromTypeValue(it.brokerType)
                // Whichever figure is not numeric becomes NaN, so at least one of the two is a
                // real number.
                val profitAndLoss5Day = it.profitAndLoss5Day?.toDoubleOrNull() ?: Double.NaN
                val profitAndLoss20Day = it.profitAndLoss20Day?.toDoubleOrNull() ?: Double.NaN

                Dtno13852351(
                    brokerId = brokerId,
                    brokerName = brokerName,
                    brokerType = brokerType,
                    profitAndLoss5Day = profitAndLoss5Day,
                    profitAndLoss20Day = profitAndLoss20Day

                )
            }
    }

}
