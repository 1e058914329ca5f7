/*
 * Exposes the app id and client id as read-only values, while userId can be written.
 */
package com.privovio.publicfeature.datacenter.repository.userbehavior

/**
 *  管理用戶行為
 */
interface UserBehaviorRepository {

    val cMoneyAppId: Int

    val cMoneyClientId: String

    var userId: String
}
