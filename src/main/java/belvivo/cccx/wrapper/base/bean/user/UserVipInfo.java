/*
 * Holds a user's membership figures and flags, filled and read through plain setters and getters.
 * The four public constants name identity values, but nothing in the class compares
 * userIdentityType with them or bounds any field. Each setter stores its argument as given.
 * Amounts and counts are ints, and expireTime is the only long.
 */
package belvivo.cccx.wrapper.base.bean.user;

import java.io.Serializable;

public class UserVipInfo implements Serializable {

  /**
   * Values 0, 1 and 2 line up with the three identity types listed on userIdentityType. EXPIRE is
   * the only negative constant.
   */
  public static final int EXPIRE = -2;
  public static final int NONE = 0;
  public static final int VIP_USER = 1;
  public static final int SUPER_USER = 2;
  /**
   * 还有多少天过期
   */
  private int effectDays;
  /**
   * 用户权益数量
   */
  private int equityCount;
  /**
   * 到期时间
   */
  private long expireTime;
  /**
   * Stored and returned unchanged. The class keeps no relation between it and totalSaveAmount.
   */
  private int highestSaveAmount;
  /**
   * 价格跳转页路由
   */
  private String indexUrl;
  /**
   * 可用马币余额
   */
  private int mariBalance;
  /**
   * 累计省钱额度
   */
  private int totalSaveAmount;
  /**
   * 到达车程后可领取马币数
   */
  private int canReceiveMari;
  /**
   * 用户身份类型（0：初始用户 1：普通用户 2：超级用户）
   */
  private int userIdentityType;
  /**
   * 目标页路由 到达车程后
   */
  private String targetUrl;
  /**
   * 是否展示累计省钱额度
   */
  private boolean showTotalSaveAmount;
  /**
   * 是否显示快过期
   */
  private boolean showWillExpire;
  /**
   * 是否可开通svip
   */
  private boolean canBuySupVip;

  public int getCanReceiveMari() {
    return canReceiveMari;
  }

  public int getEffectDays() {
    return effectDays;
  }

  public int getEquityCount() {
    return equityCount;
  }

  /**
   * Not tied to effectDays here. The two are set separately, and the class does not keep them
   * consistent.
   */
  public long getExpireTime() {
    return expireTime;
  }

  public int getHighestSaveAmount() {
    return highestSaveAmount;
  }

  public String getIndexUrl() {
    return indexUrl;
  }

  public int getMariBalance() {
    return mariBalance;
  }

  public String getTargetUrl() {
    return targetUrl;
  }

  public int getTotalSaveAmount() {
    return totalSaveAmount;
  }

  public int getUserIdentityType() {
    return userIdentityType;
  }

  public boolean isCanBuySupVip() {
    return canBuySupVip;
  }

  public boolean isShowTotalSaveAmount() {
    return showTotalSaveAmount;
  }

  public boolean isShowWillExpire() {
    return showWillExpire;
  }

  public void setCanBuySupVip(boolean canBuySupVip) {
    this.canBuySupVip = canBuySupVip;
  }

  public void setCanReceiveMari(int canReceiveMari) {
    this.canReceiveMari = canReceiveMari;
  }

  public void setEffectDays(int effectDays) {
    this.effectDays = effectDays;
  }

  public void setEquityCount(int equityCount) {
    this.equityCount = equityCount;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public void setHighestSaveAmount(int highestSaveAmount) {
    this.highestSaveAmount = highestSaveAmount;
  }

  public void setIndexUrl(String indexUrl) {
    this.indexUrl = indexUrl;
  }

  public void setMariBalance(int mariBalance) {
    this.mariBalance = mariBalance;
  }

  public void setShowTotalSaveAmount(boolean showTotalSaveAmount) {
    this.showTotalSaveAmount = showTotalSaveAmount;
  }

  public void setShowWillExpire(boolean showWillExpire) {
    this.showWillExpire = showWillExpire;
  }

  public void setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
  }

  public void setTotalSaveAmount(int totalSaveAmount) {
    this.totalSaveAmount = totalSaveAmount;
  }

  /**
   * Accepts any int, so values outside the listed identity types are stored as they are.
   */
  public void setUserIdentityType(int userIdentityType) {
    this.userIdentityType = userIdentityType;
  }
}
