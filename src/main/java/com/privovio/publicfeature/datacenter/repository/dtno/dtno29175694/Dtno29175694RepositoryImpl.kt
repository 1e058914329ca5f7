/*
 * Loads a remote dataset by its fixed number, maps it into a typed response object and converts
 * that into the domain model. The service answer is a set of rows whose column positions are
 * matched, through reflection, to each response constructor parameter's @SerializedName title or
 * its alternates. Each row's values are parsed by parameter type, and only the first row is kept.
 * Cached results are stored and read under a key derived from the request parameter and expire
 * after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29175694

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29175694.data.Dtno29175694
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno29175694Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno29175694RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, Dtno29175694>(), Dtno29175694Repository {


    /**
     * Overrides the base repository's service fetch; the getOrThrow below lets any remote failure
     * escape this suspend call as an exception.
     */
    override suspend fun getDataFromService(param: String): Dtno29175694 {
        // Reflection and JSON parsing run on the compute dispatcher instead of the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {

            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                29175694L,
                "SPMode=1;DTMode=0;",
                param
            ).getOrThrow()

            // Looked up below by serialized title to give each parameter's column index.
            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
            val kClass = Dtno29175694Response::class
            // requireNotNull throws IllegalArgumentException if the class has no primary
            // constructor; isAccessible allows a non-public constructor to be called.
            val responseConstructor = kClass.primaryConstructor.let {
                requireNotNull(it)
                it.isAccessible = true
                it
            }

            // Keyed by name, so each constructor parameter finds its property; parameters with no
            // matching property or backing field are dropped by mapNotNull.
            val needToMapProperty = kClass.memberProperties.associateBy { it.name }
            // Pairs stay in constructor-parameter order, so each row's values can later be passed
            // positionally.
            val responseClassTypeAndIndexPairs = responseConstructor.parameters.mapNotNull { constructorParameter ->
                needToMapProperty[constructorParameter.name]?.javaField?.let { javaField ->

                    val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")

                    // The primary title wins; otherwise alternates are tried in order, e.g. with
                    // alternates B and C where only C is present at 4, the index is 4, and -1 when
                    // none match.
                    val pairIndex = titleIndexMapping[serializedName.value]
                        ?: let {
                            serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        } ?: -1

                    // jvmErasure reduces a type such as String? to String::class for the check
                    // below.
                    constructorParameter.type.jvmErasure to pairIndex
                }
            }

            // An index of -1, or a short row, makes getOrNull give null, so unmatched columns
            // reach the constructor as null.
            val values = dtnoResponse.data?.map { dataItem ->
                responseClassTypeAndIndexPairs.map { (kType, index) ->
                    val itemValue = dataItem?.getOrNull(index)
                    // Strings pass through raw; other types are parsed from the cell text by Gson,
                    // which returns null for null text.
                    when (kType) {
                        String::class -> itemValue
                        else -> gson.fromJson(itemValue, kType.java)
                    }
                }
            }

            // 負責把 List 轉成 Dtno29175694Response.
            fun List<Any?>?.toDtno29175694Response(): Dtno29175694Response {
                // Arguments are spread by position; a null list becomes an empty argument list.
                return responseConstructor.call(*this.orEmpty().toTypedArray())
            }

            // Only the first row is used; first() throws NoSuchElementException when data is null
            // or has no rows.
            val dtno29175694Response = values?.map { it.toDtno29175694Response() }.orEmpty().first()

            dtno29175694Response.toDtno29175694()
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_29175694.getCacheKey(param)
    }

    /**
     * Entries expire one hour after being stored.
     */
    override suspend fun setCacheData(cacheKey: String, data: Dtno29175694) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            Dtno29175694::class.java,
            1L,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same class token used by setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): Dtno29175694? {
        return cacheSource.getExpirable(cacheKey, Dtno29175694::class.java)
    }

    /**
     * Unparsable or missing text falls back per type: strings become empty, decimals NaN, integers
     * 0, e.g. listedYear "abc" gives 0, and a maStatus with no matching statusCode gives Unknown.
     */
    private fun Dtno29175694Response.toDtno29175694(): Dtno29175694 {
        return Dtno29175694(
            commodityId = this.commodityId.orEmpty(),
            commodityName = this.commodityName.orEmpty(),
            industryId = this.industryId.orEmpty(),
            industryName = this.industryName.orEmpty(),
            businessScope = this.businessScope.orEmpty(),
            capitalStockInHundredMillion = this.capitalStockInHundredMillion?.toDoubleOrNull() ?: Double.NaN,
            marketValueInHundredMillion = this.marketValueInHundredMillion?.toDoubleOrNull() ?: Double.NaN,
            listedYear = this.listedYear?.toIntOrNull() ?: 0,
            listedDate = this.listedDate.orEmpty(),
            psbListedDate = this.psbListedDate.orEmpty(),
            yearlyRoe = this.yearlyRoe?.toDoubleOrNull() ?: Double.NaN,
            profitInThousand = this.profitInThousand?.toLongOrNull() ?: 0L,
            equityInThousand = this.equityInThousand?.toLongOrNull() ?: 0L,
            yieldRate = this.yieldRate?.toDoubleOrNull() ?: Double.NaN,
            cashDividend = this.cashDividend?.toDoubleOrNull() ?: Double.NaN,
            maStatus = Dtno29175694.MaStatus.entries.firstOrNull { it.statusCode == maStatus } ?: Dtno29175694.MaStatus.Unknown,
            closingPrice = this.closingPrice?.toDoubleOrNull() ?: Double.NaN,
            ma5 = this.ma5?.toDoubleOrNull() ?: Double.NaN,
            ma20 = this.ma20?.toDoubleOrNull() ?: Double.NaN,
            ma60 = this.ma60?.toDoubleOrNull() ?: Double.NaN,
            highestPriceInYear = this.highestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
            highestPriceInThreeYear = this.highestPriceInThreeYear?.toDoubleOrNull() ?: Double.NaN,
            lowestPriceInYear = this.lowestPriceInYear?.toDoubleOrNull() ?: Double.NaN,
            lowestPriceInThreeYear = this.lowestPriceInThreeYear?.toDoubleOrNull() ?: Double.NaN
        )
    }
}
