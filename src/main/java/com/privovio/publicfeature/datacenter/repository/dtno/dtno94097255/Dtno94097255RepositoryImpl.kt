/*
 * Requests id 94097255 from the remote data source for the given stock IDs. It maps each returned
 * row onto Dtno94097255Response by reflection, then converts those into Dtno94097255 domain
 * objects. Column positions come from matching each constructor parameter's @SerializedName value,
 * or its alternates, against the response's title-to-index mapping. The work runs on the compute
 * dispatcher. Results are cached under a key built from the request's hash code and expire after
 * one hour; the inherited base class supplies getData, and these overrides provide its fetch, key
 * and cache steps.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno94097255Response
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

class Dtno94097255RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno94097255Request, List<Dtno94097255>>(),
    Dtno94097255Repository {

    companion object {
        /**
         * Pattern used to parse every date field: eight digits in year, month, day order.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno94097255Request): List<Dtno94097255> {

        return withContext(dispatcherProvider.compute()) {
            // Stock IDs are joined with semicolons, so ids A and B become "A;B"; a failed Result
            // is rethrown here and escapes this method.
            val dtnoData: DtnoData = dtnoRemoteDataSource.getDtno(
                94097255,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.stockIds.joinToString(";")
            ).getOrThrow()

            val mapping = dtnoData.getTitleIndexMapping()

            val kClass = Dtno94097255Response::class
            // Setting isAccessible lets call() invoke the constructor even when it is not public.
            val primaryConProxy = requireNotNull(kClass.primaryConstructor)
                .apply { isAccessible = true }

            // < kClass , TitleIndex >
            val kClassWithIndex = kClass.run {
                val nameWithProperty = memberProperties.associateBy { it.name }

                primaryConProxy.parameters
                    .mapNotNull { kParameter ->
                        val property = nameWithProperty[kParameter.name] ?: return@mapNotNull null
                        // Parameters without a matching property or backing field are skipped, and
                        // a field lacking @SerializedName aborts the whole fetch.
                        val field = property.javaField ?: return@mapNotNull null
                        val annotationName = field.annotations
                            .filterIsInstance<SerializedName>()
                            .firstOrNull() ?: run {
                            throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        }

                        // The primary name wins over the alternates; with no match the index is
                        // -1, which getOrNull turns into a null cell.
                        val titleIndex = mapping[annotationName.value] ?: annotationName.alternate
                            .firstNotNullOfOrNull { mapping[it] } ?: -1

                        kParameter.type.jvmErasure to titleIndex
                    }
            }

            val response = dtnoData.data.orEmpty().map { rules ->
                val mappingParams = kClassWithIndex.map { (kClass, index)->
                    val jsonElement = rules?.getOrNull(index)
                    // String parameters receive the raw cell, while other types are parsed by
                    // Gson, which yields null for a null cell.
                    if (kClass == String::class) jsonElement else gson.fromJson(jsonElement, kClass.java)
                }

                // Arguments are positional, in the constructor parameter order built above.
                primaryConProxy.call(*mappingParams.toTypedArray())
            }

            // Rows without a stock ID are dropped, a missing name becomes an empty string, and an
            // unparseable number becomes null.
            return@withContext response.mapNotNull {
                val stockId = it.stockId ?: return@mapNotNull null
                Dtno94097255(
                    stockId,
                    it.stockName ?: "",
                    it.exDividendDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                    it.dividendPerShare?.toDoubleOrNull(),
                    it.paymentDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                    it.declarationDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                    it.exDividendDate1?.tryToParseToTaiwanTime(DATE_PATTERN),
                    it.dividendPerShare1?.toDoubleOrNull(),
                    it.paymentDate1?.tryToParseToTaiwanTime(DATE_PATTERN),
                    it.declarationDate1?.tryToParseToTaiwanTime(DATE_PATTERN),
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno94097255Request): String {
        // Requests with equal hash codes share one cache entry.
        val paramCode = param.hashCode().toString()
        return CacheKeyCollection.DTNO_94097255.getCacheKey(paramCode)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno94097255>) {
        // Entries expire one hour after being stored.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno94097255::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno94097255>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno94097255::class.java))
    }
}
