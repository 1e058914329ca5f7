/*
 * Fetches one remote table from the data source, maps each row onto Dtno5781903Response by
 * reflection, and copies each response into the Dtno5781903 domain model. It does this on the
 * compute dispatcher. Column positions come from the response's title-to-index mapping, matched
 * against each field's @SerializedName. The remaining overrides supply a fixed cache key and read
 * or write the mapped list in an expirable cache, using the same element type token.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5781903

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5781903.data.Dtno5781903
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5781903Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno5781903RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno5781903>>(),
    Dtno5781903Repository {
    /**
     * getOrThrow makes a failed fetch throw out of this method instead of returning a partial or
     * empty list.
     */
    override suspend fun getDataFromService(): List<Dtno5781903> =
        withContext(dispatcherProvider.compute()) {
            val path = ";OrderFlds=35|D;SPMode=0;HideDTField=0;DTMode=0;"
            val responseData = dtnoRemoteDataSource
                .getDtno(5781903, path)
                .getOrThrow()
            // This maps column titles to their positions in each data row, so fields are located
            // by name rather than by a fixed column order.
            val titleIndexMapping = responseData.titleIndexMapping
            // Pair each constructor parameter's type with its column index, matched by @SerializedName
            var response5781903s = requireNotNull(Dtno5781903Response::class.primaryConstructor)
                .apply { isAccessible = true }
                .run {
                    val properties = Dtno5781903Response::class.memberProperties
                        .associateBy { it.name }
                    // Each entry pairs a parameter's erased class with its column index.
                    // Parameters with no same-named property, or no backing Java field, are
                    // dropped from this list.
                    this to parameters.mapNotNull {
                        val property = properties[it.name] ?: return@mapNotNull null
                        val javaField = property.javaField ?: return@mapNotNull null
                        // A mapped field without @SerializedName throws, which fails the whole
                        // fetch rather than leaving one column empty.
                        val annotation = javaField.annotations
                            .filterIsInstance<SerializedName>()
                            .firstOrNull()
                            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                        // The primary name is tried first, then each alternate in order, and
                        // otherwise -1. For example, if the primary title is absent but the first
                        // alternate is at column 3, the index is 3. With -1, getOrNull later
                        // yields null, so that argument is null.
                        val index =
                            titleIndexMapping[annotation.value]
                                ?: annotation.alternate
                                    .firstNotNullOfOrNull { titleIndexMapping[it] } ?: -1
                        // The erased class decides below whether the cell is passed through as
                        // text or parsed.
                        val type = it.type.jvmErasure
                        type to index
                    }
                }.let { (constructor, propertiesClass) ->
                    val data = responseData.data ?: emptyList()
                    data.map { row ->
                        val values = propertiesClass.map { (primaryClass, index) ->
                            val rawValue = row?.getOrNull(index)
                            // String parameters receive the raw cell text. Other types are parsed
                            // by Gson from that text, so a cell of 12.5 becomes a Double for a
                            // Double parameter, and a null cell stays null.
                            val value = if (primaryClass == String::class) {
                                rawValue
                            } else {
                                gson.fromJson(rawValue, primaryClass.java)
                            }
                            value
                        }
                        // The values are built in constructor parameter order, so spreading them
                        // fills the parameters by position.
                        constructor.call(*values.toTypedArray())
                    }
                }

            // Each response is copied field by field into the domain model, so a new field must be
            // added to both classes and to this list.
            response5781903s.map { response ->
                Dtno5781903(
                    stockId = response.stockId,
                    stockName = response.stockName,
                    closingPrice = response.closingPrice,
                    quoteChange = response.quoteChange,
                    totalVolume = response.totalVolume,
                    monthlyAverageVolume = response.monthlyAverageVolume,
                    boughtOverEquityRatio = response.boughtOverEquityRatio,
                    boughtOverEquityRatio20Days = response.boughtOverEquityRatio20Days,
                    boughtOverEquityRatio120Days = response.boughtOverEquityRatio120Days,
                    boughtOver1Days = response.boughtOver1Days,
                    boughtOver20Days = response.boughtOver20Days,
                    boughtOver120Days = response.boughtOver120Days,
                    chipConcentration = response.chipConcentration,
                    sixty = response.sixty,
                    closing1 = response.closing1,
                    closing5 = response.closing5,
                    closing10 = response.closing10,
                    closing20 = response.closing20,
                    closing40 = response.closing40,
                    closing60 = response.closing60,
                    closing120 = response.closing120,
                    closing240 = response.closing240,
                    biasRatio5 = response.biasRatio5,
                    biasRatio10 = response.biasRatio10,
                    biasRatio20 = response.biasRatio20,
                    biasRatio40 = response.biasRatio40,
                    biasRatio60 = response.biasRatio60,
                    biasRatio120 = response.biasRatio120,
                    biasRatio240 = response.biasRatio240,
                    explosiveVolume = response.explosiveVolume,
                    totalBoughtOver20Days = response.totalBoughtOver20Days,
                    totalSoldOver20Days = response.totalSoldOver20Days,
                    totalBoughtOver120Days = response.totalBoughtOver120Days,
                    totalSoldOver120Days = response.totalSoldOver120Days,
                    totalBoughtOver1Days = response.totalBoughtOver1Days,
                    totalSoldOver1Days = response.totalSoldOver1Days,
                    capitalStock = response.capitalStock
                )
            }
        }

    /**
     * The key is fixed per table because the request takes no arguments.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_5781903.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno5781903>? {
        // The ListOf token tells the cache the element type, so the stored list can be read back
        // as Dtno5781903 objects rather than generic maps.
        return cacheSource.getExpirable<List<Dtno5781903>>(
            key = cacheKey,
            type = ListOf(Dtno5781903::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno5781903>) {
        // This writes with the same ListOf type token as getCachedData, so entries it stores can
        // be read back there.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno5781903::class.java))
    }
}
