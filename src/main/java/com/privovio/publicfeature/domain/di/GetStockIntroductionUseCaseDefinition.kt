package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.stockintroduction.GetStockIntroductionUseCase

import org.koin.core.definition.Definition

/**
 * 取得個股簡介使用案例方法實作
 */
internal val GetStockIntroductionUseCaseDefinition: Definition<GetStockIntroductionUseCase> = {
    GetStockIntroductionUseCase(
        dtno88524546Repository = get()
    )
}
