package com.hy.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hy.activity.GameBackEntryActivity;
import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.file.FileManager;
import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;
import com.hy.gamebox.libcommon.utils.CommonConst;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.hy.version.HotfixItem;
import com.hy.version.VersionApi;
import com.lody.virtual.helper.utils.VLog;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.utils.FileUtils;
import com.yh.android.libnetwork.RxHttp;
import com.yh.android.libnetwork.entity.ErrorInfo;

import io.busniess.va.utils.EncryptUtils;
import io.busniess.va.utils.PackageUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RepluginManager {
    static final String TAG = "RepluginManager";

    public static final String UIMOD_MAIN_ACTIVITY_NAME = "com.hy.gamebox.appuimod.view.activity.MainActivity";

	static public IStreamDecryptHandler decryptHandler = new IStreamDecryptHandler(){
		@Override
		public byte[] onDecryptBin(byte[] enc_buffer, byte[] buffer, int len, long offset, long mod_enc_offset) {
            long max_enc_len = 0x500000;
            if (offset >= max_enc_len)
            {
                return buffer;
            }
			int i = 0;
            for ( i = 0; i < len; ) {
                buffer[i] = (byte) (buffer[i] ^ enc_buffer[((int)(mod_enc_offset + offset) % enc_buffer.length)]);
                offset++;
				i++;
                if (offset >= max_enc_len)
                {
					return buffer;
                }
            }
			return buffer;
		}
	};

    public static void CheckhoxfixUpdate(final Context context,String app_key,String version) {
        VersionApi.checkHotfixVersionUpdate(app_key, version, PackageUtils.getChannelId(context))
        .subscribe(hotFixList -> {
            if (hotFixList!=null){
                for (HotfixItem hi: hotFixList){
                    if (IsNeedUpdate(hi.name,Integer.valueOf(hi.ver))){
                        UpdateMod(context, hi.name,hi.dl_url);
                    }
                }
            }
        }, PluginErrorLogger.instance);
    }

    public static boolean InstallExternalPlugin(final Context context,String mod_name){
        String external_plugin_name = mod_name;
        String ex_plugin_asset_filepath = "external"+ File.separator + external_plugin_name+".bin";
        String ex_plugin_filepath = context.getFilesDir().getAbsolutePath() + File.separator + external_plugin_name;

        File ex_plugin_file = new File(ex_plugin_filepath);
        if(ex_plugin_file.exists()){
            FileUtils.deleteQuietly(ex_plugin_file);
        }
        FileManager.CopyAssetsFileToAppFiles(context, ex_plugin_asset_filepath,external_plugin_name,decryptHandler);

        PluginInfo ex_plugin = null;
        if(ex_plugin_file.exists()){
            ex_plugin = RePlugin.install(ex_plugin_filepath);
        }
        boolean ret = false;
        if (ex_plugin != null){
            VLog.e(TAG,external_plugin_name + " install success..");
            Timber.d(external_plugin_name + "安装成功");
            ret = true;
        }else{
            VLog.e(TAG,external_plugin_name + " install failure..");
            Timber.d(external_plugin_name + "安装失败");
            ret = false;
        }
        if(ex_plugin_file.exists()){
            FileUtils.deleteQuietly(ex_plugin_file);
        }
        return ret;
    }
    public static boolean IsNeedUpdate(String modName,int version) {
        boolean ret = false;
        Timber.d(modName + "版本：" + version);
        if (!RePlugin.isPluginInstalled(modName)) {//插件未安装，需更新
            ret = true;
        } else {
            PluginInfo pi = RePlugin.getPluginInfo(modName);
            int old_version = pi.getVersion();
            if (old_version < version) {//版本落后，需要更新
                ret = true;
            }
        }
        return ret;
    }

	public static void UpdateMod(Context context,String modName,String mod_url) {
        if (!TextUtils.isEmpty(mod_url)) {

            String fileName = EncryptUtils.md5(mod_url);
            String downloadPath = CommonLibSetting.getContext().getCacheDir().getAbsolutePath() + File.separator + fileName;
            final long start = System.currentTimeMillis();
            long downloadedLen = new File(downloadPath).length();

            RxHttp.get(mod_url)
            .setRangeHeader(downloadedLen, -1, true)//設置開始下載位置，結束位置默認為文件末尾
            .asParser(CommonLibSetting.getApkParser(downloadPath,modName,decryptHandler), Schedulers.io(), progress ->  // 这里是指定在IO线程回调progress监听函数
            {
                Timber.i("下载进度：" + progress.getProgress() + " - " + progress.getCurrentSize() + "/" + progress.getTotalSize());
            })
            // 416: the file in the cache is already whole. A failed download is not installed.
            .onErrorResumeNext(e -> new ErrorInfo(e).getErrorCode() == 416 ? Observable.just(downloadPath) : Observable.error(e))
            .doOnComplete(() -> {
                Timber.i("下载结束");
                File file = new File(downloadPath);
                if (file.exists()) {
                    SPStaticUtils.put(modName, downloadPath);
                    // 执行替换
                    PluginInfo ex_plugin = RePlugin.install(downloadPath);
                    if (ex_plugin != null) {
                        Timber.d(fileName + "安装成功");
                        if (file.exists()) {
                            FileUtils.deleteQuietly(file);
                        }
                    } else {
                        SPStaticUtils.put(modName, downloadPath);
                        Timber.d(fileName + "安装失败");
                    }
                }
            })
            .subscribe(aFile -> {
                Timber.e("下载成功：" + (System.currentTimeMillis() - start) / 1000.0);
            }, e -> {
                Timber.e(e, "下载失败：");
            });
        }
	}

    public static void checkHotFixReInstall(String modName){
        String downloadPath = SPStaticUtils.getString(modName, "");
        if (!TextUtils.isEmpty(downloadPath)) {
            File file = new File(downloadPath);
            if (file.exists()) {
                // 执行替换
                PluginInfo plugin = RePlugin.install(downloadPath);
                if (plugin != null) {
                    VLog.e(TAG,modName + " install success..");
                    if (file.exists())
                        FileUtils.deleteQuietly(file);
                } else {
                    VLog.e(TAG,modName + " install failure..");
                    SPStaticUtils.put(modName, downloadPath);
                }
            }
        }
    }

    public static boolean checkPluginReinstall(AppCompatActivity currentActivity){
		//检查插件是否已安装
        boolean ui_installed = checkPluginReinstall(currentActivity,CommonConst.RP_PLUGIN_NAME_UIMOD,182);
        boolean hook_installed = checkPluginReinstall(currentActivity,CommonConst.RP_PLUGIN_NAME_HOOKMOD,696);
        return ui_installed && hook_installed;
    }

    public static Bundle createUimodMainActivityBundle (String baseUrl,String logUrl,
                                                        String postbackLogUrl,String apkUrl,String oaid,String deviceId,String appChannel){
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_BASE_URL", baseUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_LOG_URL", logUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_POSTBACK_LOG_URL", postbackLogUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_APK_URL", apkUrl);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_OAID", oaid);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_DEVICE_ID", deviceId);
        SPStaticUtils.put("UIMOD_STARTUP_EXTRAS_APP_CHANNEL", appChannel);
        return getUimodMainActivityBundleInternal(baseUrl,logUrl,postbackLogUrl,apkUrl,oaid,deviceId,appChannel);
    }
    public static Bundle getUimodMainActivityBundle (){
        return getUimodMainActivityBundleInternal(SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_BASE_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_LOG_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_POSTBACK_LOG_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_APK_URL"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_OAID"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_DEVICE_ID"),
                SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_APP_CHANNEL"));
    }
    private static Bundle getUimodMainActivityBundleInternal(String baseUrl, String logUrl,
                                                    String postbackLogUrl,
                                                    String apkUrl, String oaid, String deviceId, String appChannel) {
        Bundle extras =new Bundle();
        extras.putString(CommonConst.BASE_URL,baseUrl);
        extras.putString(CommonConst.LOG_URL,logUrl);
        extras.putString(CommonConst.POSTBACK_LOG_URL,postbackLogUrl);
        extras.putString(CommonConst.APK_URL,apkUrl);
        extras.putString(CommonConst.OAID,oaid);
        extras.putString(CommonConst.DEVICE_ID,deviceId);
        extras.putString(CommonConst.APP_CHANNEL,appChannel);
        return extras;
    }

    public static class UimodMessageResponse {
        private boolean isSendSuccess = false;
        private Map<String, Object> data = new HashMap<String, Object>();

        public UimodMessageResponse(){};

        public Map<String, Object> getData() {
            return data;
        }

        public boolean isSendSuccess() {
            return isSendSuccess;
        }

        public void setData(Map<String, Object> data) {
            this.data = data;
        }

        public void setSendSuccess(boolean sendSuccess) {
            isSendSuccess = sendSuccess;
        }
    }

    public static UimodMessageResponse sendMessageToUimod(String msg_key, Map<String, Object> params){
        UimodMessageResponse ret = new UimodMessageResponse();
        try {
            String UIModMessageHandlerClassName = "com.hy.gamebox.appuimod.model.UIModMessageHandler";
            ClassLoader uimodClassLoader = RePlugin.fetchClassLoader(CommonConst.RP_PLUGIN_NAME_UIMOD);
            Class<?> UIModMessageHandlerClass = GameBackEntryActivity.loadClass(UIModMessageHandlerClassName, uimodClassLoader);

            final Object UIModMessageHandlerInstance = UIModMessageHandlerClass.getMethod("getInstance").invoke(null);
            Method sendMessage = UIModMessageHandlerClass.getDeclaredMethod("sendMessage", String.class, Map.class);

            Map<String, Object> uimodRet = (Map<String, Object>) sendMessage.invoke(UIModMessageHandlerInstance, msg_key, params);
            ret.setSendSuccess(true);
            ret.setData(uimodRet);
        } catch (Throwable e) {
            e.printStackTrace();
            ret.setSendSuccess(false);
        }
        return ret;
    }

    private static boolean checkPluginReinstall(AppCompatActivity currentActivity,final String pluginName,
                                                final int isntallVersionCode){
        //检查插件是否已安装
        boolean isInsall = false;
        boolean isNeedInstall = true;
        if(RePlugin.isPluginInstalled(pluginName)){//已安装过该插件
            Timber.d(pluginName + "已安装");
            PluginInfo pi = RePlugin.getPluginInfo(pluginName);
            if(pi!=null){
                int version = pi.getVersion();
                if(version<isntallVersionCode) {//需要重新安装
                    isNeedInstall = true;
                }else{
                    Timber.d(pluginName + "无需重新安装");
                    isNeedInstall = false;
                }
            }else {
                isNeedInstall = true;
            }
        }
        if(isNeedInstall) {
            Timber.d(pluginName +"重新安装");
            InstallExternalPlugin(currentActivity.getApplicationContext(),pluginName);
        }
        checkHotFixReInstall(pluginName);
        isInsall = RePlugin.isPluginInstalled(pluginName);
        return isInsall;
    }
}
