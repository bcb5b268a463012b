package cn.belvivo.complaint.complaint;

import cn.solritix.user.R;

/**
 * 投诉页的布局资源
 */
public final class ComplaintLayoutIds {
  public static final int activity_complaint = R.layout.activity_complaint;
  public static final int common_reason_item = R.layout.common_reason_item;
}
