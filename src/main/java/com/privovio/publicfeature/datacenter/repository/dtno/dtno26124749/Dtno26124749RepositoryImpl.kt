/*
 * Fetches the Dtno26124749 table for one stock from the remote data source and maps each row onto
 * Dtno26124749Response by matching @SerializedName names against the response's column titles.
 * Those rows are then turned into Dtno26124749 items with a parsed date and Double fields. The
 * remote path runs on the compute dispatcher. The cache overrides key entries by stock id only, so
 * a cached list can serve a smaller fetchCount but is rejected when it holds fewer rows than
 * requested.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749.data.Dtno26124749
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749.data.Dtno26124749Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26124749Response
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

/**
 * dtno：26124749
 *
 */
internal class Dtno26124749RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno26124749Request, List<Dtno26124749>>(), Dtno26124749Repository {


    override suspend fun getDataFromService(param: Dtno26124749Request): List<Dtno26124749> {
        return withContext(dispatcherProvider.compute()) {
            // The request string is semicolon-separated key=value pairs, with the stock id sent as
            // AssignID and fetchCount sent as DTRange.
            val mParam = "AssignID=${param.stockId};" +
                    "DTMode=0;" +
                    "DTRange=${param.fetchCount};" +
                    "DTOrder=1;" +
                    "MTPeriod=0;" +
                    "MajorTable=M376;"
            // getOrThrow rethrows a remote failure, so the error leaves this method rather than
            // turning into an empty list.
            val raw = dtnoRemoteDataSource.getDtno(dtno = 26124749, mParam).getOrThrow()
            val titleMapping = raw.getTitleIndexMapping()
            val kClass = Dtno26124749Response::class
            // Reflection lets the column order in the response differ from the constructor order;
            // the constructor is made accessible because it is called directly below.
            val processedConstructor = requireNotNull(kClass.primaryConstructor).apply {
                isAccessible = true
            }
            val processedProperties = kClass.memberProperties.associateBy { it.name }
            // Builds one pair per constructor parameter, in parameter order: the erased parameter
            // class and its column index. Parameters with no backing Java field are dropped by
            // mapNotNull.
            val parametersWithMappingIndex =
                processedConstructor.parameters.mapNotNull { constructorParameter ->
                    val member = processedProperties[constructorParameter.name]
                    val field = member?.javaField
                    val mappingIndex = field?.let {
                        val serializedAnnotation = it.annotations.filterIsInstance<SerializedName>()
                            .firstOrNull()
                        // Every mapped field must carry @SerializedName; otherwise requireNotNull
                        // throws IllegalArgumentException and the whole fetch fails.
                        requireNotNull(serializedAnnotation) { "Field ${field.name} not set the @SerializedName." }
                        // Tries the primary name first, then each alternate in order. A title
                        // found nowhere maps to -1, which getOrNull below turns into a null value.
                        val mappingIndex = titleMapping[serializedAnnotation.value]
                            ?: serializedAnnotation.alternate.firstNotNullOfOrNull { titleMapping[it] }
                            ?: -1
                        constructorParameter.type.jvmErasure to mappingIndex
                    }
                    mappingIndex
                }

            // A null data list gives an empty result, and a null row gives null for every column.
            val dataMembers = raw.data?.map { row ->
                val values = parametersWithMappingIndex.map { entry ->
                    val kType = entry.first
                    val mapIndex = entry.second
                    val value = row?.getOrNull(mapIndex)
                    // String columns pass through unchanged; other types are parsed by Gson from
                    // the cell text, and a null cell yields null.
                    when (kType) {
                        String::class -> value
                        else -> gson.fromJson(value, kType.java)
                    }
                }
                // Arguments are spread by position, so this relies on the pair list keeping
                // constructor parameter order.
                processedConstructor.call(*values.toTypedArray())
            } ?: emptyList()

            // Items whose date is missing or does not parse with the yyyyMMdd pattern are dropped.
            // Numeric fields that are missing or not numbers become NaN instead, so their row is
            // kept.
            return@withContext dataMembers.mapNotNull { item ->
                val date = item.date?.let {
                    it.tryToParseToTaiwanTime("yyyyMMdd")
                }
                date?.let {
                    Dtno26124749(
                        date = it,
                        dif = item.dif?.toDoubleOrNull() ?: java.lang.Double.NaN,
                        macd = item.macd?.toDoubleOrNull() ?: java.lang.Double.NaN,
                        difMacd = item.difMacd?.toDoubleOrNull() ?: java.lang.Double.NaN
                    )
                }
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno26124749Request,
        cacheKey: String
    ): List<Dtno26124749>? {
        return super.getDataFromCache(param, cacheKey)?.let {
            // A cached list is reused only if it covers the request: with fetchCount 10, a cached
            // list of 15 returns its first 10, while a list of 8 returns null.
            if (it.size >= param.fetchCount) {
                it.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * The key depends only on stockId, so requests that differ only in fetchCount share one entry.
     */
    override fun getCacheKey(param: Dtno26124749Request): String {
        return CacheKeyCollection.DTNO_26124749.getCacheKey(param.stockId)
    }

    /**
     * Uses the same ListOf(Dtno26124749) type as setCacheData, so what is written is read back
     * with the same element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26124749>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno26124749::class.java))
    }

    /**
     * Stored through putExpirable, so entries can expire; getCachedData reads them back through
     * getExpirable.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26124749>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26124749::class.java))
    }
}
