/*
 * Carries the created delegate's id, which may be null.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data

data class TwCreateTseOtcDelegateRes(val delegateId: Long?)
