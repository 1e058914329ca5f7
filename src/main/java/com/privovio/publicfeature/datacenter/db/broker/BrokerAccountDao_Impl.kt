/*
 * Implements the broker-account DAO on a Room database using raw SQLite statements. Writes go
 * through performSuspending with a transaction, and updateAll wraps the interface's
 * delete-then-insert body in performInTransactionSuspending. Reads prepare a statement, bind
 * userId, resolve the column indexes once by name, and map each stepped row into a
 * UserBrokerAccount. The Flow variant is registered on the userBrokerAccount table and re-runs the
 * same mapping whenever that table changes.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
/**
 * Keeps one database reference and one insert adapter for its whole lifetime.
 */
class BrokerAccountDao_Impl(
    __db: RoomDatabase,
) : BrokerAccountDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfUserBrokerAccount: EntityInsertAdapter<UserBrokerAccount>
    init {
        this.__db = __db
        // The adapter is built once in init and reused by every insertAll call.
        this.__insertAdapterOfUserBrokerAccount = object : EntityInsertAdapter<UserBrokerAccount>() {
            // OR REPLACE means a row that breaks a uniqueness constraint overwrites the existing
            // row instead of aborting the batch.
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `userBrokerAccount` (`userId`,`brokerId`,`brokerName`,`subBrokerId`,`account`,`password`,`birthday`) VALUES (?,?,?,?,?,?,?)"

            // Bind positions 1 to 7 must follow the column order in the INSERT text above, and
            // each field is bound as text.
            protected override fun bind(statement: SQLiteStatement, entity: UserBrokerAccount) {
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.brokerId)
                statement.bindText(3, entity.brokerName)
                statement.bindText(4, entity.subBrokerId)
                statement.bindText(5, entity.account)
                statement.bindText(6, entity.password)
                statement.bindText(7, entity.birthday)
            }
        }
    }

    /**
     * Passing false then true means a writable connection inside a transaction, so a failure
     * partway through the list rolls back the whole batch. An empty list inserts nothing.
     */
    public override suspend fun insertAll(accounts: List<UserBrokerAccount>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfUserBrokerAccount.insert(_connection, accounts)
    }

    /**
     * Calling the interface's default body through super keeps deleteAllByUserId and insertAll
     * inside this one outer transaction.
     */
    public override suspend fun updateAll(userId: String, accounts: List<UserBrokerAccount>): Unit = performInTransactionSuspending(__db) {
        super@BrokerAccountDao_Impl.updateAll(userId, accounts)
    }

    public override fun getAccountFlowByUserId(userId: String): Flow<List<UserBrokerAccount>> {
        val _sql: String = "SELECT * From userBrokerAccount WHERE userId = ?"
        // Passing the table name makes the query re-run and emit a fresh list after each change to
        // userBrokerAccount. The false flag marks the read as not running in a transaction.
        return createFlow(__db, false, arrayOf("userBrokerAccount")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                // Indexes are looked up by column name once per query, not once per row. A missing
                // column throws before any row is read.
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "brokerId")
                val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "brokerName")
                val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "subBrokerId")
                val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
                val _result: MutableList<UserBrokerAccount> = mutableListOf()
                // step() returns true for each result row, so a user with no rows yields an empty
                // list rather than null.
                while (_stmt.step()) {
                    val _item: UserBrokerAccount
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpBrokerId: String
                    _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
                    val _tmpBrokerName: String
                    _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
                    val _tmpSubBrokerId: String
                    _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
                    val _tmpAccount: String
                    _tmpAccount = _stmt.getText(_columnIndexOfAccount)
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpBirthday: String
                    _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
                    // Arguments are positional and must match the UserBrokerAccount constructor
                    // order.
                    _item = UserBrokerAccount(_tmpUserId,_tmpBrokerId,_tmpBrokerName,_tmpSubBrokerId,_tmpAccount,_tmpPassword,_tmpBirthday)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getAccountByUserId(userId: String): List<UserBrokerAccount> {
        val _sql: String = "SELECT * From userBrokerAccount WHERE userId = ?"
        // A one-shot read on a read-only connection with no transaction; the row mapping matches
        // the Flow query above.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "brokerId")
                val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "brokerName")
                val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "subBrokerId")
                val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
                val _result: MutableList<UserBrokerAccount> = mutableListOf()
                while (_stmt.step()) {
                    val _item: UserBrokerAccount
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpBrokerId: String
                    _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
                    val _tmpBrokerName: String
                    _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
                    val _tmpSubBrokerId: String
                    _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
                    val _tmpAccount: String
                    _tmpAccount = _stmt.getText(_columnIndexOfAccount)
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpBirthday: String
                    _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
                    _item = UserBrokerAccount(_tmpUserId,_tmpBrokerId,_tmpBrokerName,_tmpSubBrokerId,_tmpAccount,_tmpPassword,_tmpBirthday)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A row is removed only when both userId and brokerId match. If no row matches, nothing is
     * deleted and no error is raised.
     */
    public override suspend fun deleteBrokerAccountsByUserId(userId: String, brokerId: String): Unit {
        val _sql: String = "DELETE From userBrokerAccount WHERE userId = ? AND brokerId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                _argIndex = 2
                _stmt.bindText(_argIndex, brokerId)
                // The DELETE completes in this single step, and its result is not read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row for the user and serves as the first step of updateAll.
     */
    public override suspend fun deleteAllByUserId(userId: String): Unit {
        val _sql: String = "DELETE From userBrokerAccount WHERE userId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The empty list means this DAO declares no type converters.
     */
    public companion object {
        /**
         * Returns an empty list, so callers get no converter classes to supply.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
