/*
 * Fetches dtno 26147820 from the remote data source and turns its title-indexed rows into
 * Dtno26147820Response objects by reflection. Those objects are then mapped into Dtno26147820
 * values. Numeric text becomes Double, and dates become Calendar values. getCacheKey,
 * getCachedData and setCacheData are the cache hooks for the base repository; they keep the list
 * under one fixed key for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26147820

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26147820.data.Dtno26147820
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26147820Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * Implementation of fetched dtno 26147820.
 *
 */
class Dtno26147820RepositoryImpl(
  private val dtnoRemoteDataSource: DtnoRemoteDataSource,
  private val gson: Gson,
  private val cacheSource: CacheSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno26147820>>(), Dtno26147820Repository {

  /**
   * Runs on the compute dispatcher. A failed remote call is rethrown by getOrThrow, so the
   * exception leaves this method.
   */
  override suspend fun getDataFromService(): List<Dtno26147820> =
    withContext(dispatcherProvider.compute()) {
      val response = dtnoRemoteDataSource.getDtno(
        26147820,
        "SPMode=1;HideDTField=0;DTMode=0;"
      ).getOrThrow()
      val stockInfoList: MutableList<Dtno26147820Response> = mutableListOf()
      // Maps each column title in the response to its column index, so fields are found by title
      // rather than by a fixed position.
      val titleIndexMapping = response.getTitleIndexMapping()
      val dtnoType = Dtno26147820Response::class
      // Made accessible so that call works even when the constructor is not public.
      val constructor = requireNotNull(dtnoType.primaryConstructor).apply {
        isAccessible = true
      }
      val properties = dtnoType.memberProperties.associateBy { it.name }

      // For each constructor parameter, pairs its erased class with the column index named by its
      // field's @SerializedName. Parameters with no matching property or backing field are
      // dropped. A field without the annotation throws IllegalArgumentException.
      val constructorValues = constructor
        .parameters
        .mapNotNull { kParameter ->
          val property = properties[kParameter.name]
            ?: return@mapNotNull null
          val field = property.javaField
            ?: return@mapNotNull null
          val serializedName = field.annotations
            .filterIsInstance<SerializedName>()
            .firstOrNull()
            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
          // Tries the primary name, then each alternate in order. If no title matches, the index
          // is -1, and getOrNull then gives null for that column in every row.
          val index = titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
            titleIndexMapping[it]
          } ?: -1
          kParameter.type.jvmErasure to index
        }

      // A null data list leaves stockInfoList empty, so the result is an empty list.
      response.data?.mapTo(stockInfoList) {
        val constructorValueArgs = constructorValues
          .map { (clazz,index) ->
            it?.getOrNull(index).let { anyValue ->
              if (clazz != String::class) {
                // Non-String parameters are parsed from the cell through Gson; String cells are
                // passed through unchanged.
                gson.fromJson(anyValue, clazz.java)
              } else {
                anyValue
              }
            }
          }
        // Arguments are passed by position, in the constructor's parameter order.
        constructor.call(*constructorValueArgs.toTypedArray() )
      }
      
      stockInfoList
        .mapNotNull { value ->
          val stockId = value.stockId
          // Rows whose stock ID is null or empty are skipped.
          if (stockId.isNullOrEmpty()) {
            return@mapNotNull null
          }
          // A missing date, or one that tryToParseToTaiwanTime returns null for, falls back to
          // getTaiwanTime(). Price text that is missing or not a number becomes NaN; for example
          // "12.5" gives 12.5 and "--" gives NaN.
          Dtno26147820(
            stockId = stockId,
            stockName = value.stockName.orEmpty(),
            date = value.date?.let { dateString ->
              dateString.tryToParseToTaiwanTime("yyyyMMdd")
            } ?: getTaiwanTime(),
            openPrice = value.openPrice?.toDoubleOrNull() ?: Double.NaN,
            highestPrice = value.highestPrice?.toDoubleOrNull() ?: Double.NaN,
            lowestPrice = value.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
            closePrice = value.closePrice?.toDoubleOrNull() ?: Double.NaN,
            priceChange = value.priceChange?.toDoubleOrNull() ?: Double.NaN,
            priceChangedPercent = value.priceChangedPercent?.toDoubleOrNull() ?: Double.NaN
          )
        }
    }

  /**
   * One fixed key, so every call shares the same cache entry.
   */
  override fun getCacheKey(): String = CacheKeyCollection.DTNO_26147820.getCacheKey()

  override suspend fun getCachedData(cacheKey: String): List<Dtno26147820>? {
    // ListOf supplies the element type, so the cached list is read back as Dtno26147820 items.
    return cacheSource.getExpirable(cacheKey, ListOf(Dtno26147820::class.java))
  }

  override suspend fun setCacheData(cacheKey: String, data: List<Dtno26147820>) {
    // Entries are stored with a one-hour expiry.
    cacheSource.putExpirable(
      key = cacheKey,
      data = data,
      type = ListOf(Dtno26147820::class.java),
      1,
      TimeUnit.HOURS
    )
  }
}
