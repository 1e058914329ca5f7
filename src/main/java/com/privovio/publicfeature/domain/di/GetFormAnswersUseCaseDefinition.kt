package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.membersurvey.GetFormAnswersUseCase

import org.koin.core.definition.Definition

/**
 * 取得表單填答內容使用案例方法實作
 */
internal val GetFormAnswersUseCaseDefinition: Definition<GetFormAnswersUseCase> = {
    GetFormAnswersUseCase(
        formAnswerRepository = get()
    )
}
