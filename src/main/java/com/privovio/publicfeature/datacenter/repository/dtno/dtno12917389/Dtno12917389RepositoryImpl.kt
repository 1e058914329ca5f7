/*
 * Fetches rows for dtno 12917389 from the remote data source and maps each row's columns onto
 * Dtno12917389Response by reflection, matching columns through each field's @SerializedName value
 * or alternates. It then turns those string-based responses into Dtno12917389 records, parsing the
 * date and numeric fields. Rows without a usable date are dropped. getDataFromService and the
 * three cache overrides fill in the hooks declared by CoroutineBaseRepository; the cache entries
 * are keyed by stock id plus data count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389.data.Dtno12917389
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389.data.Dtno12917389Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno12917389Response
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

internal class Dtno12917389RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno12917389Request, List<Dtno12917389>>(), Dtno12917389Repository {

    /**
     * The remote call, reflection and parsing all run on the IO dispatcher; a failed remote Result
     * is rethrown by getOrThrow rather than returned.
     */
    override suspend fun getDataFromService(param: Dtno12917389Request): List<Dtno12917389> {
        return withContext(dispatcherProvider.io()) {
            // The stock id and requested row count are the only variable parts of the query; the
            // other settings are fixed.
            val queryString = "AssignID=${param.stockId};MTPeriod=4;" +
                    "DTMode=0;DTRange=${param.dataCount};DTOrder=1;MajorTable=M544;"
            val body = dtnoRemoteDataSource.getDtno(
                12917389,
                queryString
            ).getOrThrow()
            val titleIndexMapping = body.getTitleIndexMapping()
            val responseClass = Dtno12917389Response::class
            val primaryConstructor = requireNotNull(responseClass.primaryConstructor)
            primaryConstructor.isAccessible = true
            // Constructor parameters are matched to member properties by name, so each parameter
            // name must equal a property name to reach its backing Java field and annotation.
            val propertyMapping = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, found via @SerializedName
            val targetResponseFieldInfoList = primaryConstructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMapping[parameter.name]?.javaField ?: return@mapNotNull null
                // Every matched field must carry @SerializedName, or requireNotNull throws
                // IllegalArgumentException and the whole load fails.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. For example, if
                // the primary name is absent but the second alternate maps to column 4, the index
                // is 4. If nothing matches, -1 is used.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val responseList =
                body.data?.map { responseFieldMapping ->
                    val argumentMapping = targetResponseFieldInfoList.map { (fieldClass, index) ->
                        val fieldValue = responseFieldMapping?.getOrNull(index)
                        // String fields take the raw cell text. Other types are decoded by Gson
                        // from that text.
                        if (fieldClass == String::class) {
                            fieldValue
                        } else {
                            gson.fromJson(fieldValue, fieldClass.java)
                        }
                    }

                    // Arguments are passed in constructor parameter order, because
                    // targetResponseFieldInfoList was built from the parameters in that order.
                    val parsedResponse = primaryConstructor.call(
                        *argumentMapping.toTypedArray()
                    )
                    return@map parsedResponse
                } ?: emptyList()

            return@withContext responseList.mapNotNull {
                // The date is parsed with the "yyyy" pattern; if it is null or
                // tryToParseToTaiwanTime gives null, that row is skipped.
                val date = it.date?.tryToParseToTaiwanTime(
                    pattern = "yyyy"
                ) ?: return@mapNotNull null
                // The numeric conversions return null rather than throwing on bad text: for
                // example, "1,234" or an empty string gives a null cashFlow.
                Dtno12917389(
                    date = date,
                    cashFlow = it.cashFlow?.toLongOrNull(),
                    falseProfitLoss = it.falseProfitLoss?.toLongOrNull(),
                    revenueFlooding = it.revenueFlooding?.toDoubleOrNull(),
                    eps = it.eps?.toDoubleOrNull(),
                    industryProportion = it.industryProportion?.toDoubleOrNull(),
                    financialLevel = it.financialLevel?.toIntOrNull(),
                    makeEndsMeet = it.makeEndsMeet?.toLongOrNull()
                )
            }
        }
    }

    /**
     * A stock id of "2330" with dataCount 5 produces the suffix "2330_5", so different row counts
     * for the same stock are cached separately.
     */
    override fun getCacheKey(param: Dtno12917389Request) =
        CacheKeyCollection.DTNO_12917389.getCacheKey("${param.stockId}_${param.dataCount}")

    /**
     * ListOf supplies the element type so the cached list can be read back as Dtno12917389 items.
     */
    override suspend fun getCachedData(cacheKey: String) =
        cacheSource.getExpirable<List<Dtno12917389>>(
            key = cacheKey,
            type = ListOf(Dtno12917389::class.java)
        )

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno12917389>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno12917389::class.java)
        )
    }
}
