package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.UpdateAiGuideUseCase

import org.koin.core.definition.Definition

/**
 * 更新 AiGuide 使用案例方法具體內容
 */
internal val UpdateAiGuideUseCaseDefinition:
    Definition<UpdateAiGuideUseCase> = {

    UpdateAiGuideUseCase(
        aiGuideRepository = get(),
        aiGuideStatusRepository = get()
    )
}
