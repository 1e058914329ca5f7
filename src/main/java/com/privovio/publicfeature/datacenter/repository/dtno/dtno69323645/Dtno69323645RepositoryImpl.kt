/*
 * Fetches one remote data table for a set of fund IDs and turns its rows into a list of
 * Dtno69323645 records, reading cells into Dtno69323645Response by reflection. getDataFromService
 * builds the request string, calls DtnoRemoteDataSource, matches each response constructor
 * parameter to a column through its @SerializedName title, builds one response object per row,
 * then parses its text values into Doubles. The three cache overrides use the same ID list to
 * store and read results through CacheSource with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645.data.Dtno69323645
import com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645.data.Dtno69323645Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno69323645Response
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

/**
 * The repository holds no mutable state of its own; the remote source, Gson, cache and dispatcher
 * provider are all injected, and the dispatcher defaults to DefaultDispatcherProvider.
 */
class Dtno69323645RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno69323645Request, List<Dtno69323645>>(), Dtno69323645Repository {

    /**
     * The whole fetch and the reflective parsing run inside withContext on the compute dispatcher
     * from the provider, so the caller's context is not used for this work.
     */
    override suspend fun getDataFromService(param: Dtno69323645Request): List<Dtno69323645> =
        withContext(dispatcherProvider.compute()) {
            // With no IDs there is nothing to request, so an empty list returns before any remote
            // call is made.
            if (param.fundIds.isEmpty()) {
                return@withContext emptyList()
            }

            // IDs are joined with semicolons, so ["A", "B"] becomes "A;B"; this string is used
            // both inside the condition view and as the last argument to getDtno.
            val requestFundId = param.fundIds.joinToString(";")

            val majorTable = "M066"

            // The condition string is a run of key=value pairs, each ended by a semicolon, with
            // the joined IDs in AssignID and the table code in MajorTable.
            val conditionView =
                "AssignID=$requestFundId;MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=$majorTable;"
            // getOrThrow makes a failed remote call end this function with an exception, so
            // nothing is built from a failed result.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 69323645,
                conditionView,
                requestFundId
            ).getOrThrow()

