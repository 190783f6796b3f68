package wj.utils;

import android.app.Activity;

/**
 * What the game's activity hands to WJUtils.start.
 */
public interface WJUtilsInterface {
    Activity getActivity();
}
