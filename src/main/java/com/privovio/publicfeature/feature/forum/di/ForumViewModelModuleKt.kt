/*
 * Tells Koin how to build ForumPostViewModel with a factory, so each resolution creates a fresh
 * instance. The caller supplies the ForumPostParameter at injection time. The application, the
 * four use cases and both managers are resolved from other loaded modules. The forum manager is
 * the singleton from the forum common module.
 */
@file:JvmName("ForumViewModelModuleKt")

package com.privovio.publicfeature.feature.forum.di

import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import com.privovio.publicfeature.domain.usecase.stock.SearchStockUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManager
import com.privovio.publicfeature.feature.forum.view.post.ForumPostViewModel
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

fun getPublicFeatureFeatureForumViewModelModule(): Module {
    return module {
        // The parameter is destructured by position from the injection parameters, so the view
        // model must be resolved with parametersOf carrying a ForumPostParameter, or resolution
        // fails.
        factory<ForumPostViewModel> { (parameter: ForumPostParameter) ->
            ForumPostViewModel(
                application = androidApplication(),
                parameter = parameter,
                createArticleUseCase = get<CreateArticleUseCase>(),
                searchStockUseCase = get<SearchStockUseCase>(),
                getForumStockImageUseCase = get<GetForumStockImageUseCase>(),
                getUserInformationUseCase = get<GetUserInformationUseCase>(),
                commonManager = get<PublicFeatureCommonManager>(),
                forumManager = get<PublicFeatureForumManager>()
            )
        }
    }
}