            // Map every constructor parameter to its column index via the @SerializedName title.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            // The constructor is made accessible so that constructor.call further down can invoke
            // it through reflection.
            val responseClass = Dtno69323645Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are looked up by name so that each constructor parameter can reach the
            // Java field that carries its @SerializedName annotation.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // The resulting pairs keep constructor parameter order, which lets the arguments list
            // built per row be passed positionally to constructor.call.
            val parameterColumns = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Any backing field without @SerializedName stops the whole parse with an
                // IllegalArgumentException that names the field.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate name in order; if no title
                // matches, the index becomes -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Each pair records the erased Kotlin class of the parameter, which decides how a
                // cell is converted, and the column index to read from.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty response list through orEmpty; a null row, or an
            // index of -1 or beyond the row's end, gives a null cell through getOrNull.
            val responses = dtnoData.data?.map { row ->
                val arguments = parameterColumns.map { (columnClass, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text; any other type is parsed from the
                    // cell by Gson, and a null cell passed to Gson gives null.
                    if (columnClass == String::class) value else gson.fromJson(value, columnClass.java)
                }
                // Arguments are spread in the order of parameterColumns, so each value lands on
                // the parameter it was read for.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Turns response objects into result records; rows are dropped here and not earlier,
            // after every row has been built.
            responses.mapNotNull {
                // A row without a date is skipped entirely, so the result can hold fewer items
                // than the table had rows.
                val date = it.date ?: return@mapNotNull null
                Dtno69323645(
                    date = date,
                    listed00 = it.listed00?.toDoubleOrNull(),
                    listed01 = it.listed01?.toDoubleOrNull(),
                    listed02 = it.listed02?.toDoubleOrNull(),
                    listed03 = it.listed03?.toDoubleOrNull(),
                    listed04 = it.listed04?.toDoubleOrNull(),
                    listed05 = it.listed05?.toDoubleOrNull(),
                    listed06 = it.listed06?.toDoubleOrNull(),
                    listed21A = it.listed21A?.toDoubleOrNull(),
                    listed22A = it.listed22A?.toDoubleOrNull(),
                    listed08 = it.listed08?.toDoubleOrNull(),
                    listed09 = it.listed09?.toDoubleOrNull(),
                    listed10 = it.listed10?.toDoubleOrNull(),
                    listed11 = it.listed11?.toDoubleOrNull(),
                    listed12 = it.listed12?.toDoubleOrNull(),
                    listed24A = it.listed24A?.toDoubleOrNull(),
                    listed25 = it.listed25?.toDoubleOrNull(),
                    listed26 = it.listed26?.toDoubleOrNull(),
                    listed27 = it.listed27?.toDoubleOrNull(),
                    listed28 = it.listed28?.toDoubleOrNull(),
                    listed29 = it.listed29?.toDoubleOrNull(),
                    listed30 = it.listed30?.toDoubleOrNull(),
                    listed31 = it.listed31?.toDoubleOrNull(),
                    listed14 = it.listed14?.toDoubleOrNull(),
                    listed15 = it.listed15?.toDoubleOrNull(),
                    listed16 = it.listed16?.toDoubleOrNull(),
                    listed17 = it.listed17?.toDoubleOrNull(),
                    listed18 = it.listed18?.toDoubleOrNull(),
                    listed23A = it.listed23A?.toDoubleOrNull(),
                    listed19 = it.listed19?.toDoubleOrNull(),
                    listed20 = it.listed20?.toDoubleOrNull(),
                    listed35 = it.listed35?.toDoubleOrNull(),
                    listed36 = it.listed36?.toDoubleOrNull(),
                    listed37 = it.listed37?.toDoubleOrNull(),
                    listed38 = it.listed38?.toDoubleOrNull(),
                    listed21B = it.listed21B?.toDoubleOrNull(),
                    listed22B = it.listed22B?.toDoubleOrNull(),
                    listed23B = it.listed23B?.toDoubleOrNull(),
                    listed24B = it.listed24B?.toDoubleOrNull(),
                    otc00A = it.otc00A?.toDoubleOrNull(),
                    otc01 = it.otc01?.toDoubleOrNull(),
                    otc02 = it.otc02?.toDoubleOrNull(),
                    otc03 = it.otc03?.toDoubleOrNull(),
                    otc04 = it.otc04?.toDoubleOrNull(),
                    otc05 = it.otc05?.toDoubleOrNull(),
                    otc06 = it.otc06?.toDoubleOrNull(),
                    otc21A = it.otc21A?.toDoubleOrNull(),
                    otc22A = it.otc22A?.toDoubleOrNull(),
                    otc08 = it.otc08?.toDoubleOrNull(),
                    otc09 = it.otc09?.toDoubleOrNull(),
                    otc10 = it.otc10?.toDoubleOrNull(),
                    otc11 = it.otc11?.toDoubleOrNull(),
                    otc12 = it.otc12?.toDoubleOrNull(),
                    otc24A = it.otc24A?.toDoubleOrNull(),
                    otc25 = it.otc25?.toDoubleOrNull(),
                    otc26 = it.otc26?.toDoubleOrNull(),
                    otc27 = it.otc27?.toDoubleOrNull(),
                    otc28 = it.otc28?.toDoubleOrNull(),
                    otc29 = it.otc29?.toDoubleOrNull(),
                    otc30 = it.otc30?.toDoubleOrNull(),
                    otc31 = it.otc31?.toDoubleOrNull(),
                    otc14 = it.otc14?.toDoubleOrNull(),
                    otc15 = it.otc15?.toDoubleOrNull(),
                    otc16 = it.otc16?.toDoubleOrNull(),
                    otc17 = it.otc17?.toDoubleOrNull(),
                    otc18 = it.otc18?.toDoubleOrNull(),
                    otc23A = it.otc23A?.toDoubleOrNull(),
                    otc32 = it.otc32?.toDoubleOrNull(),
                    otc33 = it.otc33?.toDoubleOrNull(),
                    otc19 = it.otc19?.toDoubleOrNull(),
                    otc20 = it.otc20?.toDoubleOrNull(),
                    otc35 = it.otc35?.toDoubleOrNull(),
                    otc36 = it.otc36?.toDoubleOrNull(),
                    otc37 = it.otc37?.toDoubleOrNull(),
                    otc38 = it.otc38?.toDoubleOrNull(),
                    otc34 = it.otc34?.toDoubleOrNull(),
                    otc21B = it.otc21B?.toDoubleOrNull(),
                    otc22B = it.otc22B?.toDoubleOrNull(),
                    otc23B = it.otc23B?.toDoubleOrNull(),
                    otc24B = it.otc24B?.toDoubleOrNull(),
                    otc00B = it.otc00B?.toDoubleOrNull(),
                    foreignC100 = it.foreignC100?.toDoubleOrNull(),
                    foreignC200 = it.foreignC200?.toDoubleOrNull(),
                    foreignC300 = it.foreignC300?.toDoubleOrNull(),
                    foreignC400 = it.foreignC400?.toDoubleOrNull(),
                    foreignC500 = it.foreignC500?.toDoubleOrNull(),
                    foreignC501 = it.foreignC501?.toDoubleOrNull(),
                    foreignC600 = it.foreignC600?.toDoubleOrNull(),
                    foreignC700 = it.foreignC700?.toDoubleOrNull(),
                    foreignC900 = it.foreignC900?.toDoubleOrNull(),
                    depositoryC100 = it.depositoryC100?.toDoubleOrNull(),
                    depositoryC200 = it.depositoryC200?.toDoubleOrNull(),
                    depositoryC300 = it.depositoryC300?.toDoubleOrNull(),
                    depositoryC400 = it.depositoryC400?.toDoubleOrNull(),
                    depositoryC500 = it.depositoryC500?.toDoubleOrNull(),
                    depositoryC501 = it.depositoryC501?.toDoubleOrNull(),
                    depositoryC600 = it.depositoryC600?.toDoubleOrNull(),
                    depositoryC700 = it.depositoryC700?.toDoubleOrNull(),
                    depositoryC900 = it.depositoryC900?.toDoubleOrNull()
                )
            }
        }

    /**
     * IDs are joined with underscores, so ["A", "B"] builds its key from "A_B"; the key depends on
     * list order, so ["B", "A"] is stored under a different entry.
     */
    override fun getCacheKey(param: Dtno69323645Request): String {
        return CacheKeyCollection.DTNO_69323645.getCacheKey(param.fundIds.joinToString("_"))
    }

    /**
     * Entries expire one hour after they are written; ListOf wraps the element class so the stored
     * list carries its element type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno69323645>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno69323645::class.java), 1L, TimeUnit.HOURS)
    }

    /**
     * Reads with the same ListOf element type used when writing, so the entry comes back as a list
     * of Dtno69323645.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno69323645>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno69323645::class.java))
    }
}
