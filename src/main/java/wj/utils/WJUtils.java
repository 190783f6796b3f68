package wj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The Java side of the game. The game's native code sends commands through sendMessage, which
 * reach onHandleMessage on the main thread, and asks queries through sendRetStringMessage; Java
 * answers the game through call_cpp_back(value, param, action).
 */
public abstract class WJUtils {

    // The game's in-app purchase commands; their param is the item's sku.
    public static final int ACTION_IAP_PURCHASE = 60;
    public static final int ACTION_IAP_FINISH = 61;
    public static final int ACTION_IAP_RETRY = 62;

    private static WJUtils instance;

    protected WJUtilsInterface activityInterface;
    protected Activity activityObj;
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            onHandleMessage(message);
        }
    };
    private RelativeLayout absLayout;

    /**
     * Called by the game's native code: the command reaches onHandleMessage as a Message with
     * what = action and the string "param".
     */
    public static void sendMessage(int action, String param) {
        Message message = instance.handler.obtainMessage(action);
        Bundle data = new Bundle();
        data.putString("param", param);
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Called by the game's native code for a query; the answer is returned to it.
     */
    public static String sendRetStringMessage(int action, String param) {
        return instance.onHandleRetStringMessage(action, param);
    }

    public static native void call_cpp_back(int value, String param, int action);

    public void start(WJUtilsInterface wuif) {
        activityInterface = wuif;
        activityObj = wuif.getActivity();
        instance = this;
        onActivityCreate();
    }

    public Activity getActivity() {
        return activityObj;
    }

    /**
     * A string meta-data entry of the application in the manifest, or null.
     */
    public String getMetaData(String name) {
        try {
            ApplicationInfo info = activityObj.getPackageManager().getApplicationInfo(
                    activityObj.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppFenvabexChannel() {
        return getMetaData("FENVABEX_CHANNEL");
    }

    /**
     * A RelativeLayout over the game's view, made on first use, to hold views such as the banner.
     */
    public RelativeLayout getAbsLayout() {
        if (absLayout == null) {
            absLayout = new RelativeLayout(activityObj);
            activityObj.addContentView(absLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return absLayout;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen's size in dp.
     */
    public Point getScreenSize() {
        DisplayMetrics metrics = activityObj.getResources().getDisplayMetrics();
        return new Point((int) (metrics.widthPixels / metrics.density),
                (int) (metrics.heightPixels / metrics.density));
    }

    /**
     * The purchase commands go to the subclass; any other command is not handled.
     */
    protected boolean onHandleMessage(Message message) {
        String param = message.getData().getString("param");
        switch (message.what) {
            case ACTION_IAP_PURCHASE:
                requestIap(param);
                return true;
            case ACTION_IAP_FINISH:
                finishIapTransaction(param);
                return true;
            case ACTION_IAP_RETRY:
                retryIapPurchase();
                return true;
            default:
                WJLog.LOGD("Unhandled command " + message.what);
                return false;
        }
    }

    protected String onHandleRetStringMessage(int action, String message) {
        WJLog.LOGD("Unhandled query " + action);
        return "";
    }

    public void onStart() {
        onActivityStart();
    }

    public void onResume() {
        onActivityResume();
    }

    public void onPause() {
        onActivityPause();
    }

    public void onStop() {
        onActivityStop();
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void registerIap();

    public abstract void unRegisterIap();

    protected abstract void requestIap(String identifier);

    protected abstract void finishIapTransaction(String param);

    protected abstract void retryIapPurchase();

    protected abstract String getPlatformMoreGameUrl();

    protected abstract String getGAID(Context context);

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityResume();

    protected abstract void onActivityPause();

    protected abstract void onActivityStop();

    public abstract void extractObbFile();

    public abstract void registerNotification();

    public abstract String getStoreName();

    public abstract String getPlatformName();

    protected abstract boolean canExitGame();
}
