/*
 * Loads a stock's monthly price rows from the remote DTNO source, turns each positional row into
 * typed records, and caches the list per stock for one hour. getDataFromService builds a plan from
 * the @SerializedName annotations on the response class's constructor properties, giving each
 * parameter a type and a column index. It fills one response object per row from that plan, then
 * drops rows whose date is not a valid year-month. getDataFromCache serves from the cache only
 * when enough rows are stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data.Dtno10520254
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data.Dtno10520254Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10520254Response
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
import java.util.concurrent.TimeUnit

internal class Dtno10520254RepositoryImpl(
  private val dtnoRemoteDataSource: DtnoRemoteDataSource,
  private val gson: Gson,
  private val cacheSource: CacheSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno10520254Request, List<Dtno10520254>>(), Dtno10520254Repository {


  override suspend fun getDataFromService(param: Dtno10520254Request): List<Dtno10520254> =
    withContext(dispatcherProvider.compute()) {
      // The query embeds the stock id and the requested row count; getOrThrow rethrows a failed
      // fetch instead of returning an empty list.
      val response: DtnoData =
        dtnoRemoteDataSource.getDtno(
          10520254L,
          "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;DTMode=0;MajorTable=M255;" +
            "MTPeriod=2;"
        ).getOrThrow()

      response.run {
        val indexMapping = getTitleIndexMapping()
        val constructor =
          requireNotNull(Dtno10520254Response::class.primaryConstructor).apply {
            isAccessible = true // allow accessing private constructor
          }
        val fieldsMapping = Dtno10520254Response::class.memberProperties.associateBy { it.name }
        // Each constructor parameter is paired with its erased class and a column index, in
        // constructor order, so arguments line up positionally; a backing field without
        // @SerializedName throws IllegalArgumentException.
        val serializeTypeIndexMapping = constructor.parameters.mapNotNull { kParameter ->
          fieldsMapping[kParameter.name]
            ?.javaField
            ?.let { javaField ->
              val serializeName = javaField.annotations
                .filterIsInstance<SerializedName>()
                .firstOrNull()
                ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
              // The primary name is tried first, then the first alternate that has a column, else
              // -1, which makes getOrNull return null for that argument.
              kParameter.type.jvmErasure to
                (
                  indexMapping[serializeName.value]
                    ?: serializeName.alternate.firstNotNullOfOrNull { indexMapping[it] }
                    ?: -1
                  )
            }
        }
        // Null data yields an empty list; each row is read independently.
        this.data.orEmpty().map { rowJsonElement ->
          val params = serializeTypeIndexMapping.map { (kClass, index) ->
            val jsonElement = rowJsonElement?.getOrNull(index)
            when (kClass) {
              String::class -> jsonElement
              else -> gson.fromJson(jsonElement, kClass.java) // parse to assign type, Int、Double、Long
            }
          }
          // Arguments are spread in the plan's order, which matches the constructor's parameter
          // order.
          constructor.call(*params.toTypedArray())
        }
      }.mapNotNull { response ->
        val date = response.date ?: return@mapNotNull null
        val calendar = date.tryToParseToTaiwanTime("yyyyMM") ?: return@mapNotNull null
        Dtno10520254(
          timeInMillis = calendar.timeInMillis,
          openPrice = response.openPrice?.toDoubleOrNull(),
          highestPrice = response.highestPrice?.toDoubleOrNull(),
          lowestPrice = response.lowestPrice?.toDoubleOrNull(),
          closingPrice = response.closingPrice?.toDoubleOrNull(),
          priceChange = response.priceChange?.toDoubleOrNull(),
          quoteChange = response.quoteChange?.toDoubleOrNull(),
          totalVolume = response.totalVolume?.toLongOrNull()
        )
      }
    }

  override suspend fun getDataFromCache(param: Dtno10520254Request, cacheKey: String): List<Dtno10520254>? {
    val historyValues = getCachedData(cacheKey) ?: return null
    // The key ignores fetchCount, so a stored list may be shorter than requested: 24 cached rows
    // satisfy a request for 12 (the first 12), but a request for 36 returns null.
    if (historyValues.size < param.fetchCount) {
      return null
    }
    return historyValues.take(param.fetchCount)
  }

  /**
   * Keyed by stock id alone, so every fetchCount for a stock shares one entry.
   */
  override fun getCacheKey(param: Dtno10520254Request): String =
    CacheKeyCollection.DTNO_10520254.getCacheKey(param.stockId)

  override suspend fun setCacheData(cacheKey: String, data: List<Dtno10520254>) {
    // ListOf supplies the element type needed to read the list back; entries last one hour.
    cacheSource.putExpirable(
      key = cacheKey,
      data = data,
      type = ListOf(Dtno10520254::class.java),
      lastPeriod = 1,
      timeUnit = TimeUnit.HOURS
    )
  }

  /**
   * A null result means a cache miss, which getDataFromCache passes straight on.
   */
  override suspend fun getCachedData(cacheKey: String): List<Dtno10520254>? {
    return cacheSource.getExpirable<List<Dtno10520254>>(
      key = cacheKey,
      type = ListOf(Dtno10520254::class.java)
    )
  }
}
