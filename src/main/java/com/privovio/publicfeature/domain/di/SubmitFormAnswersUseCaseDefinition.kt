package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.membersurvey.SubmitFormAnswersUseCase

import org.koin.core.definition.Definition

/**
 * 送出表單填答內容使用案例方法實作
 */
internal val SubmitFormAnswersUseCaseDefinition: Definition<SubmitFormAnswersUseCase> = {
    SubmitFormAnswersUseCase(
        formAnswerRepository = get()
    )
}
