/*
 * Tests reading and writing push settings and paging notification history, each use case over a
 * hand-written repository fake. The push settings fake returns a fixed list and records every
 * write as a pair of setting id and on/off flag in call order. The history fake records the cursor
 * and filter of each call, so the assertions can check what reached the repository as well as what
 * came back.
 */
package com.privovio.publicfeature.domain.usecase

import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepository
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationFilterType
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationHistoryItem
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationHistoryPage
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushSetting
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateBranchPushSettingRequest
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateMultipleBranchPushSettingRequest
import com.privovio.publicfeature.domain.usecase.notification.GetMoreNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.GetNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationFilterType
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationIconType
import com.privovio.publicfeature.domain.usecase.usersetting.GetBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateMultipleBranchPushSettingsUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The user's push settings as the custom-notification screens read and write them, and the
 * notification history pages.
 */
class UserNotificationRulesTest {

    /**
     * Serves the same stored list on every read. Writes go only to written, so a write never
     * changes what a later read returns.
     */
    private class PushSettings(private val stored: List<RepoBranchPushSetting>) : BranchPushSettingRepository {
        val written = mutableListOf<Pair<Int, Boolean>>()
        override suspend fun getAllBranchPushSetting() = Result.success(stored)
        override suspend fun updateMultipleBranchPushSettings(request: UpdateMultipleBranchPushSettingRequest): Result<Unit> {
            // A multiple update appends one pair per setting, in request order.
            written += request.branchPushSettings.map { it.pushType.pushSettingId to it.isNeedPush }
            return Result.success(Unit)
        }
        override suspend fun updateTargetBranchPushSetting(request: UpdateBranchPushSettingRequest): Result<Unit> {
            written += request.branchPushType.pushSettingId to request.isNeedPush
            return Result.success(Unit)
        }
    }

    @Test
    fun aStockListScopeWritesItsSignalsSettingAndEveryScopeReadsIt() = runBlocking {
        // 隔日沖 is stored twice, off and then on, to show the merge. The Unknown entry matches no
        // asked type.
        val settings = PushSettings(
            listOf(
                RepoBranchPushSetting(RepoBranchPushType.StockHitLimit, "漲跌停", isNeedPush = true),
                RepoBranchPushSetting(RepoBranchPushType.InvestmentNote, "投資筆記", isNeedPush = false),
                RepoBranchPushSetting(RepoBranchPushType.DaytradeBrokerStepIn, "隔日沖", isNeedPush = false),
                RepoBranchPushSetting(RepoBranchPushType.DaytradeBrokerStepIn, "隔日沖", isNeedPush = true),
                RepoBranchPushSetting(RepoBranchPushType.Unknown, "?", isNeedPush = true),
            )
        )
        // DividendAnnouncement.InventoryStock has no stored setting and is absent from the result
        // below.
        val asked = listOf(
            BranchPushType.StockHitLimit.FocusStock,
            BranchPushType.StockHitLimit.CustomGroupStock,
            BranchPushType.InvestmentNote,
            BranchPushType.DayTradeBrokerStepIn.InventoryStock,
            BranchPushType.DividendAnnouncement.InventoryStock,
        )
        val read = GetBranchPushSettingUseCase(settings)(GetBranchPushSettingUseCase.Request(asked)).getOrThrow()
            .branchPushSettingMap

        // Settings of a type merge: on if any is on. A type without a setting is left out.
        assertEquals(
            mapOf(
                BranchPushType.StockHitLimit.FocusStock to ("漲跌停" to true),
                BranchPushType.StockHitLimit.CustomGroupStock to ("漲跌停" to true),
                BranchPushType.InvestmentNote to ("投資筆記" to false),
                BranchPushType.DayTradeBrokerStepIn.InventoryStock to ("隔日沖" to true),
            ),
            read.mapValues { it.value.settingName to it.value.isNeedPush }
        )

        // Each scope writes the id of its signal's setting (漲跌停 105, 隔日沖 113, 登入獎勵 11).
        UpdateBranchPushSettingUseCase(settings)(
            UpdateBranchPushSettingUseCase.Request(BranchPushType.StockHitLimit.InventoryStock, isNeedPush = false)
        ).getOrThrow()
        UpdateMultipleBranchPushSettingsUseCase(settings)(
            UpdateMultipleBranchPushSettingsUseCase.Request(
                listOf(
                    UpdateMultipleBranchPushSettingsUseCase.Request.BranchPushSetting(BranchPushType.DayTradeBrokerStepIn.FocusStock, true),
                    UpdateMultipleBranchPushSettingsUseCase.Request.BranchPushSetting(BranchPushType.LoginReward, false),
                )
            )
        ).getOrThrow()
        // The single update writes first, with 105 for StockHitLimit.InventoryStock even though
        // that scope was never read. The two multiple-update entries follow in request order.
        assertEquals(listOf(105 to false, 113 to true, 11 to false), settings.written)
    }

