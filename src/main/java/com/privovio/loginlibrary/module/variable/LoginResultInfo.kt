package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * 登入結果
 *
 * @param memberProfileData 會員資料
 * @param loginType 登入方式
 * @param authMap 會員的權限，以權限種類與 app id 為 key
 */
data class LoginResultInfo(
    val memberProfileData: MemberProfileAndAccountInfo,
    val loginType: LoginType,
    val authMap: Map<Pair<AuthorizationType, Int>, Authorization>
)
