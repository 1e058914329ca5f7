/*
 * Fetches DTNO 90177960 rows from the remote data source, builds a Dtno90177960Response from each
 * row by reflection and converts those into Dtno90177960 items. getDataFromService builds the
 * request argument, finds each response column through the field's @SerializedName and calls the
 * primary constructor with the parsed values. The cache overrides store and read the resulting
 * list in CacheSource under the key from getCacheKey, with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.data.Dtno90177960
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90177960Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno90177960RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) :
    CoroutineBaseRepository<String, List<Dtno90177960>>(), Dtno90177960Repository {


    override suspend fun getDataFromService(param: String): List<Dtno90177960> {
        return withContext(dispatcherProvider.compute()) {
            // Only AssignID comes from the caller. The other query settings are fixed for every
            // request.
            val arg = "AssignID=$param;MTPeriod=0;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M859;"
            // getOrThrow rethrows a failed remote result, so the failure leaves this suspend
            // function as an exception rather than as an empty list.
            val response = dtnoRemoteDataSource.getDtno(90177960, arg, "", "", 0).getOrThrow()
            val indexMapping = response.titleIndexMapping

            // Map each constructor parameter to its column index via the field's @SerializedName (value, then alternates)
            val constructor = requireNotNull(Dtno90177960Response::class.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = Dtno90177960Response::class.memberProperties.associateBy { it.name }
            // The columns list follows constructor parameter order, so the value list built for
            // each row lines up by position with constructor.call.
            val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary serialized name is tried first, then the first alternate present in
                // the title mapping. If neither is present, -1 is used, so getOrNull yields null
                // for that parameter in every row.
                val index = indexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { indexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            val parsedData: List<Dtno90177960Response>? = response.data?.map { row ->
                val values = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed through as they are. Any other type is parsed by
                    // Gson into the erased class, so "12" becomes 12 for an Int parameter.
                    if (kClass == String::class) {
                        value
                    } else {
                        gson.fromJson(value, kClass.java)
                    }
                }
                constructor.call(*values.toTypedArray())
            }

            // A response with null data gives an empty list.
            val result = parsedData.orEmpty().map {
                // overThreeMonth is inverted: "1" gives false, and any other value, including
                // null, gives true.
                Dtno90177960(
                    date = (if (it.date?.isEmpty() == true) {
                        it.dateReserved
                    } else {
                        it.date
                    }).orEmpty(),
                    descriptiveAbstract = it.descriptiveAbstract,
                    bulletPointAbstract = it.bulletPointAbstract,
                    marketCap = it.marketCap,
                    overThreeMonth = it.overThreeMonth != "1",
                    operationalPlan = it.operationalPlan,
                    financialForecast = it.financialForecast,
                    industryOutlook = it.industryOutlook,
                    potentialUpside = it.potentialUpside,
                    potentialDownside = it.potentialDownside
                )
            }
            result
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_90177960.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90177960>) {
        // ListOf carries the element class so the generic list type survives storage. The entry
        // expires after CACHE_TTL_IN_HOUR hours.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno90177960::class.java),
            lastPeriod = CACHE_TTL_IN_HOUR,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno90177960>? {
        // Reads back with the same ListOf type used in setCacheData, so both sides agree on the
        // stored shape.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno90177960::class.java)
        )
    }

    companion object {
        /**
         * Cached lists expire one hour after being written.
         */
        private const val CACHE_TTL_IN_HOUR: Long = 1
    }
}
