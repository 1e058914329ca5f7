package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.utm.GetCMoneyUtmUseCase

import org.koin.core.definition.Definition

/**
 * 取得 Utm 的使用案例方法具體內容
 */
internal val GetCMoneyUtmUseCaseDefinition: Definition<GetCMoneyUtmUseCase> = {
    GetCMoneyUtmUseCase()
}
