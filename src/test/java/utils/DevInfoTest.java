/*
 * Robolectric tests that drive DevInfo's static entry points against a real AppActivity. They
 * check what reaches the system (started Intents, toasts, dialogs, files) and what reaches the
 * native side, which ShadowDevInfo records in calls. Every test starts with an empty calls list,
 * no billing helper and a freshly set up activity. Screens are answered with asked and answer:
 * asked takes the next started Intent, and answer feeds a result back through the activity's
 * onActivityResult. Facebook, billing and ad outcomes come only from the reply Intents each test
 * builds.
 */
package utils;

import static android.app.Activity.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.net.*;
import android.os.*;
import android.view.ViewGroup;
import android.webkit.WebView;

import googlepay.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.cocos2dx.cpp.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DevInfoTest {
    private static final List<List<Object>> calls = ShadowDevInfo.calls;
    private AppActivity app;

    /**
     * mHelper is static, and AppActivity.onActivityResult offers every result to it first. A
     * helper left over from an earlier test could claim results meant for Facebook or the picker.
     */
    @Before
    public void startApp() {
        calls.clear();
        DevInfo.mHelper = null;
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Removes and returns the next Intent the activity started, or null when none is left, so each
     * call uses up one.
     */
    private Intent asked() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Delivers a result for the given request Intent; it reaches onActivityResult with the request
     * code that Intent was started with.
     */
    private void answer(Intent asked, int resultCode, Intent data) {
        shadowOf(app).receiveResult(asked, resultCode, data);
    }

    /**
     * Builds a billing reply with response code 0 and signature sig, whose purchase JSON names
     * gem1 and carries the payload that the tests expect back as order_data.
     */
    private static Intent paid(String payload) {
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "sig").putExtra("INAPP_PURCHASE_DATA", "{'productId':'gem1','developerPayload':'" + payload + "'}");
    }

    /**
     * Registers pkg as a handler of intent, with an activity named pkg.Main, so resolving that
     * exact Intent finds the package.
     */
    private void resolve(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * The UUID must be a valid UUID and must stay the same when a second activity starts. 231 and
     * 8 are the values getPid and getCid must give once the channel is loaded.
     */
    @Test
    public void startKeepsUuidAndLoadsChannel() {
        String uuid = UUID.fromString(DevInfo.getUUID()).toString();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(asList(uuid, 231, 8), asList(DevInfo.getUUID(), DevInfo.getPid(), DevInfo.getCid()));
    }

    /**
     * The installation id must be a UUID, stored as plain text in
     * Config/tl/toplist_configinfomation on external storage, and must come back unchanged from a
     * second creatUUID.id call.
     */
    @Test
    public void installationIdIsWrittenUnderConfigTl() throws Exception {
        String id = UUID.fromString(creatUUID.id()).toString();
        File file = new File(Environment.getExternalStorageDirectory(), "Config/tl/toplist_configinfomation");
        assertEquals(asList(id, id), asList(new String(Files.readAllBytes(file.toPath())), creatUUID.id()));
    }

    /**
     * getSysLan must give 0 under simplified Chinese and 1 under US English. An empty model makes
     * getPhoneName return the brand. The expected mac is the first from getAllMac, or empty when
     * there is none. IMSI, IMEI and phone number must all be empty, since their concatenation is
     * compared with the empty string.
     */
    @Test
    public void deviceInfo() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        int zh = DevInfo.getSysLan();
        Locale.setDefault(Locale.US);
        ShadowBuild.setModel("");
        ShadowBuild.setBrand("Brand");
        List<String> macs = macAddress.getAllMac();
        assertEquals(asList(0, 1, "Brand", Build.VERSION.RELEASE, macs.isEmpty() ? "" : macs.get(0), ""), asList(zh, DevInfo.getSysLan(), DevInfo.getPhoneName(),
                DevInfo.getOSVersion(), DevInfo.getMacAddress(), DevInfo.getIMSI() + DevInfo.getIMEI() + DevInfo.getNativePhoneNumber()));
    }

    /**
     * No active network gives 0, a mobile network gives 1 and wifi gives 2.
     */
    @Test
    public void adapterTypeFollowsNetwork() {
        ShadowConnectivityManager manager = shadowOf(app.getSystemService(ConnectivityManager.class));
        manager.setActiveNetworkInfo(null);
        assertEquals(0, DevInfo.getAdapterType());
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(type == ConnectivityManager.TYPE_WIFI ? 2 : 1, DevInfo.getAdapterType());
        }
    }

    @Test
    public void gameVersionIsTheManifests() {
        assertEquals(asList("1.0", 1), asList(DevInfo.getGameVer(), DevInfo.getVersionCode()));
    }

    /**
     * ddsent must open the SMS composer addressed to the number, with the text in sms_body.
     */
    @Test
    public void ddsentStartsSms() {
        DevInfo.ddsent("123", "hi");
        Intent sms = asked();
        assertEquals(asList(Intent.ACTION_SENDTO, "smsto:123", "hi"), asList(sms.getAction(), sms.getDataString(), sms.getStringExtra("sms_body")));
    }

    /**
     * The WebView is read back as the first child of the dialog's content view, where WebShow's
     * setContentView places it.
     */
    @Test
    public void openUrlInGameShowsWebShow() {
        DevInfo.openUrlInGame("https://a.org/");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebShow && dialog.isShowing());
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://a.org/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void openUrlInPhoneViewsUrl() {
        DevInfo.openUrlInPhone("https://a.org/");
        Intent view = asked();
        assertEquals(asList(Intent.ACTION_VIEW, "https://a.org/"), asList(view.getAction(), view.getDataString()));
    }

    @Test
    public void downloadUpdateUsesPlayStoreWhenInstalled() {
        DevInfo.downloadUpdate("https://a.org/?id=com.game", true);
        assertEquals("https://a.org/?id=com.game", asked().getDataString());
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game")), "com.android.vending");
        DevInfo.downloadUpdate("https://a.org/?id=com.game", false);
        Intent market = asked();
        assertEquals(asList("market://details?id=com.game", "com.android.vending"), asList(market.getDataString(), market.getComponent().getPackageName()));
    }

    /**
     * launchApp starts nothing while the package has no launcher activity. Once one resolves,
     * launchApp starts it, makes exactly one killApp call and finishes AppActivity.
     */
    @Test
    public void installedAppIsFoundAndLaunched() {
        shadowOf(app.getPackageManager()).addPackage("com.other");
        assertEquals(asList(true, false), asList(DevInfo.isInstallApp("com.other"), DevInfo.isInstallApp("com.none")));
        DevInfo.launchApp("com.other");
        assertNull(asked());
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other"), "com.other");
        DevInfo.launchApp("com.other");
        assertEquals("com.other", asked().getComponent().getPackageName());
        assertEquals(asList(asList("killApp")), calls);
        assertTrue(app.isFinishing());
    }

    /**
     * An earlier helper completes a gem1 purchase with payload old and leaves it owned.
     * getGoodsFromGoogle must report that purchase first, with order_data old. It must then list
     * only the priced products, in request order, as id and price; the empty identifier adds
     * nothing, for exactly two native calls.
     */
    @Test
    public void goodsFromGooglePricesAndConsumesEarlierPurchase() throws Exception {
        IabHelper.listSku("{'productId':'gem1','price':'$1'}");
        IabHelper.listSku("{'productId':'gem2','price':'$2'}");
        IabHelper earlier = new IabHelper(app, "key");
        earlier.launchPurchaseFlow(app, "gem1", 7, new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
            }
        }, "old");
        earlier.handleActivityResult(7, RESULT_OK, paid("old"));
        DevInfo.getGoodsFromGoogle("[{'identifier':'gem1'},{'identifier':'gem2'},{'identifier':''}]", "key");
        assertEquals("old", new JSONObject((String) calls.get(0).get(1)).get("order_data"));
        assertEquals(asList("updateGoods", "[{\"id\":\"gem1\",\"price\":\"$1\"},{\"id\":\"gem2\",\"price\":\"$2\"}]"), calls.get(1));
        assertEquals(2, calls.size());
    }

    /**
     * Before getGoodsFromGoogle sets up billing, paywith only shows a failure toast; the clear
     * then drops the goods report. After setup, 2 as the fourth argument starts nothing, while 1
     * opens the purchase screen for gem1. A cancelled reply shows a not-completed toast and sends
     * nothing. A paid order2 reply gives one native call whose JSON carries the order, the
     * signature and the original purchase JSON.
     */
    @Test
    public void paywithGooglePay() throws Exception {
        DevInfo.paywith("order1", "gem1", "Gem", 1, 1f, 1);
        assertEquals("เปิด Google Play ล้มเหลว", ShadowToast.getTextOfLatestToast());
        DevInfo.getGoodsFromGoogle("[]", "key");
        calls.clear();
        DevInfo.paywith("order1", "gem1", "Gem", 2, 1f, 1);
        assertNull(asked());
        DevInfo.paywith("order1", "gem1", "Gem", 1, 1f, 1);
        Intent purchase = asked();
        answer(purchase, RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not completed"));
        DevInfo.paywith("order2", "gem1", "Gem", 1, 1f, 1);
        answer(asked(), RESULT_OK, paid("order2"));
        JSONObject notify = new JSONObject((String) calls.get(0).get(1));
        assertEquals(asList("gem1", "order2", "sig", paid("order2").getStringExtra("INAPP_PURCHASE_DATA"), 1), asList(purchase.getStringExtra("sku"),
                notify.get("order_data"), notify.get("mSignature"), notify.get("mOriginalJson"), calls.size()));
    }

    /**
     * Login asks for public_profile and email, and a cancelled login reaches no native code. After
     * a reply with token tok and user 42, facebookret gets the user id, the token and two empty
     * Graph lists. The token stays readable until logoutfacebook, after which it reads empty.
     */
    @Test
    public void loginfacebookHandsTokenAndFriendsToGame() {
        DevInfo.loginfacebook();
        Intent login = asked();
        assertEquals(asList("public_profile", "email"), login.getStringArrayListExtra("permissions"));
        answer(login, RESULT_CANCELED, null);
        assertTrue(calls.isEmpty());
        DevInfo.loginfacebook();
        answer(asked(), RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("user_id", "42"));
        assertEquals(asList(asList("facebookret", "42", "tok", "{\"data\":[]}", "{\"data\":[]}")), calls);
        assertEquals("tok", DevInfo.getFacebookAccessToken());
        DevInfo.logoutfacebook();
        assertEquals("", DevInfo.getFacebookAccessToken());
    }

    /**
     * The reply echoes the request's own recipients, so retInviteReferral gets them joined back as
     * 11,22.
     */
    @Test
    public void inviteFriendSendsGameRequest() {
        DevInfo.inviteFriend("11,22", "join me");
        Intent request = asked();
        assertEquals("join me", request.getStringExtra("message"));
        answer(request, RESULT_OK, new Intent().putExtra("request_id", "r1").putExtra("to", request.getStringArrayListExtra("to")));
        assertEquals(asList(asList("retInviteReferral", "r1", "11,22")), calls);
    }

    /**
     * The share screen's extras hold the link, title, description and image as strings; an OK
     * reply passes on only the post id p1.
     */
    @Test
    public void shareToFacebookPostsLink() {
        DevInfo.shareToFacebook("https://a.org/", "T", "D", "https://a.org/i.png");
        Intent share = asked();
        Bundle extras = share.getExtras();
        assertEquals(asList("https://a.org/", "T", "D", "https://a.org/i.png"), asList(extras.get("link"), extras.get("title"), extras.get("description"), extras.get("image")));
        answer(share, RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals(asList(asList("shareTofbCallBack", "p1")), calls);
    }

    /**
     * A cancelled pick sends nothing. A 20000-byte image, filled from seed 7 so every run sees the
     * same bytes, must arrive in several transferPic calls. Joined in order, their bytes must
     * equal the image. Each call carries type 2 at index 2, and only the last carries endpic 1 at
     * index 3.
     */
    @Test
    public void localPicGoesToGameInPieces() throws Exception {
        DevInfo.getLocalPic(2);
        Intent pick = asked();
        assertEquals("image/*", pick.getType());
        answer(pick, RESULT_CANCELED, null);
        assertTrue(calls.isEmpty());
        byte[] pic = new byte[20000];
        new Random(7).nextBytes(pic);
        Uri uri = Uri.parse("content://media/1");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pic));
        DevInfo.getLocalPic(2);
        answer(asked(), RESULT_OK, new Intent().setData(uri));
        assertTrue(calls.size() > 1);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (List<Object> call : calls) {
            got.write((byte[]) call.get(1));
            assertEquals(asList(2, call == calls.get(calls.size() - 1) ? 1 : 0), call.subList(2, 4));
        }
        assertArrayEquals(pic, got.toByteArray());
    }

    /**
     * The ad must report ready as 1, and showing it must give exactly one pdadvidComp call.
     */
    @Test
    public void rewardedVideoCompletes() {
        assertEquals(1, DevInfo.ispdadVidok());
        DevInfo.showpdadvidNow();
        assertEquals(asList(asList("pdadvidComp")), calls);
    }
}
