/*
 * Defines a closed set of image upload categories as stateless singleton objects under one sealed
 * class, with each category's meaning given only by its KDoc.
 */
package com.privovio.publicfeature.domain.model.centralizedimage

/**
 * Because the class is sealed and every subtype is an object, instances compare by identity, and a
 * `when` over UploadImageType can be exhaustive without an else branch; adding a category then
 * forces such `when` expressions to handle it.
 */
sealed class UploadImageType {

    /**
     * 個人頭像
     */
    object ProfileMember : UploadImageType()

    /**
     * 預設大頭照
     */
    object ProfileDefault : UploadImageType()

    /**
     * 聊天室圖片
     */
    object ProfileChatroom : UploadImageType()

    /**
     * 官方帳號-圖示
     */
    object OfficialIcon : UploadImageType()

    /**
     * 官方帳號-宣傳圖
     */
    object OfficialPromotion : UploadImageType()

    /**
     * 官方帳號-Logo
     */
    object OfficialLogo : UploadImageType()

    /**
     * 贈點能量勳章 經紀人
     */
    object CommonUseSticker : UploadImageType()

    /**
     * 贈點能量勳章 裝飾
     */
    object CommonUseBadge : UploadImageType()

    /**
     * 贊助商頭貼
     */
    object ProfileArena : UploadImageType()

    /**
     * 解題社團-封面圖
     */
    object ProfileClub : UploadImageType()

    /**
     * Swagger測試用
     */
    object ServiceTestSwagger : UploadImageType()

    /**
     * Postman測試用
     */
    object ServiceTestPostman : UploadImageType()

    /**
     * 訊息附件
     */
    object AttachmentMessage : UploadImageType()

    /**
     * 貼文附件
     */
    object AttachmentPost : UploadImageType()

    /**
     * 文章附件
     */
    object AttachmentBlog : UploadImageType()

    /**
     * 課程附件
     */
    object AttachmentCourse : UploadImageType()
}
