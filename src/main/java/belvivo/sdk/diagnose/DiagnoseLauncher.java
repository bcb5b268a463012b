/*
 * Builds the list of hosts to probe and starts the diagnosis activity with them. launch delegates
 * to launchDiagnose with an empty phone. launchDiagnose puts uid, deviceId, phone and an app key
 * chosen by appType into the intent, then attaches the DiagnoseTask list from buildDomains.
 * buildDomains also appends each task's host name to the static hosts list shared by this class.
 */
package belvivo.sdk.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseLauncher {
	
	/**
	 * Guarded by synchronizing on the list itself. buildDomains appends on every call and never
	 * clears it, so repeated launches accumulate the same names until clearHosts runs.
	 */
	private static List<String> hosts=new ArrayList<>();
	/**
	 * Comma-separated extra addresses, each "host" or "host:port", appended by buildDomains. Empty
	 * entries are skipped.
	 */
	private static String extraHosts;
	
	protected static void addHost(String host){
		synchronized(hosts){
			hosts.add(host);
		}
	}
	
	protected static void clearHosts(){
		synchronized(hosts){
			hosts.clear();
		}
	}
	
	/**
	 * Order is: public site, one business host by appType (0, 4, 5 give api-a; 1, 2 give api-b; 3
	 * gives api-c; any other value adds none), mobile, amap, then extras. Example: appType 3 with
	 * extraHosts "a.example:8080,,b.example" gives 6 tasks, the last two on ports 8080 and 80.
	 */
	public static ArrayList<DiagnoseTask> buildDomains(int appType){
		final ArrayList<DiagnoseTask> domains = new ArrayList<DiagnoseTask>();
		{// 设置外网站点
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("baidu.com");
			domains.add(task);
		}
		if(appType == 0) {// 设置业务站点
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("api-a.ride.example");
			domains.add(task);
		}else if (appType == 1){
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("api-b.ride.example");
			domains.add(task);
		}else if (appType == 2) {
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("api-b.ride.example");
			domains.add(task);
		}else if (appType == 3) {
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("api-c.ride.example");
			domains.add(task);
		}else if (appType == 4) {
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("api-a.ride.example");
			domains.add(task);
		} else if (appType == 5) {
            DiagnoseTask task = new DiagnoseTask();
            task.setAddress("api-a.ride.example");
			domains.add(task);
        }
		{
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("mobile.ride.example");
			domains.add(task);
		}

		{//设置高德站点
			DiagnoseTask task = new DiagnoseTask();
			task.setAddress("restapi.amap.com");
			domains.add(task);
		}
		if(!TextUtils.isEmpty(extraHosts)) {// 设置额外诊断站点
			for (String host : extraHosts.split(",")) {
				if (!TextUtils.isEmpty(host)) {
					DiagnoseTask task = new DiagnoseTask();
					task.setAddress(host);
					domains.add(task);
				}
			}
		}

        for(DiagnoseTask task:domains){
            // Records every task's host name in the shared list, including extras, on each call.
            DiagnoseLauncher.addHost(task.getHost().getHostName());
        }
		return domains;
	}
	
	public static void launch(Activity activity,String uid,String deviceId,int appType){
		launchDiagnose(activity,"", uid, deviceId, appType);
	}
	@Deprecated
	public static void launchDiagnose(Activity activity,String phone,String uid,String deviceId,int appType){
		Intent intent = new Intent(activity, UXDiagnoseActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("phone", phone);
		// appType 4 and any value outside 0–5 put no appKey extra at all.
		if(appType == 0) {
			intent.putExtra("appKey", "example.ride.user");
		}else if (appType == 1){
			intent.putExtra("appKey", "example.ride.driver");
		}else if (appType == 2) {
			intent.putExtra("appKey", "example.ride.dcdriver");
		}else if (appType == 3) {
			intent.putExtra("appKey", "cn.businesstravel.user");
		} else if (appType == 5) {
            intent.putExtra("appKey", "cn.solritix.user");
        }

		// The list travels as Parcelable extras, which is why DiagnoseTask and HostAddress
		// implement Parcelable.
		intent.putParcelableArrayListExtra("diagnoseTasks", buildDomains(appType));
		activity.startActivity(intent);
	}
	
}
