/*
 * Downloads files into a download folder under GlobalConstant.FOLDER and opens them with an
 * external viewer. Each entry point turns a URL or a given file name into a local path and opens
 * that file at once if it already exists. Otherwise it fetches the file: the DownAndOpenFile
 * variants post a request with the server cookie behind a progress dialog and open the result on
 * success, while downloadByService hands the URL and path to DownloadFileService. getUrl and
 * getUrl2 rewrite the URL before it is sent, getPath builds the cached file name, and openFile
 * picks a MIME type from the file name.
 */
package com.meldatra.zsrd.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.api.ServerGet;
import com.meldatra.zsrd.service.DownloadFileService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LWDownLoadUtil {
    // 暂存的地址
    private static final String TEMP_SRC = GlobalConstant.FOLDER + "/download/";
    /**
     * Counts calls to the one-argument DownAndOpenFile; the count is only written to the log.
     */
    private static int downloadCount = 0;

    /**
     * 通过一个连接下载文件，命名规则按照服务器文件名
     *
     * @param context
     * @param url
     */
    public static void DownAndOpenFile(final Context context, String url) {
        downloadCount++;
        Log.i("iiiiiiiiiii", downloadCount + "");
        if (LWStrUtil.isEmpty(url)) {
            LWToastUtil.showShort(context, "请求路径为空!");
            return;
        }
        // The cache name comes from the last two URL segments, so the same URL always maps to the
        // same local file.
        final File file = new File(getPath(url));
        // A cached file is reused, except when its path ends in "apk"; such files are downloaded
        // again every time.
        if (file.exists() && !file.getPath().endsWith("apk")) {
            openFile(context, file);
        } else {//如果该统一命名的文件不存在，则联网获取该文件
            if (LWNetUtils.isConnected(context)) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(true);//能够被取消
                progressDialog.setMessage("正在下载文件...");
                progressDialog.show();
                HttpManager http = x.http();
                // URLEncoder turns spaces in the file name into "+", and they are rewritten here
                // to "%20"; a literal "+" left in the directory part is rewritten the same way.
                String newUrl = getUrl(url).replace("+", "%20");
                RequestParams params = new RequestParams(newUrl);
                params.setHeader("Cookie", ServerGet.cookie2String());
                //设置是否在下载是自动断点续传
                params.setAutoResume(true);
                //设置是否根据头信息自动命名文件
                params.setAutoRename(false);
                // The response is written straight to the cache path, so a later call finds it
                // through file.exists(). Auto-rename is off, so the response headers cannot change
                // that name.
                params.setSaveFilePath(file.toString());
                params.setCancelFast(true);
                http.post(params, new Callback.CommonCallback<File>() {

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        progressDialog.dismiss();
                        LWToastUtil.showShort(context, "文件下载失败!");
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(File resultFile) {
                        progressDialog.dismiss();
                        openFile(context, resultFile);
                    }
                });
            } else {
                LWToastUtil.showShort(context, "您的网络异常，请检查！");
            }
        }
    }

    /**
     * 指定下载后文件的命名规则
     *
     * @param context
     * @param url
     * @param fileName
     */
    public static void DownAndOpenFile(final Context context, String url, String fileName) {
        if (LWStrUtil.isEmpty(url)) {
            LWToastUtil.showShort(context, "请求路径为空!");
            return;
        }
        // The caller's name is joined to the folder as given, so it may contain subfolders or ".."
        // segments; isInDownloadFolder then decides whether the result stays inside the folder.
        final File file = new File(TEMP_SRC + fileName);
        // For example, "../x.pdf" resolves outside the folder and is refused with a toast, while
        // "docs/x.pdf" is accepted and its parent folder is created below.
        if (!isInDownloadFolder(file)) {
            LWToastUtil.showShort(context, "文件名无效!");
            return;
        }
        // Unlike the one-argument form, this reopens any existing file, ".apk" files included.
        if (file.exists()) {
            openFile(context, file);
        } else {//如果该统一命名的文件不存在，则联网获取该文件
            if (LWNetUtils.isConnected(context)) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                final ProgressDialog progressDialog = new ProgressDialog(context);
                // The user cannot dismiss this dialog; it closes only in onError or onSuccess.
                progressDialog.setCancelable(false);//不能够被取消
                progressDialog.setMessage("正在下载文件...");
                progressDialog.show();
                HttpManager http = x.http();
                String newUrl = getUrl(url).replace("+", "%20");
                RequestParams params = new RequestParams(newUrl);
                params.setHeader("Cookie", ServerGet.cookie2String());
                //设置是否在下载是自动断点续传
                params.setAutoResume(true);
                //设置是否根据头信息自动命名文件
                params.setAutoRename(false);
                params.setSaveFilePath(file.toString());
                params.setCancelFast(true);
                http.post(params, new Callback.CommonCallback<File>() {

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failure here only closes the dialog and shows no toast, unlike the
                        // one-argument form.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(File resultFile) {
                        progressDialog.dismiss();
                        openFile(context, resultFile);
                    }
                });
            } else {
                LWToastUtil.showShort(context, "您的网络异常，请检查！");
            }
        }
    }

    /**
     * 功能：直接使用服务器的路径，不做处理
     *
     * @param context
     * @param url
     * @param fileName
     */
    public static void DownAndOpenFile2(final Context context, String url, String fileName) {
        if (LWStrUtil.isEmpty(url)) {
            LWToastUtil.showShort(context, "请求路径为空!");
            return;
        }
        final File file = new File(TEMP_SRC + fileName);
        if (!isInDownloadFolder(file)) {
            LWToastUtil.showShort(context, "文件名无效!");
            return;
        }
        if (file.exists()) {
            openFile(context, file);
        } else {//如果该统一命名的文件不存在，则联网获取该文件
            if (LWNetUtils.isConnected(context)) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(true);//能够被取消
                progressDialog.setMessage("正在下载文件...");
                progressDialog.show();
                HttpManager http = x.http();
                // The URL is sent exactly as given, with no whitespace removal and no encoding of
                // the file name.
                RequestParams params = new RequestParams(url);
                params.setHeader("Cookie", ServerGet.cookie2String());
                //设置是否在下载是自动断点续传
                params.setAutoResume(true);
                //设置是否根据头信息自动命名文件
                params.setAutoRename(false);
                params.setSaveFilePath(file.toString());
                params.setCancelFast(true);
                http.post(params, new Callback.CommonCallback<File>() {

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(File resultFile) {
                        progressDialog.dismiss();
                        openFile(context, resultFile);
                    }
                });
            } else {
                LWToastUtil.showShort(context, "您的网络异常，请检查！");
            }
        }
    }

    /**
     * 利用Service进行文件下载
     *
     * @param context
     * @param url
     */
    public static void downloadByService(Context context, String url) {
        if (LWStrUtil.isEmpty(url)) {
            LWToastUtil.showShort(context, "请求路径为空!");
            return;
        }
        if (LWNetUtils.isConnected(context)) {
            // The cache name and the apk rule are the same as in the one-argument DownAndOpenFile.
            // Here the network check comes first, so even an existing file is not opened while
            // offline.
            File file = new File(getPath(url));
            if (file.exists() && !file.getPath().endsWith("apk")) {
                openFile(context, file);
            } else {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // From here the request runs in DownloadFileService, so this method returns at
                // once and this class does not open the file when the download ends.
                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                Intent startDownServiceIntent = new Intent(context, DownloadFileService.class);
                Bundle bundle = new Bundle();
                String newUrl = getUrl(url).replace("+", "%20");
                bundle.putString("url", newUrl);
                bundle.putString("filePath", file.getPath());
                startDownServiceIntent.putExtras(bundle);
                context.startService(startDownServiceIntent);
            }
        } else {
            LWToastUtil.showShort(context, "您的网络异常，请检查！");
        }


    }

    /**
     * 利用Service进行文件下载
     *
     * @param context
     * @param url
     * @param name
     */
    public static void downloadByService(Context context, String url, String name) {
        if (LWStrUtil.isEmpty(url)) {
            LWToastUtil.showShort(context, "请求路径为空!");
            return;
        }
        if (LWNetUtils.isConnected(context)) {
            // The name is appended to the URL only to build the cache path; the request itself
            // uses the original URL through getUrl2. For example, url ".../files/" with name
            // "a.pdf" is saved as TEMP_SRC + "filesa.pdf".
            File file = new File(getPath(url + name));
            if (file.exists()) {
                openFile(context, file);
            } else {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                Intent startDownServiceIntent = new Intent(context, DownloadFileService.class);
                Bundle bundle = new Bundle();
                // getUrl2 encodes spaces in the file name directly as "%20" and does not use
                // URLEncoder.
                String newUrl = getUrl2(url);
                bundle.putString("url", newUrl);
                bundle.putString("filePath", file.getPath());
                startDownServiceIntent.putExtras(bundle);
                context.startService(startDownServiceIntent);
            }
        } else {
            LWToastUtil.showShort(context, "您的网络异常，请检查！");
        }


    }

    /**
     * 对原始 url 进行处理，使其可以下载
     *
     * @param url
     * @return
     */
    public static String getUrl2(String url) {
        // Brackets and spaces are percent-encoded first, so "a [1].pdf" becomes "a%20%5B1%5D.pdf".
        // The pattern below then deletes tabs, carriage returns and line feeds.
        String result = url.replace("[", "%5B").replace("]", "%5D").replace(" ", "%20");
        Pattern p = Pattern.compile("\\\\s*|\\t|\\r|\\n");//去掉url 中的回车、换行以及空格
        Matcher m = p.matcher(result);
        result = m.replaceAll("");
        return result;
    }

    /**
     * 对原始 url 进行处理，使其可以下载
     *
     * @param url
     * @return
     */
    public static String getUrl(String url) {
        String result = url;
        // The lookahead removes only whitespace that has a "/" somewhere after it, that is, in the
        // host and directory part. Spaces in the last segment are left for URLEncoder below.
        Pattern p = Pattern.compile("\\s*(?=.*/)|\\t|\\r|\\n");//去掉url 中的回车、换行以及目录中的空格，文件名中的空格下面编码为%20
        Matcher m = p.matcher(url);
        result = m.replaceAll("");
        try {
            // If the URL has no "/", index is -1 and the whole string is treated as the file name
            // and encoded.
            int index = result.lastIndexOf("/");
            String fileName = result.substring(index + 1);
            fileName = URLEncoder.encode(fileName, "utf-8");
            result = result.substring(0, index + 1);
            result += fileName;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断文件是否位于暂存目录之内
     *
     * @param file
     * @return
     */
    private static boolean isInDownloadFolder(File file) {
        try {
            // The separator is appended so that a sibling folder whose name starts the same way,
            // such as "download2", fails the prefix test. An empty name resolves to the folder
            // itself and is rejected too, as is any path that cannot be resolved.
            String base = new File(TEMP_SRC).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取文件保存路径
     *
     * @param url
     * @return
     */
    private static String getPath(String url) {
        Pattern p = Pattern.compile("\\s*|\\t|\\r|\\n");//去掉url 中的回车、换行以及空格
        Matcher m = p.matcher(url);
        String myUrl = m.replaceAll("");
        String[] temp = myUrl.split("/");

        StringBuffer sb = new StringBuffer();
        sb.append(TEMP_SRC);
        sb.append(temp[temp.length - 2]);
        sb.append(temp[temp.length - 1]);
        return sb.toString();
    }

    /**
     * 打开文件，MIME类型根据文件后缀名获得。
     *
     * @param file
     */
    public static void openFile(Context context, File file) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            // If no installed app handles the file's type, startActivity throws; every exception
            // is caught below and shown as the toast.
            String type = LWFileUtil.getFileType(file.getName());
            intent.setDataAndType(uri, type);
            context.startActivity(intent);
        } catch (Exception e) {
            LWToastUtil.showShort(context, "未找到打开该文件的应用！");
        }

    }
}
