/*
 * Each entry in calls is the method name followed by its arguments in order, so tests compare
 * whole calls with asList or read an argument by index, such as index 1 for payNotify's JSON.
 * calls is static and is never cleared in this class, so it keeps growing across tests unless a
 * test clears it.
 */
package utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Stands in for the game's C++ side: records each native call DevInfo makes, with its arguments.
@Implements(DevInfo.class)
public class ShadowDevInfo {
    static final List<List<Object>> calls = new ArrayList<List<Object>>();

    private static void record(Object... call) { calls.add(Arrays.asList(call)); }

    @Implementation protected static void facebookret(String uid, String token, String friends, String invitable) { record("facebookret", uid, token, friends, invitable); }
    @Implementation protected static void killApp() { record("killApp"); }
    /**
     * The array is stored as passed, not copied, so the entry is the exact piece AppActivity sent.
     */
    @Implementation protected static void transferPic(byte[] pic, int type, int endpic) { record("transferPic", pic, type, endpic); }
    @Implementation protected static void payNotify(String notify) { record("payNotify", notify); }
    @Implementation protected static void updateGoods(String jsonstr) { record("updateGoods", jsonstr); }
    @Implementation protected static void retInviteReferral(String resp, String str) { record("retInviteReferral", resp, str); }
    @Implementation protected static void pdadvidComp() { record("pdadvidComp"); }
    @Implementation protected static void shareTofbCallBack(String data) { record("shareTofbCallBack", data); }
}
