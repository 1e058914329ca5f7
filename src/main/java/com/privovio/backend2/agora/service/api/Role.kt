package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * 角色。
 */
enum class Role {
    /**
     * 管理者
     */
    @SerializedName("admin")
    ADMIN,
    /**
     * 會員
     */
    @SerializedName("user")
    USER
}
