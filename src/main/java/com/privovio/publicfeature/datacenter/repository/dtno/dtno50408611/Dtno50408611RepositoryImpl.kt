/*
 * Fetches dtno 50408611 rows for the requested stock ids from the remote data source and turns
 * each positional row into a Dtno50408611Response by reflection. It then converts those responses
 * into Dtno50408611 domain objects. Column positions come from the response's title-to-index
 * mapping, matched against each constructor property's @SerializedName value or its alternates.
 * Finished lists are stored in CacheSource with a one-hour expiry, under a key built from the
 * request's hash code. The fetch, key and cache methods are overrides of CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50408611Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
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
 * dispatcherProvider defaults to DefaultDispatcherProvider; passing another provider changes where
 * the parsing work runs.
 */
class Dtno50408611RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno50408611Request, List<Dtno50408611>>(), Dtno50408611Repository {
  /**
   * Runs the request, parsing and mapping on the compute dispatcher, so the reflection and Gson
   * work stays off the caller's thread.
   */
  override suspend fun getDataFromService(param: Dtno50408611Request): List<Dtno50408611> =
      withContext(dispatcherProvider.compute()) {
        // Stock ids are joined with semicolons, so ids A and B are sent as "A;B". getOrThrow
        // rethrows a failed fetch out of this method instead of returning an empty list.
        val dtnoResponse = dtnoRemoteDataSource.getDtno(
            50408611,
            "SPMode=1;HideDTField=0;DTMode=0;",
            param.stockIds.joinToString(separator = ";"),
            "",
            0
        ).getOrThrow()

        // dtno 對應的欄位順序
        val titleIndexMapping = dtnoResponse.titleIndexMapping
        // 目標型別的首要建構子 (要透過建構子來填值)
        val constructor =
            requireNotNull(Dtno50408611Response::class.primaryConstructor).apply { isAccessible = true }
        // 反射掃描屬性的標注
        val typeFieldMapping = Dtno50408611Response::class.memberProperties.associateBy { it.name }

        // Builds one (erased parameter class, column index) pair per constructor parameter, in
        // parameter order, because constructor.call below receives its arguments positionally.
        val response = constructor.parameters
            .mapNotNull { param ->
                val prop = typeFieldMapping[param.name] ?: return@mapNotNull null
                // javaField is null for a property with no backing field, and such a parameter is
                // skipped here.
                val field = prop.javaField ?: return@mapNotNull null
                // 解析 @SerializedName 改用欄位下標填值，而非屬性名稱對應
                val annotation = field.annotations
                    .filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary @SerializedName value is tried first, then the alternates in order,
                // taking the first one present in the mapping. If nothing matches, the index is
                // -1, so getOrNull yields null and the constructor receives null for that
                // parameter.
                val targetIndex = titleIndexMapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // TypeFieldAttribute<KClass<out Any>, Int>
                param.type.jvmErasure to targetIndex
            }
            .let { typeFieldAttrs ->
                // 逐行 dtnoResponse.data: List<List<String>>
                dtnoResponse.data?.map { rawColumns ->
                    typeFieldAttrs.map { attribute ->
                        // 原始字串
                        val rawValue = rawColumns?.getOrNull(attribute.second)
                        // A String parameter takes the raw cell unchanged. Any other type is
                        // parsed by Gson, so a cell "12" for an Int parameter becomes 12, and a
                        // null cell gives null.
                        when (attribute.first) {
                            String::class -> rawValue

                            else -> gson.fromJson(
                                rawValue, attribute.first.java
                            )
                        }
                    }.let { constructor.call(*it.toTypedArray()) }
                }.orEmpty()
            }

        response.mapNotNull { info ->
            Dtno50408611(
                stockId = info.stockId ?: return@mapNotNull null,
                stockName = info.stockName,
                capitalIncreaseDate = info.capitalIncreaseDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                capitalIncreaseNewShares = info.capitalIncreaseNewShares?.toDoubleOrNull(),

                capitalIncreaseSource = info.capitalIncreaseSource,
                capitalIncreaseCategory = info.capitalIncreaseCategory,
                treasuryStockDate = info.treasuryStockDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                treasuryStockRepurchaseStartDate = info.treasuryStockRepurchaseStartDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                treasuryStockRepurchaseEndDate = info.treasuryStockRepurchaseEndDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                treasuryStockRepurchaseCategory = info.treasuryStockRepurchaseCategory,
                treasuryStockRepurchasePurpose = info.treasuryStockRepurchasePurpose,
                treasuryStockRepurchaseLowestPrice = info.treasuryStockRepurchaseLowestPrice?.toDoubleOrNull(),
                disposalStartDate = info.disposalStartDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                disposalEndDate = info.disposalEndDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                disposalMeasure = info.disposalMeasure,
                shareholdersMeetingDate = info.shareholdersMeetingDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                extraordinaryGeneralMeeting = info.extraordinaryGeneralMeeting,
                annualReportDate = info.annualReportDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),

                annualReportEps = info.annualReportEps?.toDoubleOrNull(),
                shareTransferDate1 = info.shareTransferDate?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                shareTransferSheetsOwned1 = info.shareTransferSheetsOwned?.toDoubleOrNull(),
                shareTransferSheetsReserved1 = info.shareTransferSheetsReserved?.toDoubleOrNull(),
                shareTransferSheets1 = info.shareTransferSheets?.toDoubleOrNull(),

                shareTransferIdentity1 = info.shareTransferIdentity,
                shareTransferMethod1 = info.shareTransferMethod,

                shareTransferDate2 = info.shareTransferDateTwoTimes?.tryToParseToTaiwanTime(
                    pattern = DATE_PATTERN
                ),
                shareTransferSheetsOwned2 = info.shareTransferSheetsOwnedTwoTimes?.toDoubleOrNull(),
                shareTransferSheetsReserved2 = info.shareTransferSheetsReservedTwoTimes?.toDoubleOrNull(),
                shareTransferSheets2 = info.shareTransferSheetsTwoTimes?.toDoubleOrNull(),
                shareTransferIdentity2 = info.shareTransferIdentityTwoTimes,
                shareTransferMethod2 = info.shareTransferMethodTwoTimes,
            )
        }.distinct()
    }

  /**
   * The cache key depends only on the request's hashCode, so two requests with equal hash codes
   * share one cache entry.
   */
  override fun getCacheKey(param: Dtno50408611Request): String {
    // The prefix is the hash code written as a decimal string, including a minus sign when the
    // hash is negative.
    val prefix = param.hashCode().toString()
    return CacheKeyCollection.DTNO_50408611.getCacheKey(prefix)
  }

  /**
   * The ListOf(Dtno50408611) type must match the type used in setCacheData, so the stored list can
   * be read back with Dtno50408611 elements.
   */
  override suspend fun getCachedData(cacheKey: String): List<Dtno50408611>? =
      cacheSource.getExpirable(
          cacheKey,
          type = ListOf(Dtno50408611::class.java)
      )

  /**
   * Each entry is stored with lastPeriod 1 and TimeUnit.HOURS, so it expires one hour after it is
   * written.
   */
  override suspend fun setCacheData(cacheKey: String, data: List<Dtno50408611>) {
      cacheSource.putExpirable(
          cacheKey,
          data,
          type = ListOf(Dtno50408611::class.java),
          lastPeriod = 1,
          timeUnit = TimeUnit.HOURS
      )
  }

  companion object {
    /**
     * Dates are parsed from eight digits: a four-digit year, then a two-digit month and a
     * two-digit day, with no separators.
     */
    private const val DATE_PATTERN = "yyyyMMdd"
  }
}
