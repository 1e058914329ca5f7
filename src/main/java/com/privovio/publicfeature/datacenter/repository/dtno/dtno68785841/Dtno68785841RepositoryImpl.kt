/*
 * Fetches the table with number 68785841 from the remote data source, maps its columns onto
 * Dtno68785841Response by reflection, and turns each row into a Dtno68785841 with integer counts.
 * The @SerializedName of each response constructor field picks its column by title, so a column
 * whose title is absent yields null for that field. Cache reads and writes go through cacheSource
 * under one key from CacheKeyCollection, with the same ListOf element type on both sides. When
 * these hooks run is decided by CoroutineNoArgumentBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68785841

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68785841.data.Dtno68785841
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno68785841Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno68785841RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno68785841>>(), Dtno68785841Repository {

    /**
     * setCacheData and getCachedData both use this key, so they reach the same cache entry.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_68785841.getCacheKey()
    }

    override suspend fun getDataFromService(): List<Dtno68785841> {
        // The reflective mapping runs on the compute dispatcher. A failed remote call is rethrown
        // by getOrThrow, so the whole method fails instead of returning partial data.
        return withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                68785841,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno68785841Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets constructor.call below work even if the response constructor is not
            // public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // 依 @SerializedName 找出每個建構子參數對應的欄位位置，找不到時為 -1
            val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException, which fails the
                // whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, and otherwise the first alternate found among the titles
                // is used. For example, if the value is absent and the alternates are ["a","b"],
                // with only "b" a title at column 3, the index is 3.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The pairs keep the order of the constructor parameters, and constructor.call
                // needs that order for its positional arguments.
                parameter.type.jvmErasure to index
            }
            val responses = dtnoData.data?.map { row ->
                val arguments = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String fields take the raw cell text. Other types are parsed by Gson, which
                    // returns null for a null cell.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*arguments.toTypedArray())
            }
            // A null data list gives an empty result, and rows without a stockId are dropped.
            responses.orEmpty()
                .mapNotNull { response ->
                    val stockId = response.stockId ?: return@mapNotNull null
                    // Count columns become Int through toIntOrNull: "12" gives 12, while "1.5", ""
                    // or a missing cell give null.
                    Dtno68785841(
                        stockId = stockId,
                        stockName = response.stockName,
                        date = response.date,
                        foreignInvestmentOver = response.foreignInvestmentOver?.toIntOrNull(),
                        investmentBanksOver = response.investmentBanksOver?.toIntOrNull(),
                        dealerOver = response.dealerOver?.toIntOrNull(),
                        institutionalInvestorsOver = response.institutionalInvestorsOver?.toIntOrNull(),
                        foreignInvestmentNDaysOver = response.foreignInvestmentNDaysOver?.toIntOrNull(),
                        investmentBanksNDaysOver = response.investmentBanksNDaysOver?.toIntOrNull(),
                        dealerNDaysOver = response.dealerNDaysOver?.toIntOrNull(),
                        foreignInvestmentNDaysResell = response.foreignInvestmentNDaysResell?.toIntOrNull(),
                        investmentBanksNDaysResell = response.investmentBanksNDaysResell?.toIntOrNull(),
                        dealerNDaysResell = response.dealerNDaysResell?.toIntOrNull()
                    )
                }
        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno68785841>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno68785841::class.java))
    }

    /**
     * The result is nullable when cacheSource returns nothing. It reads with the same ListOf type
     * that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno68785841>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno68785841::class.java))
    }

}
