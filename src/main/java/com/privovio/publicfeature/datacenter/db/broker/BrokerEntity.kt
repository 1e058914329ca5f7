/*
 * Describes one broker row: broker_id is the primary key and the only non-null column, and the DAO
 * stores any null field as SQL NULL.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = BrokerEntity.TABLE_NAME)
data class BrokerEntity(
    @PrimaryKey @ColumnInfo(name = "broker_id") val brokerId: String,
    @ColumnInfo(name = "broker_name") val brokerName: String?,
    @ColumnInfo(name = "broker_nick_name") val brokerNickName: String?,
    @ColumnInfo(name = "broker_color") val brokerColor: String?,
    @ColumnInfo(name = "is_need_sub_broker_id") val isNeedSubBrokerId: Boolean?,
    @ColumnInfo(name = "is_need_birthday") val isNeedBirthday: Boolean?,
    @ColumnInfo(name = "is_crawler_service_suspend") val isCrawlerServiceSuspend: Boolean?,
    @ColumnInfo(name = "support_crawler_module_version") val supportCrawlerModuleVersion: String?
) {
    companion object {
        /**
         * The DAO's SQL spells "broker" literally, so renaming this constant means editing those
         * queries too.
         */
        const val TABLE_NAME = "broker"
    }
}
