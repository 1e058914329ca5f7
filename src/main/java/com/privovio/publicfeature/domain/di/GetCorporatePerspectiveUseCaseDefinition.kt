package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.corporateperspective.GetCorporatePerspectiveUseCase

import org.koin.core.definition.Definition

/**
 * 取得企業觀點使用案例方法具體內容
 */
internal val GetCorporatePerspectiveUseCaseDefinition:
    Definition<GetCorporatePerspectiveUseCase> = {
    GetCorporatePerspectiveUseCase(
        get(), get()
    )
}
