package wj.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's native side under Robolectric: it takes the place of the native call_cpp_back,
 * prints each callback that the game gets, as action(value,param), and keeps it for the tests.
 */
@Implements(WJUtils.class)
public class ShadowWJUtils {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public static void call_cpp_back(int value, String param, int action) {
        String call = action + "(" + value + "," + param + ")";
        System.out.println("game <- " + call);
        calls.add(call);
    }
}
