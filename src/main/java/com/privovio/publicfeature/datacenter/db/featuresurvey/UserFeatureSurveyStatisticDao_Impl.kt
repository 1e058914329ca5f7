/*
 * Room's implementation of UserFeatureSurveyStatisticDao over user_feature_survey_statistic. The
 * init block builds one insert adapter whose INSERT OR REPLACE binds the six text columns in
 * declaration order, and insertFeatureSurveyStatistic runs it inside a write transaction.
 * getTargetStatistic reads at most one row. getTargetSurveyStatisticsFlow wraps its query in
 * createFlow, which watches the table and runs the query again on changes. Both read paths share
 * readRow to turn the statement's current row into an entity.
 */
package com.privovio.publicfeature.datacenter.db.featuresurvey

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
class UserFeatureSurveyStatisticDao_Impl(
    __db: RoomDatabase,
) : UserFeatureSurveyStatisticDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfUserFeatureSurveyStatistic: EntityInsertAdapter<UserFeatureSurveyStatistic>
    init {
        this.__db = __db
        this.__insertAdapterOfUserFeatureSurveyStatistic = object : EntityInsertAdapter<UserFeatureSurveyStatistic>() {
            // OR REPLACE applies to the composite key, so a row with the same userId, eventName
            // and surveyName is deleted and written again with the new condition, status and
            // version.
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `user_feature_survey_statistic` (`userId`,`eventName`,`surveyName`,`surveyCondition`,`displayStatus`,`appVersion`) VALUES (?,?,?,?,?,?)"

            // Positions 1 to 6 must follow the column order in createQuery, and moving one would
            // store a value in the wrong column.
            protected override fun bind(statement: SQLiteStatement, entity: UserFeatureSurveyStatistic) {
                statement.bindText(1, entity.userId)
                statement.bindText(2, entity.eventName)
                statement.bindText(3, entity.surveyName)
                statement.bindText(4, entity.surveyCondition)
                statement.bindText(5, entity.displayStatus)
                statement.bindText(6, entity.appVersion)
            }
        }
    }

    /**
     * The arguments false and true mean a write that runs inside a transaction.
     */
    public override suspend fun insertFeatureSurveyStatistic(statistic: UserFeatureSurveyStatistic): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfUserFeatureSurveyStatistic.insert(_connection, statistic)
    }

    public override suspend fun getTargetStatistic(
        userId: String,
        eventType: String,
        surveyType: String
    ): UserFeatureSurveyStatistic? {
        val _sql: String = "SELECT * FROM user_feature_survey_statistic WHERE userId = ? AND eventName = ? AND surveyName = ?"
        // The call is read-only and runs without a transaction. The finally block closes the
        // statement after either a result or an exception.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, userId)
                _stmt.bindText(2, eventType)
                _stmt.bindText(3, surveyType)
                // The three bound values cover the whole primary key, so at most one row matches.
                // When step finds no row, the result is null.
                if (_stmt.step()) readRow(_stmt) else null
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getTargetSurveyStatisticsFlow(userId: String, surveyName: String): Flow<List<UserFeatureSurveyStatistic>> {
        val _sql: String = "SELECT * FROM user_feature_survey_statistic WHERE userId = ? AND surveyName = ?"
        // The query is run once for the first emission. Each later change to
        // user_feature_survey_statistic runs the block again and emits a fresh list, which is
        // empty when nothing matches.
        return createFlow(__db, false, arrayOf("user_feature_survey_statistic")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, userId)
                _stmt.bindText(2, surveyName)
                val _result: MutableList<UserFeatureSurveyStatistic> = mutableListOf()
                // Each step moves to the next row, and the loop ends when step returns false after
                // the last one.
                while (_stmt.step()) {
                    _result.add(readRow(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads the row the statement currently points at, so it must be called only after step has
     * returned true. The column indexes are looked up by name on every call, and
     * getColumnIndexOrThrow throws if a column is missing from the result.
     */
    private fun readRow(_stmt: SQLiteStatement): UserFeatureSurveyStatistic {
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "eventName")
        val _columnIndexOfSurveyName: Int = getColumnIndexOrThrow(_stmt, "surveyName")
        val _columnIndexOfSurveyCondition: Int = getColumnIndexOrThrow(_stmt, "surveyCondition")
        val _columnIndexOfDisplayStatus: Int = getColumnIndexOrThrow(_stmt, "displayStatus")
        val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "appVersion")
        return UserFeatureSurveyStatistic(
            _stmt.getText(_columnIndexOfUserId),
            _stmt.getText(_columnIndexOfEventName),
            _stmt.getText(_columnIndexOfSurveyName),
            _stmt.getText(_columnIndexOfSurveyCondition),
            _stmt.getText(_columnIndexOfDisplayStatus),
            _stmt.getText(_columnIndexOfAppVersion)
        )
    }

    public companion object {
        /**
         * Returns an empty list, so no type converters are needed, since all six columns are text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
