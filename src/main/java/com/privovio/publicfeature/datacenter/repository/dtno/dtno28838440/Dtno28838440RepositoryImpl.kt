/*
 * Fetches one fixed DTNO dataset for an assign id, maps its title-indexed rows onto
 * Dtno28838440Response by reflection, and converts the text cells into typed Dtno28838440 values.
 * getDtnoData hands off to the base class getData, and the getCacheKey, setCacheData and
 * getCachedData overrides supply the cache hooks for that base class. The remote call runs on the
 * compute dispatcher, and a failed call is rethrown through getOrThrow. Cached lists are keyed per
 * assign id and stored with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.data.Dtno28838440
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.data.Dtno28838440Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno28838440Response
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

class Dtno28838440RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
):CoroutineBaseRepository<Dtno28838440Param, List<Dtno28838440>>(),Dtno28838440Repository{


    override suspend fun getDtnoData(
        params: Dtno28838440Param
    ): Result<List<Dtno28838440>> {
        return getData(params)
    }

    /**
     * Work runs on the compute dispatcher. Rows become response objects, and each response string
     * is then parsed into a number, where any text that does not parse becomes null; for example
     * "12.5" gives 12.5 and "--" gives null.
     */
    override suspend fun getDataFromService(param: Dtno28838440Param): List<Dtno28838440> = withContext(dispatcherProvider.compute()){
        // Only AssignID varies between calls; the rest of the query string and the trailing
        // arguments are fixed.
        val data = dtnoRemoteDataSource.getDtno(
            DTNO_28838440,
            "AssignID=${param.assignId};DTRange=720;DTMode=0;DTOrder=1;MajorTable=M254;MTPeriod=0;",
            "",
            "",
            0
        ).getOrThrow()
        // Looked up by column title to get the position of that column within each row.
        val titleIndexMapping = data.titleIndexMapping
        val dtnoResponseClass = Dtno28838440Response::class

        // requireNotNull throws if the response class has no primary constructor; isAccessible
        // allows the call below even when that constructor is not public.
        val constructor = requireNotNull(dtnoResponseClass.primaryConstructor)
        constructor.isAccessible = true
        val fields = dtnoResponseClass.memberProperties.associateBy { it.name }

        // The result holds one pair of erased type and column index for each constructor parameter
        // that has a property of the same name backed by a Java field. The order of the pairs
        // follows the constructor parameters, which is the order that constructor.call receives
        // the values in.
        val pairs = constructor.parameters.mapNotNull { parameter ->
            val field = fields[parameter.name] ?: return@mapNotNull null
            field
                .javaField
                ?.run {
                    // Every mapped field needs @SerializedName, otherwise the whole fetch fails
                    // with IllegalArgumentException.
                    val serializedNameValue = annotations.filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${name} not set the @SerializedName.")
                    // The primary name is tried first, then each alternate name in order. For
                    // example, if the primary name is missing but an alternate sits at column 3,
                    // the index is 3. If no name matches, the index is -1, so getOrNull yields
                    // null for that argument in every row.
                    val index = titleIndexMapping[serializedNameValue.value]
                        ?: serializedNameValue.alternate.firstNotNullOfOrNull {
                            titleIndexMapping[it]
                        } ?: -1
                    parameter.type.jvmErasure to index
                }
        }

        (data
            .data
            ?.map { row ->
                pairs.map { (clazz, index) ->
                    row?.getOrNull(index).let { value ->
                        when (clazz) {
                            // String parameters take the raw cell text unchanged.
                            String::class -> {
                                value
                            }
                            else->{
                                // Other types are parsed from the cell text by Gson; for a null
                                // cell Gson.fromJson returns null.
                                gson.fromJson(value, clazz.java)
                            }
                        }
                    }
                }
                    .let { values ->
                        constructor.call(*values.toTypedArray())
                    }
            }
            ?:listOf())
            .map { response->
                Dtno28838440(
                    date = response.date,
                    kValue = response.kValue?.toDoubleOrNull(),
                    dValue = response.dValue?.toDoubleOrNull(),
                    jValue = response.jValue?.toDoubleOrNull(),
                    dif = response.dif?.toDoubleOrNull(),
                    mACD = response.mACD?.toDoubleOrNull(),
                    difMACD = response.difMACD?.toDoubleOrNull(),
                    rsi5 = response.rsi5?.toDoubleOrNull(),
                    rsi10 = response.rsi10?.toDoubleOrNull(),
                    volume = response.volume?.toLongOrNull(),
                    priceChangePercentage = response.priceChangePercentage?.toDoubleOrNull(),
                    fundedFocusBuyValue = response.fundedFocusBuyValue?.toDoubleOrNull(),
                    mainForceFocusBuyValue = response.mainForceFocusBuyValue?.toDoubleOrNull(),
                    deviationRatioOfSixWeek = response.deviationRatioOfSixWeek?.toDoubleOrNull(),
                    deviationRatioOfTwelveWeek = response.deviationRatioOfTwelveWeek?.toDoubleOrNull(),
                    deviationRatioOfTwentyFourWeek = response.deviationRatioOfTwentyFourWeek?.toDoubleOrNull(),
                    foreignHolderAmount = response.foreignHolderAmount?.toLongOrNull(),
                    foreignHolderRatio = response.foreignHolderRatio?.toDoubleOrNull(),
                    foreignOverTrade = response.foreignOverTrade?.toLongOrNull(),
                    trustInventory = response.trustInventory?.toLongOrNull(),
                    trustHolderRatio = response.trustHolderRatio?.toDoubleOrNull(),
                    trustOverTrade = response.trustOverTrade?.toLongOrNull(),
                    capitalRemainder = response.capitalRemainder?.toDoubleOrNull(),
                    capitalIncreaseOrDecrease = response.capitalIncreaseOrDecrease?.toDoubleOrNull(),
                    ticketRemainder = response.ticketRemainder?.toDoubleOrNull(),
                    ticketIncreaseOrDecrease = response.ticketIncreaseOrDecrease?.toDoubleOrNull(),
                    threeLegalPersonOverTradeTotalCount = response.threeLegalPersonOverTradeTotalCount?.toLongOrNull(),
                    threeLegalPersonHolderRatio = response.threeLegalPersonHolderRatio?.toDoubleOrNull(),
                    threeLegalPersonHolderTotalCount = response.threeLegalPersonHolderTotalCount?.toLongOrNull(),
                    highestPrice = response.highestPrice?.toDoubleOrNull(),
                    lowestPrice = response.lowestPrice?.toDoubleOrNull(),
                    closedPrice = response.closedPrice?.toDoubleOrNull()
                )
            }
    }

    companion object {
        /**
         * Remote dataset number sent as the first argument of getDtno.
         */
        private const val DTNO_28838440 = 28838440L
    }

    /**
     * Each assign id gets its own cache entry, so lists for different ids never overwrite each
     * other.
     */
    override fun getCacheKey(param: Dtno28838440Param): String {
        return CacheKeyCollection.DTNO_28838440.getCacheKey(param.assignId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno28838440>
    ) {
        // Each stored list is written with a one-hour expiry. The ListOf type tells the cache the
        // list element type, and getCachedData reads back with the same ListOf type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno28838440::class.java),
            lastPeriod = 1,
            TimeUnit.HOURS
        )
    }

    /**
     * This uses the same key and ListOf type as setCacheData, so it reads back what that method
     * stored; a null result means no cached list is returned.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno28838440>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type= ListOf(Dtno28838440::class.java)
        )
    }
}
