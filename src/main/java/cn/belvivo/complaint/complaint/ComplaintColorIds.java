package cn.belvivo.complaint.complaint;

import cn.solritix.user.R;

/**
 * 投诉页的颜色资源
 */
public final class ComplaintColorIds {
  public static final int customer_white = R.color.customer_white;
}
