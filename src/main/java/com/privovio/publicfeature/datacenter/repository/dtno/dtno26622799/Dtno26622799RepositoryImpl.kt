/*
 * Fetches dataset 26622799 for one assign ID from the remote data source and turns the table it
 * returns into a list of Dtno26622799 values. Each table row is first built into a
 * Dtno26622799Response by reflection: constructor parameters are matched to column positions
 * through their @SerializedName titles. The string fields are then parsed into numbers. The cache
 * hooks key entries by assign ID and store the lists for one hour, and getDtnoData hands all of
 * this to the inherited getData.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.data.Dtno26622799
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.data.Dtno26622799Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26622799Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KFunction
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26622799RepositoryImpl(private val dtnoRemoteDataSource: DtnoRemoteDataSource,
                               private val gson: Gson,
                               private val cacheSource: CacheSource,
                               private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) : CoroutineBaseRepository<Dtno26622799Param, List<Dtno26622799>>(), Dtno26622799Repository {

    override suspend fun getDtnoData(params: Dtno26622799Param) = getData(params)

    /**
     * Parsing and reflection run on the compute dispatcher, and any exception thrown here reaches
     * the caller of getDataFromService.
     */
    override suspend fun getDataFromService(param: Dtno26622799Param): List<Dtno26622799> = withContext(dispatcherProvider.compute()) {
        // The query string fixes every setting except AssignID, which comes from the param, and
        // getOrThrow rethrows a failed result instead of returning it.
        val data = dtnoRemoteDataSource.getDtno(
            26622799L,
            "AssignID=${param.assignId};DTRange=720;DTMode=0;DTOrder=1;MajorTable=M255;MTPeriod=2",
            "", "", 0L).getOrThrow()

        // This mapping is used below as a lookup from column title to column position.
        val dataMapping = data.titleIndexMapping
        val clazzConstructor: KFunction<Dtno26622799Response> = requireNotNull(Dtno26622799Response::class.primaryConstructor)
        // Makes the reflective call below work even when the constructor is not public.
        clazzConstructor.isAccessible = true
        // 取得 constructor 的參數與參數資訊的 mapping
        val titleTypeMapping = run {
            // Properties are keyed by name so that each constructor parameter can find its backing
            // field, which carries the annotation.
            val clazzPropertyMapping = Dtno26622799Response::class.memberProperties
                .associateBy { it.name }
            // The pairs follow the order of the constructor parameters, and the positional call
            // further down relies on that order. A parameter with no matching property or backing
            // field produces no pair.
            clazzConstructor.parameters.mapNotNull { parameter ->
                val property = clazzPropertyMapping[parameter.name]
                    ?: return@mapNotNull null
                val field = property.javaField
                    ?: return@mapNotNull null
                // A backing field without @SerializedName throws here and fails the whole fetch.
                val serialized = field.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary title is tried first, then each alternate in turn. If no title
                // matches, the index is -1, so getOrNull yields null for that column in every row.
                val mapIndex = dataMapping[serialized.value]
                    ?: serialized.alternate.firstNotNullOfOrNull{ dataMapping[it] }
                    ?: -1

                parameter.type.jvmErasure to mapIndex
            }
        }
        // 將資料塞進 constructor 的對應的構造 Dtno26622799Response
        val ddoMap: List<Dtno26622799Response> = data.data?.map { rowDataList ->
            val transferData = titleTypeMapping.map { (kClass, index) ->
                val value = rowDataList?.getOrNull(index)
                // String parameters take the raw cell. Other types are parsed by Gson, which
                // returns null for a null cell.
                if (kClass == String::class) {
                    value
                } else {
                    gson.fromJson(value, kClass.java)
                }
            }
            // Arguments are spread by position, in constructor-parameter order.
            clazzConstructor.call(*transferData.toTypedArray())
        } ?: emptyList()

        ddoMap.map { ddo ->
            Dtno26622799(
                    ddo.date,
                    ddo.kValue?.toDoubleOrNull(),
                    ddo.dValue?.toDoubleOrNull(),
                    ddo.jValue?.toDoubleOrNull(),
                    ddo.dif?.toDoubleOrNull(),
                    ddo.mACD?.toDoubleOrNull(),
                    ddo.difMACD?.toDoubleOrNull(),
                    ddo.rsi5?.toDoubleOrNull(),
                    ddo.rsi10?.toDoubleOrNull(),
                    ddo.volume?.toLongOrNull(),
                    ddo.priceChangePercentage?.toDoubleOrNull(),
                    ddo.deviationRatioOfSixMonth?.toDoubleOrNull(),
                    ddo.deviationRatioOfTwelveMonth?.toDoubleOrNull(),
                    ddo.deviationRatioOfTwentyFourMonth?.toDoubleOrNull(),
                    ddo.foreignHolderAmount?.toLongOrNull(),
                    ddo.foreignHolderRatio?.toDoubleOrNull(),
                    ddo.foreignOverTrade?.toLongOrNull(),
                    ddo.trustInventory?.toLongOrNull(),
                    ddo.trustHolderRatio?.toDoubleOrNull(),
                    ddo.trustOverTrade?.toLongOrNull(),
                    ddo.capitalRemainder?.toDoubleOrNull(),
                    ddo.capitalIncreaseOrDecrease?.toDoubleOrNull(),
                    ddo.ticketRemainder?.toDoubleOrNull(),
                    ddo.ticketIncreaseOrDecrease?.toDoubleOrNull(),
                    ddo.threeLegalPersonOverTradeTotalCount?.toLongOrNull(),
                    ddo.threeLegalPersonHolderRatio?.toDoubleOrNull(),
                    ddo.threeLegalPersonHolderTotalCount?.toLongOrNull(),
                    ddo.highestPrice?.toDoubleOrNull(),
                    ddo.lowestPrice?.toDoubleOrNull(),
                    ddo.closedPrice?.toDoubleOrNull()
            )
        }
    }

    /**
     * Only assignId goes into the key, so params with the same assignId share one cache entry.
     */
    override fun getCacheKey(param: Dtno26622799Param): String = CacheKeyCollection.DTNO_26622799.getCacheKey(param.assignId)

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26622799>) {
        // The type is built the same way here and in getCachedData, so entries are written and
        // read with matching types.
        val type = ListOf(Dtno26622799::class.java)
        // Entries expire one hour after they are written.
        cacheSource.putExpirable(cacheKey, data, type, 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26622799>? {
        val type = ListOf(Dtno26622799::class.java)
        return cacheSource.getExpirable(cacheKey, type)
    }
}
