package com.privovio.publicfeature.domain.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 一個 Koin 定義的內容：module 以 `factory { X.definition(this, it) }` 註冊
 */
internal interface BeanDefinition<T> {
    val definition: (Scope, ParametersHolder) -> T
}
