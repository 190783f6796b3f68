/*
 * The launcher activity creates the game's Java helper, starts it, and forwards each lifecycle
 * callback and activity result to it. It supplies itself to WJUtils.start through getActivity.
 */
package com.weltarix.bounceup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvabex.utils.LBMopubUtils;

import org.OpenUDID.OpenUDID_manager;

import wj.utils.UBridge;
import wj.utils.WJUtilsInterface;

/**
 * The app's launcher activity: it starts the Java side of the game and hands it the lifecycle.
 */
public class MainActivity extends Activity implements WJUtilsInterface {

    LBMopubUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenUDID_manager.sync(this);
        UBridge.init(this);
        utils = new LBMopubUtils();
        // start stores this helper as the static instance that sendMessage and
        // sendRetStringMessage use, so it runs before billing registration and before the game can
        // send commands.
        utils.start(this);
        utils.registerIap();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        utils.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        utils.onResume();
    }

    @Override
    protected void onPause() {
        utils.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        utils.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Billing is unregistered before the helper's own teardown.
        utils.unRegisterIap();
        utils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started for a result, such as the Play purchase screen, reach the
        // helper only through this call.
        utils.onActivityResult(requestCode, resultCode, data);
    }
}
