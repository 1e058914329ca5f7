/*
 * Loads one commodity's dtno 103051437 table from the remote data source, turns each row into a
 * response object by reflection, and converts those into domain records. getDataFromService runs
 * on the compute dispatcher. It builds the argument string, fetches, and matches each
 * primary-constructor parameter of the response class to a column through @SerializedName. It then
 * builds one response per row and keeps only the rows whose date, id and name are present and
 * whose date parses. The cache methods key entries by commodity id and keep lists for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno103051437Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno103051437RepositoryImpl internal constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson:Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno103051437Request, List<Dtno103051437>>(), Dtno103051437Repository {

    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())


    override suspend fun getDataFromService(param: Dtno103051437Request): List<Dtno103051437> =
        withContext(dispatcherProvider.compute()) {
            // 組參數
            val args =
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=1210;DTOrder=1;MajorTable=M765;"


            // getOrThrow rethrows a failed remote result, so no mapping runs and the exception
            // leaves this method.
            val response: DtnoData = dtnoRemoteDataSource.getDtno(
                103051437L,
                args
            ).getOrThrow()

            // Map each constructor parameter to its column via @SerializedName (value, then alternates)
            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno103051437Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets call succeed even when the primary
            // constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs are kept in constructor parameter order, so the value list built per row lines
            // up with the spread call below.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A backing field without @SerializedName fails the whole fetch with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Lookup order is the primary name, then the first alternate that exists as a
                // title. For example, if only the second alternate is a title at column 3, the
                // index is 3; if nothing matches, -1 makes getOrNull yield null for every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives all-null arguments.
            val responses = response.data?.map { row ->
                val values = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell, and every other type is parsed by Gson
                    // from the cell text, so "12.5" becomes 12.5 for a Double parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*values.toTypedArray())
            }.orEmpty()

            responses
                .mapNotNull { dtnoResponse ->
                    val date = dtnoResponse.date
                    val id = dtnoResponse.id
                    val name = dtnoResponse.name
                    // A row missing any of date, id or name is dropped.
                    if (date != null && id != null && name != null) {
                        var parsedDate: Calendar? = null
                        date.apply {
                            // A date that does not parse as yyyyMMdd leaves parsedDate null, and
                            // that row is dropped at construction.
                            parsedDate = date.tryToParseToTaiwanTime("yyyyMMdd")
                        }

                        // A non-numeric net or returnRate becomes null instead of failing the row.
                        Dtno103051437(
                            date = parsedDate ?: return@mapNotNull null,
                            id = id,
                            name = name,
                            net = dtnoResponse.net?.toDoubleOrNull(),
                            returnRate = dtnoResponse.returnRate?.toDoubleOrNull()
                        )
                    } else {
                        null
                    }
                }
        }

    override fun getCacheKey(param: Dtno103051437Request): String {
        // The key depends only on commodityId, so requests with the same commodity share one cache
        // entry.
        return CacheKeyCollection.DTNO_103051437.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno103051437>) {
        // Entries expire one hour after being stored, and ListOf carries the element type used for
        // serialization.
        cacheSource.putExpirable(cacheKey,data, ListOf(Dtno103051437::class.java),1,TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno103051437>? {
        // The same ListOf element type as in setCacheData is passed so that stored lists are read
        // back as Dtno103051437 records.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno103051437::class.java))
    }
}
