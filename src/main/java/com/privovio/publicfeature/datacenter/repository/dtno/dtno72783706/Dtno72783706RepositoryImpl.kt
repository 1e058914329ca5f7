/*
 * Fetches one stock's rows of data set 72783706 from the remote data source. Each raw row becomes
 * a Dtno72783706Response by reflection over its @SerializedName columns. Those objects are then
 * mapped into Dtno72783706 values, with defaults filled in for blank fields. getCacheKey derives a
 * per-stock key, and getCachedData and setCacheData read and write that key's expirable list
 * through the same ListOf element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706.data.Dtno72783706
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706.data.Dtno72783706Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno72783706Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider; passing another provider changes the
 * dispatcher that getDataFromService runs on.
 */
class Dtno72783706RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno72783706Request, List<Dtno72783706>>(), Dtno72783706Repository {

    /**
     * The key depends only on stockId, so two requests for the same stock share one cache entry.
     */
    override fun getCacheKey(param: Dtno72783706Request): String {
        return CacheKeyCollection.DTNO_72783706.getCacheKey(param.stockId)
    }

    /**
     * The ListOf token gives the element type used to restore the list, and it must match the one
     * used in setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno72783706>? {
        return cacheSource.getExpirable<List<Dtno72783706>>(
            cacheKey,
            ListOf(Dtno72783706::class.java)
        )
    }

    /**
     * Fetching, reflection and mapping all run inside withContext on the compute dispatcher, and
     * any exception thrown here reaches the caller.
     */
    override suspend fun getDataFromService(param: Dtno72783706Request): List<Dtno72783706> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed Result, so a fetch error ends this method instead of
        // yielding an empty list.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            72783706L,
            "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M451;"
        ).getOrThrow()

        // Map each constructor parameter of the response to its column index via @SerializedName
        val titleIndexMapping = dtnoData.getTitleIndexMapping()
        val responseClass = Dtno72783706Response::class
        // Reflection runs on every call; if the response class has no primary constructor,
        // requireNotNull throws.
        val constructor = requireNotNull(responseClass.primaryConstructor)
        constructor.isAccessible = true
        // Properties are keyed by name so that each constructor parameter can find its backing
        // Java field.
        val propertyMap = responseClass.memberProperties.associateBy { it.name }
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            // A field without @SerializedName throws IllegalArgumentException naming that field.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) { "Field ${field.name} not set the @SerializedName." }
            // The lookup tries the main name, then each alternate in order, and takes the first
            // one present; for example, if the main name is absent and the second alternate sits
            // at column 3, the index is 3. If nothing matches, -1 makes getOrNull below return
            // null.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The pairs keep constructor parameter order, which is the order the arguments are
            // passed to call.
            parameter.type.jvmErasure to index
        }
        // A null data list yields an empty result, and a null row passes null for every argument.
        val parser = dtnoData.data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String parameters take the raw cell, and other types are parsed by Gson, which
                // returns null for a null cell.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        // Missing or unparseable values become 0 for counts, NaN for ratios and empty text for
        // labels; for example, "12.5" gives a ratio of 12.5, but "1,234" fails toLongOrNull and
        // becomes 0.
        parser.map {
            Dtno72783706(
                date = it.date.orEmpty(),
                foreignLabel = it.foreignLabel.orEmpty(),
                investmentLabel = it.investmentLabel.orEmpty(),
                foreignNDayBuy = it.foreignNDayBuy?.toLongOrNull() ?: 0,
                foreignNDayLot = it.foreignNDayLot?.toLongOrNull() ?: 0,
                foreign5Day = it.foreign5Day?.toLongOrNull() ?: 0,
                foreign5DayRatio = it.foreign5DayRatio?.toDoubleOrNull() ?: Double.NaN,
                investmentNDayBuy = it.investmentNDayBuy?.toLongOrNull() ?: 0,
                investmentNDayLot = it.investmentNDayLot?.toLongOrNull() ?: 0,
                investment5Day = it.investment5Day?.toLongOrNull() ?: 0,
                investment5DayRatio = it.investment5DayRatio?.toDoubleOrNull() ?: Double.NaN,
                investment5DayVolume = it.investment5DayVolume?.toLongOrNull() ?: 0
            )
        }
    }

    /**
     * Writes under the same key and ListOf type that getCachedData reads.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno72783706>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno72783706::class.java)
        )
    }
}
