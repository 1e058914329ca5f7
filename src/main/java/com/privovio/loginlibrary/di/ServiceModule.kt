/*
 * Koin module binding IGetCloudMessageToken to a single CloudMessageTokenGetter built with one
 * injected dependency.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.async.CloudMessageTokenGetter
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import org.koin.dsl.module

val loginServiceModule = module {
    single<IGetCloudMessageToken> {
        CloudMessageTokenGetter(get())
    }
}
