/*
 * Fetches data set 92479983 for one company code from the remote data source, builds
 * Dtno92479983Response objects from the rows by reflection, and maps them to Dtno92479983. Each
 * field's column is found at runtime through its @SerializedName name and alternates, so the row
 * layout is not hard-coded. The overrides are hooks for CoroutineBaseRepository, which also
 * supplies the interface's getData because this class does not define it. Results are cached per
 * company code for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno92479983Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno92479983RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<String, List<Dtno92479983>>(), Dtno92479983Repository {


    /**
     * Runs on the compute dispatcher. If the remote call failed, getOrThrow rethrows the failure,
     * and this call ends with that exception.
     */
    override suspend fun getDataFromService(param: String): List<Dtno92479983> = withContext(dispatcherProvider.compute()) {
        val DT_NO = 92479983L

        // Only AssignID changes with param; the other keys are the same for every request.
        val requestBody = "AssignID=$param;MTPeriod=0;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M136;"
        val response = dtnoRemoteDataSource.getDtno(DT_NO, requestBody).getOrThrow()
        // Maps each column title to its position in a row, so each field's index can be looked up
        // below.
        val indexMap = response.getTitleIndexMapping()

        // [Parsing Logic] : 解析程式碼, 段落整理 start
        val clazz: KClass<Dtno92479983Response> = Dtno92479983Response::class
        // Fails with IllegalArgumentException when the response class has no primary constructor.
        val constructor = clazz.primaryConstructor ?: requireNotNull(null) { "Required value was null." }
        // Lets constructor.call work even if the constructor is not public.
        constructor.isAccessible = true
        val nameToPropertyMap = clazz.memberProperties.associateBy { it.name }
        // Built in constructor parameter order, because constructor.call below takes its arguments
        // by position.
        val paramIndexList = mutableListOf<Pair<KClass<*>, Int>>().apply {
            constructor.parameters.forEach { parameter ->
                val property = nameToPropertyMap[parameter.name] ?: return@forEach
                property.javaField?.run {
                    // Every backing field must carry @SerializedName, or parsing stops here with
                    // this exception.
                    val alternate = annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field $name not set the @SerializedName.")
                    val index = indexMap[alternate.value]
                    // The primary name wins over alternates. For example, if it is missing, the
                    // alternates are b and c, and only c maps to 3, the loop below picks index 3.
                    if (index != null) add(parameter.type.jvmErasure to index)
                    else {
                        var _index: Int? = null
                        for (it in alternate.alternate) {
                            if (indexMap[it] != null) {
                                _index = indexMap[it]
                                break
                            }
                        }
                        if (_index != null) add(parameter.type.jvmErasure to _index!!)
                        else add(parameter.type.jvmErasure to -1)
                    }
                }
            }
        }
        // A null data list gives an empty result, and a null row gives null for every argument.
        val parsingResp = response.data?.map { data ->
            val initargs = paramIndexList.map { (type, index) ->
                val stringInfo = data?.getOrNull(index)
                val info = if (type == String::class) {
                    stringInfo
                } else {
                    // Non-String columns are decoded from the cell text with Gson; a null cell
                    // yields null.
                    gson.fromJson(stringInfo, type.java)
                }
                info
            }.toTypedArray()
            constructor.call(*initargs)
        } ?: emptyList()
        // [Parsing Logic] : 解析程式碼, 段落整理 end

        // 這邊可以再進行 mapping 成 domain Dtno92479983 再回傳
        val result = parsingResp.map {
            Dtno92479983(
                date = it.date,
                buybackPeriodStart = it.buybackPeriodStart,
                buybackPeriodEnd = it.buybackPeriodEnd,
            )
        }
        result
    }

    /**
     * The key depends on param, so each company code is cached separately.
     */
    override fun getCacheKey(param: String): String = CacheKeyCollection.DTNO_92479983.getCacheKey(param)

    /**
     * Entries are stored with a one-hour period.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno92479983>) = cacheSource.putExpirable(
        key = cacheKey,
        data = data,
        type = ListOf(Dtno92479983::class.java),
        lastPeriod = 1,
        timeUnit = TimeUnit.HOURS
    )

    /**
     * Reads with the same ListOf type used when storing, so the cached list comes back as
     * Dtno92479983 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno92479983>? = cacheSource.getExpirable(
        key = cacheKey,
        type = ListOf(Dtno92479983::class.java)
    )

}
