/*
 * Lets a tracked page supply its own extra key-value parameters.
 */
package belvivo.sdk.track;

import java.util.Map;

public interface TrackMapProvider {

  /** 提供每个页面特有的业务参数 */
  Map<String, String> provideTrackMap();
}
