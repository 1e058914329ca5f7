/*
 * Satisfies the contract with a constant successful Result, doing no I/O and not suspending.
 */
package com.privovio.publicfeature.order.usecase.invite

/**
 * 新會員邀請碼圖片查詢恆回空字串。
 */
public class GetRegisterInviteImageUseCaseImpl : GetRegisterInviteImageUseCase {
    override suspend operator fun invoke(): Result<String> = Result.success("")
}
