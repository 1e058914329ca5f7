@file:JvmName("ImageUploadRepositoryImplKt")

package com.privovio.publicfeature.datacenter.repository.club.imageupload

import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory

/**
 * 轉為可以給服務接收的參數
 */
internal fun UploadImageMainAndSubDirectory.asGenreAndSubGenre(): GenreAndSubGenre = when (this) {
    // This when has no else branch, so the compiler demands a mapping for every directory; a new
    // directory fails to build until one is added. Each directory maps to the GenreAndSubGenre of
    // the same name, and no two share a target.
    UploadImageMainAndSubDirectory.OfficialPromotion -> GenreAndSubGenre.OfficialPromotion
    UploadImageMainAndSubDirectory.OfficialLogo -> GenreAndSubGenre.OfficialLogo
    UploadImageMainAndSubDirectory.OfficialIcon -> GenreAndSubGenre.OfficialIcon
    UploadImageMainAndSubDirectory.AttachmentCourse -> GenreAndSubGenre.AttachmentCourse
    UploadImageMainAndSubDirectory.AttachmentBlog -> GenreAndSubGenre.AttachmentBlog
    UploadImageMainAndSubDirectory.AttachmentPost -> GenreAndSubGenre.AttachmentPost
    UploadImageMainAndSubDirectory.AttachmentMessage -> GenreAndSubGenre.AttachmentMessage
    UploadImageMainAndSubDirectory.ProfileDefault -> GenreAndSubGenre.ProfileDefault
    UploadImageMainAndSubDirectory.ProfileClub -> GenreAndSubGenre.ProfileClub
    UploadImageMainAndSubDirectory.ProfileArena -> GenreAndSubGenre.ProfileArena
    UploadImageMainAndSubDirectory.ProfileChatroom -> GenreAndSubGenre.ProfileChatroom
    UploadImageMainAndSubDirectory.CommonUseSticker -> GenreAndSubGenre.CommonUseSticker
    UploadImageMainAndSubDirectory.CommonUseBadge -> GenreAndSubGenre.CommonUseBadge
    UploadImageMainAndSubDirectory.ProfileMember -> GenreAndSubGenre.ProfileMember
}
