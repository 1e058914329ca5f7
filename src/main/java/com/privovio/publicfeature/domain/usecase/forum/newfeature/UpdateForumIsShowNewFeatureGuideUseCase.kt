/*
 * Tells the repository to update the show-guide state for one forum new-feature guide type, after
 * mapping the domain type to its repository counterpart. The call runs inside withContext on
 * dispatcherProvider.compute(), so invoke suspends until the repository call returns.
 */
package com.privovio.publicfeature.domain.usecase.forum.newfeature

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.newfeature.ForumNewFeatureRepository
import com.privovio.publicfeature.domain.usecase.forum.newfeature.data.ForumNewFeatureGuideType
import com.privovio.publicfeature.domain.usecase.forum.newfeature.data.toRepoNewFeatureGuideType
import kotlinx.coroutines.withContext

/**
 * 更新是否顯示社團新功能導覽
 */
class UpdateForumIsShowNewFeatureGuideUseCase(
    private val forumNewFeatureRepository: ForumNewFeatureRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        type: ForumNewFeatureGuideType
    ) {
        // Only the guide type is passed, so the caller chooses no Boolean; the repository decides
        // what is stored for that type, and invoke returns Unit.
        withContext(dispatcherProvider.compute()) {
            forumNewFeatureRepository.setIsShowNewFeatureGuide(type.toRepoNewFeatureGuideType())
        }
    }
}
