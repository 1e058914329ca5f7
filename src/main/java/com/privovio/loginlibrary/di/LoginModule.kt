/*
 * Declares the Koin module that builds the login library's object graph: two repositories over
 * ProfileWeb, the sign-up and password-reset use cases built on them, providers backed by backend
 * web services, and the ViewModels of the login, registration, forgot-password and
 * cellphone-binding screens. Dependencies flow one way: services resolved from the Koin graph feed
 * repositories, repositories feed use cases, and use cases feed ViewModels. Everything except the
 * ViewModels is a factory, so each injection builds a fresh instance and this module itself shares
 * no state between them. The verify-code, password and flow-success ViewModels are each bound four
 * times to their base type, told apart by a registration or forgot-password qualifier crossed with
 * cellphone or email, so callers must ask with the matching qualifier.
 */
package com.privovio.loginlibrary.di

import androidx.core.app.LocaleManagerCompat
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.userbehavior.service.UserBehaviorWeb
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.module.provider.data.AddAaidDataProvider
import com.privovio.loginlibrary.module.provider.data.AddMemberTokenDataProvider
import com.privovio.loginlibrary.module.provider.data.AuthDataProvider
import com.privovio.loginlibrary.module.provider.data.AutoLoginDataProvider
import com.privovio.loginlibrary.module.provider.data.LanguageProviderImpl
import com.privovio.loginlibrary.module.provider.data.LoginDataProvider
import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepositoryImpl
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.repository.singup.SignUpRepositoryImpl
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.sms.GetSmsCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.login.account.GetNewInputUseCase
import com.privovio.loginlibrary.module.usecase.login.account.GetSafeAccountUseCase
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCaseImpl
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCaseImpl
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.bind.cellphone.input.MemberBindCellphoneInputViewModel
import com.privovio.loginlibrary.view.bind.cellphone.input.usecase.MemberBindCellphoneInputUseCase
import com.privovio.loginlibrary.view.bind.cellphone.verify.MemberBindCellphoneVerifyViewModel
import com.privovio.loginlibrary.view.bind.cellphone.verify.usecase.MemberBindCellphoneVerifyUseCase
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.NoOperationFlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneForgotPasswordFlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneRegistryFlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.email.EmailForgotPasswordFlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.email.EmailRegistryFlowSuccessViewModel
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import com.privovio.loginlibrary.view.login.LoginViewModel
import com.privovio.loginlibrary.view.password.NoOperationPasswordViewModel
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.cellphone.CellphoneForgotPasswordPasswordViewModel
import com.privovio.loginlibrary.view.password.cellphone.CellphoneRegistryPasswordViewModel
import com.privovio.loginlibrary.view.password.email.EmailForgotPasswordPasswordViewModel
import com.privovio.loginlibrary.view.password.email.EmailRegistryPasswordViewModel
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.verifycode.NoOperationVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneForgotPasswordVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneRegistryVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.email.EmailForgotPasswordVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.email.EmailRegistryVerifyCodeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Definitions are lazy: nothing here runs when the module is loaded, only when a get or a
 * ViewModel injection asks for the type, and a dependency with no definition in the loaded graph
 * makes that request throw.
 */
