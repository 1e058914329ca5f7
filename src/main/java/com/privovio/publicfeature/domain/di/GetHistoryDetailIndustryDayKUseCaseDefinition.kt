package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.detailindustry.GetHistoryDetailIndustryDayKUseCase

import org.koin.core.definition.Definition

/**
 * 取得類股歷史K線使用案例內容
 */
internal val GetHistoryDetailIndustryDayKUseCaseDefinition:
    Definition<GetHistoryDetailIndustryDayKUseCase> = {

    GetHistoryDetailIndustryDayKUseCase(
        dtno87549508Repository = get()
    )
}
