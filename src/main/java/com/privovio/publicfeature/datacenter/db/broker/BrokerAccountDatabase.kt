/*
 * Defines the Room database for stored broker accounts at schema version 3, along with the manual
 * steps that bring an older file up to it. create builds the database and registers Migration1to2,
 * which needs the cipher, and MIGRATION_2_3, so Room can chain them for a file at version 1 or 2.
 * Migration1to2 reads every row and decrypts the three secret fields. It then keeps a sub-broker
 * ID only when it is four digits, empties the table, and writes the rows back encrypted.
 * MIGRATION_2_3 only adds the broker name column.
 */
package com.privovio.publicfeature.datacenter.db.broker

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.publicfeature.datacenter.model.broker.BrokerAccountCipher

/**
 * 券商帳號的room database
 */
@Database(version = 3, entities = [UserBrokerAccount::class])
internal abstract class BrokerAccountDatabase : RoomDatabase() {

    abstract fun brokerAccountDao(): BrokerAccountDao

    internal class Migration1to2(private val cipher: BrokerAccountCipher) : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // All rows are read into memory first, because the table is emptied before anything is
            // written back.
            val userBrokerAccounts = mutableListOf<UserBrokerAccount>()
            db.query("SELECT * From userBrokerAccount").use { cursor ->
                val userIdIndex = cursor.getColumnIndex("userId")
                val brokerIdIndex = cursor.getColumnIndex("brokerId")
                val subBrokerIdIndex = cursor.getColumnIndex("subBrokerId")
                val accountIndex = cursor.getColumnIndex("account")
                val passwordIndex = cursor.getColumnIndex("password")
                val birthdayIndex = cursor.getColumnIndex("birthday")
                while (cursor.moveToNext()) {
                    val userId = cursor.getString(userIdIndex)
                    val brokerId = cursor.getString(brokerIdIndex)
                    val subBrokerId = cursor.getString(subBrokerIdIndex)
                    val account = cursor.getString(accountIndex)
                    val password = cursor.getString(passwordIndex)
                    val birthday = cursor.getString(birthdayIndex)
                    // The third argument is passed by position as an empty string. copy then
                    // changes only account, password and birthday to their decrypted values, since
                    // brokerId and subBrokerId are copied as they are.
                    val userBrokerAccount = UserBrokerAccount(
                        userId = userId,
                        brokerId = brokerId,
                        "",
                        subBrokerId = subBrokerId,
                        account = account,
                        password = password,
                        birthday = birthday,
                    ).run {
                        copy(
                            brokerId = this.brokerId,
                            subBrokerId = this.subBrokerId,
                            account = cipher.decrypt(value = this.account),
                            password = cipher.decrypt(value = this.password),
                            birthday = cipher.decrypt(value = this.birthday)
                        )
                    }
                    userBrokerAccounts.add(element = userBrokerAccount)
                }
            }
            val brokerajusted = userBrokerAccounts.migrate()

            // Every old row is removed, so rows whose sub-broker ID was changed do not stay beside
            // their corrected copies.
            db.execSQL("DELETE From userBrokerAccount")
            brokerajusted.forEach { data ->
                val values = ContentValues().apply {
                    // Only the six columns that exist before version 3 are written; the broker
                    // name column is added later by MIGRATION_2_3.
                    put("userId", data.userId)
                    put("brokerId", data.brokerId)
                    put("subBrokerId", data.subBrokerId)
                    // The secret fields are stored encrypted again with the same cipher that
                    // decrypted them.
                    put("account", cipher.encrypt(value = data.account))
                    put("password", cipher.encrypt(value = data.password))
                    put("birthday", cipher.encrypt(value = data.birthday))
                }
                // CONFLICT_REPLACE lets a later row overwrite an earlier one that collides on a
                // unique key. Accounts that differed only by an invalid sub-broker ID, now both
                // empty, can therefore merge into one row if subBrokerId is part of that key.
                db.insert("userBrokerAccount", SQLiteDatabase.CONFLICT_REPLACE, values)
            }
        }

        /**
         * 分點代碼修正
         * 須等於4位數字，否則清空
         */
        private fun List<UserBrokerAccount>.migrate(): Collection<UserBrokerAccount> {
            // Example: "0123" is kept, while "123", "12345" and "12a4" all become "".
            return this.map {
                var last = it.subBrokerId.takeIf { subBrokerId->
                    subBrokerId.length == 4 && TextUtils.isDigitsOnly(subBrokerId)
                }
                if (last == null){
                    last = ""
                }

                it.copy(
                    subBrokerId = last
                )
            }
        }
    }

    companion object {
        private const val DATABASE_NAME = "BrokerAccount"

        /**
         * Both migrations must be registered here. If a path is missing, Room recreates the schema
         * and the stored accounts are lost; false limits that drop to the tables Room manages.
         */
        fun create(context: Context, cipher: BrokerAccountCipher): BrokerAccountDatabase =
            Room.databaseBuilder(
                context,
                BrokerAccountDatabase::class.java,
                DATABASE_NAME
            ).addMigrations(Migration1to2(cipher), MIGRATION_2_3)
                .fallbackToDestructiveMigration(false)
                .build()

        private val MIGRATION_2_3 = object : Migration(2,3){
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column, so existing rows get an empty
                // broker name.
                db.execSQL("ALTER TABLE userBrokerAccount ADD COLUMN brokerName TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
