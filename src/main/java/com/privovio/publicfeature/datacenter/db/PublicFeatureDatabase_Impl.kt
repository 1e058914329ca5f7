/*
 * Backs a Room database of nine tables that hold per-user and per-stock feature state: cache
 * expiry times, read times, survey statistics, chart comparison settings, trial counters, dialog
 * statuses and health-check trial data. The class supplies Room with an open delegate that
 * creates, drops and validates those nine tables at schema version 11. It also supplies an
 * invalidation tracker that watches the same table names, a clear routine over the same names, and
 * one lazily built DAO per table family, each bound to this database instance. Whenever a table is
 * added or changed, the CREATE statement, the validation block, the tracker list, the clear list
 * and the drop list must all change together, or validation or change notification will go wrong.
 */
package com.privovio.publicfeature.datacenter.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao_PublicFeatureDatabase_Impl
import com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogDao
import com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogDao_Impl
import com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogDao
import com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogDao_Impl
import com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatisticDao
import com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatisticDao_Impl
import com.privovio.publicfeature.datacenter.db.freedayplan.TrialFreeDayPlanDao
import com.privovio.publicfeature.datacenter.db.freedayplan.TrialFreeDayPlanDao_Impl
import com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeDao
import com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeDao_Impl
import com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckDao
import com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckDao_Impl
import com.privovio.publicfeature.datacenter.db.stockguru.StockGuruReadTimeDao
import com.privovio.publicfeature.datacenter.db.stockguru.StockGuruReadTimeDao_Impl
import com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsDao
import com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database behind PublicFeatureDatabase; callers reach the tables only through the DAO
 * accessor overrides at the bottom of the class.
 */
