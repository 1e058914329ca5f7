package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.membersurvey.GetFormUseCase

import org.koin.core.definition.Definition

/**
 * 取得表單內容使用案例方法實作
 */
internal val GetFormUseCaseDefinition: Definition<GetFormUseCase> = {
    GetFormUseCase(
        formRepository = get()
    )
}
