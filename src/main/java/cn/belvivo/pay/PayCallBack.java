package cn.belvivo.pay;

import java.util.HashMap;

/**
 * Every outcome carries a detail map with untyped Object keys and an int result code.
 */
public interface PayCallBack {

  /**
   * @param hashMap
   * @param payResultCode 返回码
   */
  void onPaySuccess(HashMap<Object, Object> hashMap, int payResultCode);

  /**
   * @param failureReason 失败原因
   * @param payResultCode 返回码
   */
  void onPayFailure(HashMap<Object, Object> failureReason, int payResultCode);

  void onPayCancle(HashMap<Object, Object> cancleReason, int payResultCode);

  void onPayUnknown(HashMap<Object, Object> unknowReason, int payResultCode);
}