@Suppress("ktlint")
internal class PublicFeatureDatabase_Impl : PublicFeatureDatabase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default, so each DAO is built at most once,
   * on the first call to its accessor, even when several threads ask at the same time. Passing
   * this ties the DAO to this database's connections; the other eight fields below follow the same
   * pattern.
   */
  private val _cacheTimeDao: Lazy<CacheTimeDao> = lazy {
    CacheTimeDao_PublicFeatureDatabase_Impl(this)
  }

  private val _stockGuruReadTimeDao: Lazy<StockGuruReadTimeDao> = lazy {
    StockGuruReadTimeDao_Impl(this)
  }

  private val _userFeatureSurveyStatisticDao: Lazy<UserFeatureSurveyStatisticDao> = lazy {
    UserFeatureSurveyStatisticDao_Impl(this)
  }

  /**
   * Split over two lines only because of the long type name; it behaves like the other lazy DAO
   * fields.
   */
  private val _stockTrendComparisonChartSettingsDao:
      Lazy<StockTrendComparisonChartSettingsDao> = lazy {
    StockTrendComparisonChartSettingsDao_Impl(this)
  }

  private val _trialFreeDayPlanDao: Lazy<TrialFreeDayPlanDao> = lazy {
    TrialFreeDayPlanDao_Impl(this)
  }

  private val _oneOffDialogDao: Lazy<OneOffDialogDao> = lazy {
    OneOffDialogDao_Impl(this)
  }

  private val _periodDialogDao: Lazy<PeriodDialogDao> = lazy {
    PeriodDialogDao_Impl(this)
  }

  private val _stockHealthCheckDao: Lazy<StockHealthCheckDao> = lazy {
    StockHealthCheckDao_Impl(this)
  }

  private val _twKolOpinionReadTimeDao: Lazy<TwKolOpinionReadTimeDao> = lazy {
    TwKolOpinionReadTimeDao_Impl(this)
  }

  /**
   * The delegate carries the schema version (11) and two identity strings. The first string is the
   * same one written into room_master_table at the end of createAllTables, so Room can compare a
   * stored identity against this schema and tell when the schema changed without a version change.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(11,
        "cba201109de39461255253a69ed5e326", "df03b55f2b3bc3efcd8d2085975ea7cc") {
      // Runs against a fresh database file. IF NOT EXISTS makes a repeated run harmless. Composite
      // primary keys decide which rows collide: user_stock_guru_read_time holds one row per
      // (userId, stockId) pair, so a second insert for user "u1" and stock "2330" meets the
      // existing row instead of adding a new one.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cache_time` (`tag` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`tag`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_stock_guru_read_time` (`userId` TEXT NOT NULL, `stockId` TEXT NOT NULL, `readTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `stockId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_feature_survey_statistic` (`userId` TEXT NOT NULL, `eventName` TEXT NOT NULL, `surveyName` TEXT NOT NULL, `surveyCondition` TEXT NOT NULL, `displayStatus` TEXT NOT NULL, `appVersion` TEXT NOT NULL, PRIMARY KEY(`userId`, `eventName`, `surveyName`))")
        // first_comparative_commodity_name and second_comparative_commodity_name are the only
        // columns in this schema without NOT NULL, and the validation block below mirrors this by
        // passing false for notNull on just those two.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stock_trend_comparison_chart` (`stock_id` TEXT NOT NULL, `first_comparative_commodity_id` TEXT NOT NULL, `first_comparative_commodity_name` TEXT, `first_comparative_commodity_type` INTEGER NOT NULL, `second_comparative_commodity_id` TEXT NOT NULL, `second_comparative_commodity_name` TEXT, `second_comparative_commodity_type` INTEGER NOT NULL, PRIMARY KEY(`stock_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trial_free_day_plan` (`member_id` TEXT NOT NULL, `event_name` TEXT NOT NULL, `event_counts` INTEGER NOT NULL, `has_reached_target_counts` INTEGER NOT NULL, PRIMARY KEY(`member_id`, `event_name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `one_off_dialog` (`dialog_tag` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`dialog_tag`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `period_dialog` (`dialog_tag` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`dialog_tag`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stock_health_check` (`member_id` TEXT NOT NULL, `last_finished_activity_id` TEXT NOT NULL, `remaining_trial_times` INTEGER NOT NULL, `last_update_trial_times_time` INTEGER NOT NULL, PRIMARY KEY(`member_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tw_kol_opinion_read_time` (`stockId` TEXT NOT NULL, `readTimeInMillis` INTEGER NOT NULL, PRIMARY KEY(`stockId`))")
        // room_master_table holds a single row with id 42 that stores the schema identity. INSERT
        // OR REPLACE overwrites that row rather than failing if it already exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cba201109de39461255253a69ed5e326')")
      }

      // Drops the nine feature tables but leaves room_master_table in place; Room uses this when
      // it rebuilds the database destructively. A table left off this list would survive such a
      // rebuild with its old shape.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cache_time`")
        connection.execSQL("DROP TABLE IF EXISTS `user_stock_guru_read_time`")
        connection.execSQL("DROP TABLE IF EXISTS `user_feature_survey_statistic`")
        connection.execSQL("DROP TABLE IF EXISTS `stock_trend_comparison_chart`")
        connection.execSQL("DROP TABLE IF EXISTS `trial_free_day_plan`")
        connection.execSQL("DROP TABLE IF EXISTS `one_off_dialog`")
        connection.execSQL("DROP TABLE IF EXISTS `period_dialog`")
        connection.execSQL("DROP TABLE IF EXISTS `stock_health_check`")
        connection.execSQL("DROP TABLE IF EXISTS `tw_kol_opinion_read_time`")
      }

      // Starts table-change tracking on the opened connection, so observers of the nine tables
      // listed in createInvalidationTracker receive change notifications.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before a migration runs; none of the tables created
      // here are FTS tables, and the shadow-table map in createInvalidationTracker is empty to
      // match.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // No work is needed once a migration finishes; the schema check happens separately in
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // For each table in turn, builds the TableInfo that the entity expects, reads the live
      // table's columns, foreign keys and indices from the connection, and compares the two. The
      // first mismatch returns an invalid result at once, so later tables are not checked. The
      // message names the table and its entity class, then prints the expected and found
      // descriptions, which makes it the main clue when a migration left a column's type,
      // nullability or key position wrong.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsCacheTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type affinity, notNull, position within the primary key
        // (1-based, 0 meaning not part of the key), default value (none here) and origin. tag is
        // key position 1, the single key column of cache_time.
        _columnsCacheTime.put("tag", TableInfo.Column("tag", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCacheTime.put("expired_time", TableInfo.Column("expired_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because the entity declares no foreign keys or indices. The
        // expected side is still a real, empty set, so a stray index or foreign key on the live
        // table makes the comparison fail.
        val _foreignKeysCacheTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCacheTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCacheTime: TableInfo = TableInfo("cache_time", _columnsCacheTime,
            _foreignKeysCacheTime, _indicesCacheTime)
        val _existingCacheTime: TableInfo = read(connection, "cache_time")
        // TableInfo equality covers the table name, every column's type, nullability and key
        // position, plus the foreign keys and indices. A live column declared as TEXT where
        // INTEGER is expected is enough to return false here.
        if (!_infoCacheTime.equals(_existingCacheTime)) {
          return ValidationResult(false, """
              |cache_time(com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeEntity).
              | Expected:
              |""".trimMargin() + _infoCacheTime + """
              |
              | Found:
              |""".trimMargin() + _existingCacheTime)
        }
        // Key positions follow PRIMARY KEY(`userId`, `stockId`): userId is 1, stockId is 2 and
        // readTime is 0. Swapping the two key columns in a migration would flip the positions and
        // fail validation even though the column set is unchanged.
        val _columnsUserStockGuruReadTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserStockGuruReadTime.put("userId", TableInfo.Column("userId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserStockGuruReadTime.put("stockId", TableInfo.Column("stockId", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserStockGuruReadTime.put("readTime", TableInfo.Column("readTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserStockGuruReadTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserStockGuruReadTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserStockGuruReadTime: TableInfo = TableInfo("user_stock_guru_read_time",
            _columnsUserStockGuruReadTime, _foreignKeysUserStockGuruReadTime,
            _indicesUserStockGuruReadTime)
        val _existingUserStockGuruReadTime: TableInfo = read(connection,
            "user_stock_guru_read_time")
        if (!_infoUserStockGuruReadTime.equals(_existingUserStockGuruReadTime)) {
          return ValidationResult(false, """
              |user_stock_guru_read_time(com.privovio.publicfeature.datacenter.db.stockguru.UserStockGuruReadTime).
              | Expected:
              |""".trimMargin() + _infoUserStockGuruReadTime + """
              |
              | Found:
              |""".trimMargin() + _existingUserStockGuruReadTime)
        }
        // A three-part key: userId is 1, eventName is 2 and surveyName is 3. The remaining three
        // columns carry position 0, so they are ordinary NOT NULL text columns outside the key.
        val _columnsUserFeatureSurveyStatistic: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserFeatureSurveyStatistic.put("userId", TableInfo.Column("userId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFeatureSurveyStatistic.put("eventName", TableInfo.Column("eventName", "TEXT",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFeatureSurveyStatistic.put("surveyName", TableInfo.Column("surveyName", "TEXT",
            true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFeatureSurveyStatistic.put("surveyCondition",
            TableInfo.Column("surveyCondition", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFeatureSurveyStatistic.put("displayStatus", TableInfo.Column("displayStatus",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFeatureSurveyStatistic.put("appVersion", TableInfo.Column("appVersion", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserFeatureSurveyStatistic: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserFeatureSurveyStatistic: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserFeatureSurveyStatistic: TableInfo = TableInfo("user_feature_survey_statistic",
            _columnsUserFeatureSurveyStatistic, _foreignKeysUserFeatureSurveyStatistic,
            _indicesUserFeatureSurveyStatistic)
        val _existingUserFeatureSurveyStatistic: TableInfo = read(connection,
            "user_feature_survey_statistic")
        if (!_infoUserFeatureSurveyStatistic.equals(_existingUserFeatureSurveyStatistic)) {
          return ValidationResult(false, """
              |user_feature_survey_statistic(com.privovio.publicfeature.datacenter.db.featuresurvey.UserFeatureSurveyStatistic).
              | Expected:
              |""".trimMargin() + _infoUserFeatureSurveyStatistic + """
              |
              | Found:
              |""".trimMargin() + _existingUserFeatureSurveyStatistic)
        }
        // Keyed by stock_id alone, so each stock has one settings row. The two name columns are
        // the only ones expected to allow null; a live table that makes them NOT NULL would fail
        // here.
        val _columnsStockTrendComparisonChart: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStockTrendComparisonChart.put("stock_id", TableInfo.Column("stock_id", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStockTrendComparisonChart.put("first_comparative_commodity_id",
            TableInfo.Column("first_comparative_commodity_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockTrendComparisonChart.put("first_comparative_commodity_name",
            TableInfo.Column("first_comparative_commodity_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockTrendComparisonChart.put("first_comparative_commodity_type",
            TableInfo.Column("first_comparative_commodity_type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockTrendComparisonChart.put("second_comparative_commodity_id",
            TableInfo.Column("second_comparative_commodity_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockTrendComparisonChart.put("second_comparative_commodity_name",
            TableInfo.Column("second_comparative_commodity_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockTrendComparisonChart.put("second_comparative_commodity_type",
            TableInfo.Column("second_comparative_commodity_type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStockTrendComparisonChart: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStockTrendComparisonChart: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStockTrendComparisonChart: TableInfo = TableInfo("stock_trend_comparison_chart",
            _columnsStockTrendComparisonChart, _foreignKeysStockTrendComparisonChart,
            _indicesStockTrendComparisonChart)
        val _existingStockTrendComparisonChart: TableInfo = read(connection,
            "stock_trend_comparison_chart")
        if (!_infoStockTrendComparisonChart.equals(_existingStockTrendComparisonChart)) {
          return ValidationResult(false, """
              |stock_trend_comparison_chart(com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart.StockTrendComparisonChartSettingsEntity).
              | Expected:
              |""".trimMargin() + _infoStockTrendComparisonChart + """
              |
              | Found:
              |""".trimMargin() + _existingStockTrendComparisonChart)
        }
        // Composite key of member_id (1) and event_name (2), so event_counts and
        // has_reached_target_counts are tracked per member per event. Both counters are stored
        // with INTEGER affinity.
        val _columnsTrialFreeDayPlan: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrialFreeDayPlan.put("member_id", TableInfo.Column("member_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrialFreeDayPlan.put("event_name", TableInfo.Column("event_name", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrialFreeDayPlan.put("event_counts", TableInfo.Column("event_counts", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrialFreeDayPlan.put("has_reached_target_counts",
            TableInfo.Column("has_reached_target_counts", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrialFreeDayPlan: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrialFreeDayPlan: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTrialFreeDayPlan: TableInfo = TableInfo("trial_free_day_plan",
            _columnsTrialFreeDayPlan, _foreignKeysTrialFreeDayPlan, _indicesTrialFreeDayPlan)
        val _existingTrialFreeDayPlan: TableInfo = read(connection, "trial_free_day_plan")
        if (!_infoTrialFreeDayPlan.equals(_existingTrialFreeDayPlan)) {
          return ValidationResult(false, """
              |trial_free_day_plan(com.privovio.publicfeature.datacenter.db.freedayplan.TrialFreeDayPlanEntity).
              | Expected:
              |""".trimMargin() + _infoTrialFreeDayPlan + """
              |
              | Found:
              |""".trimMargin() + _existingTrialFreeDayPlan)
        }
        // one_off_dialog and period_dialog below have the same two-column shape but are separate
        // tables, each checked on its own; a change to one does not apply to the other.
        val _columnsOneOffDialog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOneOffDialog.put("dialog_tag", TableInfo.Column("dialog_tag", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOneOffDialog.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOneOffDialog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOneOffDialog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOneOffDialog: TableInfo = TableInfo("one_off_dialog", _columnsOneOffDialog,
            _foreignKeysOneOffDialog, _indicesOneOffDialog)
        val _existingOneOffDialog: TableInfo = read(connection, "one_off_dialog")
        if (!_infoOneOffDialog.equals(_existingOneOffDialog)) {
          return ValidationResult(false, """
              |one_off_dialog(com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogEntity).
              | Expected:
              |""".trimMargin() + _infoOneOffDialog + """
              |
              | Found:
              |""".trimMargin() + _existingOneOffDialog)
        }
        val _columnsPeriodDialog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPeriodDialog.put("dialog_tag", TableInfo.Column("dialog_tag", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPeriodDialog.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPeriodDialog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPeriodDialog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPeriodDialog: TableInfo = TableInfo("period_dialog", _columnsPeriodDialog,
            _foreignKeysPeriodDialog, _indicesPeriodDialog)
        val _existingPeriodDialog: TableInfo = read(connection, "period_dialog")
        if (!_infoPeriodDialog.equals(_existingPeriodDialog)) {
          return ValidationResult(false, """
              |period_dialog(com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogEntity).
              | Expected:
              |""".trimMargin() + _infoPeriodDialog + """
              |
              | Found:
              |""".trimMargin() + _existingPeriodDialog)
        }
        // Keyed by member_id alone, so each member has one row holding the remaining trial count
        // and the time it was last updated.
        val _columnsStockHealthCheck: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStockHealthCheck.put("member_id", TableInfo.Column("member_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStockHealthCheck.put("last_finished_activity_id",
            TableInfo.Column("last_finished_activity_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockHealthCheck.put("remaining_trial_times",
            TableInfo.Column("remaining_trial_times", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStockHealthCheck.put("last_update_trial_times_time",
            TableInfo.Column("last_update_trial_times_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStockHealthCheck: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStockHealthCheck: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStockHealthCheck: TableInfo = TableInfo("stock_health_check",
            _columnsStockHealthCheck, _foreignKeysStockHealthCheck, _indicesStockHealthCheck)
        val _existingStockHealthCheck: TableInfo = read(connection, "stock_health_check")
        if (!_infoStockHealthCheck.equals(_existingStockHealthCheck)) {
          return ValidationResult(false, """
              |stock_health_check(com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckEntity).
              | Expected:
              |""".trimMargin() + _infoStockHealthCheck + """
              |
              | Found:
              |""".trimMargin() + _existingStockHealthCheck)
        }
        // Last table checked; keyed by stockId only, with no user column, unlike
        // user_stock_guru_read_time.
        val _columnsTwKolOpinionReadTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTwKolOpinionReadTime.put("stockId", TableInfo.Column("stockId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTwKolOpinionReadTime.put("readTimeInMillis",
            TableInfo.Column("readTimeInMillis", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTwKolOpinionReadTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTwKolOpinionReadTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTwKolOpinionReadTime: TableInfo = TableInfo("tw_kol_opinion_read_time",
            _columnsTwKolOpinionReadTime, _foreignKeysTwKolOpinionReadTime,
            _indicesTwKolOpinionReadTime)
        val _existingTwKolOpinionReadTime: TableInfo = read(connection, "tw_kol_opinion_read_time")
        if (!_infoTwKolOpinionReadTime.equals(_existingTwKolOpinionReadTime)) {
          return ValidationResult(false, """
              |tw_kol_opinion_read_time(com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeEntity).
              | Expected:
              |""".trimMargin() + _infoTwKolOpinionReadTime + """
              |
              | Found:
              |""".trimMargin() + _existingTwKolOpinionReadTime)
        }
        // Reached only after all nine comparisons have matched, so the open can go ahead with no
        // error message.
        return ValidationResult(true, null)
      }

      // No extra work runs after the tables are first created; the identity row is already written
      // inside createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table map stays empty because no FTS tables exist, and the view map stays empty
   * because no views are declared. Only the nine listed names are watched, so a table missing from
   * this list would never notify its observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_time",
        "user_stock_guru_read_time", "user_feature_survey_statistic", "stock_trend_comparison_chart",
        "trial_free_day_plan", "one_off_dialog", "period_dialog", "stock_health_check",
        "tw_kol_opinion_read_time")
  }

  /**
   * Deletes every row from the nine tables while keeping the tables themselves. The false flag
   * tells Room there are no foreign keys to account for, which matches the empty foreign-key sets
   * used in validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "cache_time", "user_stock_guru_read_time",
        "user_feature_survey_statistic", "stock_trend_comparison_chart", "trial_free_day_plan",
        "one_off_dialog", "period_dialog", "stock_health_check", "tw_kol_opinion_read_time")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports it needs, so Room
   * can check at build time that the database was given those converters.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CacheTimeDao::class,
        CacheTimeDao_PublicFeatureDatabase_Impl.getRequiredConverters())
    _typeConvertersMap.put(StockGuruReadTimeDao::class,
        StockGuruReadTimeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserFeatureSurveyStatisticDao::class,
        UserFeatureSurveyStatisticDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StockTrendComparisonChartSettingsDao::class,
        StockTrendComparisonChartSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrialFreeDayPlanDao::class,
        TrialFreeDayPlanDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OneOffDialogDao::class,
        OneOffDialogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PeriodDialogDao::class,
        PeriodDialogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StockHealthCheckDao::class,
        StockHealthCheckDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TwKolOpinionReadTimeDao::class,
        TwKolOpinionReadTimeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is returned empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The database adds no automatic migrations of its own, so the returned list stays empty.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every accessor returns the value of its lazy field, so repeated calls hand back the same DAO
   * instance for the life of this database.
   */
  public override fun cacheTimeDao(): CacheTimeDao = _cacheTimeDao.value

  public override fun stockGuruReadTimeDao(): StockGuruReadTimeDao = _stockGuruReadTimeDao.value

  public override
      fun userFeatureSurveyStatisticDao(): UserFeatureSurveyStatisticDao =
      _userFeatureSurveyStatisticDao.value

  public override
      fun stockTrendComparisonChartSettingsDao(): StockTrendComparisonChartSettingsDao =
      _stockTrendComparisonChartSettingsDao.value

  public override fun trialFreeDayPlanDao(): TrialFreeDayPlanDao = _trialFreeDayPlanDao.value

  /**
   * The accessor name differs from the field and DAO names, but it serves OneOffDialogDao, which
   * is the DAO for the one_off_dialog table.
   */
  public override fun oneTimeCommonDialogDao(): OneOffDialogDao = _oneOffDialogDao.value

  public override fun periodDialogDao(): PeriodDialogDao = _periodDialogDao.value

  public override fun stockHealthCheckDao(): StockHealthCheckDao = _stockHealthCheckDao.value

  /**
   * Like the others, this first call builds TwKolOpinionReadTimeDao_Impl against this database,
   * and later calls reuse it.
   */
  public override fun twKolOpinionReadTimeDao(): TwKolOpinionReadTimeDao =
      _twKolOpinionReadTimeDao.value
}