    @Test
    fun historyPagesCarryTheFilterAndTheIconOfEachTemplate() = runBlocking {
        // Holds null as the cursor for a first-page call.
        val asked = mutableListOf<Pair<String?, RepoNotificationFilterType>>()
        // Only item "1" is marked clicked. The creation time is the id read as a number.
        fun item(id: String, template: String) = RepoNotificationHistoryItem(
            notificationId = id, notificationTemplateId = template, title = "t$id", message = "m$id",
            deepLink = "app://$id", iconUrl = "", hasClicked = id == "1", createTimeInMillis = id.toLong()
        )
        val repository = object : NotificationHistoryRepository {
            override suspend fun getHistory(filter: RepoNotificationFilterType): Result<RepoNotificationHistoryPage> {
                asked += null to filter
                return Result.success(RepoNotificationHistoryPage(listOf(item("1", "155"), item("2", "3"), item("3", "999")), nextCursor = "c2"))
            }
            override suspend fun getMoreHistory(cursor: String, filter: RepoNotificationFilterType): Result<RepoNotificationHistoryPage> {
                asked += cursor to filter
                return Result.success(RepoNotificationHistoryPage(listOf(item("4", "153")), nextCursor = null))
            }
            // Each of these three throws, so the test fails if the history use cases touch the
            // unread count, seen state or clicked state.
            override suspend fun getUnreadCount() = throw AssertionError("not read by the history")
            override suspend fun putAllSeen() = throw AssertionError("not written by the history")
            override suspend fun putClicked(notificationIds: List<String>) = throw AssertionError("not written by the history")
        }

        val first = GetNotificationHistoryUseCase(repository)(GetNotificationHistoryUseCase.Request(NotificationFilterType.Signal))
            .getOrThrow().page
        // Templates 155, 3 and 999 give Signal, PriceMonitor and Unknown, so an unlisted template
        // still yields an item.
        assertEquals(
            listOf(NotificationIconType.Signal, NotificationIconType.PriceMonitor, NotificationIconType.Unknown),
            first.items.map { it.iconType }
        )
        assertEquals(listOf("1", "2", "3"), first.items.map { it.notificationId })
        assertEquals(listOf(true, false, false), first.items.map { it.hasClicked })
        // The page has a next page because the repository returned cursor "c2".
        assertEquals(true to "c2", first.hasNextPage to first.nextCursor)

        val more = GetMoreNotificationHistoryUseCase(repository)(
            GetMoreNotificationHistoryUseCase.Request(cursor = "c2", filter = NotificationFilterType.MarketFluctuation)
        ).getOrThrow().page
        // Template 153 gives MarketFluctuation.
        assertEquals(listOf(NotificationIconType.MarketFluctuation), more.items.map { it.iconType })
        // The repository's null cursor ends the paging.
        assertEquals(false, more.hasNextPage)
        // Each domain filter reaches the repository as the filter of the same name. The cursor is
        // passed only by the load-more call.
        assertEquals(listOf(null to RepoNotificationFilterType.Signal, "c2" to RepoNotificationFilterType.MarketFluctuation), asked)
    }
}
