/*
 * Declares the remote operations on delegates: changing price or volume, creating, deleting and
 * fetching today's delegates. Each operation takes its own request type and suspends until it
 * yields a kotlin Result wrapping the matching response, so the signatures let a failure come back
 * as a Result value rather than as a thrown exception.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote

import com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data.TwChangeDelegatePriceReq
import com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data.TwChangeDelegatePriceRes
import com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data.TwChangeDelegateVolumeReq
import com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data.TwChangeDelegateVolumeRes
import com.privovio.pocket_data.tw.repository.delegate.remote.create.data.TwCreateDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.create.data.TwCreateDelegateRes
import com.privovio.pocket_data.tw.repository.delegate.remote.delete.data.TwDeleteDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.delete.data.TwDeleteDelegateRes
import com.privovio.pocket_data.tw.repository.delegate.remote.today.data.TwGetTodayDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.today.data.TwGetTodayDelegateRes
import kotlin.Result

interface TwDelegateRemoteDataSource {
    /**
     * The request's price is nullable, so an implementation must handle a request that carries no
     * price.
     */
    suspend fun changeDelegatePrice(request: TwChangeDelegatePriceReq): Result<TwChangeDelegatePriceRes>

    suspend fun changeDelegateVolume(request: TwChangeDelegateVolumeReq): Result<TwChangeDelegateVolumeRes>

    suspend fun createDelegate(request: TwCreateDelegateReq): Result<TwCreateDelegateRes>

    suspend fun deleteDelegate(request: TwDeleteDelegateReq): Result<TwDeleteDelegateRes>

    /**
     * Unlike the four changes above, this call only reads delegates and returns them in
     * TwGetTodayDelegateRes.
     */
    suspend fun getTodayDelegate(request: TwGetTodayDelegateReq): Result<TwGetTodayDelegateRes>
}
