package com.privovio.publicfeature.datacenter.repository.centralizedimage.data

/**
 * The target type attribute for uploading pictures refers to the field `Type` in Centralized image API.
 *
 * Note: This attribute is not fully compatible with [com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory]
 */
sealed class UploadImageType {

    /**
     * 付費主題
     */
    object AttachmentCourse : UploadImageType()

    /**
     * 部落格
     */
    object AttachmentBlog : UploadImageType()

    /**
     * 貼文
     */
    object AttachmentPost : UploadImageType()

    /**
     * 聊天訊息
     */
    object AttachmentMessage : UploadImageType()

    /**
     * 預設角色忍者大頭貼
     */
    object ProfileDefault : UploadImageType()

    /**
     * 預設社團大頭貼
     */
    object ProfileClub : UploadImageType()

    /**
     * PK Arena大頭貼
     */
    object ProfileArena : UploadImageType()

    /**
     * ChatRoom大頭貼
     */
    object ProfileChatroom : UploadImageType()

    /**
     * 會員大頭貼
     */
    object ProfileMember : UploadImageType()

    /**
     * Official 宣傳圖片
     */
    object OfficialPromotion : UploadImageType()

    /**
     * Official LOGO
     */
    object OfficialLogo : UploadImageType()

    /**
     * Official Icon
     */
    object OfficialIcon : UploadImageType()

    /**
     * 通用型貼圖
     */
    object CommonUseSticker : UploadImageType()

    /**
     * 通用型徽章
     */
    object CommonUseBadge : UploadImageType()

    /**
     * 服務測試(Swagger)
     */
    object ServiceTestSwagger : UploadImageType()

    /**
     * 服務測試(POSTMAN)
     */
    object ServiceTestPostman : UploadImageType()
}
