package com.weltarix.bounceup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import wj.utils.ShadowWJUtils;
import wj.utils.UBridge;
import wj.utils.WJUtils;

/**
 * The app's start under Robolectric (see README), and the game's and the player's side for the
 * tests. It launches MainActivity with the app's log on stdout and runs 15 s of looper time, then
 * plays each step of -Dgame (separated by ';') with 3 s of looper time after it:
 * N:param, the game's command N; ?N:param, the game's query N, its answer printed;
 * UBridge.method:arg|arg, the game's call of UBridge; tap, close and agree, the player's.
 * -Dsdk.dialog=true asks for consent with the SDK's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static MainActivity activity;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> app = launch(Boolean.getBoolean("sdk.dialog"));
        idle(15);
        for (String step : System.getProperty("game", "").split(";")) {
            if (!step.isEmpty()) {
                System.out.println("step " + step);
                String answer = play(step);
                if (step.startsWith("?")) {
                    System.out.println("game asked " + step + ": " + answer);
                }
                idle(3);
            }
        }
        app.pause().stop().destroy();
    }

    static ActivityController<MainActivity> launch(boolean sdkDialog) {
        ShadowWJUtils.calls.clear();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create();
        activity = app.get();
        if (sdkDialog) {
            activity.utils.setUseCustomGDPRDialog(false);
        }
        return app.start().resume().visible();
    }

    static void idle(double seconds) {
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    /**
     * One step of the game or the player; a query's answer is returned, else "".
     */
    static String play(String step) throws Exception {
        String[] parts = step.split(":", 2);
        String name = parts[0];
        String param = parts.length > 1 ? parts[1] : "";
        if (name.startsWith("?")) {
            return WJUtils.sendRetStringMessage(Integer.parseInt(name.substring(1)), param);
        } else if (name.matches("\\d+")) {
            WJUtils.sendMessage(Integer.parseInt(name), param);
        } else if (name.startsWith("UBridge.")) {
            Object[] args = parts.length > 1 ? param.split("\\|", -1) : new Object[0];
            for (Method method : UBridge.class.getMethods()) {
                if (method.getName().equals(name.substring(8)) && method.getParameterCount() == args.length) {
                    method.invoke(null, args);
                }
            }
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean shown = dialog != null && dialog.isShowing();
            if (name.equals("tap")) {
                View panel = shown ? dialog.findViewById(android.R.id.text1) : null;
                (panel != null ? panel : banner()).performClick();
            } else if (shown) {
                ((AlertDialog) dialog).getButton(name.equals("agree")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return "";
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    static View banner() {
        return find(activity.getWindow().getDecorView());
    }

    private static View find(View view) {
        if (view instanceof MoPubView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View banner = find(((ViewGroup) view).getChildAt(i));
            if (banner != null) {
                return banner;
            }
        }
        return null;
    }
}
