/*
 * Draws and moves markers and trail lines on a CaocaoMap for two kinds of elements. The first is a
 * set of nearby markers refreshed in bulk; the second is one target marker that walks along a
 * received path while a line is drawn behind it. Bulk updates are matched against the current
 * markers by element flag on a one-thread executor. They are then applied on the main thread
 * through a Handler message that removes, adds and moves markers. Target-path updates go through
 * moveElement into TargetElementMoveRunnable, which on that same worker thread either steps the
 * marker point by point with sleeps or, when the path is longer than the max translation distance,
 * places it on the last point. The shared flag mIsUpdateTargetTrailFinished decides whether a run
 * walks or only queues its points, and clearTargetElement sets it to stop a walk; subclasses
 * supply bitmaps, options, distance and the three animation kinds.
 */
package belvivo.sdk.map.adapter.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.animation.CaocaoAlphaAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoRotateAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoTranslateAnimation;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.SmoothmovementUtil;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoElementFlag;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Type
 * @Description 地图元素代理
 */
public abstract class CaocaoMapElementDelegate {

    /**
     * 扩展参数KEY值
     */
    protected static final String KEY_EXTRA = "key_delegate_extra";

    /**
     * 直接移动操作
     */
    protected static final int WHAT_DO_UPDATE = 0x111;

    /**
     * 直接移动操作（不需要旋转）
     */
    protected static final int WHAT_DO_UPDATE_WITHOUT_ROTATE = 0x222;
    /**
     * 最大间隔距离
     */
    public static final int EXCEEDED_LENGTH = 500;

    /**
     * 位置的图标
     */
    private CaocaoBitmapDescriptor mBitmapDescriptor;

    /**
     * 主线程handler
     */
    protected Handler mMainHandler;

    /**
     * 线程池
     */
    protected ThreadPoolExecutor mSingleThreadExcutor;
    /**
     * 处理图片的线程池
     */
    ThreadPoolExecutor mProcessImageThreadExcutor;

    /**
     * 真实线段
     */
    protected CaocaoPolyline mRealpolyLine;

    /**
     * 临时分段线段
     */
    protected CaocaoPolyline tempSectionPolyLine;

    /**
     * 司机的行驶轨迹
     */
    protected CaocaoPolyline driveRoutePolyLine;

    private static final String TAG = "CCMapElementDelegate";

    /**
     * marker移除动画时长（毫秒）
     */
    private long mDurationAlphaRemove = 1000;

    /**
     * 添加marker动画时长（毫秒）
     */
    private long mDurationAlphaAdd = 1000;

    /**
     * 旋转时长（毫秒）
     */
    private long mDurationRotate = 500;

    /**
     * 位移时长
     */
    private long mDurationTanslation = 10 * 1000;

    /**
     * 平移最大距离
     */
    private int mMaxTranslationDistance = EXCEEDED_LENGTH;

    /**
     * 目标marker移动监听
     */
    protected OnPointMoveListener mOnPointMoveListener;

    /**
     * 添加代理动画开关
     */
    private boolean mIsAddAnimationEnable;

    /**
     * 移除代理动画开关
     */
    private boolean mIsRemoveAnimationEnable;

    /**
     * 目标轨迹更新是否结束
     */
    protected boolean mIsUpdateTargetTrailFinished = true;

    /**
     * 需要被移除的Marker队列
     */
    protected CopyOnWriteArrayList<CaocaoMarker> mTempNeedRemoveMarkers = new CopyOnWriteArrayList<>();

    /**
     * 需要被更新位置的Element队列
     */
    protected CopyOnWriteArrayList<CaocaoMapElement> mTempNeedUpdateElements = new CopyOnWriteArrayList<>();

    /**
     * 需要被添加的Element队列
     */
    protected CopyOnWriteArrayList<CaocaoMapElement> mTempNeedAddElements = new CopyOnWriteArrayList<>();

    /**
     * 为了避免重复new对象缓存的位移集合
     */
    protected CopyOnWriteArrayList<CaocaoMapElement> mTempUpdateElementList = new CopyOnWriteArrayList<>();

    /**
     * 在地图上的目标图标
     */
    protected CaocaoMarker mTargetMarker;

    /**
     * 最近一次移动到的目标点
     */
    protected CaocaoMapElement mLastLatLng;

    /**
     * 轨迹未移动完时排队等待移动的列表
     */
    protected List<CaocaoMapElement> mQueueMoveLatLngList = new ArrayList();

    /**
     * 需要移动的列表
     */
    protected List<CaocaoMapElement> mMoveLatLngList = new ArrayList<>();

    /**
     * 经过司机的轨迹
     */
    protected List<CaocaoLatLng> mRealLatLngs = new ArrayList();

    /**
     * 临时使用的线段
     */
    protected List<CaocaoLatLng> tempSectionLatLngs = new ArrayList();

    /**
     * 行驶轨迹关键点
     */
    protected List<CaocaoLatLng> driveRouteLatLngs = new ArrayList();

    /**
     * 线条参数
     */
    protected CaocaoPolylineOptions mPolylineOptions;

    /**
     * 要显示marker的map对象
     */
    protected CaocaoMap mMap;

    /**
     * ICON图标OnLine实时状态，图标宽
     */
    int mOnlineIconWidth = 0;
    /**
     * ICON图标OnLine实时状态，图标高
     */
    int mOnlineIconHeight = 0;

    /**
     * 所有marker都是存到这个MAP中的，这样可以保证地图marker和map里面的保持一致
     */
    protected CopyOnWriteArrayList<CaocaoMarker> mNearbyMarkers = new CopyOnWriteArrayList<>();
    /**
     * Owning fragment; the map is read from it once in the constructor, and destory sets it to
     * null.
     */
    protected CaocaoMapFragment mMapFragment;
    Context mContext;
    /**
     * Separate marker driven only by updateTargetElementThroughAnimAPI: created on its first call,
     * moved on later calls, removed in clearTargetElement.
     */
    private CaocaoMarker tempJuheMarker;
    /**
     * Seeded with a fixed value, so each delegate instance produces the same sequence of random
     * start angles in addElement.
     */
    private Random mRandom;
    /**
     * 静静的持有自己的对象
     */
    protected static HashMap<CaocaoMapFragment, CaocaoMapElementDelegate> instances = new HashMap();

    /**
     * 私有构造
     */
    private CaocaoMapElementDelegate() {
    }

