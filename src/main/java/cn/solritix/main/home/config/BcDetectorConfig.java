package cn.solritix.main.home.config;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionConfigProvider;
import belvivo.sdk.detector.ExceptionAction;

import java.util.Arrays;
import java.util.List;

public class BcDetectorConfig implements ExceptionConfigProvider {

  /**加载微盟页面事件**/
  public static final String EVENT_WEIMOB_LOAD_FAIL = "FCA00001";
  /**点击获取验证码事件**/
  public static final String EVENT_GET_CODE_REPEAT_FAIL = "FCA00003";
  /**点击提交登录事件**/
  public static final String EVENT_LOGIN_FAIL = "FCA00004";
  /**重复点击登录按钮事件**/
  public static final String EVENT_LOGIN_REPEAT_CLICK = "FCA00005";
  /**获取通用配置，获取败时任务**/
  public static final String EVENT_GET_COMMON_CONFIG_ERROR = "FCA00006";
  /**获取通用配置为空事件**/
  public static final String EVENT_GET_COMMON_CONFIG_EMPTY = "FCA00007";
  /**获取用户信息失败事件**/
  public static final String EVENT_GET_USERINFO_FAIL  = "FCA00008";
  /**退出登录code非0处理事件**/
  public static final String EVENT_LOGOUT_FAIL = "FCA00009";
  /**获取销售人员信息失败事件**/
  public static final String EVENT_OBTAINING_SALES_INFORMATION_FAIL = "FCA00010";

  public static final long ERROR_DURING_20S = 20000; // 20s
  public static final long ERROR_DURING_30S = 30000; // 30s
  public static final long ERROR_DURING_60S = 60000; // 60s



  @Override
  public List<ExceptionAction> getConfigs() {
    List<ExceptionAction> exceptionActions = Arrays.asList(
        new ExceptionAction(EVENT_WEIMOB_LOAD_FAIL,"微盟页面加载失败", ActionType.EVENT, 2,ERROR_DURING_60S),
        new ExceptionAction(EVENT_GET_CODE_REPEAT_FAIL,"重复点击验证码发送",ActionType.EVENT, 3,ERROR_DURING_60S),
        new ExceptionAction(EVENT_LOGIN_FAIL,"登录失败", ActionType.EVENT, 3,ERROR_DURING_60S),
        new ExceptionAction(EVENT_LOGIN_REPEAT_CLICK,"重复点击登录", ActionType.EVENT, 2,ERROR_DURING_60S),
        new ExceptionAction(EVENT_GET_COMMON_CONFIG_ERROR,"获取通用配置失败", ActionType.EVENT, 3,ERROR_DURING_60S),
        new ExceptionAction(EVENT_GET_COMMON_CONFIG_EMPTY,"获取通用配置为空", ActionType.EVENT, 2,ERROR_DURING_60S),
        new ExceptionAction(EVENT_GET_USERINFO_FAIL,"用户信息获取失败", ActionType.EVENT, 2,ERROR_DURING_60S),
        new ExceptionAction(EVENT_LOGOUT_FAIL,"退出登录失败",ActionType.EVENT, 2,ERROR_DURING_60S),
        new ExceptionAction(EVENT_OBTAINING_SALES_INFORMATION_FAIL,"获取销售人员信息失败",ActionType.EVENT, 2,ERROR_DURING_60S)
        );
    return exceptionActions;
  }
}
