/*
 * Fetches performance rows for a list of stock ids from a remote table source and caches them for
 * one hour under a key built from those ids. The class fills in the cache-key, cache-read,
 * cache-write and service-fetch hooks of CoroutineBaseRepository. The service fetch matches each
 * column title to a constructor parameter of Dtno86618366Response through @SerializedName. It then
 * builds response objects by reflection and converts them into Dtno86618366, parsing numeric
 * strings and dropping rows with no id or fund id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366.data.Dtno86618366
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366.data.Dtno86618366Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno86618366Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno86618366RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno86618366Request, List<Dtno86618366>>(), Dtno86618366Repository {

    /**
     * Requests with the same stock id list share one cache entry.
     */
    override fun getCacheKey(param: Dtno86618366Request): String {
        // Ids are joined with ';' in request order, so ["2330","2317"] and ["2317","2330"] give
        // different keys and separate cache entries.
        return CacheKeyCollection.DTNO_86618366.getCacheKey(
            param.stockIds.joinToString(";")
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno86618366>) {
        // Entries expire one hour after writing, and the ListOf type given here matches the one
        // getCachedData reads with.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno86618366::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS,
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno86618366>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno86618366::class.java)
        )
    }

    override suspend fun getDataFromService(param: Dtno86618366Request): List<Dtno86618366> {
        // Parsing and reflection run on the compute dispatcher, and getOrThrow rethrows a remote
        // failure out of withContext to the caller.
        return withContext(dispatcherProvider.compute()) {
            // Stock ids are joined with ';' just as in getCacheKey.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 86618366,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.stockIds.joinToString(";")
            ).getOrThrow()
            // Maps each column title to its position within a row and is used below to find the
            // column that feeds each constructor parameter.
            val titleIndexMapping = data.titleIndexMapping

            val clazz = Dtno86618366Response::class
            // Rows are built only through the primary constructor, and isAccessible lets it be
            // called even when it is not public.
            val constructorParams = requireNotNull(clazz.primaryConstructor)
            constructorParams.isAccessible = true

            kotlin.run {
                // call below needs one value per parameter, so every constructor parameter must
                // also be a member property with a backing field, or it is left out of the
                // mapping.
                val legalFromJsonFields = clazz.memberProperties.associateBy { it.name }
                constructorParams.parameters.mapNotNull { parameter ->
                    val jsonField = legalFromJsonFields[parameter.name]?.javaField
                        ?: return@mapNotNull null
                    // A mapped field without @SerializedName throws IllegalArgumentException and
                    // fails the whole fetch.
                    val serializedName = jsonField.annotations
                        .firstNotNullOfOrNull { it as? SerializedName }
                        ?: throw IllegalArgumentException("Field ${jsonField.name} not set the @SerializedName.")
                    // The primary name wins, then the first alternate that is a title; with
                    // alternates [A, B] where only B is a title at column 4, the index is 4.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: UNSET_INDEX_VALUE
                    // Pairs the parameter's erased class with its column index, kept in
                    // constructor parameter order.
                    parameter.type.jvmErasure to index
                }
            }.let { columnInfos ->
                data.data?.map { row ->
                    columnInfos.map { (kClass, index) ->
                        val value = row?.getOrNull(index)
                        // String columns are taken raw; other types are parsed by Gson
                        if (kClass == String::class) {
                            value
                        } else {
                            // Gson reads the cell text as JSON of the parameter's type, and a null
                            // cell gives null.
                            gson.fromJson<Any>(value, kClass.java)
                        }
                    }.toTypedArray()
                }.orEmpty()
            }.map { row ->
                constructorParams.call(*row)
            }.mapNotNull { dtno ->
                Dtno86618366(
                    id = dtno.id ?: return@mapNotNull null,
                    name = dtno.name.orEmpty(),
                    choiceTag = dtno.choiceTag,
                    threeMonthsReturn = dtno.threeMonthsReturn?.toDoubleOrNull(),
                    sixMonthsReturn = dtno.sixMonthsReturn?.toDoubleOrNull(),
                    oneYearReturn = dtno.oneYearReturn?.toDoubleOrNull(),
                    threeYearsReturn = dtno.threeYearsReturn?.toDoubleOrNull(),
                    fiveYearsReturn = dtno.fiveYearsReturn?.toDoubleOrNull(),
                    tenYearsReturn = dtno.tenYearsReturn?.toDoubleOrNull(),
                    totalReturn = dtno.totalReturn?.toDoubleOrNull(),
                    annualizedReturn = dtno.annualizedReturn?.toDoubleOrNull(),
                    annualYieldRate = dtno.annualYieldRate?.toDoubleOrNull(),
                    dividendFrequency = dtno.dividendFrequency,
                    yearsOfEstablishment = dtno.yearsOfEstablishment?.toDoubleOrNull(),
                    assetSize = dtno.assetSize?.toDoubleOrNull(),
                    fundId = dtno.fundId ?: return@mapNotNull null,
                    lessThan600Sheets = dtno.lessThan600Sheets?.toLongOrNull(),
                    moreThan600Sheets = dtno.moreThan600Sheets?.toLongOrNull(),
                    numberOfTDCCShareholders = dtno.numberOfTDCCShareholders?.toLongOrNull(),
                )
            }
        }
    }

    companion object {
        /**
         * An index of -1 marks a field with no matching title, so getOrNull returns null and that
         * constructor argument is null.
         */
        private const val UNSET_INDEX_VALUE = -1
    }
}
