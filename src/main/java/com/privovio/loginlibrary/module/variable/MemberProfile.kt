/*
 * Member profile record with a response code and avatar URLs; isUseFbImage marks which of fBImage
 * or channelImage is in use.
 */
package com.privovio.loginlibrary.module.variable

class MemberProfile (
    val responseCode: Int,

    //會員ID
    val channelId: Long,

    //會員暱稱
    val nickName: String,

    //會員信箱
    val email: String,

    //頭像網址
    val imagePath: String,

    //是否綁定FB
    val hasBindedFb: Boolean,

    //是否使用FB頭像(true使用FB,false使用自定義頭像)
    val isUseFbImage: Boolean,

    //FB頭像網址
    val fBImage: String,

    //自定義頭像網址
    val channelImage: String
)
