/*
 * Fetches DTNO table 24310724 for one stock and turns each raw row into a Dtno24310724Response by
 * reflection. Each row is then converted into a typed Dtno24310724 record. Columns are found by
 * matching each response constructor parameter's @SerializedName value, or its alternates, against
 * the response's title-to-index mapping. The overridden cache hooks of CoroutineBaseRepository key
 * results by stock id and time and keep them for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.Dtno24310724
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.Dtno24310724Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data.RepoDayTradingFlag
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24310724Response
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

class Dtno24310724RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno24310724Request, List<Dtno24310724>>(),
    Dtno24310724Repository {


    override suspend fun getDataFromService(param: Dtno24310724Request): List<Dtno24310724> {

        // Work runs on the compute dispatcher, and getOrThrow rethrows a failed remote call
        // instead of returning it as a value.
        return withContext(dispatcherProvider.compute()) {

            val response: DtnoData = dtnoRemoteDataSource.getDtno(
                24310724,
                "AssignID=${param.stockId};DTMode=1;DTOrder=1;DTRange=1;MajorTable=M771;MTPeriod=0;",
                "",
                "",
                0
            ).getOrThrow()

            val titleIndexMapping = response.titleIndexMapping

            // The constructor is called positionally below, so the argument array must follow
            // constructor.parameters order, which the mapping in resultMap keeps.
            val constructor = requireNotNull(Dtno24310724Response::class.primaryConstructor)
            constructor.isAccessible = true
            // Properties are looked up by parameter name so each constructor parameter can reach
            // its backing field, where the @SerializedName annotation sits.
            val mapOfProperty = Dtno24310724Response::class.memberProperties.associateBy { it.name }

            // Pair each constructor parameter's class with its column index, found via @SerializedName
            val resultMap = constructor.parameters.mapNotNull { kParameter ->
                mapOfProperty[kParameter.name]?.javaField?.let { field ->
                    field.getAnnotation(SerializedName::class.java)?.let {
                        val clazz = kParameter.type.jvmErasure
                        // When the primary name is not a column title, the first alternate that is
                        // one wins. If none match, the index stays -1, for example when a column
                        // is absent from this response.
                        val id = titleIndexMapping[it.value] ?: kotlin.run {
                            var idTemp = -1
                            for (alternate in it.alternate) {
                                idTemp = titleIndexMapping[alternate] ?: continue
                                break
                            }
                            return@run idTemp
                        }
                        return@mapNotNull clazz to id
                    }
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                }
            }

            // A null data list yields an empty result rather than an error.
            val responseData = response.data?.map { row ->
                val parameters = resultMap.map {
                    // getOrNull turns an index of -1, or one past the row's end, into null, so
                    // absent columns become null arguments.
                    val data = row?.getOrNull(it.second)
                    // String parameters take the raw cell text unchanged, while any other
                    // parameter type is parsed from that text by Gson.
                    if (it.first == String::class) {
                        data
                    } else {
                        gson.fromJson(data, it.first.java)
                    }
                }.toTypedArray()
                constructor.call(*parameters)
            } ?: listOf()

            responseData
                .map {
                    Dtno24310724(
                        date = it.date,
                        matchingIntervalTimeInMinutes = it.matchingIntervalTimeInMinutes?.toIntOrNull(),
                        dayTradingFlag = it.dayTradingFlag?.toDayTradingFlag() ?: RepoDayTradingFlag.DayTradingNone,
                        singleOrderLimit = it.singleOrderLimit?.toIntOrNull(),
                        multipleOrderLimit = it.multipleOrderLimit?.toIntOrNull(),
                        advancesReceivedPercentage = it.advancesReceivedPercentage?.toDoubleOrNull()
                    )
                }
        }
    }

    /**
     * The key combines stock id and time, so the same stock at another time is cached separately;
     * for stockId 2330 the suffix is 2330_ followed by the time.
     */
    override fun getCacheKey(param: Dtno24310724Request): String {
        return CacheKeyCollection.DTNO_24310724.getCacheKey("${param.stockId}_${param.time}")
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno24310724>
    ) {
        // Entries expire one hour after being stored, and ListOf passes the element class for the
        // stored list.
        cacheSource.putExpirable(cacheKey, data,
            ListOf(Dtno24310724::class.java), 1, TimeUnit.HOURS)
    }

    /**
     * Reads the entry back with the same ListOf element class used when storing it.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno24310724>? {
        return cacheSource.getExpirable<List<Dtno24310724>>(cacheKey,
            ListOf(Dtno24310724::class.java))
    }


    /**
     * Compares the text exactly with the values of the two known flags; any other string,
     * including DayTradingNone's own value, maps to DayTradingNone.
     */
    private fun String.toDayTradingFlag(): RepoDayTradingFlag {
        return if (this == RepoDayTradingFlag.DayTradingAvailable.value) RepoDayTradingFlag.DayTradingAvailable
        else if
            (this == RepoDayTradingFlag.DayTradingSuspensionBuyAfterSale.value) RepoDayTradingFlag.DayTradingSuspensionBuyAfterSale
        else RepoDayTradingFlag.DayTradingNone
    }



}
