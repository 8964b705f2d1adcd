/*
 * Payment contract for a paid plugin; only pay and restorePurchase must be implemented, while both
 * checks default to false.
 */
package com.jalnoren.plugins.interfaces

/**
 * 支付接口，需交由付费插件实现
 */
interface IGamePay {

    /**
     * 是否需要支付通道（比如游戏解锁）
     */
    fun checkNeedThirdPaySystem(): Boolean {
        return false
    }

    /**
     * 检查付费id是否有付费
     */
    fun checkIsPaid(goods_id: String): Boolean {
        // Unless overridden, every goods id reads as unpaid.
        return false
    }

    // 支付，游戏内名称，自写则填app名
    fun pay(goods_id: String, amount: Int, productName: String, productDesc: String)

    /**
     * 恢复购买
     */
    fun restorePurchase()
}
