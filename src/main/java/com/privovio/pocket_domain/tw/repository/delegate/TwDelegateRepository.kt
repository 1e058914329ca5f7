/*
 * Declares the suspending operations on delegates: creating one, changing its price or its volume,
 * deleting it, and fetching today's. Each call takes its own request type and returns its own
 * response type wrapped in Result, so a caller checks success or failure on the returned value.
 */
package com.privovio.pocket_domain.tw.repository.delegate

import com.privovio.pocket_domain.tw.repository.delegate.changeprice.data.TwRepoChangeDelegatePriceReq
import com.privovio.pocket_domain.tw.repository.delegate.changeprice.data.TwRepoChangeDelegatePriceRes
import com.privovio.pocket_domain.tw.repository.delegate.changevolume.data.TwRepoChangeDelegateVolumeReq
import com.privovio.pocket_domain.tw.repository.delegate.changevolume.data.TwRepoChangeDelegateVolumeRes
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateRes
import com.privovio.pocket_domain.tw.repository.delegate.delete.data.TwRepoDeleteDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.delete.data.TwRepoDeleteDelegateRes
import com.privovio.pocket_domain.tw.repository.delegate.today.data.TwRepoGetTodayDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.today.data.TwRepoGetTodayDelegateRes

interface TwDelegateRepository {
    /**
     * Price and volume changes are separate calls, each with its own request and response pair.
     */
    suspend fun changeDelegatePrice(
        request: TwRepoChangeDelegatePriceReq
    ): Result<TwRepoChangeDelegatePriceRes>

    suspend fun changeDelegateVolume(
        request: TwRepoChangeDelegateVolumeReq
    ): Result<TwRepoChangeDelegateVolumeRes>

    suspend fun createDelegate(
        request: TwRepoCreateDelegateReq
    ): Result<TwRepoCreateDelegateRes>

    suspend fun deleteDelegate(
        request: TwRepoDeleteDelegateReq
    ): Result<TwRepoDeleteDelegateRes>

    /**
     * Takes a request object instead of no arguments, so the query carries its own parameters.
     */
    suspend fun getTodayDelegate(
        request: TwRepoGetTodayDelegateReq
    ): Result<TwRepoGetTodayDelegateRes>
}
