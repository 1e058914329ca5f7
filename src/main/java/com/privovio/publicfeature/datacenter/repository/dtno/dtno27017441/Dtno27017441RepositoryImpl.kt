/*
 * Fetches dataset 27017441 for one stock and turns its table rows into Dtno27017441 records, with
 * an expirable cache in front. The class fills hooks of CoroutineBaseRepository: a cache key from
 * the stock code, reading and writing the cached list, and the remote fetch. The fetch runs on the
 * IO dispatcher and matches each Dtno27017441Response constructor parameter to a column through
 * @SerializedName. It builds one response per row by reflection and keeps only rows whose date
 * parses.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441.data.Dtno27017441
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441.data.Dtno27017441Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27017441Response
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

class Dtno27017441RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27017441Request, List<Dtno27017441>>(), Dtno27017441Repository {

    override suspend fun getCachedData(cacheKey: String): List<Dtno27017441>? {

        // Reads and writes use the same ListOf element type, so both sides agree on the stored
        // shape.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27017441::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27017441>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27017441::class.java))
    }


    /**
     * cache key
     */
    override fun getCacheKey(param: Dtno27017441Request): String {
        // The key depends only on stockId, so calls for the same stock share one cache entry.
        return CacheKeyCollection.DTNO_27017441.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno27017441Request): List<Dtno27017441> {

        return withContext(dispatcherProvider.io()) {
            // getOrThrow turns a failed remote result into an exception thrown out of this method.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 27017441,
                StringBuilder().apply {
                    // Only AssignID changes from call to call; the other pairs are fixed, and each
                    // pair ends with a semicolon.
                    append("AssignID=${param.stockId};")
                    append("DTMode=0;")
                    append("DTRange=120;")
                    append("DTOrder=1;")
                    append("MajorTable=M002;")
                    append("MTPeriod=6;")
                }.toString()
            ).getOrThrow()

            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno27017441Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the reflective call below succeed even when the constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Map each constructor parameter to its type and the column index named by @SerializedName
            val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Looks up the primary column name first, then the first alternate name present.
                // If neither is found the index is -1, and getOrNull then yields null for that
                // argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Each pair keeps the erased class so the cell can be parsed into the matching
                // type.
                parameter.type.jvmErasure to index
            }
            val responses = response.data?.map { row ->
                val arguments = typeAndIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell; others are parsed with Gson, so a cell
                    // "15.3" becomes 15.3 for a Double parameter, and a null cell gives null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments follow constructor parameter order because typeAndIndexList was built
                // from constructor.parameters.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows with a null date, or a date that does not match yyyyMMdd, are dropped. A
            // closePrice or peRatio that is not numeric becomes null, and the row is kept.
            return@withContext responses.mapNotNull { dta ->
                dta.date?.let { date ->
                    date.tryToParseToTaiwanTime("yyyyMMdd")?.let {
                        Dtno27017441(
                            date = it,
                            closePrice = dta.closePrice?.toDoubleOrNull(),
                            peRatio = dta.peRatio?.toDoubleOrNull()
                        )
                    }
                }
            }
        }
    }
}
