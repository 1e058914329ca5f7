/*
 * Koin module that builds ForumPostViewModel from a ForumPostParameter given at injection time,
 * and resolves the application and use cases from the container.
 */
package com.privovio.publicfeature.feature.forum.di

import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import com.privovio.publicfeature.domain.usecase.stock.SearchStockUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.forum.view.post.ForumPostViewModel
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun getPublicFeatureFeatureForumViewModelModule() = module {

    // Callers must pass the parameter through parametersOf, or the destructuring fails when the
    // view model is created. The two untyped get() calls take their types from the constructor's
    // parameter positions.
    viewModel { (parameter: ForumPostParameter) ->
        ForumPostViewModel(
            androidApplication(),
            parameter,
            get<CreateArticleUseCase>(),
            get<SearchStockUseCase>(),
            get<GetForumStockImageUseCase>(),
            get<GetUserInformationUseCase>(),
            get(),
            get(),
        )
    }
}
