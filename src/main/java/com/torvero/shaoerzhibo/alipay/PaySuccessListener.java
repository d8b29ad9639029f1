package com.torvero.shaoerzhibo.alipay;

/**
 * 支付宝支付结果回调
 */
public interface PaySuccessListener {

    /** 支付成功 */
    void paySuccess();

    /** 用户取消支付 */
    void payGiveUp();

    /** 支付失败，参数为支付宝返回的结果 */
    void payError(Object result);
}
