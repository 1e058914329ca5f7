/*
 * Assembles a new GetPocketWebParamUseCase from three objects resolved by type in the calling Koin
 * scope: TwGetPocketUserInfoUseCase, TwGetCertificateContentUseCase and PocketKeyHolder. They are
 * resolved in that order on each call, and any missing definition makes Koin throw before the use
 * case is constructed.
 */
package com.privovio.publicfeature.order.di;

import com.privovio.pocket_data.tw.model.PocketKeyHolder;
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase;
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase;
import com.privovio.publicfeature.order.usecase.internal.web.GetPocketWebParamUseCase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/* Koin factory definition that builds a GetPocketWebParamUseCase. */
public final class GetPocketWebParamUseCaseFactory implements Function2<Scope, ParametersHolder, GetPocketWebParamUseCase> {

    @Override
    public final GetPocketWebParamUseCase invoke(Scope scope, ParametersHolder parametersHolder) {
        // A null scope or holder throws here, before any resolution.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        TwGetPocketUserInfoUseCase twGetPocketUserInfoUseCase = (TwGetPocketUserInfoUseCase) scope.get(Reflection.getOrCreateKotlinClass(TwGetPocketUserInfoUseCase.class), null, null);
        TwGetCertificateContentUseCase twGetCertificateContentUseCase = (TwGetCertificateContentUseCase) scope.get(Reflection.getOrCreateKotlinClass(TwGetCertificateContentUseCase.class), null, null);
        // Arguments go in the constructor's positional order: user info, certificate content, then
        // the key holder, which is resolved inline as the last lookup.
        return new GetPocketWebParamUseCase(twGetPocketUserInfoUseCase, twGetCertificateContentUseCase, (PocketKeyHolder) scope.get(Reflection.getOrCreateKotlinClass(PocketKeyHolder.class), null, null));
    }
}
