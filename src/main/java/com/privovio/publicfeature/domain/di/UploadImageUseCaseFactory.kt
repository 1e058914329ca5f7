/*
 * Creates the image upload use case for Koin, handing it the Android Application and a centralized
 * image repository resolved from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadImageUseCaseFactory : Function2<Scope, ParametersHolder, UploadImageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadImageUseCase {
        // androidApplication() only succeeds when Koin was started with an Android context;
        // otherwise this call throws before the use case exists.
        return UploadImageUseCase(
            application = scope.androidApplication(),
            centralizedImageRepository = scope.get()
        )
    }
}
