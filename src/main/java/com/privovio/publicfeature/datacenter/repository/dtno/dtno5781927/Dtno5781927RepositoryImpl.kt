/*
 * Fetches a table for one fixed request from DtnoRemoteDataSource and turns each row into a
 * Dtno5781927. Reflection maps each column title to a Dtno5781927Response constructor parameter
 * through its @SerializedName names. Each row is built as a response object, then copied into the
 * domain type. getCacheKey, getCachedData and setCacheData plug into
 * CoroutineNoArgumentBaseRepository and keep the list in CacheSource under one fixed key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5781927

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5781927.data.Dtno5781927
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5781927Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno5781927RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno5781927>>(), Dtno5781927Repository {

    /**
     * Writes with the same ListOf(Dtno5781927) type that getCachedData reads with; the two must
     * stay in step or reads will not match writes.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno5781927>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(
                Dtno5781927::class.java
            )
        )
    }

    /**
     * All parsing and reflection runs on the compute dispatcher, and any exception thrown here
     * leaves this method.
     */
    override suspend fun getDataFromService(): List<Dtno5781927> = withContext(dispatcherProvider.compute()) {
        // getOrThrow turns a failed remote call into a thrown exception, so no partial list is
        // ever returned.
        val response = dtnoRemoteDataSource.getDtno(
            5781927L,
            ";OrderFlds=4|D,2|D;SPMode=0;HideDTField=0;DTMode=0;"
        ).getOrThrow()

        // Used below to find the column position for a title.
        val titleMapping = response.titleIndexMapping

        // isAccessible lets a non-public constructor be called; a class with no primary
        // constructor fails at once.
        val primaryConstructor = Dtno5781927Response::class.primaryConstructor?.apply { isAccessible = true }
            ?: throw IllegalArgumentException("Required value was null.")

        // Keyed by property name so each constructor parameter can find its backing field and its
        // annotation.
        val memberPropertiesMapping: Map<String?, KProperty1<Dtno5781927Response, *>> =
            Dtno5781927Response::class.memberProperties.associateBy { it.name }

        // Pair each constructor parameter's type with its column index, found via @SerializedName
        val nameMapping = primaryConstructor.parameters.mapNotNull { parameter ->
            memberPropertiesMapping[parameter.name]?.javaField?.let { field ->
                val annotation = field.annotations.find { it is SerializedName } as? SerializedName
                    ?: throw IllegalArgumentException(
                        "Field ${field.name} not set the @SerializedName."
                    )
                // Tries the main name first, then each alternate in order, and uses -1 when none
                // match. For example, if "A" is absent and alternate "B" is column 3, the index is
                // 3. With -1, getOrNull gives null for that cell.
                val serializeName = titleMapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull { alternativeName ->
                        titleMapping[alternativeName]
                    }
                    ?: -1
                // jvmErasure drops type arguments, so Gson gets the raw class.
                parameter.type.jvmErasure to serializeName
            }
        }

        // A null data array gives an empty list through orEmpty.
        response.data?.map { t ->
            val argumentList = nameMapping.map { (kClass, index) ->
                val jsonStr = t?.getOrNull(index)
                // String cells pass through as raw text. Other types are parsed by Gson, which
                // returns null for a null cell.
                if (kClass == String::class) jsonStr else gson.fromJson(jsonStr, kClass.java)
            }
            // Arguments follow constructor parameter order because nameMapping was built from the
            // parameters. The next step renames some fields, for example biasRatio60Days to
            // biasRatio60 and boughtSoldOver to boughtOver.
            primaryConstructor.call(*argumentList.toTypedArray())
        }.orEmpty().map { dtnoResponse ->
            Dtno5781927(
                stockId = dtnoResponse.stockId,
                stockName = dtnoResponse.stockName,
                closingPrice = dtnoResponse.closingPrice,
                quoteChange = dtnoResponse.quoteChange,
                biasRatio60 = dtnoResponse.biasRatio60Days,
                totalVolume = dtnoResponse.totalVolume,
                boughtOver = dtnoResponse.boughtSoldOver,
                mainForceBuyingNewHigh = dtnoResponse.mainForceBuyingNewHigh,
                mainForceContinuousBuying = dtnoResponse.mainForceContinuousBuying,
                buyVolume = dtnoResponse.buyVolume,
                sellVolume = dtnoResponse.sellVolume,
                priceToEarningRatio = dtnoResponse.priceToEarningRatio,
                priceToBookRatio = dtnoResponse.priceToBookRatio,
                capitalStock = dtnoResponse.capitalStock,
                twenty = dtnoResponse.twenty,
                explosiveVolume = dtnoResponse.explosiveVolume,
                fiveDistricts = dtnoResponse.fiveDistricts,
                twentyDistricts = dtnoResponse.twentyDistricts,
                geography = dtnoResponse.geography
            )
        }
    }

    /**
     * The same key is used for every call, since this repository takes no arguments.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_5781927.getCacheKey()

    override suspend fun getCachedData(cacheKey: String): List<Dtno5781927>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(
                Dtno5781927::class.java
            )
        )
    }
}
