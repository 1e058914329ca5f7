/*
 * Fetches a remote table for one commodity and date range. Each row is mapped onto
 * Dtno88522818Response by matching column titles to @SerializedName values through reflection.
 * Only rows that have a year are kept, as Dtno88522818 records. The cache hooks override
 * CoroutineBaseRepository: lists are stored for one hour under a key built from commodityId and
 * dtRange, and read back with the same ListOf type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818.data.Dtno88522818
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818.data.Dtno88522818Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno88522818Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno88522818RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno88522818Request, List<Dtno88522818>>(), Dtno88522818Repository {

    // 取得現金股利等相關資料
    override suspend fun getDataFromService(param: Dtno88522818Request): List<Dtno88522818> {
        // The fetch, the reflection and the row mapping all run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a fetch failure, so a remote error ends this method instead of
            // giving an empty list.
            val dataRow = dtnoRemoteDataSource.getDtno(
                dtno = 88522818,
                "AssignID=${param.commodityId};MTPeriod=4;DTMode=0;DTRange=${param.dtRange};DTOrder=1;MajorTable=M847;",
            ).getOrThrow()
            // Maps each column title to its position in a row, so each field can find its column.
            val titleIndexMapping = dataRow.getTitleIndexMapping()

            // 要轉的 Data class
            val kClass = Dtno88522818Response::class

            // Throws if the response class has no primary constructor; isAccessible lets it be
            // called even when it is not public.
            val primaryConstructor = requireNotNull(kClass.primaryConstructor)
            primaryConstructor.isAccessible = true

            val mapOfKPropertyByName = kClass.memberProperties.associateBy { it.name }

            // Builds one (type, column index) pair per constructor parameter, in parameter order;
            // a parameter with no matching property or backing field is dropped.
            val argsTypeAndIndex =
                primaryConstructor.parameters.mapNotNull { kParameter ->
                    val kProperty = mapOfKPropertyByName[kParameter.name] ?: return@mapNotNull null

                    val filed = kProperty.javaField ?: return@mapNotNull null
                    // A field without @SerializedName fails the whole request with
                    // IllegalArgumentException.
                    val serializedNames = filed.annotations.filterIsInstance<SerializedName>()
                    val serializedName = serializedNames.firstOrNull()
                        ?: throw IllegalArgumentException(
                            "Field ${filed.name} not set the @SerializedName.",
                        )

                    // Tries the main name, then each alternate in order. With no match the index
                    // is -1, and getOrNull turns that into null. For example, titles [Year, Total]
                    // give Total index 1.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1

                    // jvmErasure drops generic arguments and leaves the raw class that picks
                    // between String passthrough and Gson parsing.
                    kParameter.type.jvmErasure to index
                }

            // A null data list gives an empty result, and a null row gives all-null arguments.
            val response = dataRow.data?.map { row ->
                val args = argsTypeAndIndex.map { (type, index) ->
                    val rawValue = row?.getOrNull(index)
                    if (type == String::class) rawValue else {
                        // Gson returns null for a null cell.
                        gson.fromJson(rawValue, type.java)
                    }
                }
                // Arguments are spread by position, so their order must match the constructor
                // parameters.
                primaryConstructor.call(*args.toTypedArray())
            } ?: emptyList()

            response.mapNotNull {
                it.year?.let { year ->
                    Dtno88522818(
                        year = year,
                        total = it.totalDividend?.toDoubleOrNull(),
                        cashDividend = it.cashDividendYield?.toDoubleOrNull(),
                        fiveYears = it.avgYieldLast5Years?.toDoubleOrNull(),
                    )
                }
            }
        }
    }

    override fun getCacheKey(param: Dtno88522818Request): String {
        // For example, commodity 2330 with range 5 gives the suffix 2330_5, so each range is
        // cached separately.
        return CacheKeyCollection.DTNO_88522818.getCacheKey("${param.commodityId}_${param.dtRange}")
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno88522818>
    ) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno88522818::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS,
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno88522818>? {
        // Uses the same ListOf element type as setCacheData, so the stored list is read back as
        // Dtno88522818 items.
        return cacheSource.getExpirable<List<Dtno88522818>>(
            key = cacheKey,
            type = ListOf(Dtno88522818::class.java),
        )
    }
}
