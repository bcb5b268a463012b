package belvivo.sdk.ui.loading;

import cn.solritix.user.R;

/**
 * Attributes of the loading page and the points loading view.
 */
public final class UXUIPointsLoadingStyleable {
  public static final int[] UXUILoadingPage = R.styleable.UXUILoadingPage;
  public static final int UXUILoadingPage_uxuiLoadpageImgSize = R.styleable.UXUILoadingPage_uxuiLoadpageImgSize;
  public static final int UXUILoadingPage_uxuiLoadpageText = R.styleable.UXUILoadingPage_uxuiLoadpageText;
  public static final int[] UXUIPointsLoadingView = R.styleable.UXUIPointsLoadingView;
  public static final int UXUIPointsLoadingView_uxuiLoadDrawable = R.styleable.UXUIPointsLoadingView_uxuiLoadDrawable;
  public static final int UXUIPointsLoadingView_uxuiLoadErrorMessage = R.styleable.UXUIPointsLoadingView_uxuiLoadErrorMessage;
  public static final int UXUIPointsLoadingView_uxuiLoadPointColor = R.styleable.UXUIPointsLoadingView_uxuiLoadPointColor;
  public static final int UXUIPointsLoadingView_uxuiLoadRadius = R.styleable.UXUIPointsLoadingView_uxuiLoadRadius;
  public static final int UXUIPointsLoadingView_uxuiLoadSpace = R.styleable.UXUIPointsLoadingView_uxuiLoadSpace;
  public static final int UXUIPointsLoadingView_uxuiLoadSpeed = R.styleable.UXUIPointsLoadingView_uxuiLoadSpeed;
  public static final int UXUIPointsLoadingView_uxuiLoadTextColor = R.styleable.UXUIPointsLoadingView_uxuiLoadTextColor;
  public static final int UXUIPointsLoadingView_uxuiLoadTextSize = R.styleable.UXUIPointsLoadingView_uxuiLoadTextSize;
}
