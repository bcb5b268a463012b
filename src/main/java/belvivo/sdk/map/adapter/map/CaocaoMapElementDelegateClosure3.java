/*
 * Fresco bitmap subscriber that sets a loaded bitmap as a marker's icon. A bitmap at least as wide
 * as the icon width in pixels is encoded as PNG, decoded again with a sample size and scaled on
 * the delegate's executor, and the icon is then set through the main-thread handler. A narrower
 * bitmap is set at once. Each step first checks that the marker still carries its
 * key_delegate_extra extra, and a failed load does nothing.
 */
package belvivo.sdk.map.adapter.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belvivo.sdk.basis.tool.utils.ImageUtils;
import app.util2.DensityUtil;
import app.util3.BitmapSampler;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.consts.WholeConfig;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.io.ByteArrayOutputStream;

class CaocaoMapElementDelegateClosure3 extends BaseBitmapDataSubscriber {
    /**
     * Supplies the context, icon size overrides, executor, main handler and bitmap-to-descriptor
     * conversion.
     */
    final CaocaoMapElementDelegate delegate;
    final CaocaoMarker marker;

    CaocaoMapElementDelegateClosure3(CaocaoMapElementDelegate delegate, CaocaoMarker marker) {
        this.delegate = delegate;
        this.marker = marker;
    }


    /**
     * The threshold is mOnlineIconWidth, or WholeConfig.getIconWidth() when that is 0, passed
     * through dpToPx. For example, with a 120 px threshold a 300 px wide bitmap takes the
     * background path and a 100 px one is set directly.
     */
    @Override
    public void onNewResultImpl(final Bitmap bitmap) {
        // Large images are downsampled off the main thread before being set as the marker icon
        if (bitmap.getWidth() >= DensityUtil.dpToPx(delegate.mContext, delegate.mOnlineIconWidth == 0 ? WholeConfig.getIconWidth() : delegate.mOnlineIconWidth)) {
            delegate.mProcessImageThreadExcutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null marker or a missing extra ends the task. The check is repeated
                        // after decoding and again on the main thread, because the extra can
                        // change while the task runs.
                        if (marker == null || marker.getExtra("key_delegate_extra") == null)
                            return;
                        // Compressing a recycled bitmap would throw.
                        if (bitmap.isRecycled()) {
                            return;
                        }

                        // Only the size fields are filled, which hands calculateInSampleSize the
                        // source dimensions without a bounds-only decode. The lossless PNG bytes
                        // are then decoded again at that sample size.
                        BitmapFactory.Options original = new BitmapFactory.Options();
                        original.outHeight = bitmap.getHeight();
                        original.outWidth = bitmap.getWidth();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                        int inSampleSize = BitmapSampler.calculateInSampleSize(original, DensityUtil.dpToPx(delegate.mContext, delegate.mOnlineIconWidth == 0 ? WholeConfig.getIconWidth() : delegate.mOnlineIconWidth), DensityUtil.dpToPx(delegate.mContext, delegate.mOnlineIconHeight == 0 ? WholeConfig.getIconHeight() : delegate.mOnlineIconHeight));
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;
                        final Bitmap result = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);

                        // The sampled result is scaled once more to the icon width.
                        final Bitmap scaledBitmap = ImageUtils.decodeSampledBitmapFromBitmap(result, DensityUtil.dpToPx(delegate.mContext, delegate.mOnlineIconWidth == 0 ? WholeConfig.getIconWidth() : delegate.mOnlineIconWidth));
                        if (marker == null || marker.getExtra("key_delegate_extra") == null)
                            return;

                        delegate.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (marker != null && marker.getExtra("key_delegate_extra") != null) {
                                    marker.setIcon(delegate.getBitmapDescriptorFromBitmap(scaledBitmap));
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Decode errors are only printed, and the marker's icon stays unchanged.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (marker != null && marker.getExtra("key_delegate_extra") != null) {
                marker.setIcon(delegate.getBitmapDescriptorFromBitmap(bitmap));
            }
        }
    }

    /**
     * A failed load does nothing, so the marker keeps whatever icon it had.
     */
    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
