/*
 * Fetches MACD rows for one stock from the remote data source and turns them into typed records.
 * Each raw row is first built into a Dtno16805499Response by matching column titles to constructor
 * parameters through reflection. Those responses are then converted into Dtno16805499 values with
 * parsed dates and doubles. The overrides plug into the base repository: a cache keyed by stock
 * id, a lookup that needs at least fetchCount entries, the service fetch, and storage that expires
 * after an hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno16805499Response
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

class Dtno16805499RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno16805499Request, List<Dtno16805499>>(), Dtno16805499Repository {


    override suspend fun getCachedData(cacheKey: String): List<Dtno16805499>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno16805499::class.java))

    override suspend fun getDataFromCache(
        param: Dtno16805499Request,
        cacheKey: String
    ): List<Dtno16805499>? {
        val cachedTagList = getCachedData(cacheKey = cacheKey)

        // A cached list shorter than fetchCount counts as a miss, so asking for 60 rows when 30
        // are cached returns null. A longer list is trimmed to its first fetchCount rows.
        if (cachedTagList == null || cachedTagList.size < param.fetchCount) return null

        return cachedTagList.take(param.fetchCount)
    }

    override suspend fun getDataFromService(param: Dtno16805499Request): List<Dtno16805499> {
        // Query building, reflection and parsing all run on the compute dispatcher supplied by
        // dispatcherProvider.
        return withContext(dispatcherProvider.compute()) {
            // Only AssignID and DTRange vary, taking the stock id and fetchCount; every other
            // query part is fixed.
            val query =
                "AssignID=${param.stockId}" +
                        ";DTMode=0" +
                        ";DTRange=${param.fetchCount}" +
                        ";DTOrder=2" +
                        ";MajorTable=M080" +
                        ";MTPeriod=5" +
                        ";MTDurationOP=2;"

            // getOrThrow turns a failed remote result into a thrown exception that leaves
            // getDataFromService.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                dtno = 16805499,
                query
            ).getOrThrow()

            // Map each constructor parameter of the response class to its column index via @SerializedName
            val titleIndexMapping = dtnoResponse.titleIndexMapping
            val responseClass = Dtno16805499Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // The pairs keep the constructor's parameter order, so the argument list built later
            // lines up with the parameters by position.
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A property without @SerializedName fails here with an IllegalArgumentException
                // that carries the field name.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary serialized name is tried first, then the first alternate found among
                // the titles. If none match, the index is -1, and getOrNull then yields a null
                // argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            val responses = dtnoResponse.data?.map { list ->
                val args = parameterIndexes.map { (type, index) ->
                    val value = list?.getOrNull(index)
                    // String parameters take the raw cell text. Other types are decoded from it by
                    // Gson, and a null cell stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()

            responses.map { response ->
                response.run {
                    // A row whose date does not parse as yyyyMMdd gives a null calendar and is
                    // dropped by filterNotNull. A numeric field that does not parse becomes null
                    // on its own without dropping the row.
                    val calendar = date?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                    calendar?.let {
                        Dtno16805499(
                            date = it,
                            dif = dif?.toDoubleOrNull(),
                            macd = macd?.toDoubleOrNull(),
                            difMinusMacd = difMinusMacd?.toDoubleOrNull(),
                            originalDif = originalDif?.toDoubleOrNull(),
                            originalMacd = originalMacd?.toDoubleOrNull(),
                            originalDifMinusMacd = originalDifMinusMacd?.toDoubleOrNull()
                        )
                    }
                }
            }.filterNotNull()
        }
    }

    override fun getCacheKey(param: Dtno16805499Request): String {
        // The key depends only on the stock id and not on fetchCount, so requests with different
        // counts share one entry. This is why getDataFromCache checks the cached list's size.
        return CacheKeyCollection.DTNO_16805499.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno16805499>) {
        // Stored lists expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno16805499::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
