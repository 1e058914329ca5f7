/*
 * Checks the account rules over TwAccountRepositoryImpl, built from an in-test remote source, a
 * memory source and TwVirtualSP. The remote source counts its list reads and records create
 * requests; its other two calls throw. The list read count shows whether an answer came from
 * memory or from the remote source. A restart is a second repository with a fresh memory source
 * and a new TwVirtualSP on the same application context, so only what TwVirtualSP stored carries
 * over.
 */
package com.privovio.commoditytrading.virtual

import com.privovio.testing.FakeAndroidKeyStore
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.privovio.commoditytrading.virtual.data.tw.model.TwVirtualSP
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountPayType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import com.privovio.commoditytrading.virtual.data.tw.repository.account.TwAccountRepositoryImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory.TwAccountMemoryDataSourceImpl
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.TwAccountRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.create.data.TwCreateAccountReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getaccountinformation.data.DataTwAccountInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getall.data.TwGetAllAccountsRes
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioReq
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data.TwGetAccountRatioRes
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwClearAccountCacheUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwCreateAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwUpdateCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account rules the virtual-trading login rests on: which accounts the user has, and which one is current,
 * across a restart. The remote source answers from a list (its backend client is not built yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TwAccountRulesTest {

    /**
     * Answers getAllAccount from a fixed list and records createAccount requests; the other calls
     * throw.
     */
    private class Remote(var accounts: List<TwGetAllAccountsRes.Account>) : TwAccountRemoteDataSource {
        /**
         * Counts getAllAccount calls; the first test expects three reads in all: the forced fetch,
         * the first read after the restart and the read after the cache is cleared.
         */
        var reads = 0
        val created = mutableListOf<TwCreateAccountReq>()
        /**
         * The count goes up once the success result is built, so every list answer is counted,
         * cached or not.
         */
        override suspend fun getAllAccount() = Result.success(TwGetAllAccountsRes(accounts)).also { reads++ }
        override suspend fun createAccount(request: TwCreateAccountReq): Result<Unit> {
            created += request
            return Result.success(Unit)
        }
        /**
         * error() throws IllegalStateException, so any path that reaches these calls fails the
         * test at once.
         */
        override suspend fun getAccountInformation(accountId: Long): Result<DataTwAccountInformation> = error("not used")
        override suspend fun getAccountRatio(request: TwGetAccountRatioReq): Result<TwGetAccountRatioRes> = error("not used")
    }

    /**
     * Builds one listed account whose groupId is 10 + id (account 2 gets group 12), with member 7
     * and the Money account type for every account.
     */
    private fun account(id: Long, payType: DataTwAccountPayType, isDelete: Boolean = false) = TwGetAllAccountsRes.Account(
        accountId = id, name = "a$id", groupId = 10 + id, memberId = 7, accountType = DataTwAccountType.Money,
        accountPayType = payType, isDelete = isDelete
    )

    /**
     * Rebuilt in setUp for each test.
     */
    private lateinit var sp: TwVirtualSP

    @Before
    fun setUp() {
        // Installed before TwVirtualSP is constructed, in every test.
        FakeAndroidKeyStore.install()
        sp = TwVirtualSP(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun userInfoListsLiveAccountsAndKeepsTheChosenOneAcrossARestart() = runBlocking {
        // Account 3 is marked deleted, so only 1 and 2 are expected back, in list order.
        val remote = Remote(listOf(account(1, DataTwAccountPayType.Free), account(2, DataTwAccountPayType.Sports), account(3, DataTwAccountPayType.Free, isDelete = true)))
        val repository = TwAccountRepositoryImpl(remote, TwAccountMemoryDataSourceImpl(), sp)

        // Forces a remote read, the first of the three counted reads.
        val info = TwGetUserInfoUseCase(repository)(TwGetUserInfoUseCase.Request(isFetchFromRemote = true)).getOrThrow()
        assertEquals(listOf(1L, 2L), info.accounts.map { it.accountId })
        assertEquals(TwAccount.AccountPayType.Sports, info.accounts[1].accountPayType)
        // No account has been chosen yet, so there is no current account.
        assertNull(info.currentAccount)

        // the held list answers without another request; the pay-type filter applies to it
        val arena = TwGetUserInfoUseCase(repository)(
            TwGetUserInfoUseCase.Request(accountPayType = TwGetUserInfoUseCase.Request.AccountPayType.Sports)
        ).getOrThrow()
        // The Sports filter keeps account 2 only, and the read count stays at 1, so the answer
        // came from the held list.
        assertEquals(listOf(2L), arena.accounts.map { it.accountId })
        assertEquals(1, remote.reads)

        // Stores account 2 as current; the current-account flow's first value must then be account
        // 2.
        TwUpdateCurrentAccountUseCase(repository)(arena.accounts.single()).getOrThrow()
        assertEquals(2L, TwGetCurrentAccountUseCase(repository)().first().accountId)

        // after a restart the memory is empty: the stored id picks the account from the fetched list
        val restarted = TwAccountRepositoryImpl(remote, TwAccountMemoryDataSourceImpl(), TwVirtualSP(ApplicationProvider.getApplicationContext()))
        // The restarted repository's memory is empty, so this default request reads the list again
        // (read 2) and picks account 2 by the id kept in TwVirtualSP.
        assertEquals(2L, TwGetUserInfoUseCase(restarted)(TwGetUserInfoUseCase.Request()).getOrThrow().currentAccount?.accountId)

        // Clears the stored choice: the next read (read 3) fetches the list again but finds no
        // current account.
        TwClearAccountCacheUseCase(restarted)().getOrThrow()
        assertNull(TwGetUserInfoUseCase(restarted)(TwGetUserInfoUseCase.Request()).getOrThrow().currentAccount)
        assertEquals(3, remote.reads)
    }

    @Test
    fun createAccountSendsTheInvestTypeCodeAndAFailedListFailsUserInfo() = runBlocking {
        // An empty account list; this test only creates an account and checks that a failed list
        // read fails.
        val remote = Remote(emptyList())
        val repository = TwAccountRepositoryImpl(remote, TwAccountMemoryDataSourceImpl(), sp)

        TwCreateAccountUseCase(repository)(
            TwCreateAccountUseCase.Request(TwCreateAccountUseCase.Request.AccountInvestType.FuturesAndOptions)
        ).getOrThrow()
        // The chosen invest type reaches the remote request as its code, 2 for FuturesAndOptions.
        assertEquals(2, remote.created.single().accountInvestType.code)
        // The request built by the use case carries a cardSn of 0.
        assertEquals(0L, remote.created.single().cardSn)

        // Delegates every call to remote except getAllAccount, which always fails.
        val failing = object : TwAccountRemoteDataSource by remote {
            override suspend fun getAllAccount(): Result<TwGetAllAccountsRes> = Result.failure(IllegalStateException("401"))
        }
        val result = TwGetUserInfoUseCase(TwAccountRepositoryImpl(failing, TwAccountMemoryDataSourceImpl(), sp))(
            TwGetUserInfoUseCase.Request(isFetchFromRemote = true)
        )
        // The remote failure reaches the caller as the use case's failed result, keeping its
        // exception type.
        assertTrue(result.exceptionOrNull() is IllegalStateException)
    }
}