    /**
     * Subclasses must pass a fragment whose map is ready. getDefaultBitmapDescriptor and
     * getDefaultPolylineOption are called here, before subclass field initializers run, so
     * overrides cannot rely on subclass fields. mContext stays null when the fragment has no
     * activity yet.
     */
    protected CaocaoMapElementDelegate(CaocaoMapFragment mapFragment) {
        mMapFragment = mapFragment;
        if (mMapFragment != null && mMapFragment.getActivity() != null) {
            mContext = mMapFragment.getActivity().getApplicationContext();
        }
        mMap = mMapFragment.getMap();
        mBitmapDescriptor = getDefaultBitmapDescriptor();
        // Bound to the main looper so that marker changes worked out on the worker thread by
        // SeparateDataRunnable are applied on the UI thread through handleAllMessage.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CaocaoMapElementDelegate.this.handleAllMessage(msg);
            }
        };
        //初始化线程池
        mSingleThreadExcutor = new ThreadPoolExecutor(1, 1, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
        // One worker with a 20-slot queue, so bulk updates and target runs execute strictly one
        // after another; when the queue is full the oldest waiting task is dropped. The core
        // thread may exit after 20 seconds idle and is recreated on the next execute.
        mSingleThreadExcutor.allowCoreThreadTimeOut(true);

        // Three workers with a 100-slot queue; tasks beyond that are dropped silently under
        // DiscardPolicy.
        mProcessImageThreadExcutor = new ThreadPoolExecutor(3, 3, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100), new ThreadPoolExecutor.DiscardPolicy());
        mProcessImageThreadExcutor.allowCoreThreadTimeOut(true);

        mRandom = new Random(360);

        // Starts from the subclass default line style; restoreDelegate resets it the same way, and
        // setPolylineOptions replaces it.
        if (mPolylineOptions == null) {
            mPolylineOptions = getDefaultPolylineOption(mContext);
        }
    }

    /**
     * Runs on the main thread and consumes the three lists filled by SeparateDataRunnable, in the
     * order remove, add, update. Both message codes share this path and differ only in whether
     * added and moved markers get a rotation.
     */
    protected void handleAllMessage(Message message) {
        switch (message.what) {
            case WHAT_DO_UPDATE:
            case WHAT_DO_UPDATE_WITHOUT_ROTATE: {
                //处理要移除的marker
                for (CaocaoMarker item : mTempNeedRemoveMarkers) {
                    // With the remove-animation switch on, the marker fades for
                    // mDurationAlphaRemove before it leaves the map, but it is taken out of
                    // mNearbyMarkers at once.
                    removeElement(item, mIsRemoveAnimationEnable);
                    if (mNearbyMarkers != null) {
                        mNearbyMarkers.remove(item);
                    }
                }
                // False only for WHAT_DO_UPDATE_WITHOUT_ROTATE, which updateElements posts when
                // called with needRotate false.
                boolean needRotate = message.what != WHAT_DO_UPDATE_WITHOUT_ROTATE;
                //添加需要添加的marker
                for (CaocaoMapElement item : mTempNeedAddElements) {
                    // New markers join mNearbyMarkers so the next bulk update can match them by
                    // their flag extra.
                    CaocaoMarker caocaoMarker = addElement(item, mIsAddAnimationEnable, needRotate);
                    if (mNearbyMarkers != null && caocaoMarker != null) {
                        mNearbyMarkers.add(caocaoMarker);
                    }

                }
                //更新老的marker
                for (CaocaoMapElement item : mTempNeedUpdateElements) {
                    // The shared one-item list is refilled for each element. moveElement copies it
                    // before use, so clearing it on the next pass does not disturb a move already
                    // started. A marker other than mTargetMarker is animated directly by
                    // moveElement instead of going to the worker.
                    mTempUpdateElementList.clear();
                    mTempUpdateElementList.add(item);
                    moveElement(mTempUpdateElementList, false, null, needRotate, getMaxTranslationDistance());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 删除司迹轨迹
     */
    public void clearAllElement() {
        // Dropping pending messages first stops an already posted WHAT_DO_UPDATE from re-adding
        // markers after this clear.
        mMainHandler.removeCallbacksAndMessages(null);
        for (CaocaoMarker item : mNearbyMarkers) {
            removeElement(item, mIsRemoveAnimationEnable);
        }
        mNearbyMarkers.clear();
        // Also resets all target-trail state, so afterwards both marker groups and every trail
        // polyline are gone.
        clearTargetElement();
    }


    /**
     * 删除司迹数据，用于切单时调用
     */
    public void clearTargetElement() {
        //删除司迹集结点的marker
        if (tempJuheMarker != null) {
            // Removed without animation, unlike the nearby markers in clearAllElement.
            tempJuheMarker.remove();
            tempJuheMarker = null;
        }

        //删除司迹Marker
        if (mNearbyMarkers != null) {
            for (CaocaoMarker item : mNearbyMarkers) {
                item.remove();
                // Clearing the flag extra means a marker still referenced elsewhere no longer
                // matches any element in a later bulk update.
                item.putExtra(KEY_EXTRA, null);
            }
        }
        mNearbyMarkers.clear();

        //终止订单轨迹更新
        mIsUpdateTargetTrailFinished = true;

        //移除司迹终点Marker
        if (mTargetMarker != null) {
            // Setting mIsUpdateTargetTrailFinished just above makes a walk in progress return at
            // its next check. The marker is then hidden and removed, so the next updateTargetTrail
            // takes the branch that adds a new marker.
            mTargetMarker.hideInfoWindow();
            mTargetMarker.setVisible(false);
            mTargetMarker.remove();
            mTargetMarker.putExtra(KEY_EXTRA, null);
            mTargetMarker = null;
        }
        // Queued points are discarded too, so a later run starts only from new input.
        mMoveLatLngList.clear();
        mQueueMoveLatLngList.clear();

        //删除司机走过轨迹
        mRealLatLngs.clear();
        tempSectionLatLngs.clear();
        driveRouteLatLngs.clear();
        if (mRealpolyLine != null) {
            mRealpolyLine.remove();
            mRealpolyLine = null;
        }
        if (tempSectionPolyLine != null) {
            tempSectionPolyLine.remove();
            tempSectionPolyLine = null;
        }
        if (driveRoutePolyLine != null) {
            driveRoutePolyLine.remove();
            driveRoutePolyLine = null;
        }
        // With mLastLatLng null, the next run keeps its own first point instead of overwriting it
        // with the end of the old walk.
        mLastLatLng = null;
    }

    /**
     * True when a new target marker is needed: none exists, it is hidden, or the point is farther
     * from it than getMaxTranslationDistance. Example with the default 500: a point 620 away gives
     * true, one 300 away gives false unless the marker is hidden.
     */
    protected boolean checkNeedAddTarget(CaocaoMapElement point) {
        return mTargetMarker == null || !mTargetMarker.isVisible() || calculateLineDistance(mTargetMarker.getPosition(), new CaocaoLatLng(point.getLat(), point.getLng())) > getMaxTranslationDistance();
    }

    /**
     * 判断moveLatLngList中坐标点的总距离是否超过最大距离
     *
     * @param moveLatLngList
     */
    protected boolean checkTranslationDistance(List<CaocaoMapElement> moveLatLngList) {
        // Uses the configurable limit, which starts at EXCEEDED_LENGTH.
        return this.checkTranslationDistance(moveLatLngList, this.getMaxTranslationDistance());
    }

    /**
     * 判断moveLatLngList中坐标点的总距离是否超过最大距离
     *
     * @param moveLatLngList
     */
    protected boolean checkTranslationDistance(List<CaocaoMapElement> moveLatLngList, int targetMaxDistance) {
        // Sums the int leg distances between consecutive points. Example: legs of 200 and 350 give
        // 550, which exceeds 500, so the result is true. Fewer than two points also give true,
        // which sends TargetElementMoveRunnable to its direct-placement branch.
        if (moveLatLngList != null && moveLatLngList.size() >= 2) {
            int caculateDisancee = 0;

            for (int i = 0; i < moveLatLngList.size() - 1; ++i) {
                CaocaoMapElement item1 = (CaocaoMapElement) moveLatLngList.get(i);
                CaocaoMapElement item2 = (CaocaoMapElement) moveLatLngList.get(i + 1);
                caculateDisancee += this.calculateLineDistance(new CaocaoLatLng(item1.getLat(), item1.getLng()), new CaocaoLatLng(item2.getLat(), item2.getLng()));
            }

            return caculateDisancee > targetMaxDistance;
        } else {
            return true;
        }
    }

    /**
     * 外部调用更新位置的接口
     *
     * @param list
     */
    public void updateElements(ArrayList<CaocaoMapElement> list) {
        this.updateElements(list, true);
    }

    /**
     * 外部调用更新位置的接口
     *
     * @param list
     */
    public void updateElements(ArrayList<CaocaoMapElement> list, boolean needRotate) {
        // Only hands the list to the worker; matching and map changes happen later. The list
        // itself, not its elements, is copied inside SeparateDataRunnable, so the caller may reuse
        // it.
        mSingleThreadExcutor.execute(new SeparateDataRunnable(list, needRotate));
    }

    /**
     * 更新司迹终点，站到单时获取数据
     *
     * @param point
     */
    public CaocaoMarker updateTargetTrail(CaocaoMapElement point, boolean isAddLine) {
        return this.updateTargetTrail(point, isAddLine, true);
    }

    public CaocaoMarker updateTargetTrail(CaocaoMapElement point, boolean isAddLine, boolean isNeedRotate) {
        // Wraps one point in a new list, so a null point gives an empty list and the call returns
        // mTargetMarker unchanged.
        List<CaocaoMapElement> lists = new ArrayList<>();
        if (point != null) {
            lists.add(point);
        }
        return updateTargetTrail(lists, isAddLine, isNeedRotate);
    }

    public CaocaoMarker updateTargetTrail(List<CaocaoMapElement> list, boolean isAddLine) {
        return updateTargetTrail(list, isAddLine, true);
    }

    public CaocaoMarker updateTargetTrail(List<CaocaoMapElement> list, boolean isAddLine, boolean isNeedRotate) {
        return updateTargetTrail(list, isAddLine, isNeedRotate, getMaxTranslationDistance());
    }

    /**
     * 更新司迹终点，站到单时获取数据
     *
     * @param list
     */
    public CaocaoMarker updateTargetTrail(List<CaocaoMapElement> list, boolean isAddLine, boolean isNeedRotate, int targetMaxDistance) {
        // Empty input changes nothing and hands back the current target marker, which may be null.
        if (list == null || list.size() == 0) {
            return mTargetMarker;
        }
        //不是后继单或者 地图上终点marker已经被移除，显示完整轨迹
        if (mTargetMarker == null || !mTargetMarker.isVisible() || mTargetMarker.isRemoved()) {
            // Without a usable target marker, the whole list is drawn at once as one line when
            // isAddLine is set and there are at least two points. The marker is then placed on the
            // last point with a fade-in, whatever the add-animation switch says.
            if (isAddLine && list.size() > 1) {
                if (mPolylineOptions != null) {
                    mRealpolyLine = mMap.addPolyline(mPolylineOptions);
                    mRealpolyLine.setZIndex(3);
                }

                for (CaocaoMapElement item : list) {
                    // Points are appended to mRealLatLngs, which keeps its content until
                    // clearTargetElement, so an earlier trail not yet cleared is extended rather
                    // than replaced.
                    mRealLatLngs.add(new CaocaoLatLng(item.getLat(), item.getLng()));
                }
                mRealpolyLine.setPoints(mRealLatLngs);
            }
            mTargetMarker = addElement(list.get(list.size() - 1), true, isNeedRotate);
        } else {
            if (mTargetMarker != null) {
                // Forces full opacity before the marker moves again.
                mTargetMarker.setAlpha(1);
            }
            //后继单情况
            mTempUpdateElementList.clear();
            // The flag stored by addElement is read back to rebuild an element describing where
            // the marker is now.
            CaocaoElementFlag po = (CaocaoElementFlag) mTargetMarker.getExtra(KEY_EXTRA);

            CaocaoMapElement currentMapElement = new CaocaoMapElement(po.getElementNo(), mTargetMarker.getRotateAngle(), mTargetMarker.getPosition().getLat(), mTargetMarker.getPosition().getLng(), po.getElementImgUrl());
            currentMapElement.setNeedUpdateMarker(mTargetMarker);
            // Prepending that element makes the first leg start at the marker's current position.
            // Its marker equals mTargetMarker, which routes moveElement to
            // TargetElementMoveRunnable. The caller's list is changed by this insertion.
            list.add(0, currentMapElement);
            mTempUpdateElementList.addAll(list);
            //处理列表
            moveElement(mTempUpdateElementList, isAddLine, null, isNeedRotate, targetMaxDistance);
        }
        return mTargetMarker;
    }

    /**
     * 更新司迹终点，站到单时获取数据
     *
     * @param list
     */
    public CaocaoMarker updateTargetElementThroughAnimAPI(ArrayList<CaocaoMapElement> list) {
        return this.updateTargetElementThroughAnimAPI(list, true);
    }
    /**
     * 更新司迹终点，站到单时获取数据
     *
     * @param list
     */
    public CaocaoMarker updateTargetDriveRoute(List<CaocaoMapElement> list, boolean isAddLine,ArrayList<CaocaoLatLng> caocaoLatLngs) {
        // Same flow as updateTargetTrail, except that the first call draws no full line, only
        // places the marker with a fade-in, and a removed but visible marker is not replaced.
        if (list == null || list.size() == 0) {
            return mTargetMarker;
        }
        //不是后继单或者地图上终点marker已经被移除，显示完整轨迹
        if (mTargetMarker == null || !mTargetMarker.isVisible()) {
            mTargetMarker = addElement(list.get(list.size() - 1), true, true);
        } else {
            //后继单情况
            mTempUpdateElementList.clear();
            CaocaoElementFlag po = (CaocaoElementFlag) mTargetMarker.getExtra(KEY_EXTRA);
            //判断为后继单
            CaocaoMapElement currentMapElement = new CaocaoMapElement(po.getElementNo(), mTargetMarker.getRotateAngle(), mTargetMarker.getPosition().getLat(), mTargetMarker.getPosition().getLng(), po.getElementImgUrl());
            currentMapElement.setNeedUpdateMarker(mTargetMarker);
            // As in updateTargetTrail, the marker's current state is prepended to the caller's
            // list so the first leg starts from the marker.
            list.add(0, currentMapElement);
            mTempUpdateElementList.addAll(list);
            //处理列表
            moveElement(mTempUpdateElementList, isAddLine,caocaoLatLngs, true, getMaxTranslationDistance());
        }
        return mTargetMarker;
    }

    /**
     * 更新司迹终点，站到单时获取数据
     *
     * @param list
     */
    public CaocaoMarker updateTargetElementThroughAnimAPI(ArrayList<CaocaoMapElement> list, boolean needRotate) {
        if (list == null || list.size() == 0) {
            return null;
        }
        //不是后继单或者地图上终点marker已经被移除，显示完整轨迹
        CaocaoMapElement JuheMapElement = list.get(0);
        // The first call creates tempJuheMarker from element 0 using the add-animation switch.
        // Later calls tag element 0 with that marker, so moveElement rotates and slides it
        // straight to that element's position; other elements do not drive the move. Empty input
        // returns null rather than the existing marker.
        if (tempJuheMarker == null) {
            tempJuheMarker = addElement(JuheMapElement, mIsAddAnimationEnable, needRotate);
        } else {
            //后继单情况
            JuheMapElement.setNeedUpdateMarker(tempJuheMarker);
            //处理列表
            moveElement(list, false, null, needRotate, getMaxTranslationDistance());
        }
        return tempJuheMarker;
    }


    /**
     * 基于当前最新的Marker和需要新的element计算动画
     *
     * @param elementsList
     * @param isAddLine
     * @param caocaoLatLngs
     * @param needRotate
     * @param targetMaxDistance
     */
    protected CaocaoMarker moveElement(List<CaocaoMapElement> elementsList, boolean isAddLine, ArrayList<CaocaoLatLng> caocaoLatLngs, boolean needRotate, int targetMaxDistance) {
        // Returns null on empty input or when the first element carries no marker. Otherwise it
        // returns that marker at once, before any animation or worker step finishes.
        if (elementsList == null || elementsList.size() == 0) {
            return null;
        }
        //加入线程池处理，避免阻塞主线程
        ArrayList<CaocaoMapElement> moveElementsList = new ArrayList<>();
        // A private copy is passed on so callers can clear or reuse their list, as
        // handleAllMessage and updateTargetTrail do with mTempUpdateElementList.
        moveElementsList.addAll(elementsList);
        //线程池处理
        CaocaoMapElement targetElement = moveElementsList.get(0);
        CaocaoMarker updateMarker = targetElement.getNeedUpdateMarker();
        if (updateMarker == null) {
            return null;
        }

        // Only mTargetMarker goes through the worker-thread walk; any other marker is animated
        // here on the calling thread with the subclass animations.
        if (updateMarker == mTargetMarker) {
            mSingleThreadExcutor.execute(new TargetElementMoveRunnable(targetElement, moveElementsList, isAddLine, needRotate, targetMaxDistance));
        } else {
            //如果原来坐标和新坐标非常近，则不移动
            CaocaoLatLng current = updateMarker.getPosition();
            CaocaoLatLng target = new CaocaoLatLng(targetElement.getLat(), targetElement.getLng());
            // Moves shorter than 5 distance units are skipped and the marker stays where it is.
            if (isDistanceClose(updateMarker.getPosition(), new CaocaoLatLng(targetElement.getLat(), targetElement.getLng()))) {
                return updateMarker;
            }

            //角度修改
            float am = (float) SmoothmovementUtil.computeAngle(current, target, updateMarker.getRotateAngle());
            Logger.log(TAG, updateMarker.getRotateAngle() + "~~~~~~~~" + targetElement.getAngle() + "!!" + am);
            // Rotation runs first and the slide starts from its end callback, so the turn of
            // mDurationRotate finishes before the mDurationTanslation slide begins. If the
            // computed angle equals the current one, or rotation is off, only the slide runs.
            if (am != updateMarker.getRotateAngle() && needRotate) {
                addRotateAnimation(updateMarker, formatBearing(updateMarker.getRotateAngle()), putRightBearing(am, updateMarker), new CaocaoAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        addTranslateAnimation(updateMarker, new CaocaoLatLng(targetElement.getLat(), targetElement.getLng()), mDurationTanslation, null);
                    }

                    @Override
                    public void onAnimationStart() {

                    }
                });
            } else {
                addTranslateAnimation(updateMarker, new CaocaoLatLng(targetElement.getLat(), targetElement.getLng()), mDurationTanslation, null);
            }
        }
        return updateMarker;
    }


    /**
     * 添加元素
     *
     * @param element
     */
    protected CaocaoMarker addElement(CaocaoMapElement element, boolean isAnimation, boolean needRotate) {
        // A null element adds nothing and returns null, so callers check the result before storing
        // it.
        if (element == null) {
            return null;
        }
        //第一次随机角度
        if (element.getAngle() == 0) {
            // An angle of exactly 0 counts as unset and is replaced by nextFloat, a value in [0,
            // 1).
            element.setAngle(mRandom.nextFloat());
        }
        CaocaoMarkerOptions option = getMarkerOptions().position(new CaocaoLatLng(element.getLat(), element.getLng()));
        option.visible(true);
        final CaocaoMarker marker = mMap.addMarker(option);
        // This flag under KEY_EXTRA is the identity that SeparateDataRunnable matches against and
        // that updateTargetTrail reads back.
        marker.putExtra(KEY_EXTRA, element.getFlag());
        marker.setIcon(mBitmapDescriptor);
        // A centred anchor makes the icon turn about its centre and makes the position refer to
        // that centre.
        marker.setAnchor(0.5f, 0.5f);
        marker.setInfoWindowAnchor(0.5f, 0.5f);
        if (needRotate) {
            marker.setRotateAngle(element.getAngle());
        } else {
            marker.setRotateAngle(0);
        }
        marker.setClickable(false);
        // The high z-index keeps these markers above the trail lines, which use z-index 3.
        marker.setZIndex(20000);
        // The fade-in goes from alpha 0 to 1 over mDurationAlphaAdd.
        if (isAnimation) {
            this.addAlphaAnimation(marker, 0, 1, mDurationAlphaAdd, null);
        }
        // The default descriptor is shown first; a non-empty icon URL starts an asynchronous fetch
        // whose result can replace it later.
        if (!TextUtils.isEmpty(element.getIconUrl())) {
            loadRemotePic(marker, element.getIconUrl());
        }
        return marker;
    }

    /**
     * The three add*Animation helpers share this shape: build the subclass animation, attach the
     * optional listener, set and start it on the marker. They differ in the animation built and in
     * the duration source: a parameter here and for translation, mDurationRotate for rotation.
     */
    protected void addAlphaAnimation(CaocaoMarker marker, float from, float to, long duration, CaocaoAnimationListener listener) {
        CaocaoAnimation animation = this.getAlphaAnimation(from, to);
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    protected void addTranslateAnimation(CaocaoMarker marker, CaocaoLatLng p, long duration, CaocaoAnimationListener listener) {
        CaocaoAnimation animation = this.getTranslateAnimation(p);
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    protected void addRotateAnimation(CaocaoMarker marker, float from, final float to, CaocaoAnimationListener listener) {
        CaocaoAnimation animation = this.getRotateAnimation(from, to);
        animation.setDuration(mDurationRotate);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Bearing方向进行右转
     *
     * @return
     */
    protected float putRightBearing(float bearing, CaocaoMarker owner) {
        // Picks the equivalent target angle that keeps the turn at 180 degrees or less. Example:
        // marker at 350 and bearing 10 differ by 340, so 10 becomes 370 and the turn is +20.
        // Marker at 10 and bearing 350 give 350 - 360 = -10, a turn of -20.
        float nb = formatBearing(bearing);
        float diff = Math.abs(formatBearing(owner.getRotateAngle()) - nb);
        if (diff > 180) {
            nb = nb + ((nb < 180) ? 360f : -360f);
        }
        return nb;
    }

    /**
     * 格式化指向的角度为+360度角
     *
     * @param bearing
     * @return
     */
    protected float formatBearing(float bearing) {
        // Brings the value into 0 to 360. Example: 725 becomes 5, -30 becomes 330, and -400
        // becomes -40 and then 320. Exactly 360 or -360 skip the modulo, so 360 stays 360 and -360
        // becomes 0.
        float nb = bearing;
        if (bearing > 360 || bearing < -360) {
            nb = bearing % 360;
        }
        //处理负数
        if (nb < 0) {
            nb = nb + 360;
        }
        return nb;
    }

    protected void removeElement(CaocaoMarker marker, boolean isAnimation) {
        if (marker == null) {
            return;
        }
        // Only visible markers are removed; both branches leave a hidden marker on the map.
        if (isAnimation && marker.isVisible()) {
            final CaocaoMarker removeMarker = marker;
            // The listener removes the marker after the fade, and again only if it is still
            // visible by then.
            this.addAlphaAnimation(marker, 1, 0, mDurationAlphaRemove, new CaocaoAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    if (removeMarker != null && removeMarker.isVisible()) {
                        removeMarker.remove();
                    }
                }

                @Override
                public void onAnimationStart() {

                }
            });
        } else {
            //不带动画直接移除
            if (marker != null && marker.isVisible()) {
                marker.remove();
            }
        }

    }

    /**
     * 设置默认的BItmap，此处采用外部传参的方式避免了强绑定一个渠道的BitmapDescriptor
     *
     * @param bitmapDescriptor
     */
    public void setDefaultElementImage(CaocaoBitmapDescriptor bitmapDescriptor) {
        // A new image applies only to markers added afterwards, since addElement sets the icon at
        // creation. A null descriptor falls back to the subclass default.
        if (bitmapDescriptor != null) {
            mBitmapDescriptor = bitmapDescriptor;
        } else {
            mBitmapDescriptor = getDefaultBitmapDescriptor();
        }
    }

    /**
     * 设置默认的BItmap，此处采用外部传参的方式避免了强绑定一个渠道的BitmapDescriptor
     *
     * @param resource
     */
    public void setDefaultElementImage(int resource) {
        // Resource id 0 is rejected with a RuntimeException before any descriptor is built.
        if (resource == 0) {
            throw new RuntimeException("资源id不能为0");
        }
        mBitmapDescriptor = getBitmapDescriptorFromResource(resource);
    }

    /**
     * 设置默认的BItmap，此处采用外部传参的方式避免了强绑定一个渠道的BitmapDescriptor
     *
     * @param bitmap
     */
    public void setDefaultElementImage(Bitmap bitmap) {
        if (bitmap == null) {
            throw new RuntimeException("bitmap 对象不能为null");
        }
        mBitmapDescriptor = getBitmapDescriptorFromBitmap(bitmap);
    }

    /**
     * 设置动画移除时长
     *
     * @param time
     */
    public void setRemoveAnimationDuration(long time) {
        this.mDurationAlphaRemove = time;

    }

    /**
     * 获得移除动画的时长
     *
     * @return
     */
    public long getRemoveAnimationDuration() {
        return this.mDurationAlphaRemove;
    }

    /**
     * 设置添加动画时长
     *
     * @param time
     */
    public void setAddAnimationDuration(long time) {
        this.mDurationAlphaAdd = time;
    }

    /**
     * 获得添加动画的时长
     *
     * @return
     */
    public long getAddAnimationDuration() {
        return this.mDurationAlphaAdd;
    }

    /**
     * 设置移动动画时长
     *
     * @param time
     */
    public void setTranslationAnimationDuration(long time) {
        // Used both as the length of the direct slide in moveElement and, minus the rotate time,
        // as the time budget split across steps in TargetElementMoveRunnable.
        this.mDurationTanslation = time;
    }

    /**
     * 获得移动动画时长
     *
     * @return
     */
    public long getTranslationAnimationDuration() {
        return this.mDurationTanslation;
    }

    /**
     * 设置旋转动画时长
     *
     * @param time
     */
    public void setRotateAnimationDuration(long time) {
        // Also the time the trail worker sleeps before stepping each leg, and it is taken off the
        // translation budget there.
        this.mDurationRotate = time;
    }

    /**
     * 设置直线移动允许的最大距离
     *
     * @param distance
     */
    public void setMaxTranslationDistance(int distance) {
        // Compared with the summed path length in checkTranslationDistance and with the
        // marker-to-point distance in checkNeedAddTarget; a longer path is placed directly instead
        // of walked.
        this.mMaxTranslationDistance = distance;
    }

    /**
     * 获取直线移动允许的最大距离
     */
    public int getMaxTranslationDistance() {
        return this.mMaxTranslationDistance;
    }

    /**
     * 重置状态
     */
    public void restoreDelegate() {
        // Clears every marker and line, then drops any options given to setPolylineOptions in
        // favour of the subclass default.
        clearAllElement();
        //属性初始化
        mPolylineOptions = getDefaultPolylineOption(mContext);
    }

    /**
     * 获得旋转动画时长
     *
     * @return
     */
    public long getRotateAnimationDuration() {
        return this.mDurationRotate;
    }

    /**
     * 移除动画开关
     *
     * @param flag
     */
    public void setRemoveAnimationEnable(boolean flag) {
        this.mIsRemoveAnimationEnable = flag;
    }

    /**
     * 判断两点是否距离很近
     *
     * @param targetPoint
     * @param originPoint
     * @return
     */
    protected boolean isDistanceClose(CaocaoLatLng targetPoint, CaocaoLatLng originPoint) {
        // The threshold is 5 units of whatever calculateLineDistance returns.
        return calculateLineDistance(targetPoint, originPoint) < 5;
    }


    /**
     * 获取移除动画是否开启
     *
     * @return
     */
    public boolean getRemoveAnimationEnable() {
        return mIsRemoveAnimationEnable;
    }


    /**
     * 添加动画开关
     *
     * @param flag
     */
    public void setAddAnimationEnable(boolean flag) {
        this.mIsAddAnimationEnable = flag;
    }

    /**
     * 获取添加动画是否开启
     *
     * @return
     */
    public boolean getAddAnimationEnable() {
        return mIsAddAnimationEnable;
    }

    /**
     * 需要移动的marker移动监听
     *
     * @param listener
     */
    public void setOnPointMoveListener(OnPointMoveListener listener) {
        // The trail walk calls this listener from the worker thread, not from the main thread.
        this.mOnPointMoveListener = listener;
    }


    /**
     * 获取移动图标宽度
     *
     * @return
     */
    public int getOnlineIconWidth() {
        return mOnlineIconWidth;
    }

    /**
     * 设置移动图标宽度
     *
     * @param onlineIconWidth 宽度
     */
    public void setOnlineIconWidth(int onlineIconWidth) {
        this.mOnlineIconWidth = onlineIconWidth;
    }

    /**
     * 获取移动图标高度
     *
     * @return
     */
    public int getOnlineIconHeight() {
        return mOnlineIconHeight;
    }

    /**
     * 设置移动图标高度
     *
     * @param onlineIconHeiht 高度
     */
    public void setOnlineIconHeight(int onlineIconHeiht) {
        this.mOnlineIconHeight = onlineIconHeiht;
    }

    /**
     * @Type
     * @Description Marker移动监听器
     */
    public interface OnPointMoveListener {
        /**
         * The trail walk in this class calls onPointMoving and onPointMoveFinish from its worker
         * thread, so handlers that touch views must post to the main thread.
         */
        void onPointMoveStart(CaocaoLatLng midLatLng, CaocaoMarker marker);

        /**
         * marker移动过程中的监听
         *
         * @param midLatLng
         * @param marker
         */
        void onPointMoving(CaocaoLatLng midLatLng, CaocaoMarker marker);

        /**
         * marker移动结束
         *
         * @param marker
         */
        void onPointMoveFinish(CaocaoMarker marker);
    }

    /**
     * 销毁
     */
    public void destory(CaocaoMapFragment mapFragment) {
        // instances is static and shared by all delegates, keyed by fragment; removing the entry
        // here releases this delegate from it. Markers, executors and pending handler messages are
        // left as they are.
        instances.remove(mapFragment);
        mMapFragment = null;
    }

    /**
     * Worker-side half of updateElements: matches the new element list against mNearbyMarkers by
     * flag, fills the three shared temp lists, then posts a message so the main thread applies
     * them.
     */
    private class SeparateDataRunnable implements Runnable {
        ArrayList<CaocaoMapElement> mSetData = new ArrayList<>();
        private boolean mNeedRotate;
        ArrayList<CaocaoMapElement> processingData = new ArrayList<>();

        /**
         * The list is copied at construction, so later changes by the caller to the list do not
         * reach this run.
         */
        public SeparateDataRunnable(ArrayList<CaocaoMapElement> data, boolean needRotate) {
            if (data != null) {
                mSetData.addAll(data);
            }
            mNeedRotate = needRotate;
        }

        /**
         * 处理数据
         */
        private void separateData(boolean needRotate) {
            //清空缓存
            mTempNeedUpdateElements.clear();
            // Each run starts from empty lists: every current nearby marker is a removal candidate
            // and every new element an addition candidate, and matches then move pairs into the
            // update list.
            mTempNeedAddElements.clear();
            mTempNeedRemoveMarkers.clear();
            //处理移除的
            mTempNeedRemoveMarkers.addAll(mNearbyMarkers);
            //处理添加的
            if (mSetData != null) {
                processingData.addAll(mSetData);
                mTempNeedAddElements.addAll(processingData);
            }

            try {
                //循环处理
                for (int i = 0; i < mNearbyMarkers.size(); i++) {
                    // Example: nearby markers flagged A and B, new elements flagged B and C. B
                    // matches, so its element is tagged with marker B and updated; marker A stays
                    // in the remove list and element C in the add list.
                    CaocaoMarker curMarker = mNearbyMarkers.get(i);
                    Object po = curMarker.getExtra(KEY_EXTRA);
                    for (int j = 0; j < processingData.size(); j++) {
                        CaocaoMapElement item = processingData.get(j);
                        // Matching calls equals on the element flag with the marker extra. Two
                        // elements with the same flag both match one marker and both move it. An
                        // element with a null flag throws, which the catch below swallows, leaving
                        // the lists only partly sorted.
                        if (item.getFlag().equals(po)) {
                            //做已经处理过的处理,
                            item.setNeedUpdateMarker(curMarker);
                            mTempNeedUpdateElements.add(item);
                            //将老的marker从移除列表中删除
                            mTempNeedRemoveMarkers.remove(curMarker);
                            mTempNeedAddElements.remove(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The message is posted even when the loop threw, so the main thread applies whatever
            // the lists hold at that point.
            if (needRotate) {
                mMainHandler.sendEmptyMessage(WHAT_DO_UPDATE);
            } else {
                mMainHandler.sendEmptyMessage(WHAT_DO_UPDATE_WITHOUT_ROTATE);
            }
        }

        @Override
        public void run() {
            separateData(mNeedRotate);
        }
    }

    /**
     * Intercept b of lat = slope * lng + b through the point. Example: lat 2, lng 1 and slope 3
     * give b = -1.
     */
    protected double getInterception(double slope, CaocaoLatLng targetLatLng) {
        return targetLatLng.getLat() - slope * targetLatLng.getLng();
    }

    /**
     * 获取Marker斜率,若斜率不存在，则返回Double.MAX_VALUE
     *
     * @param sourceLatLng
     * @param targetLatLng
     * @return
     */
    protected double getSlope(CaocaoLatLng sourceLatLng, CaocaoLatLng targetLatLng) {
        // Slope here is change in latitude over change in longitude. Example: from (lat 0, lng 0)
        // to (lat 1, lng 2) it is 0.5.
        if (sourceLatLng.getLng() == targetLatLng.getLng()) {
            //斜率不存在,返回NaN,Nan判断有坑，统一返回最大值Double.MAX_VALUE
            return Double.MAX_VALUE;
        }
        return (targetLatLng.getLat() - sourceLatLng.getLat()) /
                (targetLatLng.getLng() - sourceLatLng.getLng());
    }

    /**
     * 获取移动距离，直线移动距离
     *
     * @param slope
     * @return
     */
    protected double getMoveDistance(double slope) {
        // Both the vertical sentinel and a flat line step by the full DISTANCE in the coordinate
        // being walked.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // For other slopes this is the latitude part of a step of length DISTANCE along the line.
        // Example: slope 1 gives 0.00001 / sqrt(2), about 0.00000707.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));

    }

    /**
     * Step length in degrees for one interpolated point of the trail walk.
     */
    private static final double DISTANCE = 0.00001;

    /**
     * 是否反转
     *
     * @param sourceLatLng    起点坐标
     * @param targetLatLng    终点坐标
     * @param slope           斜率
     * @return true: 反转, false:正转
     */
    protected boolean isReverse(CaocaoLatLng sourceLatLng, CaocaoLatLng targetLatLng, double slope) {
        // A flat line walks longitude, so direction is judged by longitude; every other line,
        // vertical included, walks latitude. True means the walked value decreases from source to
        // target.
        if (slope == 0) {
            return sourceLatLng.getLng() > targetLatLng.getLng();
        }
        return sourceLatLng.getLat() > targetLatLng.getLat();
    }

    /**
     * 获取投影点的起点
     *
     * @param slope
     * @param sourceLatLng
     * @return
     */
    protected double getStart(CaocaoLatLng sourceLatLng, double slope) {
        // getStart and getEnd return the value the step loop walks: longitude for a flat line,
        // latitude otherwise. They must make the same choice as isReverse.
        if (slope == 0) {
            return sourceLatLng.getLng();
        }
        return sourceLatLng.getLat();
    }

    /**
     * 获取投影点终点
     *
     * @param slope
     * @param targetLatLng
     * @return
     */
    protected double getEnd(CaocaoLatLng targetLatLng, double slope) {
        if (slope == 0) {
            return targetLatLng.getLng();
        }
        return targetLatLng.getLat();
    }

    /**
     * 获取资源ID图片
     *
     * @param resource
     * @return
     */
    protected abstract CaocaoBitmapDescriptor getBitmapDescriptorFromResource(int resource);

    /**
     * 获取图片BitmapDescriptor
     *
     * @return
     */
    protected abstract CaocaoBitmapDescriptor getBitmapDescriptorFromBitmap(Bitmap bitmap);

    /**
     * 加载远程图片
     *
     * @param marker
     * @param ImgUrl
     */
    private void loadRemotePic(final CaocaoMarker marker, String ImgUrl) {


        // Progressive rendering lets partly decoded images be delivered before the full image.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(ImgUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        // The subscriber runs with CallerThreadExecutor, so its callbacks run on whichever
        // pipeline thread delivers the result, not on the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(request, this).subscribe(new CaocaoMapElementDelegateClosure3(this, marker), CallerThreadExecutor.getInstance());
    }

    /**
     * 获取默认的位图描述
     *
     * @return
     */
    public abstract CaocaoBitmapDescriptor getDefaultBitmapDescriptor();


    /**
     * 获取默认的线条参数
     *
     * @return
     */
    public abstract CaocaoPolylineOptions getDefaultPolylineOption(Context context);


    /**
     * The options returned here are the base for each added marker; addElement sets the position
     * on them, then sets icon, anchor, rotation and z-index on the created marker.
     */
    public abstract CaocaoMarkerOptions getMarkerOptions();

    /**
     * 计算线条的距离
     *
     * @param sourceLatLng
     * @param targetLatLng
     * @return
     */
    protected abstract int calculateLineDistance(CaocaoLatLng sourceLatLng, CaocaoLatLng targetLatLng);

    /**
     * 获取透明度动画
     *
     * @return
     */
    protected abstract CaocaoAlphaAnimation getAlphaAnimation(float from, float to);

    /**
     * 获取位移动画
     *
     * @return
     */
    protected abstract CaocaoTranslateAnimation getTranslateAnimation(CaocaoLatLng p);

    /**
     * 获取旋转动画
     *
     * @param formBearing
     * @param toBearing
     * @return
     */
    protected abstract CaocaoRotateAnimation getRotateAnimation(float formBearing, float toBearing);

    /**
     * 设置线条参数
     *
     * @param descriptor
     */
    public void setPolylineOptions(CaocaoPolylineOptions descriptor) {
        mPolylineOptions = descriptor;
    }

    /**
     * 目标Marker平移动画队列
     */
    private class TargetElementMoveRunnable implements Runnable {

        /**
         * Copy of the points for this call; the first one carries mTargetMarker as its marker.
         */
        private ArrayList<CaocaoMapElement> moveElementsList;
        private CaocaoMapElement targetElement;
        private CaocaoMarker updateMarker;
        private int targetMaxDistance;
        private boolean isAddLine;
        private boolean isNeedRotate;
        /**
         * Sleep in milliseconds between interpolated steps, recomputed per leg; it keeps its
         * previous value when the computation gives positive infinity.
         */
        private int tempSectionTimeInterval;

        public TargetElementMoveRunnable(CaocaoMapElement targetElement, ArrayList<CaocaoMapElement> moveElementsList, boolean isAddLine, boolean needRotate, int maxDistance) {
            this.targetElement = targetElement;
            this.updateMarker = targetElement.getNeedUpdateMarker();
            this.moveElementsList = moveElementsList;
            this.isAddLine = isAddLine;
            this.isNeedRotate = needRotate;
            this.targetMaxDistance = maxDistance;
        }

        @Override
        public void run() {
            //防止订单轨迹重复更新
            if (mIsUpdateTargetTrailFinished) {
                // When mIsUpdateTargetTrailFinished is false, the points are only appended to
                // mQueueMoveLatLngList and this task ends. Queued points are placed in front of
                // the next walking run's points, or appended when a run reaches its last leg.
                mIsUpdateTargetTrailFinished = false;
            } else {
                mQueueMoveLatLngList.addAll(moveElementsList);
                return;
            }

            // Queued points come before the new ones, so older positions are walked first.
            mMoveLatLngList.clear();
            mMoveLatLngList.addAll(mQueueMoveLatLngList);
            mMoveLatLngList.addAll(moveElementsList);
            mQueueMoveLatLngList.clear();

            //防止marker瞬移
            if (mTargetMarker != null && mLastLatLng != null) {
                // The first point is the marker state prepended by updateTargetTrail. Overwriting
                // it with the end of the previous walk starts this walk where the last one
                // stopped, not wherever the marker is drawn now.
                CaocaoMapElement point = mMoveLatLngList.get(0);
                point.setAngle(mLastLatLng.getAngle());
                point.setLat(mLastLatLng.getLat());
                point.setLng(mLastLatLng.getLng());
            }

            //判断是否是瞬移
            if (!checkTranslationDistance(mMoveLatLngList, targetMaxDistance)) {

                // Walks each leg from point index to index + 1. The checks of mTargetMarker and
                // the finished flag let clearTargetElement stop the walk between legs and between
                // steps.
                for (int index = 0; index < mMoveLatLngList.size() - 1; index++) {
                    if (mTargetMarker == null) {
                        return;
                    }

                    if (mIsUpdateTargetTrailFinished) {
                        return;
                    }
                    CaocaoMapElement curPoint = mMoveLatLngList.get(index);
                    CaocaoMapElement targetPoint = mMoveLatLngList.get(index + 1);
                    CaocaoLatLng curLatLng = new CaocaoLatLng(curPoint.getLat(), curPoint.getLng());
                    CaocaoLatLng targetLatLng = new CaocaoLatLng(targetPoint.getLat(), targetPoint.getLng());

                    //对mTargetMarker进行经纬度初始化
                    if (mTargetMarker != null) {
                        // The marker is snapped to the leg start before it turns, so each leg
                        // begins exactly on its first point.
                        mTargetMarker.setPosition(curLatLng);
                    }

                    // The turn runs asynchronously; the sleep below waits mDurationRotate so the
                    // slide starts after it.
                    float am = (float) SmoothmovementUtil.computeAngle(curLatLng, targetLatLng, mTargetMarker.getRotateAngle());
                    if (isNeedRotate) {
                        addRotateAnimation(mTargetMarker, formatBearing(mTargetMarker.getRotateAngle()), putRightBearing(am, mTargetMarker), null);
                    }

                    double slope = getSlope(curLatLng, targetLatLng);
                    boolean isReverse = isReverse(curLatLng, targetLatLng, slope);

                    //设置点移动动画需要的步长
                    double distance;
                    // The sign makes i move toward the end value: positive when the walked
                    // coordinate decreases (i = i - distance), negative when it increases.
                    if (isReverse) {
                        //从小到大
                        distance = getMoveDistance(slope);
                    } else {
                        //从大到小
                        distance = -1 * getMoveDistance(slope);
                    }

                    // Used to map each walked latitude back to a longitude on this leg's line.
                    final double interception = getInterception(slope, curLatLng);

                    if (mTargetMarker != null) {
                        //绘制线段
                        tempSectionPolyLine = mMap.addPolyline(mPolylineOptions);
                        // A fresh temporary polyline is added for each leg and collects only that
                        // leg's interpolated points.
                        tempSectionPolyLine.setZIndex(3);
                        tempSectionLatLngs.clear();
                    }

                    // Splits the translation budget minus the rotate time evenly over the points,
                    // then over this leg's steps. Example: 10000 and 500 ms with 3 points give
                    // about 3166.7 ms; a latitude drop of 0.0005 at slope 1 gives 0.0005 /
                    // 0.00000707, cut to 70 steps, so about 45 ms per step. A leg shorter than one
                    // step cuts to 0, and the float division gives infinity.
                    float tempCount = ((float) (mDurationTanslation - mDurationRotate) / mMoveLatLngList.size()) / ((int) ((float) (getStart(curLatLng, slope) - getEnd(targetLatLng, slope)) / (float) distance));
                    // Positive infinity keeps the previous interval, which is 0 on the first leg
                    // of a run.
                    if (tempCount == Float.POSITIVE_INFINITY) {
                        //异常值不处理
                    } else {
                        tempSectionTimeInterval = (int) tempCount;
                    }

                    try {
                        //等待旋转动画结束
                        Thread.sleep(mDurationRotate);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Continues while i is still on the start side of the end value: while i > end
                    // for a decreasing walk, while i <= end for an increasing one.
                    for (double i = getStart(curLatLng, slope); isReverse == i > getEnd(targetLatLng, slope); i = i - distance) {

                        if (mIsUpdateTargetTrailFinished) {
                            return;
                        }

                        CaocaoLatLng midCaocaoLatLng;
                        // Flat line: latitude fixed and i is the longitude. Vertical line:
                        // longitude fixed and i is the latitude. Otherwise i is the latitude and
                        // the longitude comes from lng = (lat - b) / slope.
                        if (slope == 0) {
                            midCaocaoLatLng = new CaocaoLatLng(curLatLng.getLat(), i);
                        } else if (slope == Double.MAX_VALUE) {
                            midCaocaoLatLng = new CaocaoLatLng(i, curLatLng.getLng());
                        } else {
                            midCaocaoLatLng = new CaocaoLatLng(i, (i - interception) / slope);
                        }

                        //记录临时线段的点
                        tempSectionLatLngs.add(midCaocaoLatLng);
                        //绘制线条
                        if (isAddLine && mTargetMarker != null) {
                            // The growing temporary line is redrawn at every step so it trails the
                            // marker.
                            tempSectionPolyLine.setPoints(tempSectionLatLngs);
                            tempSectionPolyLine.setVisible(true);
                        }
                        try {
                            if (mTargetMarker == null) {
                                mIsUpdateTargetTrailFinished = true;
                                return;
                            }
                            if (mTargetMarker != null) {
                                // The angle is read and written back around setPosition so the
                                // move keeps the rotation the marker already has.
                                float mTragerMarkerAngle = mTargetMarker.getRotateAngle();
                                mTargetMarker.setPosition(midCaocaoLatLng);
                                mTargetMarker.setRotateAngle(mTragerMarkerAngle);
                            }

                            if (mOnPointMoveListener != null) {
                                mOnPointMoveListener.onPointMoving(midCaocaoLatLng, mTargetMarker);
                            }
                            // Blocks the worker thread, so no other task queued on
                            // mSingleThreadExcutor, bulk nearby updates included, runs until the
                            // whole walk ends.
                            Thread.sleep(tempSectionTimeInterval);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    //绘制白线
                    if (isAddLine) {
                        // At the end of a leg the temporary line is replaced by a new full trail
                        // line holding every point walked so far.
                        if (tempSectionPolyLine != null) {
                            tempSectionPolyLine.remove();
                            tempSectionPolyLine = null;
                        }
                        if (mRealpolyLine != null) {
                            mRealpolyLine.remove();
                        }
                        mRealpolyLine = mMap.addPolyline(mPolylineOptions);
                        mRealpolyLine.setZIndex(3);
                        // The leg start is added only for index 0; later legs add only their end
                        // point, which is also the next leg's start.
                        if (index == 0) {
                            mRealLatLngs.add(curLatLng);
                        }
                        mRealLatLngs.add(targetLatLng);
                        if (mTargetMarker != null) {
                            mRealpolyLine.setPoints(mRealLatLngs);
                            mRealpolyLine.setVisible(true);
                        }
                    }

                    // On the last leg, queued points become the rest of the walk: the current last
                    // point plus the queue form the new list, and index -1 becomes 0 after the
                    // loop increment.
                    if (index == mMoveLatLngList.size() - 2 && mQueueMoveLatLngList.size() > 0) {
                        List<CaocaoMapElement> information = new ArrayList<>();
                        information.add(mMoveLatLngList.get(mMoveLatLngList.size() - 1));
                        information.addAll(mQueueMoveLatLngList);
                        mMoveLatLngList.clear();
                        mMoveLatLngList.addAll(information);
                        mQueueMoveLatLngList.clear();
                        index = -1;
                    }
                    // Remembered so the next run starts from here.
                    mLastLatLng = targetPoint;
                }
            } else {
                //直接移动动画
                if (mTargetMarker == null) {
                    return;
                }

                if (mIsUpdateTargetTrailFinished) {
                    return;
                }

                // Path too long, or fewer than two points: the marker jumps to the last point,
                // first turning toward the direction of the final leg when rotation is on.
                CaocaoMapElement curPoint = mMoveLatLngList.get(mMoveLatLngList.size() - 1);
                if (mMoveLatLngList.size() >= 2 && isNeedRotate) {
                    CaocaoMapElement beforeCurPoint = mMoveLatLngList.get(mMoveLatLngList.size() - 2);
                    CaocaoLatLng curLatLng = new CaocaoLatLng(beforeCurPoint.getLat(), beforeCurPoint.getLng());
                    CaocaoLatLng targetLatLng = new CaocaoLatLng(curPoint.getLat(), curPoint.getLng());
                    float am = (float) SmoothmovementUtil.computeAngle(curLatLng, targetLatLng, mTargetMarker.getRotateAngle());

                    addRotateAnimation(mTargetMarker, formatBearing(mTargetMarker.getRotateAngle()), putRightBearing(am, mTargetMarker), null);

                }
                if (mTargetMarker != null) {
                    mTargetMarker.setPosition(new CaocaoLatLng(curPoint.getLat(), curPoint.getLng()));
                }

                //绘制线段
                if (isAddLine) {
                    if (tempSectionPolyLine != null) {
                        tempSectionPolyLine.remove();
                        tempSectionPolyLine = null;
                    }
                    if (mRealpolyLine != null) {
                        mRealpolyLine.remove();
                    }
                    mRealpolyLine = mMap.addPolyline(mPolylineOptions);
                    mRealpolyLine.setZIndex(3);
                    // The whole path, its first point included, is appended to the trail, so the
                    // line runs through the jump.
                    List<CaocaoLatLng> caocaoLatLngs = new ArrayList<>();
                    for (CaocaoMapElement item : mMoveLatLngList) {
                        caocaoLatLngs.add(new CaocaoLatLng(item.getLat(), item.getLng()));
                    }
                    mRealLatLngs.addAll(caocaoLatLngs);
                    if (mTargetMarker != null) {
                        mRealpolyLine.setPoints(mRealLatLngs);
                        mRealpolyLine.setVisible(true);
                    }
                }
                mLastLatLng = curPoint;
            }

            // Reached after a finished walk or jump; the early returns above skip this callback.
            if (mOnPointMoveListener != null) {
                mOnPointMoveListener.onPointMoveFinish(mTargetMarker);
            }
            // Resetting the flag lets the next run walk instead of queueing.
            mIsUpdateTargetTrailFinished = true;
        }
    }
}