val loginModule = module {
    //region repository

    factory<SignUpRepository> { SignUpRepositoryImpl(get<ProfileWeb>()) }
    // Like SignUpRepository, this is bound as a factory to its interface, so every use case below
    // gets its own repository instance wrapping whatever ProfileWeb the graph supplies.
    factory<ForgotPasswordRepository> { ForgotPasswordRepositoryImpl(get<ProfileWeb>()) }

    //endregion

    //region UseCase
    factory {
        // The registration use cases all take SignUpRepository; because that binding is a factory,
        // each use case instance resolves a new repository.
        RequestCellphoneVerifyCodeUseCase(get<SignUpRepository>())
    }
    factory {
        GetCellphoneRegistrationCodeUseCase(get<SignUpRepository>())
    }
    factory {
        FinishCellphoneSignUpUseCase(get<SignUpRepository>())
    }
    factory {
        RequestEmailVerifyCodeUseCase(get<SignUpRepository>())
    }
    factory {
        GetEmailRegistrationCodeUseCase(get<SignUpRepository>())
    }
    factory {
        FinishEmailSignUpUseCase(get<SignUpRepository>())
    }

    factory {
        // The password-reset use cases, by contrast, are built on ForgotPasswordRepository.
        RequestCellphoneVerifyCodeForgotPasswordUseCase(get<ForgotPasswordRepository>())
    }
    factory {
        ResetCellphonePasswordUseCase(get<ForgotPasswordRepository>())
    }
    factory {
        VerifyCellphoneCodeForgotPasswordUseCase(get<ForgotPasswordRepository>())
    }

    factory {
        RequestEmailVerifyCodeForgotPasswordUseCase(get<ForgotPasswordRepository>())
    }
    factory {
        ResetEmailPasswordUseCase(get<ForgotPasswordRepository>())
    }
    factory {
        VerifyEmailCodeForgotPasswordUseCase(get<ForgotPasswordRepository>())
    }
    //endregion

    //region Provider
    factory<AddAaidProvider> {
        // androidContext() only works if the Android context was registered when Koin was started;
        // otherwise building this provider throws.
        AddAaidDataProvider(
            androidContext(),
            get<GlobalBackend2Manager>(),
            get<UserBehaviorWeb>()
        )
    }
    factory<AddMemberTokenProvider> {
        // Takes the shared-preference manager from the graph, whereas LoginViewModel below obtains
        // it through getInstance directly.
        AddMemberTokenDataProvider(
            get<LoginLibrarySharedPreferenceManager>(),
            get<IGetCloudMessageToken>(),
            get<NotificationWeb>()
        )
    }
    factory<LoginProvider> {
        // LoginDataProvider and AutoLoginDataProvider take the same two dependencies, but they are
        // separate bindings, so each injection of either gets its own instance.
        LoginDataProvider(
            get<GlobalBackend2Manager>(),
            get<IdentityProviderWeb>()
        )
    }
    factory<AutoLoginProvider> {
        AutoLoginDataProvider(
            get<GlobalBackend2Manager>(),
            get<IdentityProviderWeb>()
        )
    }
    factory<MemberProfileProvider> {
        // Unlike the login providers, this one does not take GlobalBackend2Manager, only the three
        // web services.
        MemberProfileDataProvider(
            get<CommonWeb>(),
            get<CellphoneWeb>(),
            get<ProfileWeb>()
        )
    }
    factory<AuthProvider> {
        // Bound to its interface so consumers depend only on AuthProvider; the data class wraps
        // AuthorizationWeb alone.
        AuthDataProvider(
            get<AuthorizationWeb>()
        )
    }
    factory<GoogleSignInUseCase> {
        // Has no dependencies; it is bound to the interface so ViewModels ask for
        // GoogleSignInUseCase, and each injection builds a new GoogleSignInUseCaseImpl.
        GoogleSignInUseCaseImpl()
    }
    factory<LanguageProvider> {
        // System locales are read each time this factory runs, so every new LanguageProvider sees
        // the device locale list as of its creation; LocaleManagerCompat returns the system list,
        // not a per-app locale override.
        val systemLocales = LocaleManagerCompat.getSystemLocales(androidContext())
        LanguageProviderImpl(
            systemLocales,
            get<LanguageWeb>()
        )
    }
    //endregion

    viewModel {
        // The input checker with its login-info DAO from LoginCacheDatabase, and the preference
        // manager, are constructed or fetched via getInstance here instead of being resolved with
        // get, so replacing those Koin definitions does not reach this ViewModel;
        // GetSafeAccountUseCase and GetNewInputUseCase are created fresh for each ViewModel.
        LoginViewModel(
            get<GoogleSignInUseCase>(),
            CheckInputUseCaseImpl(
                LoginCacheDatabase.getInstance(androidContext())
                    .loginInfoDao()
            ),
            GetSafeAccountUseCase(),
            GetNewInputUseCase(),
            LoginLibrarySharedPreferenceManager.getInstance(androidContext())
        )
    }

    //region registry cellphone
    viewModel {
        // Shares RequestCellphoneVerifyCodeUseCase's type with the verify-code ViewModel below,
        // but as a factory each one receives its own instance.
        RegistryCellphoneViewModel(
            requestCellphoneVerifyCodeUseCase = get<RequestCellphoneVerifyCodeUseCase>(),
            googleSignInUseCase = get<GoogleSignInUseCase>()
        )
    }

    // Resolving VerifyCodeViewModel with RegistryQualifier.CELLPHONE yields this class; the same
    // base type is bound three more times under other qualifiers, and an unqualified request for
    // VerifyCodeViewModel matches none of them.
    viewModel<VerifyCodeViewModel>(qualifier = RegistryQualifier.CELLPHONE) {
        CellphoneRegistryVerifyCodeViewModel(
            getVerifyCodeUseCase = get<GetCellphoneRegistrationCodeUseCase>(),
            requestCellphoneVerifyCode = get<RequestCellphoneVerifyCodeUseCase>()
        )
    }

    // Every PasswordViewModel binding follows this shape, GlobalBackend2Manager plus one
    // completing use case; only that use case and the qualifier differ between the four.
    viewModel<PasswordViewModel>(qualifier = RegistryQualifier.CELLPHONE) {
        CellphoneRegistryPasswordViewModel(
            get<GlobalBackend2Manager>(),
            get<FinishCellphoneSignUpUseCase>()
        )
    }

    // Success ViewModels take no dependencies, so the qualifier alone decides which subclass a
    // screen receives.
    viewModel<FlowSuccessViewModel>(qualifier = RegistryQualifier.CELLPHONE) {
        CellphoneRegistryFlowSuccessViewModel()
    }

    //endregion

    //region registry email
    viewModel {
        // Arguments are positional here: the Google sign-in use case first, then the email
        // verify-code request use case, in constructor order.
        RegistryEmailViewModel(
            get<GoogleSignInUseCase>(),
            get<RequestEmailVerifyCodeUseCase>()
        )
    }

    // Email counterpart of the cellphone registration binding, selected by
    // RegistryQualifier.EMAIL.
    viewModel<VerifyCodeViewModel>(qualifier = RegistryQualifier.EMAIL) {
        EmailRegistryVerifyCodeViewModel(
            getVerifyCodeUseCase = get<GetEmailRegistrationCodeUseCase>(),
            requestVerifyCodeUseCase = get<RequestEmailVerifyCodeUseCase>()
        )
    }

    viewModel<PasswordViewModel>(qualifier = RegistryQualifier.EMAIL) {
        // Receives FinishEmailSignUpUseCase, which like its cellphone twin is built on
        // SignUpRepository.
        EmailRegistryPasswordViewModel(
            get<GlobalBackend2Manager>(),
            get<FinishEmailSignUpUseCase>()
        )
    }
    viewModel<FlowSuccessViewModel>(qualifier = RegistryQualifier.EMAIL) {
        EmailRegistryFlowSuccessViewModel()
    }
    //endregion

    //region forgot password cellphone
    viewModel<VerifyCodeViewModel>(qualifier = ForgotPasswordQualifier.CELLPHONE) {
        // The forgot-password variants pair a verify use case with a request use case, both built
        // on ForgotPasswordRepository rather than SignUpRepository.
        CellphoneForgotPasswordVerifyCodeViewModel(
            get<VerifyCellphoneCodeForgotPasswordUseCase>(),
            get<RequestCellphoneVerifyCodeForgotPasswordUseCase>()
        )
    }

    viewModel<PasswordViewModel>(qualifier = ForgotPasswordQualifier.CELLPHONE) {
        // Receives ResetCellphonePasswordUseCase where the registration variant receives the
        // finish-sign-up use case.
        CellphoneForgotPasswordPasswordViewModel(
            get<GlobalBackend2Manager>(),
            get<ResetCellphonePasswordUseCase>()
        )
    }
    viewModel<FlowSuccessViewModel>(qualifier = ForgotPasswordQualifier.CELLPHONE) {
        CellphoneForgotPasswordFlowSuccessViewModel()
    }
    //endregion

    //region forgot password email
    viewModel<VerifyCodeViewModel>(qualifier = ForgotPasswordQualifier.EMAIL) {
        // Email forgot-password verification, selected by ForgotPasswordQualifier.EMAIL; the
        // constructor arguments follow the cellphone variant's order.
        EmailForgotPasswordVerifyCodeViewModel(
            get<VerifyEmailCodeForgotPasswordUseCase>(),
            get<RequestEmailVerifyCodeForgotPasswordUseCase>()
        )
    }
    viewModel<PasswordViewModel>(qualifier = ForgotPasswordQualifier.EMAIL) {
        // Completes the email reset path with ResetEmailPasswordUseCase.
        EmailForgotPasswordPasswordViewModel(
            get<GlobalBackend2Manager>(),
            get<ResetEmailPasswordUseCase>()
        )
    }
    viewModel<FlowSuccessViewModel>(qualifier = ForgotPasswordQualifier.EMAIL) {
        EmailForgotPasswordFlowSuccessViewModel()
    }
    //endregion

    viewModel { NoOperationVerifyCodeViewModel() }
    // The no-operation ViewModels are registered under their concrete types, not the base types,
    // so they are returned only when requested by that concrete class.
    viewModel { NoOperationPasswordViewModel() }
    viewModel { NoOperationFlowSuccessViewModel() }
    viewModel {
        // Takes the cellphone and email request use cases together; these are the same factory
        // types the forgot-password verify-code ViewModels use, but each is a separate instance.
        ForgotPasswordViewModel(
            get<RequestCellphoneVerifyCodeForgotPasswordUseCase>(),
            get<RequestEmailVerifyCodeForgotPasswordUseCase>()
        )
    }

    //region member bind cellphone fragment
    viewModel {
        // GetSmsCodeUseCase and MemberBindCellphoneInputUseCase are built inline, not registered,
        // so they exist only inside this ViewModel.
        MemberBindCellphoneInputViewModel(
            MemberBindCellphoneInputUseCase(
                smsUseCase = GetSmsCodeUseCase(get<ProfileWeb>())
            )
        )
    }
    // This binding needs a runtime parameter: the caller must pass the cellphone String as the
    // first injection parameter, for example parametersOf(cellphone), or destructuring the
    // parameters fails. Its use case builds its own GetSmsCodeUseCase, separate from the input
    // screen's, and takes MemberProfileCache from the graph.
    viewModel { (cellphone: String) ->
        MemberBindCellphoneVerifyViewModel(
            cellphone = cellphone,
            useCase = MemberBindCellphoneVerifyUseCase(
                smsUseCase = GetSmsCodeUseCase(get<ProfileWeb>()),
                cellphoneWeb = get<ProfileWeb>(),
                cache = get<MemberProfileCache>()
            )
        )
    }
    //endregion
}
