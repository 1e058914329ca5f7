/*
 * Declares a suspending, function-style contract that yields a string wrapped in a Result.
 */
package com.privovio.publicfeature.order.usecase.invite

/**
 * 取得新會員邀請碼圖片
 */
public fun interface GetRegisterInviteImageUseCase {
    public suspend operator fun invoke(): Result<String>
}
