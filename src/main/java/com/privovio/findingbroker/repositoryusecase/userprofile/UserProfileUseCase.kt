package com.privovio.findingbroker.repositoryusecase.userprofile

import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.rx2.rxSingle

/**
 * The member's profile as the app changes it.
 */
class UserProfileUseCase(
    private val centralizedImageWeb: CentralizedImageWeb,
    private val profileWeb: ProfileWeb
) {

    /**
     * Uploads [file] as a member picture, sets it as the member's avatar and emits its url.
     */
    fun changeAvatarImage(file: File): Single<String> = rxSingle {
        val url = requireNotNull(centralizedImageWeb.upload(GenreAndSubGenre.ProfileMember, file).getOrThrow().url)
        profileWeb.mutateMemberProfile(MutationData.Builder(image = url).build()).getOrThrow()
        url
    }
}
