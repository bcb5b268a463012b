/*
 * Captures a view into a bitmap, saves it as a JPEG and offers it through the system share sheet.
 * shareScreenshot picks the target file and saves on the AsyncTask thread pool, then posts back to
 * the view's thread. There it builds a URI, starts sharing only on success and always shows a
 * toast. saveBitmap recycles the bitmap it is given, so a captured bitmap is used once.
 */
package belvivo.sdk.diagnose;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import belvivo.sdk.log.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {
	/**
	 * 根据传入的view获取快照
	 */
	public static Bitmap captureView(View v) {
		Bitmap screenshot;
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		// RGB_565 has no alpha, hence the white fill before drawing.
		screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(screenshot);
		c.drawColor(Color.WHITE);//画布颜色填充为白色
		v.draw(c);
		return screenshot;
	}

	private static File getScreenshotFile(Activity activity){
		File curDir;
		// From M on, the public DCIM/Camera folder is used only if write permission is granted at
		// runtime. Otherwise the app-specific pictures directory is used, which needs no
		// permission.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
				curDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
			}else {
				curDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			}
		}else{
			curDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		}
		if(!curDir.exists()){
			// The mkdirs result is ignored. If creation fails, opening the stream in saveBitmap
			// throws and the save reports false.
			curDir.mkdirs();
		}
		// The name is "ride_" plus the current millisecond time, so saves made in different
		// milliseconds do not collide.
		String fileName = "ride_" + System.currentTimeMillis() + ".jpg";
		return new File(curDir + File.separator + fileName);
	}
	
	/**
	 * 生成截屏图片
	 * @param file 保存截屏图片的文件
	 */
	private static  boolean saveBitmap(Context context, Bitmap bit,File file){
		boolean result = false;
		FileOutputStream fos = null;
		try {

			fos = new FileOutputStream(file);
			result = bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// The bitmap is recycled right after compressing, so callers must not draw or reuse it
			// afterwards.
			bit.recycle();
			// Asks the media scanner to index the file so gallery apps can see it.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
			// Returns the compress result, and the finally block still closes the stream.
			return result;

		} catch (Exception e) {
			e.printStackTrace();
			LogManager.i("diagnose",e.getMessage());
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when an exception was caught above.
		return false;
	}

	/**
	 * Despite its name, fileDir is the target file itself, as produced by getScreenshotFile.
	 */
	public static boolean saveViewToFile(View view,File fileDir){
		Context context = view.getContext();
		Bitmap bitmap = captureView(view);
		return saveBitmap(context,bitmap,fileDir);
	}
	public static void shareScreenshot(final Activity activity, final TextView textView){
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final File dirFile = getScreenshotFile(activity);
				final boolean result = saveViewToFile(textView, dirFile);
				// Posts the result back through the view so the toast and startActivity run on its
				// thread.
				textView.post(new Runnable() {
					@Override
					public void run() {
						Uri uri;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							uri = FileProvider.getUriForFile(activity, activity.getPackageName()+".uxdiagnose_share", dirFile);
						}else{
							uri =  Uri.fromFile(new File(dirFile.getPath()));
						}
						if(result){
							shareImage(activity, uri);
						}
						Toast.makeText(activity, result?"保存截图成功":"保存截图失败", Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	private static void shareImage(Activity activity,Uri uri){
		Intent intent = new Intent();
		// The grant flags let the receiving app read the content URI without its own storage
		// permission.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("image/*");
		activity.startActivity(Intent.createChooser(intent, "分享到："));
	}
}
