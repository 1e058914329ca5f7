/*
 * Loads table 27909608 for one stock and year, decodes each raw row into Dtno27909608Response by
 * reflection, then turns its text fields into typed Dtno27909608 values. The work runs on the IO
 * dispatcher. getData comes from CoroutineBaseRepository, since this class only overrides that
 * base class's fetch and cache hooks. The cache hooks key entries by stock id and year.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608.data.Dtno27909608
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608.data.Dtno27909608Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27909608Response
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

class Dtno27909608RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno27909608Request, List<Dtno27909608>>(), Dtno27909608Repository {

    override suspend fun getDataFromService(param: Dtno27909608Request): List<Dtno27909608> {
        return withContext(dispatcherProvider.io()) {
            // Only AssignID and the keyMap year vary with the request. getOrThrow rethrows a data
            // source failure, so it leaves this method as an exception.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                27909608L,
                "AssignID=${param.stockId};DTMode=0;DTRange=5;DTOrder=1;MajorTable=M535;MTPeriod=4;",
                keyMap = "year=${param.year}"
            ).getOrThrow()

            // Map each DTNO row onto the response constructor, locating columns by their @SerializedName titles
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val kClass = Dtno27909608Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Lets constructor.call invoke the constructor even if it is not public.
            constructor.isAccessible = true
            val propertiesByName = kClass.memberProperties.associateBy { it.name }
            // The pairs keep constructor parameter order, because the args built from them are
            // passed positionally.
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Throws IllegalArgumentException if a mapped field lacks @SerializedName.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary title wins, then the first alternate title found. If a title is
                // absent in the primary name but present as an alternate, the alternate's column
                // is used. -1 makes getOrNull yield null, so that argument is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure drops generic arguments, leaving the plain class that decides how the
                // cell is decoded.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row gives null for every argument.
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String cells pass through unchanged. Other types are parsed from the cell
                    // text by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            responses.map { response ->
                Dtno27909608(
                    response.year?.tryToParseToTaiwanTime("yyyy"),
                    response.operatingIncome?.toDoubleOrNull(),
                    response.operatingProfit?.toDoubleOrNull(),
                    response.operatingInterest?.toDoubleOrNull(),
                    response.profitBeforeTax?.toDoubleOrNull(),
                    response.profitAfterTax?.toDoubleOrNull(),
                    response.epsAfterTax?.toDoubleOrNull(),
                    response.grossMargin?.toDoubleOrNull(),
                    response.operatingInterestRatio?.toDoubleOrNull(),
                    response.profitRatio?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * Stock id and year are joined with no separator, so stock 2330 and year 2023 give the suffix
     * "23302023".
     */
    override fun getCacheKey(param: Dtno27909608Request): String {
        return CacheKeyCollection.DTNO_27909608.getCacheKey("${param.stockId}${param.year}")
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27909608>? {
        // The ListOf wrapper carries the element class so the stored list can be read back as
        // Dtno27909608 items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27909608::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27909608>) {
        // Uses the same ListOf element type as getCachedData, so written and read entries match.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27909608::class.java))
    }
}
