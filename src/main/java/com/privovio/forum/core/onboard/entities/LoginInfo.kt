/*
 * Declares member login data, limited to a nullable last login time.
 */
package com.privovio.forum.core.onboard.entities

/**
 * 會員登入資訊
 * */
interface LoginInfo {

    fun lastLoginTime(): Long?
}
