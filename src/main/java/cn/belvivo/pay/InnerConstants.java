/*
 * Static final values for the pay module: three pay result codes, two string identifiers, two
 * deprecated map keys and three device-pay type codes.
 */
package cn.belvivo.pay;

public class InnerConstants {
  public static final int PAY_RESULT_PAY_ING_1 = 1;//支付中
  public static final int PAY_RESULT_SUCC_FAIL_99 = 99;//查询结果失败
  public static final int PAY_RESULT_SUCC_100 = 100;// 成功

  public static final String BC_KILL_SIMPLY_TRANS_ACTIVITY_V1 = "caocao_bc_kill_simply_trans_activity";
  public static final String BC_KILL_TRANS_ACTIVITY_V1 = "caocao_bc_kill_trans_activity";
  @Deprecated
  public static final String PAY_TYPE = "payType";
  @Deprecated
  public static final String SUB_PAY_TYPE = "subPayType";

  public static final String UP_SE_XIAOMI_PAY = "25";
  public static final String UP_SE_HUAWEI_PAY = "04";
  public static final String UP_SE_SAMSUNG_PAY = "02";
}
