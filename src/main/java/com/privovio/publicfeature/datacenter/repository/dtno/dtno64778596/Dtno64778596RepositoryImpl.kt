/*
 * Fetches a per-stock price chart series from the remote data source and converts its tabular
 * response into a list of KeyPriceChartData.CDP, with caching hooks for the base repository. The
 * request is a semicolon-delimited string. Each response row becomes a Dtno64778596Response
 * through reflection: every constructor parameter is matched to a column through its field's
 * @SerializedName value or alternates. Nullable numeric strings are then parsed into doubles.
 * Cached lists are keyed by stock only, so reads trim or reject them against the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.data.Dtno64778596Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno64778596Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno64778596RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno64778596Request, List<KeyPriceChartData.CDP>>(), Dtno64778596Repository {

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows any failure from the remote call to
     * the caller.
     */
    override suspend fun getDataFromService(param: Dtno64778596Request) =
        withContext(dispatcherProvider.compute()) {
            val requestBodyFormat =
                "AssignID=%s;MTPeriod=0;DTMode=0;DTRange=%s;DTOrder=1;MajorTable=M002;"
            // For example, stockId 2330 and fetchCount 20 produce
            // "AssignID=2330;MTPeriod=0;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M002;".
            val requestBody = String.format(
                requestBodyFormat,
                param.stockId,
                param.fetchCount
            )
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 64778596,
                requestBody
            ).getOrThrow()
            // Used below as a lookup from column name to column index.
            val mapping = response.getTitleIndexMapping()

            val kClass = Dtno64778596Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Lets the call at the end work even if the constructor is not public.
            constructor.isAccessible = true
            // Keyed by name, so each constructor parameter can find the property and backing field
            // that carry its annotation.
            val properties = kClass.memberProperties.associateBy { it.name }

            // Pair each constructor parameter with its column index, resolved through @SerializedName
            val constructorParameters = mutableListOf<Pair<KClass<*>, Int>>()
            constructor.parameters.forEach { parameter ->
                val property = properties[parameter.name]
                // A parameter with no matching property or backing field adds no entry to
                // constructorParameters.
                val constructorPair = if (property == null) {
                    null
                } else {
                    val field = property.javaField
                    val constructorPair = if (field == null) {
                        null
                    } else {
                        // Any backing field without @SerializedName aborts the whole conversion
                        // with IllegalArgumentException.
                        val serializedName =
                            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // -1 marks a column found under neither name; row?.getOrNull(-1) later
                        // yields null, so that parameter receives null.
                        var index = mapping[serializedName.value] ?: -1
                        if (index == -1) {
                            // Alternates are tried in declaration order, and the first one present
                            // in the mapping wins.
                            for (alternate in serializedName.alternate) {
                                val nextIndex = mapping[alternate]
                                if (nextIndex != null) {
                                    index = nextIndex
                                    break
                                }
                            }
                        }
                        // The erased class drives conversion, so a List<String> parameter is seen
                        // as plain List.
                        val kClass1 = parameter.type.jvmErasure
                        kClass1 to index
                    }
                    constructorPair
                }
                if (constructorPair != null) {
                    constructorParameters += constructorPair
                }
            }

            response.data
                ?.map { row: List<String?>? ->
                    val parameterValues = constructorParameters.map { (kClass, index) ->
                        val stringValue = row?.getOrNull(index)
                        // Non-String parameters are parsed with Gson, and a null cell passed to
                        // Gson gives null.
                        if (kClass != String::class) {
                            gson.fromJson(stringValue, kClass.java)
                        } else {
                            stringValue
                        }
                    }
                    // Arguments are passed in constructor parameter order, which is the order
                    // constructorParameters was filled.
                    constructor.call(*parameterValues.toTypedArray())
                }
                .orEmpty()
                .map {
                    // A missing or unparseable number becomes NaN, for example "12.5" becomes 12.5
                    // while null or "-" becomes NaN. A null date becomes an empty string.
                    KeyPriceChartData.CDP(
                        date = it.date.orEmpty(),
                        ah = it.ah?.toDoubleOrNull()?: Double.NaN,
                        nh = it.nh?.toDoubleOrNull()?: Double.NaN,
                        cdp = it.cdp?.toDoubleOrNull()?: Double.NaN,
                        nl = it.nl?.toDoubleOrNull()?: Double.NaN,
                        al = it.al?.toDoubleOrNull()?: Double.NaN,
                        highestPrice = it.highestPrice?.toDoubleOrNull()?: Double.NaN,
                        lowestPrice = it.lowestPrice?.toDoubleOrNull()?: Double.NaN,
                        closePrice = it.closePrice?.toDoubleOrNull()?: Double.NaN
                    )
                }

        }

    override suspend fun getDataFromCache(
        param: Dtno64778596Request,
        cacheKey: String
    ): List<KeyPriceChartData.CDP>? {
        // With fetchCount 20, a cached list of 30 returns its first 20 items, while a cached list
        // of 10 returns null.
        return super.getDataFromCache(param, cacheKey)?.let { cacheData ->
            if (cacheData.size >= param.fetchCount) {
                cacheData.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * The key ignores fetchCount, so requests for different counts share one entry. This is why
     * getDataFromCache checks the cached list's size.
     */
    override fun getCacheKey(param: Dtno64778596Request): String =
        CacheKeyCollection.DTNO_64778596.getCacheKey(param.stockId)

    /**
     * The element class is passed so the stored list can be read back as CDP items.
     */
    override suspend fun getCachedData(cacheKey: String): List<KeyPriceChartData.CDP>? =
        cacheSource.getExpirable(cacheKey, ListOf(KeyPriceChartData.CDP::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<KeyPriceChartData.CDP>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(KeyPriceChartData.CDP::class.java))
    }
}
