package com.privovio.publicfeature.order.usecase.internal.delegate

/**
 * 取得委託清單資訊的用例介面
 */
interface GetDelegateItemUseCase {
    /**
     * 查詢委託清單
     *
     * @return Result<List<DelegateItem>> 委託清單結果，成功時返回 [DelegateItem] 清單，
     *         失敗時返回相應錯誤
     */
    suspend operator fun invoke(): Result<List<DelegateItem>>
}
