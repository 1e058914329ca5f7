package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 區分 MemberProfile 的 V1 與 V2 版本。
 */
sealed class MemberProfileVersion : Parcelable {
    /**
     * [Deprecated MobileService V1]
     *
     * 當今天設定 [V1] 時，行為與 [V2] 無異
     */
    @Deprecated("MobileService 已移除，請改用 V2；設定 V1 行為等同 V2")
    @Parcelize
    data object V1 : MemberProfileVersion()

    /**
     * V2 版本 MemberProfile
     */
    @Parcelize
    data object V2 : MemberProfileVersion()
}
