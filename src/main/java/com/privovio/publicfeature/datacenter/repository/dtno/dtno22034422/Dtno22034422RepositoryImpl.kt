/*
 * Fetches rows for one stock id from the remote data source and turns them into Dtno22034422
 * records, cached per stock id. getDataFromService builds the request string and reads the
 * response's title-to-column mapping. It then uses reflection to build a Dtno22034422Response from
 * each row and parses dates and numbers out of those objects. The cache key ignores fetchCount, so
 * getDataFromCache rejects cached lists that are too short and trims longer ones. The overridden
 * methods are hooks of CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422.data.Dtno22034422
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422.data.Dtno22034422Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno22034422Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno22034422RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno22034422Request, List<Dtno22034422>>(), Dtno22034422Repository {


    override suspend fun getDataFromService(param: Dtno22034422Request): List<Dtno22034422> {
        return withContext(dispatcherProvider.compute()) {
            // Semicolon-separated key=value pairs, where DTRange carries the requested row count.
            val parameter =
                "AssignID=${param.stockId};" +
                        "DTMode=0;" +
                        "DTRange=${param.fetchCount};" +
                        "DTOrder=1;" +
                        "MTPeriod=2;" +
                        "MajorTable=M785;"

            // getOrThrow rethrows a failed result, so a remote error propagates instead of
            // becoming an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(22034422, parameter).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping
            val klass = Dtno22034422Response::class
            // Throws when the response class has no primary constructor. Making it accessible lets
            // call work on a non-public constructor.
            val constructor = requireNotNull(klass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = klass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with its column index, found through @SerializedName
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Every constructor parameter backed by a property must carry @SerializedName, or
                // this throws IllegalArgumentException with the message below.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name first, then each alternate in order. If none is a column
                // title the index is -1, and getOrNull then supplies null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class decides below whether the cell is passed raw or parsed by Gson.
                parameter.type.jvmErasure to index
            }
            // A null data list yields no rows, and a null row gives null for every argument.
            val response = dtnoData.data?.map { row ->
                val arguments = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // Non-String cells are parsed as JSON text into the parameter's class. A null
                    // cell gives null.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // The argument order matches the constructor's parameter order because columns was
                // built from constructor.parameters.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            response.mapNotNull { dtno ->
                val date = dtno.date?.tryToParseToTaiwanTime(pattern = "yyyyMM") ?: return@mapNotNull null
                Dtno22034422(
                    date = date,
                    openPrice = dtno.openPrice?.toDoubleOrNull() ?: Double.NaN,
                    highestPrice = dtno.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                    lowestPrice = dtno.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                    closingPrice = dtno.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                    priceChange = dtno.priceChange?.toDoubleOrNull() ?: Double.NaN,
                    quoteChange = dtno.quoteChange?.toDoubleOrNull() ?: Double.NaN,
                    totalVolume = dtno.totalVolume?.toLongOrNull() ?: 0
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno22034422Request, cacheKey: String): List<Dtno22034422>? {
        // Treats a short list as a miss. With 24 cached entries, fetchCount 12 returns the first
        // 12, while fetchCount 36 returns null.
        return super.getDataFromCache(param, cacheKey)?.takeIf { data ->
            data.size >= param.fetchCount
        }?.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno22034422Request): String {
        // Only stockId goes into the key, so requests with different fetchCount share one entry.
        return CacheKeyCollection.DTNO_22034422.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno22034422>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno22034422::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno22034422>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno22034422::class.java)
        )
    }
}
