package com.privovio.publicfeature.domain.usecase.calendar

/**
 * 多個查詢失敗：[throwableList] 保留每一個失敗，第一個作為 cause
 */
class CompoundException(
    val throwableList: List<Throwable>
) : Exception(throwableList.firstOrNull())
