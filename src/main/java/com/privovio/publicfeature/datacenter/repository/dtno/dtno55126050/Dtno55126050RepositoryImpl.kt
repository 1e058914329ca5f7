/*
 * Fetches one dataset for a single stock from the remote source and builds response objects from
 * its rows by reflection. Each row becomes a model entry of boolean pattern flags, and the list is
 * sorted newest date first. The cache methods store and read that list under a key built from the
 * stock id. A cached list is returned only when it holds enough entries for the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050.data.Dtno55126050
import com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050.data.Dtno55126050Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno55126050Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno55126050RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno55126050Request, List<Dtno55126050>>(), Dtno55126050Repository {

    override suspend fun getDataFromService(
        param: Dtno55126050Request
    ): List<Dtno55126050> = withContext(dispatcherProvider.compute()) {
        // The stock id and fetchCount go into the query string, with fetchCount as the range.
        // getOrThrow rethrows a failed fetch, so no partial list is built.
        val data = dtnoRemoteDataSource.getDtno(
            55126050L,
            "AssignID=${param.stockId};" +
                    "MTPeriod=0;" +
                    "DTMode=0;" +
                    "DTRange=${param.fetchCount};" +
                    "DTOrder=1;" +
                    "MajorTable=M300;",
            "",
            "",
            0L
        ).getOrThrow()
        // This title-to-index map gives the column position used for each response field below.
        val titleIndexMap = data.getTitleIndexMapping()

        // Map each constructor parameter of the response class to its column index via @SerializedName
        val responseClass = Dtno55126050Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // Making the constructor accessible lets constructor.call run even if it is not public.
        constructor.isAccessible = true
        val propertyMap = responseClass.memberProperties.associateBy { it.name }
        val columns = constructor.parameters.mapNotNull { parameter ->
            val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            // A field without @SerializedName fails the whole fetch with IllegalArgumentException
            // rather than being skipped.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // The primary name is tried first, then each alternate in order. If no title matches,
            // -1 is used, so row.getOrNull returns null and that argument is null.
            val index = titleIndexMap[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMap[it] }
                ?: -1
            // The erased class gives Gson a concrete target type for non-String fields.
            parameter.type.jvmErasure to index
        }

        val responses = data.data?.map { row ->
            val args = columns.map { (kClass, index) ->
                val value = row?.getOrNull(index)
                // Strings are passed through raw, and other types are parsed by Gson. A null cell
                // stays null, since Gson's fromJson returns null for null input.
                if (kClass == String::class) value else gson.fromJson(value, kClass.java)
            }
            // The arguments are in constructor-parameter order because columns was built from
            // constructor.parameters.
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        // Rows with a null date are dropped, and the rest are sorted by date, newest first.
        responses.mapNotNull { response ->
            Dtno55126050(
                date = response.date ?: return@mapNotNull null,
                redThreeSoldier = response.redThreeSoldier.isMatch(),
                blackThreeSoldier = response.blackThreeSoldier.isMatch(),
                oneStarTwoRaise = response.oneStarTwoRaise.isMatch(),
                oneStarTwoHidden = response.oneStarTwoHidden.isMatch(),
                isolatedRegionMorningStar = response.isolatedRegionMorningStar.isMatch(),
                isolatedRegionNightStar = response.isolatedRegionNightStar.isMatch(),
                longRedDevour = response.longRedDevour.isMatch(),
                longBlackDevour = response.longBlackDevour.isMatch(),
                lowGradeLongRed = response.lowGradeLongRed.isMatch(),
                highGradeLongBlack = response.highGradeLongBlack.isMatch(),
                lowGradeHammer = response.lowGradeHammer.isMatch(),
                highGradeSuspend = response.highGradeSuspend.isMatch(),
            )
        }.sortedByDescending { it.date }
    }

    override suspend fun getDataFromCache(
        param: Dtno55126050Request,
        cacheKey: String
    ): List<Dtno55126050>? {
        val cachedData = getCachedData(cacheKey) ?: return null
        // Too few cached entries is treated as a miss. For example, with fetchCount 20 and 15
        // cached entries this returns null, but with 30 cached it returns the first 20.
        if (cachedData.size < param.fetchCount) {
            return null
        }
        return cachedData.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno55126050Request): String {
        return CacheKeyCollection.DTNO_55126050.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno55126050>
    ) {
        // ListOf carries the element type so the stored list can be read back as Dtno55126050
        // entries.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno55126050::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno55126050>? {
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno55126050::class.java))
    }

    /**
     * 1=符合 0=不符合
     */
    private fun String?.isMatch(): Boolean {
        // Only the exact string "1" is true. Null, "0" and any other value are false.
        return this == "1"
    }
}
