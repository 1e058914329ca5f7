package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.GetAiGuideUseCase

import org.koin.core.definition.Definition

/**
 * 取得 AiGuide 使用案例方法具體內容
 */
internal val GetAiGuideUseCaseDefinition:
    Definition<GetAiGuideUseCase> = {

    GetAiGuideUseCase(
        aiGuideRepository = get()
    )
}
