/*
 * Loads the featured stock-selection strategy settings from the repository and turns each one into
 * a Response with its name, id, parameter string and column definitions. The work runs on the
 * compute dispatcher. Failures while loading or mapping come back as a failed Result instead of
 * being thrown.
 */
package com.privovio.publicfeature.domain.usecase.selectstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.selectstock.SelectStockStrategyFeaturedRepository
import com.privovio.publicfeature.datacenter.repository.selectstock.data.RepoSelectStockStrategyCustomDtnoColumn
import com.privovio.publicfeature.datacenter.repository.selectstock.data.RepoSelectStockStrategySetting
import com.privovio.publicfeature.domain.usecase.selectstock.data.CustomDtnoColumn
import kotlinx.coroutines.withContext

/**
 * 取得選股資料
 */
class GetSelectStockStrategiesUseCase(
    private val selectStockStrategyFeaturedRepository: SelectStockStrategyFeaturedRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val strategyName: String?,
        val dtnoId: Long,
        val dtnoParameter: String,
        val dtnoColumns: List<CustomDtnoColumn>
    )

    /**
     * Invoke the use case to get selected stock strategies.
     *
     * @return result of use case
     */
    suspend operator fun invoke(): Result<List<Response>> {
        /**
         * The dispatcher comes from the injected provider, or from DefaultDispatcherProvider when
         * none is given.
         */
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure so runCatching returns it as a failure;
                // an empty settings list gives an empty success.
                selectStockStrategyFeaturedRepository
                    .getStrategySettings().getOrThrow().map { strategySetting ->
                        when (strategySetting) {
                            is RepoSelectStockStrategySetting.Dtno -> {
                                // Dtno is the only setting kind matched here, so this when has a
                                // single branch.
                                Response(
                                    strategyName = strategySetting.strategyName,
                                    dtnoId = strategySetting.id,
                                    dtnoParameter = strategySetting.parameter,
                                    dtnoColumns = strategySetting.customColumns.toDtnoColumns()
                                )
                            }
                        }
                    }
            }
        }
    }

    private fun List<RepoSelectStockStrategyCustomDtnoColumn>.toDtnoColumns(): List<CustomDtnoColumn> {
        return map {
            CustomDtnoColumn(
                type = it.type.toUseCaseCustomDtnoColumnType(),
                title = it.title,
                dataIndex = it.dataIndex
            )
        }
    }

    private fun RepoSelectStockStrategyCustomDtnoColumn.Type.toUseCaseCustomDtnoColumnType(): CustomDtnoColumn.Type {
        // Each repository type maps to the use-case type of the same name; a new repository type
        // makes this when expression fail to compile until it is handled.
        return when (this) {
            RepoSelectStockStrategyCustomDtnoColumn.Type.NUMBER -> CustomDtnoColumn.Type.NUMBER
            RepoSelectStockStrategyCustomDtnoColumn.Type.TEXT -> CustomDtnoColumn.Type.TEXT
        }
    }
}
