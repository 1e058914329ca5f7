/*
 * Declares three Koin modules for the community white-list feature: a singleton parameter object
 * under a named qualifier, factories for repositories and use cases built over OceanWeb and
 * ProfileWeb, and factories for two view models. Koin resolves dependencies only when a definition
 * is requested, so the parameter module must be loaded with the others before anything asks for
 * the qualified WhiteListParameter.
 */
package com.privovio.community_white_list.di

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.community_white_list.data.DefaultWhiteListParameter
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.datasource.ArticleWhiteListRepositoryImpl
import com.privovio.community_white_list.datasource.BindPhoneRepository
import com.privovio.community_white_list.datasource.BindPhoneRepositoryImpl
import com.privovio.community_white_list.usecase.BindCellphoneUseCase
import com.privovio.community_white_list.usecase.BindCellphoneUseCaseImpl
import com.privovio.community_white_list.usecase.SendVerifyCodeUseCase
import com.privovio.community_white_list.usecase.SendVerifyCodeUseCaseImpl
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCaseImpl
import com.privovio.community_white_list.view.BindCellPhoneViewModel
import com.privovio.community_white_list.view.VerifyViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**目前預設的 qualifier for [WhiteListParameter] */
val WHITE_LIST_PARAM = named("white_list_param")

/** [WhiteListParameter] 使用的 Koin module */
val whiteListParamModule = module {

    // A single, so the inspector chain and VerifyViewModel share one DefaultWhiteListParameter
    // instance.
    single<WhiteListParameter>(WHITE_LIST_PARAM) {
        DefaultWhiteListParameter()
    }
}

/** CommunityWhiteList 需要的 Koin module */
val whiteListModule = module {

    // Factory definitions build a fresh instance on every request, so no state is shared between
    // consumers.
    factory<ArticleWhiteListRepository> {
        ArticleWhiteListRepositoryImpl(get<OceanWeb>())
    }

    factory<WhiteListInspectorChainUseCase> {
        // The plain get() takes its type from the constructor parameter; the qualified one must
        // match the name bound in whiteListParamModule or resolution fails.
        WhiteListInspectorChainUseCaseImpl(
            isNeedCheckVip = true,
            get(),
            get(WHITE_LIST_PARAM),
        )
    }

    factory<BindPhoneRepository> {
        BindPhoneRepositoryImpl(get<ProfileWeb>())
    }

    // Each use case gets its own repository instance, since BindPhoneRepository is also a factory.
    factory<BindCellphoneUseCase> {
        BindCellphoneUseCaseImpl(get<BindPhoneRepository>())
    }

    factory<SendVerifyCodeUseCase> {
        SendVerifyCodeUseCaseImpl(get<BindPhoneRepository>())
    }
}

/** CommunityWhiteList 需要的 view model koin module */
val whiteListViewModelModule = module {
    factory {
        BindCellPhoneViewModel()
    }

    factory {
        VerifyViewModel(get(), get(), get(WHITE_LIST_PARAM))
    }
}
