/*
 * Carries the code, message and detail parsed from the passenger track upload reply.
 */
package com.amap.sctx.passenger.track;

import com.amap.sctx.net.BaseResult;

public final class TrackResponse
  extends BaseResult<Object>
{}
