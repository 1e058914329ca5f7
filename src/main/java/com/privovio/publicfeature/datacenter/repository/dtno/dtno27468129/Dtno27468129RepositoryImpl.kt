/*
 * Loads a dated ratio series for one stock from the dtno remote source and supplies the fetch and
 * cache hooks that CoroutineBaseRepository uses. The fetch embeds the stock id in the parameter
 * string and maps each response row onto Dtno27468129Response by reflection, matching
 * @SerializedName titles to column indexes. It then turns those objects into Dtno27468129 values
 * with parsed dates. The cache hooks read and write that same list type under a key built from the
 * stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129.data.Dtno27468129
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129.data.Dtno27468129Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27468129Response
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

class Dtno27468129RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno27468129Repository, CoroutineBaseRepository<Dtno27468129Request, List<Dtno27468129>>() {

    /**
     * Runs on the IO dispatcher; getOrThrow rethrows a failed remote call, so the failure leaves
     * this method instead of producing an empty list.
     */
    override suspend fun getDataFromService(param: Dtno27468129Request): List<Dtno27468129> = withContext(dispatcherProvider.io()) {
        val response = dtnoRemoteDataSource.getDtno(
            27468129,
            "AssignID=${param.stockId};DTMode=0;DTRange=1;DTOrder=1;MajorTable=M002;MTPeriod=0;"
        ).getOrThrow()
        // Title-to-column-index lookup, so fields are found by column title rather than by a fixed
        // column order.
        val mapping = response.getTitleIndexMapping()
        val clazz = Dtno27468129Response::class
        val clazzPrimaryConstructor = requireNotNull(
            clazz.primaryConstructor
        ).apply {
            // Lets call succeed even when the constructor is not public.
            isAccessible = true
        }
        val clazzNameMemberProperties = clazz.memberProperties.associateBy { it.name }
        // Pair each constructor parameter's type with its column index in the dtno response
        val keyToInfo = clazzPrimaryConstructor.parameters.mapNotNull { parameter ->
            val clazzPropertyClazz = clazzNameMemberProperties[parameter.name] ?: return@mapNotNull null
            val field = clazzPropertyClazz.javaField ?: return@mapNotNull null
            // A matching property without @SerializedName aborts the whole load with this
            // exception.
            val serializedName = field.getAnnotation(SerializedName::class.java) ?: throw IllegalArgumentException(
                "Field ${field.name} not set the @SerializedName."
            )
            // Tries the primary name, then each alternate in order; if none is found, -1 makes
            // getOrNull return null for that argument.
            val index = mapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { alternateTitle ->
                mapping[alternateTitle]
            } ?: -1
            // Kept in constructor parameter order, because the arguments are later passed
            // positionally.
            parameter.type.jvmErasure to index
        }
        // A null data list gives an empty result, and a null row gives null for every argument.
        val mappingToResult = response.data?.map { row ->
            val realParameter = keyToInfo.map { (key, index) ->
                if (key == String::class) {
                    row?.getOrNull(index)
                } else {
                    // Non-string types are parsed from the cell text with Gson.
                    gson.fromJson(row?.getOrNull(index), key.java)
                }
            }.toTypedArray()
            clazzPrimaryConstructor.call(*realParameter)
        }.orEmpty()
        // Rows with no date, or a date that fails yyyyMMdd parsing, are dropped; a non-numeric
        // pbRatio such as "abc" keeps the row with a null ratio.
        mappingToResult.mapNotNull {
            Dtno27468129(
                date = (it.date ?: return@mapNotNull null).tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null,
                pbRatio = it.pbRatio?.toDoubleOrNull()
            )
        }
    }

    /**
     * The key depends only on the stock id.
     */
    override fun getCacheKey(param: Dtno27468129Request): String {
        return CacheKeyCollection.DTNO_27468129.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27468129>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27468129::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27468129>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27468129::class.java))
    }
}
