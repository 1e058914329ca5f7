/*
 * Creates a GetShowPocketEnvironmentDialogUseCase per call, backed by the PocketSharedPreferences
 * found in the calling Koin scope.
 */
package com.privovio.publicfeature.order.di;

import com.privovio.publicfeature.order.feature.order.environment.usecase.GetShowPocketEnvironmentDialogUseCase;
import com.privovio.publicfeature.order.local.PocketSharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/* Koin factory definition that builds a GetShowPocketEnvironmentDialogUseCase. */
public final class GetShowPocketEnvironmentDialogUseCaseFactory implements Function2<Scope, ParametersHolder, GetShowPocketEnvironmentDialogUseCase> {

    @Override
    public final GetShowPocketEnvironmentDialogUseCase invoke(Scope scope, ParametersHolder parametersHolder) {
        // Null-checks run first, so a null scope fails before resolution.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The preferences object is resolved by type with no qualifier or parameters; if no
        // PocketSharedPreferences definition exists, Koin throws and no use case is returned.
        return new GetShowPocketEnvironmentDialogUseCase((PocketSharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(PocketSharedPreferences.class), null, null));
    }
}
