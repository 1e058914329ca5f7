/*
 * Exposes a LoginInfoDTO as LoginInfo, passing its possibly null last login time straight through.
 */
package com.privovio.forum.core.onboard.entities

import com.privovio.forum.core.repositories.onboard.dto.LoginInfoDTO

class DTOLoginInfo(private val dto: LoginInfoDTO) : LoginInfo {

    /**
     * 上次登入時間
     * */
    override fun lastLoginTime(): Long? {
        return dto.lastLoginTime()
    }
}
