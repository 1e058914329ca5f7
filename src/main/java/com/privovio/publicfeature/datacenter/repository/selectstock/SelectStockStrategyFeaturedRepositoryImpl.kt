/*
 * Turns remote-config entries for featured stock-selection strategies into repository settings on
 * the IO dispatcher. getStrategySettings normalizes each entry's data source type and builds a
 * Dtno setting only for the dtno type, dropping every other entry. Custom columns pass through
 * mapToRepoDtnoCustomColumn and toRepoDtnoCustomColumnType. runCatching turns any exception from
 * the fetch or the mapping into a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.selectstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.SelectStockStrategyFeaturedSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getSelectStockStrategyFeaturedSettings
import com.privovio.publicfeature.datacenter.repository.selectstock.data.RepoSelectStockStrategyCustomDtnoColumn
import com.privovio.publicfeature.datacenter.repository.selectstock.data.RepoSelectStockStrategySetting
import kotlin.Result
import kotlinx.coroutines.withContext
import java.util.Locale

class SelectStockStrategyFeaturedRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SelectStockStrategyFeaturedRepository {

    override suspend fun getStrategySettings(): Result<List<RepoSelectStockStrategySetting>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                remoteConfigManager.getSelectStockStrategyFeaturedSettings()
                    .mapNotNull { setting ->
                        when (normalizeSettingValue(setting.dataSourceType)) {
                            DATA_SOURCE_TYPE_DTNO -> {
                                RepoSelectStockStrategySetting.Dtno(
                                    strategyName = setting.strategyName,
                                    id = setting.dtnoId?.toLongOrNull() ?: return@mapNotNull null,
                                    parameter = setting.dtnoParameter ?: return@mapNotNull null,
                                    customColumns = setting.dtnoCustomColumn
                                        ?.let(::mapToRepoDtnoCustomColumn)
                                        .orEmpty()
                                )
                            }

                            // Strategy index sources produce no setting
                            DATA_SOURCE_TYPE_STRATEGY_INDEX -> {
                                null
                            }

                            else -> null
                        }
                    }
            }
        }
    }

    private fun mapToRepoDtnoCustomColumn(
        customColumns: List<SelectStockStrategyFeaturedSetting.DtnoCustomColumn>
    ): List<RepoSelectStockStrategyCustomDtnoColumn> {
        return customColumns.mapNotNull { column ->
            val columnIndex = column.dataIndex ?: return@mapNotNull null
            RepoSelectStockStrategyCustomDtnoColumn(
                type = toRepoDtnoCustomColumnType(column.type),
                dataIndex = columnIndex,
                title = column.title
            )
        }
    }

    private fun toRepoDtnoCustomColumnType(value: String?): RepoSelectStockStrategyCustomDtnoColumn.Type {
        // Null, blank or unknown types fall back to TEXT, so " Number" maps to NUMBER but
        // "numeric" becomes TEXT.
        return when (normalizeSettingValue(value)) {
            CUSTOM_COLUMN_TYPE_NUMBER -> RepoSelectStockStrategyCustomDtnoColumn.Type.NUMBER
            CUSTOM_COLUMN_TYPE_TEXT -> RepoSelectStockStrategyCustomDtnoColumn.Type.TEXT
            else -> RepoSelectStockStrategyCustomDtnoColumn.Type.TEXT
        }
    }

    /**
     * Locale.ROOT keeps lowercasing independent of the device locale; "  " becomes null and " Text
     * " becomes "text".
     */
    private fun normalizeSettingValue(value: String?): String? {
        return value
            ?.trim()
            ?.lowercase(Locale.ROOT)
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * These constants are lowercase because they are compared with normalized values, and a
     * mixed-case constant would never match.
     */
    private companion object {
        const val DATA_SOURCE_TYPE_DTNO = "dtno"
        const val DATA_SOURCE_TYPE_STRATEGY_INDEX = "strategyindex"
        const val CUSTOM_COLUMN_TYPE_NUMBER = "number"
        const val CUSTOM_COLUMN_TYPE_TEXT = "text"
    }
}
