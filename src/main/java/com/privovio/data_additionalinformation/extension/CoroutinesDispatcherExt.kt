package com.privovio.data_additionalinformation.extension

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Make the task be executed sequential in [CoroutineDispatcher] after transform with.
 *
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun CoroutineDispatcher.sequence() = limitedParallelism(parallelism = 1)
