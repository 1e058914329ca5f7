package com.privovio.publicfeature.domain.usecase.membersurvey

/**
 * 表單類型, 用於記錄要取得用戶答案時的參數
 */
enum class FormType(val id: Int) {
    /**
     * toRepositoryFormType maps by constant, not by this id.
     */
    MemberInfo(1)
}
