/*
 * Reports whether the forum new-feature guide of a given type should be shown. It maps the domain
 * type to the repository type, then asks the repository on the dispatcher from
 * dispatcherProvider.compute(). The provider defaults to DefaultDispatcherProvider and can be
 * swapped through the constructor.
 */
package com.privovio.publicfeature.domain.usecase.forum.newfeature

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.newfeature.ForumNewFeatureRepository
import com.privovio.publicfeature.domain.usecase.forum.newfeature.data.ForumNewFeatureGuideType
import com.privovio.publicfeature.domain.usecase.forum.newfeature.data.toRepoNewFeatureGuideType
import kotlinx.coroutines.withContext

/**
 * 取得是否顯示社團新功能導覽
 */
class GetForumIsShowNewFeatureGuideUseCase(
    private val forumNewFeatureRepository: ForumNewFeatureRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        type: ForumNewFeatureGuideType
    ): Boolean = withContext(dispatcherProvider.compute()) {
        // The repository's Boolean is returned unchanged as the result of withContext.
        forumNewFeatureRepository.getIsShowNewFeatureGuide(type.toRepoNewFeatureGuideType())
    }
}
