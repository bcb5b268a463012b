/*
 * Backs the personal-info screen by sending a user-name change and loading the owner's car
 * relations through PersonalRepository, then reporting results to PersonalView. Renaming builds
 * form parameters from the current user and updates local state only after the server succeeds.
 * Loading car owners parses a JSON string into CarOwnerInfo objects, caches them per phone number
 * and shows them. All failure paths end without touching the view, except the rename's server
 * error, which is shown as a toast.
 */
package cn.solritix.main.menu.module.personal;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.LogManager;

import cn.solritix.common.DTO.User;
import cn.solritix.common.eventbusDTO.EventUserModify;
import cn.solritix.main.menu.Dto.CarOwnerInfo;

import app.base.UserHelper;
import framework.app.menu.cache.CarOwnerCache;
import framework.network.http.params.ParamUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RxRequest;

import app.network.BizCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoPresenter extends PersonalBase {

   /**
    * Receives finishView and showCarOwners callbacks, and is held for the presenter's whole life.
    */
   private final PersonalView view;
   /**
    * Created here rather than injected, so each presenter has its own repository.
    */
   private final PersonalRepository repository;

   public PersonalInfoPresenter(PersonalView view) {
      this.view = view;
      this.repository = new PersonalRepository();
   }

   public void updateUserName(String userName) {
      Map<String, String> params = new HashMap<>();
      params.put("userName", userName);
      // With no current user, or an empty ownerId, the request still goes out carrying only
      // userName; the empty-ownerId case is just logged.
      User user = UserHelper.getCurrentUser();
      if (user != null) {
         if (!TextUtils.isEmpty(user.getOwnerId())) {
            params.put("ownerId", user.getOwnerId());
         } else {
            LogManager.i("PersonP", "用户信息中 ownerId 为空");
         }
      }
      // Common parameters are added last, so they sit beside userName and ownerId in the same map.
      ParamUtil.addCommonParams(params);
      RxRequest.from(repository.updateCity(params))
          .bind(this)
          .subscribe(new BizCallback<Boolean>() {
          
            @Override
            protected void onCCSuccess(Boolean securityInfoDTO) {
               // The user is read again at success time rather than captured earlier, so the saved
               // copy reflects any change made while the request was in flight.
               User user = UserHelper.getCurrentUser();
               if (user != null) {
                  user.setUserName(userName);
                  UserHelper.saveUser(user);
                  org.greenrobot.eventbus.EventBus.getDefault().post(new EventUserModify());
               }
               // The view closes even when no current user exists and nothing was saved.
               view.finishView();
            }
          
            @Override
            protected void onFailed(int code, String msg) {
               super.onFailed(code, msg);
               ToastUtil.showMessage(msg);
            }
          });
   }

   /**
    * 加载车主信息
    */
   void loadCarOwnerInfo(String userPhone) {
      // A null or empty phone returns before any request, leaving cache and view untouched.
      if (TextUtils.isEmpty(userPhone)) {
         return;
      }
      RxRequest request = RxRequest.from(repository.fetchText(userPhone));
      request.setMode(2);
      request.subscribe(new BizCallback<String>(true) {
             @Override
             protected void onCCSuccess(String s) {
                try {
                   // The response is a JSON string whose "carOwnerRelationResponseDTOS" field
                   // holds a list of further JSON strings, one per relation.
                   JSONObject jsonObject = JSON.parseObject(s);
                   if (null != jsonObject) {
                      List<String> carOwnerRelationList = JSON.parseArray(jsonObject
                          .getString("carOwnerRelationResponseDTOS"), String.class);
                      // A missing or empty list returns early, so neither the cache nor the view
                      // is updated and old cached entries stay.
                      if (carOwnerRelationList == null || carOwnerRelationList.size() == 0) {
                         return;
                      }
                      List<CarOwnerInfo> ownerInfos = new ArrayList<>();
                      for (String carOwnerRelationJson : carOwnerRelationList) {
                         JSONObject carOwnerRelationObj = JSON
                             .parseObject(carOwnerRelationJson);
                         // The loop stops at the first entry that yields no object, keeping what
                         // was parsed so far; for three entries where the second parses to null,
                         // only the first is cached and shown.
                         if (null == carOwnerRelationObj) {
                            break;
                         }
                         CarOwnerInfo ownerInfo = new CarOwnerInfo();
                         ownerInfo.setId(carOwnerRelationObj.getInteger("id"));
                         ownerInfo.setOwnerId(carOwnerRelationObj.getInteger("ownerId"));
                         ownerInfo.setPlateNumber(carOwnerRelationObj.getString("carNumber"));
                         ownerInfo.setCarId(carOwnerRelationObj.getString("vin"));
                         ownerInfo.setDisplayStatus(
                             carOwnerRelationObj.getIntValue("displayStatus"));
                         ownerInfos.add(ownerInfo);
                      }
                      //缓存数据
                      CarOwnerCache.save(userPhone, ownerInfos);
                      // The list was cached under userPhone just before this call, so cache and
                      // screen hold the same entries.
                      view.showCarOwners(ownerInfos);
                   }
                   else {
                      return;
                   }
                } catch (Exception e) {
                   // Any parse error is printed and swallowed, so the view keeps its previous
                   // content.
                   e.printStackTrace();
                }
             }
          });
   }
}
