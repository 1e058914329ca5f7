/*
 * Loads daily price rows for one stock from the remote data source and turns them into
 * Dtno26146883 values. getDataFromService matches table columns to Dtno26146883Response fields by
 * their SerializedName names, builds responses through reflection, then keeps only rows whose
 * dates parse. The cache hooks it overrides from CoroutineBaseRepository share one key per stock
 * id. getDataFromCache accepts a cached list only when it is long enough for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883.data.Dtno26146883
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883.data.Dtno26146883Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26146883Response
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

class Dtno26146883RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26146883Request, List<Dtno26146883>>(), Dtno26146883Repository {
    /**
     * Runs on the compute dispatcher; stockId and fetchCount are written into the parameter
     * string, and getOrThrow rethrows any remote failure out of this method.
     */
    override suspend fun getDataFromService(param: Dtno26146883Request): List<Dtno26146883> = withContext(dispatcherProvider.compute()) {
        val mDataCode = 26146883L
        val parameters = "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MTPeriod=0;MajorTable=M804;"
        val result = dtnoRemoteDataSource.getDtno(mDataCode, parameters).getOrThrow()
        val titleMapping = result.getTitleIndexMapping()

        // isAccessible is set so the constructor can be called through reflection whatever its
        // visibility.
        val constructor = requireNotNull(Dtno26146883Response::class.primaryConstructor).also {
            it.isAccessible = true
        }

        val properties = Dtno26146883Response::class.memberProperties
            .associateBy { it.name }

        // List<Pair<KClass<*>, Int>>, type to index
        val typeIndexParams = constructor.parameters.mapNotNull { parameter ->
            val property = properties[parameter.name]
            // Parameters without a backing field are skipped; the rest keep constructor order, so
            // each row's values line up with constructor.call.
            val javaField = property?.javaField
            if (javaField == null) {
                null
            } else {
                // A field without @SerializedName makes the whole fetch fail with
                // IllegalArgumentException.
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order, for example
                // alternates ["a", "b"] with only "b" present gives b's index; with no match, -1
                // makes getOrNull below yield null.
                val fieldIndex = titleMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { titleMapping[it] } ?: -1
                parameter.type.jvmErasure to fieldIndex
            }
        }

        // A null data list gives an empty result instead of an error.
        val rawData = result.data?.map { rawData ->
            val params = typeIndexParams.map { (type, index) ->
                val value = rawData?.getOrNull(index)
                // String fields take the raw cell; other types are parsed by Gson from the cell
                // text.
                if (type == String::class) {
                    value
                } else {
                    gson.fromJson(value, type.java)
                }
            }
            constructor.call(*params.toTypedArray())
        } ?: listOf()

        // Rows with a missing or unparseable yyyyMMdd date are dropped, while missing or
        // non-numeric prices become NaN, so "12.5" gives 12.5 and "--" gives NaN, and the row
        // stays.
        rawData.mapNotNull {
            val date = it.date ?: return@mapNotNull null
            val calendar = date.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
            Dtno26146883(
                date = calendar,
                openPrice = it.openPrice?.toDoubleOrNull() ?: Double.NaN,
                highestPrice = it.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                lowestPrice = it.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                closingPrice = it.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                priceChange = it.priceChange?.toDoubleOrNull() ?: Double.NaN,
                quoteChange = it.quoteChange?.toDoubleOrNull() ?: Double.NaN,
                totalVolume = it.totalVolume?.toDoubleOrNull() ?: Double.NaN
            )
        }
    }

    /**
     * The cache is treated as a miss unless it holds at least fetchCount items: 100 cached with 60
     * requested returns the first 60, while 120 requested returns null.
     */
    override suspend fun getDataFromCache(param: Dtno26146883Request, cacheKey: String): List<Dtno26146883>? {
        val cache = super.getDataFromCache(param, cacheKey)
        return if (cache == null || cache.size < param.fetchCount) {
            null
        } else {
            cache.take(param.fetchCount)
        }
    }

    /**
     * The key depends only on stockId, so requests with different fetchCount share one entry.
     */
    override fun getCacheKey(param: Dtno26146883Request): String {
        return CacheKeyCollection.DTNO_26146883.getCacheKey(param.stockId)
    }

    /**
     * Reads use the same ListOf(Dtno26146883) element descriptor that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26146883>? {
        return cacheSource.getExpirable<List<Dtno26146883>>(cacheKey, ListOf(Dtno26146883::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26146883>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26146883::class.java))
    }
}
