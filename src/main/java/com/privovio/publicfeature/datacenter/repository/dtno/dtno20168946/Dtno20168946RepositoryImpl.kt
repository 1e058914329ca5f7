/*
 * Fetches dtno 20168946 rows for one stock, maps them into Dtno20168946 objects, and caches the
 * list for one hour. getDataFromService calls the remote source, builds a column-title-to-index
 * map, and passes each raw string row to classTransform. classTransform reads the @SerializedName
 * of each Dtno20168946Response field to pick the column that feeds each constructor argument.
 * getCacheKey, getCachedData and setCacheData link the result to the base repository's cache,
 * keyed by stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946.data.Dtno20168946
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946.data.Dtno20168946Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno20168946Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno20168946RepositoryImpl(
  private val dtnoRemoteDataSource: DtnoRemoteDataSource,
  private val gson: Gson,
  private val cacheSource: CacheSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno20168946Request, List<Dtno20168946>>(), Dtno20168946Repository {

  /**
   * The key uses only stockId, so every request for the same stock shares one cache entry.
   */
  override fun getCacheKey(param: Dtno20168946Request): String {
    return CacheKeyCollection.DTNO_20168946.getCacheKey(param.stockId)
  }

  override suspend fun getDataFromService(param: Dtno20168946Request): List<Dtno20168946> {
    return withContext(dispatcherProvider.compute()) {
      // getOrThrow turns a failed remote call into an exception thrown from this method rather
      // than an empty list.
      val data: DtnoData =
        dtnoRemoteDataSource.getDtno(
          dtno = 20168946L,
          "SPMode=1;HideDTField=0;DTMode=0;",
          param.stockId
        ).getOrThrow()

      // Maps each column title to its position in a row; classTransform looks fields up here by
      // their serialized names.
      val titleIndexMapping: Map<String, Int> = data.getTitleIndexMapping()

      // When the response has no rows, classTransform returns null and orEmpty turns that into an
      // empty list.
      Dtno20168946Response::class.classTransform(gson, titleIndexMapping, data.data)
        .orEmpty().map { response ->
        Dtno20168946(
          stockId = response.stockId,
          stockName = response.stockName,
          monthlyRevenue1 = response.monthlyRevenue1,
          monthlyRevenue2 = response.monthlyRevenue2,
          monthlyRevenue3 = response.monthlyRevenue3,
          monthlyRevenueHistoryHigh1 = response.monthlyRevenueHistoryHigh1,
          monthlyRevenueHistoryHigh2 = response.monthlyRevenueHistoryHigh2,
          monthlyRevenueHistoryHigh3 = response.monthlyRevenueHistoryHigh3,
          alertStartDate = response.alertStartDate,
          alertEndDate = response.alertEndDate,
          shareDividendDate = response.shareDividendDate,
          cashDividendDate = response.cashDividendDate,
          treasuryStockStartDate = response.treasuryStockStartDate,
          treasuryStockEndDate = response.treasuryStockEndDate,
          legalPersonMeetingDate1 = response.legalPersonMeetingDate1,
          legalPersonMeetingDate2 = response.legalPersonMeetingDate2,
          legalPersonMeetingDate3 = response.legalPersonMeetingDate3,
          transferDate = response.transferDate,
        )
      }
    }
  }

  override suspend fun getCachedData(cacheKey: String): List<Dtno20168946>? {
    return cacheSource.getExpirable(
      key = cacheKey,
      type = ListOf(Dtno20168946::class.java)
    )
  }

  /**
   * Writes with the same ListOf element type that getCachedData reads with; the entry expires one
   * hour after it is stored.
   */
  override suspend fun setCacheData(cacheKey: String, data: List<Dtno20168946>) {
    cacheSource.putExpirable(
      key = cacheKey,
      data = data,
      type = ListOf(Dtno20168946::class.java),
      lastPeriod = 1,
      timeUnit = TimeUnit.HOURS
    )
  }
}

/**
 * Builds instances of this class from dtno rows, matching each primary constructor parameter
 * to a column through the @SerializedName of its backing field (-1 when no column matches).
 */
private fun <T : Any> KClass<T>.classTransform(
  gson: Gson,
  titleIndexMapping: Map<String, Int>,
  rows: List<List<String>?>?
): List<T>? {
  val constructor = requireNotNull(primaryConstructor)
  // Lets the constructor be called through reflection even when it is not public.
  constructor.isAccessible = true
  val propertiesByName: Map<String, KProperty1<T, *>> = memberProperties.associateBy { it.name }
  // Each pair holds a parameter's erased class and its column index, kept in constructor-parameter
  // order so the values can be passed positionally.
  val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
    val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
    // If a field lacks @SerializedName, this throws IllegalArgumentException and the whole
    // transform fails.
    val serializedName = requireNotNull(
      javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
    ) {
      "Field ${javaField.name} not set the @SerializedName."
    }
    // The primary name is tried first, then the alternates in order. With titles {"A":0,"B":1} and
    // @SerializedName("B"), the index is 1.
    val index = titleIndexMapping[serializedName.value]
      ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
      ?: -1
    // jvmErasure strips generics and nullability, so Int? becomes Int::class and List<String>
    // becomes List::class.
    parameter.type.jvmErasure to index
  }
  return rows?.map { row ->
    val values = columns.map { (type, index) ->
      val value = row?.getOrNull(index)
      // Strings are passed through as they are, and other types are parsed by Gson, so "42"
      // becomes 42 for an Int. An index of -1 gives a null value, which Gson's fromJson also
      // returns as null.
      if (type == String::class) value else gson.fromJson(value, type.java)
    }
    // If a parsed value does not fit its parameter, for example null for a non-null type, the
    // reflective call throws.
    constructor.call(*values.toTypedArray())
  }
}
