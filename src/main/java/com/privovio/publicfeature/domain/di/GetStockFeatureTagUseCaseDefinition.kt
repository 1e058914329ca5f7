package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stock.GetStockFeatureTagUseCase

import org.koin.core.definition.Definition

/**
 * 取得個股特色標籤內容
 */
internal val GetStockFeatureTagUseCaseDefinition: Definition<GetStockFeatureTagUseCase> = {
    GetStockFeatureTagUseCase(
        dtno90341311Repository = get()
    )
}
