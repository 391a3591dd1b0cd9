/*
 * Takes photos for a BaseWebActivity's WebObj and hands them to the page. getPicFromCamera starts
 * the camera and has it write into a fixed file under the app's pictures folder. onActivityResult
 * matches the camera request code and two picker codes and sends each image path to uploadPic.
 * uploadPic shrinks the image to a small, low-quality JPEG, Base64-encodes it into a data URI and
 * passes it to WebObj.jsCallBack with a generated key. The type argument picks the JS callback
 * names, and video results go to uploadVideo.
 */
package com.obdara.deliver.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class PicUpload {

    /**
     * Type codes passed to uploadPic and uploadFail to pick the camera or gallery JS callback
     * names.
     */
    private static final int code_camera = 1;//相机拍照
    private static final int code_photos = 2;//从相册选择图片

    /**
     * Request codes matched in onActivityResult; getPicFromCamera starts the camera with
     * code_image_came.
     */
    private static final int code_image_came = 4097;//相机拍照
    private static final int code_image_pick = 4098;//从相册选择图片
    private static final int code_image_came_video = 4149;
    boolean isUpload = false;

    WebObj webObj;
    String token;
    JSONObject photoInfoObj;
    BaseWebActivity activity;

    /**
     * Absolute path of the camera output file. It is set before the camera starts and read when
     * code_image_came returns.
     */
    String picTemp;


    public PicUpload(BaseWebActivity activity) {
        this.activity = activity;
        // Read once here, so activity.webobj must already be set when this object is built, and a
        // later change is not seen.
        webObj = activity.webobj;
    }

    public void getPicFromCamera() {
        File fileDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The same file name is used every time, so each shot overwrites the previous one.
        File file = new File(fileDir, "default_image.jpg");
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(activity, "com.obdara.deliver.fileprovider", file);
        picTemp = file.getAbsolutePath();
        // 获取File对象，并指定拍照后图片的父目录，文件名
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用照相机
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each app that can take the capture intent gets write access, so whichever camera answers
        // can write through the content URI.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        activity.startActivityForResult(intent, code_image_came);

    }

    public void getPicFromPhoto() {

    }

    public void getPicFromPhoto(int limit,boolean showCamera) {

    }

    public void onPickPic() {
        String[] options = new String[]{"拍照", "从手机选择"};
    }


    /**
     * No compression happens here; the shrinking is done by bitmapToString inside uploadPic.
     */
    public void compressPhoto(String picTemp, int type) {
        uploadPic(new File(picTemp), type);
    }


    /**
     * code_camera selects the camera callbacks. Any other value selects the gallery ones.
     */
    private void uploadPic(File file, int type) {
        // An empty result means the image could not be loaded or encoded, so the page gets no
        // callback and only a toast is shown.
        String base64 = bitmapToString(file);
        if (TextUtils.isEmpty(base64)) {
            showToast("一张图片异常,上传失败");
            return;
        }
        String base64Pic = "data:image/jpg;base64," + base64;
        String deliverDate;
        long currenttimemillis = 0l;
        double atom = 0d;
        double atom1 = 0d;
        if (file.getAbsolutePath().toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(file)) {
            deliverDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
            currenttimemillis = System.currentTimeMillis();
            atom = Math.random();
            atom1 = Math.random();
        } else {
            deliverDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
            currenttimemillis = System.currentTimeMillis();
            atom = Math.random();
            atom1 = Math.random();
        }

        org.json.JSONObject result = new org.json.JSONObject();
        // The long and the int add as numbers before the string is built. For example, millis
        // 1000000 with atom 0.5 gives 1000500, and atom1 0.25 gives 250, so the key is
        // "1000500_250".
        String key = currenttimemillis + (int) (atom * 1000) + "_" + (int) (atom1 * 1000);
        try {
            result.put("key", key);
            result.put("data", base64Pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key lets the page match this preview to a later failure report from uploadFail.
        webObj.jsCallBack(type == code_camera ? "cameraPreview" : "picPickPreview", result);
    }

    /**
     * Reports failure for a key through cameraFail or picPickFail and clears isUpload.
     */
    private void uploadFail(String key, int type) {
        org.json.JSONObject result = new org.json.JSONObject();
        try {
            result.put("key", key);
            result.put("msg", "网络异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webObj.jsCallBack(type == code_camera ? "cameraFail" : "picPickFail", result);
        isUpload = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns a JSON array of paths under "result". Mediatype 2 means video, and
        // only the first path is used. Otherwise every path is compressed. Any exception here
        // shows a toast.
        if (requestCode == code_image_came_video) {
            try {
                String resultJson = data.getStringExtra("result");
                JSONArray selectedPaths = new JSONArray(resultJson);
                int mediaType = data.getIntExtra("mediatype", 1);
                // mediatype 2 表示视频
                if (mediaType == 2) {
                    String path = selectedPaths.getString(0);
                    uploadVideo(new File(path), code_camera);
                } else {
                    for (int i = 0; i < selectedPaths.length(); i++) {
                        compressPhoto(selectedPaths.getString(i), code_camera);
                    }
                }
            } catch (Exception e) {
                showToast("拍照出现异常");
            }
        } else if (requestCode == code_image_came) {
            // picTemp is empty when this instance never started the camera, so there is no file to
            // read.
            if (TextUtils.isEmpty(picTemp)) {
                showToast("文件不存在");
                return;
            }
            try {

                // Any resultCode reaches this call; if the file holds no loadable image, uploadPic
                // shows its failure toast.
                compressPhoto(picTemp, code_camera);
            } catch (Exception e) {
                showToast("拍照出现异常");
            }
        } else if (requestCode == code_image_pick) {
            // Handled like the video code but with code_photos, and only JSONException is caught,
            // printed rather than shown.
            String resultJson = data.getStringExtra("result");
            try {
                JSONArray selectedPaths = new JSONArray(resultJson);
                int mediaType = data.getIntExtra("mediatype", 1);
                if (mediaType == 2) {
                    uploadVideo(new File(selectedPaths.getString(0)), code_photos);
                } else {
                    for (int i = 0; i < selectedPaths.length(); i++) {
                        compressPhoto(selectedPaths.getString(i), code_photos);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(activity, msg);
    }

    /**
     * Loads the file through PhotoUtil.getLocalImage with 100, 100, then applies
     * ImageUtil.zoomBitmap with 50, 50. It compresses the result as JPEG at quality 30 out of 100
     * and Base64-encodes it without line breaks. It returns "" when the image cannot be loaded or
     * on IOException, because the buffer is still empty then.
     */
    public static String bitmapToString(File file) {
        Bitmap bitmap = PhotoUtil.getLocalImage(file, 100, 100);
        if (bitmap == null) {
            return "";
        }
        bitmap = ImageUtil.zoomBitmap(bitmap, 50, 50);
        StringBuffer strBase64 = new StringBuffer();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            baos.flush();
            baos.close();
            strBase64.append(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strBase64.toString();
    }

    public void getVideoPicFromCamera() {

    }


    public void uploadVideo(File file, int type) {

    }
}
