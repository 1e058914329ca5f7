/*
 * Room entity holding one broker login per user, keyed by userId so a user has at most one row,
 * with broker identifiers, credentials and birthday stored as String columns.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = UserBrokerAccount.TABLE_NAME)
data class UserBrokerAccount(
    @PrimaryKey(autoGenerate = false)
    val userId: String,
    val brokerId: String,
    val brokerName: String,
    val subBrokerId: String,
    val account: String, // 帳號
    val password: String, // 密碼
    val birthday: String,
) {
    companion object {
        const val TABLE_NAME = "userBrokerAccount"
    }
}
