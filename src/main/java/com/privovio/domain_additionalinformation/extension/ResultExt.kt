/*
 * Extensions on a Result holding a list of AdditionalInformation. onSuccessGet returns the result
 * unchanged, but on success it first resolves each item to a target for the key, drops blank and
 * duplicate targets, and launches a repository subscription in a new scope without waiting for it.
 * measureAndLogInformationInternal runs a block; only when InternalLog is enabled does it log a
 * start line, time the block, and log the outcome. Both log lines are built by buildLogJsonString,
 * with the caller's appendUseCase writing the useCase value.
 */
package com.privovio.domain_additionalinformation.extension

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.model.NoOpTimeEventListenerImpl
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Deprecated("Use onSuccessGet(repository, key) instead. Will remove after 2024/01/30.", ReplaceWith("this.onSuccessGet(repository = repository, key = typeKClass.informationKey())", "com.privovio.domain_additionalinformation.extension.informationKey"))
suspend fun Result<List<AdditionalInformation>>.onSuccessGet(
    repository: AdditionalInformationRepository,
    typeKClass: KClass<out AdditionalInformation>
): Result<List<AdditionalInformation>> {
    // Turns the class into its InformationKey and delegates, so the default coroutine context
    // applies.
    return onSuccessGet(
        repository = repository,
        key = typeKClass.informationKey()
    )
}

suspend fun Result<List<AdditionalInformation>>.onSuccessGet(
    repository: AdditionalInformationRepository,
    key: InformationKey,
    context: CoroutineContext = EmptyCoroutineContext + Dispatchers.Default
): Result<List<AdditionalInformation>> {
    // A failed result triggers no lookup or subscription.
    if (isFailure) {
        return this
    }
    // Example: targets "a", "", "a" and null reduce to ["a"]; if nothing is left, nothing is
    // launched. The subscription runs in its own scope, so this returns before subscribe finishes
    // and its outcome never changes the returned Result.
    getOrNull()
        ?.mapNotNull { repository.findTarget(key, it).takeIf { target -> !target.isNullOrBlank() } }
        ?.distinct()
        ?.takeIf { it.isNotEmpty() }
        ?.let { targets ->
            CoroutineScope(context).launch {
                repository.subscribe(NoOpTimeEventListenerImpl, key, targets)
            }
        }
    return this
}

internal inline fun measureAndLogInformationInternal(
    noinline appendUseCase: (queryBuilder: StringBuilder) -> Unit,
    block: () -> Result<List<AdditionalInformation>>
): Result<List<AdditionalInformation>> {
    // When logging is off, the block runs with no timing and no string building.
    return if (!InternalLog.isEnabled()) {
        block()
    } else {
        //起始 log
        logInformationStart(appendUseCase)
        // The clock starts after the start log, so building that log is not counted in
        // costMilliseconds.
        val startTimeMark = TimeSource.Monotonic.markNow()
        val result = block()
        val costTime = startTimeMark.elapsedNow().inWholeMilliseconds
        //結果 log
        result.logInformationInternal(costMilliseconds = costTime, appendUseCase = appendUseCase)
    }
}

private fun Result<List<AdditionalInformation>>.logInformationInternal(
    costMilliseconds: Long,
    appendUseCase: (queryBuilder: StringBuilder) -> Unit
): Result<List<AdditionalInformation>> {
    return if (!InternalLog.isEnabled()) {
        this
    } else {
        // A null here marks failure, so a failure line carries only useCase plus the throwable.
        val data = if (isFailure) {
            //失敗
            null
        } else {
            //成功
            getOrNull()!!
        }
        // Example: success with 3 items in 12 ms gives
        // {"useCase":<value>,"size":3,"costMilliseconds":12}.
        val log = buildLogJsonString(appendUseCase) { stringBuilder ->
            if (data != null) {
                stringBuilder.append(",")
                //結果筆數
                stringBuilder.append("\"size\":${data.size}")
                stringBuilder.append(",")
                stringBuilder.append("\"costMilliseconds\":$costMilliseconds")
            }
        }
        val throwable = exceptionOrNull()
        if (throwable != null) {
            InternalLog.d(tag = InternalLogTag.AdditionalInformation.GetUseCase, log, throwable)
        } else {
            InternalLog.d(tag = InternalLogTag.AdditionalInformation.GetUseCase, log)
        }
        this
    }
}

private fun logInformationStart(appendUseCase: (queryBuilder: StringBuilder) -> Unit) {
    // The start line holds only the useCase field.
    val log = buildLogJsonString(appendUseCase) {
        //log守門員已驗證過，不須判斷一次
    }
    InternalLog.d(tag = InternalLogTag.AdditionalInformation.GetUseCase, log)
}

/**
 * Nothing here quotes or escapes, so appendUseCase must write a complete JSON value, and block
 * must lead any extra field with a comma.
 */
private fun buildLogJsonString(
    appendUseCase: (queryBuilder: StringBuilder) -> Unit,
    block: (queryBuilder: StringBuilder) -> Unit
) = buildString {
    append("{")
    append("\"useCase\":")
    appendUseCase(this)//append 主體變更點
    block(this)
    append("}")
}
