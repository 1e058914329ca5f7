package com.privovio.community.model.usecase.getcomment

/**
 * CreateCommentUseCase builds it with isUser true and an empty contentImage.
 */
data class Comment(
    // 評論ID
    val id: Long,
    // 評論發表者會員ID
    val memberId: Long,
    // 評論者名稱
    val authorName: String,
    // 評論者頭像
    val authorImage: String,
    // 評論創建時間
    val createTime: Long,
    // 評論內文字
    val contentText: String,
    // 評論內圖片
    val contentImage: String,
    // 是否是使用者自己發表的評論
    val isUser: Boolean
)
