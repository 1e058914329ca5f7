/*
 * Fetches a dtno table for one stock and maps its columns onto Dtno27397643Response by reflection.
 * It then reduces each row to a date, close price and PB value. getDataFromService does the remote
 * call and conversion on the IO dispatcher. The other three overrides give CoroutineBaseRepository
 * a key and an expirable read and write. The cache key depends only on stockId, so two requests
 * for the same stock share one cache entry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643.data.Dtno27397643
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643.data.Dtno27397643Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27397643Response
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

class Dtno27397643RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27397643Request, List<Dtno27397643>>(),
    Dtno27397643Repository {

    private companion object {
        private const val DTNO = 27397643L
    }

    /**
     * Any failure from the remote source is rethrown by getOrThrow, so no partial list is
     * returned.
     */
    override suspend fun getDataFromService(param: Dtno27397643Request): List<Dtno27397643> =
        withContext(dispatcherProvider.io()) {
            // Only the stock ID varies; every other setting in this query string is fixed.
            val params =
                "AssignID=${param.stockId};DTMode=0;DTRange=120;DTOrder=1;MajorTable=M002;MTPeriod=6;MTDurationOP=2;"

            val data = dtnoRemoteDataSource.getDtno(
                dtno = DTNO,
                params
            ).getOrThrow()

            // Map each constructor parameter of the response to its column index via @SerializedName
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno27397643Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. With none found
                // the index is -1, which getOrNull turns into a null value. For example, if the
                // primary title is absent and the first alternate sits at column 3, the index is
                // 3.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A missing data list gives an empty result, and a null row passes null for every
            // argument.
            val responses = data.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are used raw, and other types are parsed by Gson, so the text
                    // "12.5" for a Double parameter becomes 12.5.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments follow the constructor's parameter order because columns was built in
                // that order.
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            responses.mapNotNull { response ->
                val date = (response.date ?: return@mapNotNull null).tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                // Non-numeric text such as "-" becomes null rather than dropping the row.
                val closePrice = response.closePrice?.toDoubleOrNull()
                val pb = response.pbRatio?.toDoubleOrNull()

                Dtno27397643(date, closePrice, pb)
            }
        }

    override fun getCacheKey(param: Dtno27397643Request): String {
        return CacheKeyCollection.DTNO_27397643.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27397643>? {
        // The same ListOf element type is used for both reading and writing, so cached lists come
        // back as the type they were stored with.
        val type = ListOf(Dtno27397643::class.java)
        return cacheSource.getExpirable(cacheKey, type)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27397643>) {
        val type = ListOf(Dtno27397643::class.java)
        cacheSource.putExpirable(cacheKey, data, type)
    }
}
