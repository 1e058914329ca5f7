/*
 * Fetches tabular price rows for a DayKDataParam from the remote data source, turns them into
 * Dtno87549508 records and caches them. getDataFromService matches each field of
 * Dtno87549508Response to a column through its @SerializedName title. It then builds one response
 * object per row by reflection and converts the price text to doubles. The cache key, write and
 * read methods all use the same key, and written entries expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data.DayKDataParam
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data.Dtno87549508
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno87549508Response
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

class Dtno87549508RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<DayKDataParam, List<Dtno87549508>>(), Dtno87549508Repository {

    /**
     * getOrThrow rethrows a failed remote call, so the error leaves this method rather than
     * producing an empty list.
     */
    override suspend fun getDataFromService(param: DayKDataParam): List<Dtno87549508> {
        return withContext(dispatcherProvider.compute()) {
            val data = dtnoRemoteDataSource.getDtno(
                87549508L,
                "AssignID=${param.industryId};MTPeriod=0;DTMode=0;DTRange=${param.dataCount};DTOrder=1;MajorTable=B021;",
                "",
                "",
                0
            ).getOrThrow()
            // Used below to look up a column title and get that column's index in each row.
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno87549508Response::class
            // Setting isAccessible lets the constructor be called even if it is not public.
            val primaryConstructor = responseClass.primaryConstructor!!.apply { isAccessible = true }
            val kPropertyMapping = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index, found via @SerializedName
            val parameterToFieldMap = primaryConstructor.parameters.mapNotNull {
                // Parameters with no backing Java field are left out.
                val field = kPropertyMapping[it.name]?.javaField ?: return@mapNotNull null
                // Every backing field must carry @SerializedName, or the whole fetch fails with
                // IllegalArgumentException.
                val serializedName =
                    field.annotations.filterIsInstance(SerializedName::class.java).firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                val index = titleIndexMapping[serializedName.value]
                if (index == null) {
                    // If the main name is not a column title, the index of the first alternate
                    // that is found is used. For example, an alternate at column 3 gives 3, and no
                    // match gives -1.
                    val indexX: Int =
                        serializedName.alternate.firstNotNullOfOrNull(titleIndexMapping::get) ?: -1
                    it.type.jvmErasure to indexX
                } else {
                    it.type.jvmErasure to index
                }
            }

            // A null data list gives an empty result. Arguments are passed in
            // constructor-parameter order.
            data.data?.map { row ->
                primaryConstructor.call(*parameterToFieldMap.map { (klass, index) ->
                    val tempValue: String? = row?.getOrNull(index)
                    val value: Any? = if (klass == String::class) {
                        tempValue
                    } else {
                        // Gson parses the cell text for non-String parameters, for example "12"
                        // for an Int, and returns null for a null cell.
                        gson.fromJson(tempValue, klass.java)
                    }
                    value
                }.toTypedArray())
            }.orEmpty()
        }.map {
            Dtno87549508(
                date = it.date,
                openPrice = it.openPrice?.toDoubleOrNull(),
                highestPrice = it.highestPrice?.toDoubleOrNull(),
                lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                closingPrice = it.closingPrice?.toDoubleOrNull(),
                priceChange = it.priceChange?.toDoubleOrNull(),
                quoteChange = it.quoteChange?.toDoubleOrNull(),
                totalVolume = it.totalVolume?.toDoubleOrNull()
            )
        }
    }

    /**
     * If the collection key for industryId is K and dataCount is 30, the key is "K_30".
     */
    override fun getCacheKey(param: DayKDataParam): String {
        // The key combines industryId and dataCount, so each data count has its own
        // entry.
        return CacheKeyCollection.DTNO_87549508
            .getCacheKey(param.industryId) + "_" + param.dataCount
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno87549508>) {
        // Entries stored here expire after one hour.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno87549508::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno87549508>? {
        // Reads with the same ListOf element type that setCacheData writes with.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno87549508::class.java)
        )
    }
}
