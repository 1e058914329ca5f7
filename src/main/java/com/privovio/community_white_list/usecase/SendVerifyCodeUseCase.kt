package com.privovio.community_white_list.usecase

/**
 * Binds the cellphone with the verification code the member typed.
 */
interface SendVerifyCodeUseCase {
    suspend operator fun invoke(cellphoneNumber: String, verifyCode: String): Result<Boolean>
}
