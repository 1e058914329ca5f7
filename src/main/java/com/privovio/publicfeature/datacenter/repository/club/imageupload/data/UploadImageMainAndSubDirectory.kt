/*
 * Names each image upload destination as a singleton case of a sealed class, so an exhaustive
 * `when` over it must handle every case, and the companion's values() gathers all the cases into
 * one list.
 */
package com.privovio.publicfeature.datacenter.repository.club.imageupload.data

/**
 * 圖片上傳目錄
 */
sealed class UploadImageMainAndSubDirectory {
    /**
     * 下上常用的貼圖
     */
    data object CommonUseSticker : UploadImageMainAndSubDirectory()

    /**
     * 下上常用的貼章
     */
    data object CommonUseBadge : UploadImageMainAndSubDirectory()

    /**
     * As a data object, each case's toString is its simple name (for example OfficialIcon), and it
     * compares equal only to itself.
     */
    data object OfficialIcon : UploadImageMainAndSubDirectory()
    data object OfficialLogo : UploadImageMainAndSubDirectory()
    data object OfficialPromotion : UploadImageMainAndSubDirectory()
    data object ProfileDefault : UploadImageMainAndSubDirectory()
    data object ProfileArena : UploadImageMainAndSubDirectory()
    data object ProfileChatroom : UploadImageMainAndSubDirectory()
    data object ProfileClub : UploadImageMainAndSubDirectory()
    data object ProfileMember : UploadImageMainAndSubDirectory()
    data object AttachmentBlog : UploadImageMainAndSubDirectory()
    data object AttachmentCourse : UploadImageMainAndSubDirectory()
    data object AttachmentMessage : UploadImageMainAndSubDirectory()
    data object AttachmentPost : UploadImageMainAndSubDirectory()

    companion object {
        /**
         * Builds a new list on each call holding all fourteen cases once each, grouped by prefix
         * rather than in declaration order, with CommonUseBadge before CommonUseSticker. A new
         * case must be added here by hand.
         */
        fun values(): List<UploadImageMainAndSubDirectory> {
            return listOf(
                AttachmentBlog,
                AttachmentCourse,
                AttachmentMessage,
                AttachmentPost,
                CommonUseBadge,
                CommonUseSticker,
                OfficialIcon,
                OfficialLogo,
                OfficialPromotion,
                ProfileDefault,
                ProfileArena,
                ProfileChatroom,
                ProfileClub,
                ProfileMember
            )
        }
    }
}
