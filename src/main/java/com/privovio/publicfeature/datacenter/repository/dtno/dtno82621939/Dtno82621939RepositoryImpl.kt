/*
 * Fetches table 82621939 from the remote data source and turns each row into a
 * Dtno82621939Response by reflection. It then maps each response into a Dtno82621939 domain
 * record. Each constructor parameter is matched to a column through its property's @SerializedName
 * value or alternates. getCacheKey, getCachedData and setCacheData override
 * CoroutineNoArgumentBaseRepository and keep the list in cacheSource under one fixed key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82621939

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82621939.data.Dtno82621939
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno82621939Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno82621939RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno82621939>>(), Dtno82621939Repository {
    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed remote Result, so no
     * partial list comes back.
     */
    override suspend fun getDataFromService(): List<Dtno82621939> = withContext(dispatcherProvider.compute()) {
        val dtnoData: DtnoData = dtnoRemoteDataSource.getDtno(
            82621939L,
            "OrderFlds=35|A;SPMode=0;HideDTField=0;DTMode=0;"
        ).getOrThrow()

        // Map each constructor parameter of the response to its column index via @SerializedName
        val titleIndexMapping = dtnoData.getTitleIndexMapping()
        val responseClass = Dtno82621939Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        // Keeps parameter order so the argument list built later lines up with the constructor. A
        // parameter gets a pair only if it has a backing Java field. A title missing under the
        // main name and under every alternate gets index -1.
        val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // requireNotNull throws IllegalArgumentException for a field without @SerializedName.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }

        // A null data array yields an empty list.
        val responses = dtnoData.data?.map { row ->
            val args = typeAndIndexList.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Index -1 or a short row makes getOrNull return null, for example index 5 on a
                // 3-cell row. Strings pass through unchanged, and other types are parsed from the
                // cell text by Gson, which returns null for a null cell.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        responses.map {
            // Missing text becomes an empty string, and a non-numeric remainingBuyDays becomes
            // null. isOddLotSendNotice is true only when the text parses to 1, so "01" counts but
            // null does not. valueOf throws when oddLotDeliverType matches no enum constant.
            Dtno82621939(
                stockId = it.stockId.orEmpty(),
                stockName = it.stockName.orEmpty(),
                souvenirs = it.souvenirs.orEmpty(),
                remainingBuyDays = it.remainingBuyDays.orEmpty().toIntOrNull(),
                oddLotDeliverType = Dtno82621939.OddLotSouvenirsDeliverType.valueOf(it.oddLotDeliverType),
                isOddLotSendNotice = it.isOddLotSendNotice?.toIntOrNull() == 1,
                lastBuyDate = it.lastBuyDate.orEmpty()
            )
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_82621939.getCacheKey()

    /**
     * ListOf(Dtno82621939::class.java) gives the element type used to read the stored list back.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno82621939>? = cacheSource.getExpirable(
        cacheKey,
        ListOf(Dtno82621939::class.java)
    )

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno82621939>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno82621939::class.java))
    }
}
