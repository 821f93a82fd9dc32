/*
 * Static bridge between the native game engine and Android. The native engine calls the public
 * static methods to read device, network and package details, open URLs, start SMS, Play Store and
 * Facebook flows, and run Google Play in-app billing. The methods declared native are implemented
 * on the native side and receive results back. Nearly every method reaches the app through
 * AppActivity.instance, so that field must be set before any call. UI work is posted with
 * runOnUiThread, and results for native code are posted with runOnGLThread. Billing depends on the
 * shared static mHelper: getGoodsFromGoogle must create and set it up before paywith can buy, and
 * each consumed purchase is reported to payNotify.
 */
package utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import googlepay.IabHelper;
import googlepay.IabResult;
import googlepay.Inventory;
import googlepay.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.WebShow;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevInfo {
    /**
     * getUUID returns this field as it is. No code in this class assigns it, so it stays null
     * until other code stores a value.
     */
    public static String UUID;
    /**
     * This is the only payment type paywith acts on. Any other type value makes paywith do
     * nothing.
     */
    private static final int GOOGLE_PAY = 1;
    /**
     * Both channel ids start at 1 and are overwritten by loadChannel. getPid and getCid reject
     * only the value -1.
     */
    private static int pid = 1;
    private static int cid = 1;

    public static native void facebookret(String uid,String access_token,String friendinfo,String invitabledata);
    public static void vibrate()
    {
    }
    /**
     * Returns 0 only when the default locale string is exactly zh_CN. Any other locale, including
     * zh_TW or a bare zh, yields 1.
     */
    public static int getSysLan()
    {
        String lan = Locale.getDefault().toString();
        if (lan.equals("zh_CN"))
        {
            return 0;
        }
        return 1;
    }
    /**
     * Turns the activity's boolean readiness check into 1 or 0, so the native side gets an int.
     */
    public static int ispdadVidok()
    {
        if (AppActivity.instance.ispdadVidOk())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
    public static void showpdadvidNow()
    {
        AppActivity.instance.showpdadVid();
    }
    /**
     * Assigns the fixed values pid 231 and cid 8 whatever context is passed, so after this call
     * getPid returns 231 and getCid returns 8.
     */
    public static void loadChannel(Context context)
    {
        try {
            pid = 231;
            cid = 8;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws only when pid is -1. With the values this class assigns, it returns 1 before
     * loadChannel runs and 231 after.
     */
    public static int getPid() {
        if (pid == -1) {
            throw new RuntimeException("Invalid pid " + pid + "!");
        }
        return pid;
    }

    public static int getCid() {
        if (cid == -1) {
            throw new RuntimeException("Invalid cid " + cid + "!");
        }
        return cid;
    }

    /**
     * Falls back from Build.MODEL to Build.BRAND, and then to the literal MyPhone. Each fallback
     * applies only when the value before it is empty.
     */
    public static String getPhoneName() {
        String phoneName = Build.MODEL;
        if (phoneName.isEmpty()) {
            phoneName = Build.BRAND;
        }

        if (phoneName.isEmpty()) {
            phoneName = "MyPhone";
        }
        return phoneName;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static native void killApp();
    /**
     * Opens the SMS composer addressed to the given number, with the text prefilled through the
     * sms_body extra. The message is not sent until the user sends it from the composer.
     */
    public static void ddsent(String to, String msgstr)
    {
        Uri uri = Uri.parse("smsto:" + to);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", msgstr);
        AppActivity.instance.startActivity(smsIntent);
    }

    public static String getIMSI()
    {
        return "";
    }
    public static String getIMEI()
    {
        return "";
    }

    /**
     * Takes the first entry from macAddress.getAllMac, which follows the order the network
     * interfaces were enumerated. Returns an empty string when no interface produced an address.
     */
    public static String getMacAddress()
    {
        List<String> macs = macAddress.getAllMac();
        if (!macs.isEmpty())
        {
            return macs.get(0);
        }

        return "";
    }

    public static String getNativePhoneNumber()
    {
        return "";
    }
    /**
     * Returns the manifest versionName of this package, or an empty string if the package lookup
     * throws.
     */
    public static String getGameVer()
    {
        PackageManager pm = AppActivity.instance.getPackageManager();
        String version = "";
        try
        {
            PackageInfo pinfo = pm.getPackageInfo(AppActivity.instance.getPackageName(), 0);
            version = pinfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the manifest versionCode of this package, or 0 if the package lookup throws.
     */
    public static int getVersionCode()
    {
        PackageManager pm = AppActivity.instance.getPackageManager();
        int versionCode = 0;
        try
        {
            PackageInfo pinfo = pm.getPackageInfo(AppActivity.instance.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Maps the active network to 0 for none, 2 for Wi-Fi and 1 for mobile. Any other network type
     * also leaves res at 0.
     */
    public static int getAdapterType()
    {
        int res = 0;
        ConnectivityManager manager = (ConnectivityManager) AppActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null)
        {
            res = 0;
        }
        else
        {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                res = 2;
            }
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                res = 1;
            }
        }

        return res;
    }

    /**
     * Builds and shows a WebShow for the URL on the UI thread, so the page opens inside the game
     * rather than in another app.
     */
    public static void openUrlInGame(final String url)
    {
        AppActivity.instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                WebShow webShowWindow = new WebShow(AppActivity.instance, url);
                webShowWindow.show();
            }
        });

    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it, for example a browser for an http
     * link.
     */
    public static void openUrlInPhone(final String url)
    {
        AppActivity.instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                AppActivity.instance.startActivity(intent);
            }
        });

    }

    public static void downloadUpdate(final String url, boolean forceupdate)
    {
        AppActivity.instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // When the URL contains no =, lastIndexOf returns -1 and the whole URL becomes the
                // name.
                int index = url.lastIndexOf("=");
                String name = url.substring(index + 1, url.length());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name));
                List<ResolveInfo> apps = AppActivity.instance.getPackageManager().queryIntentActivities(marketIntent, 0);
                boolean has_google_play = false;
                for (ResolveInfo app : apps)
                {
                    // Only the resolved activity that belongs to com.android.vending is used, so
                    // other apps that handle market: links are passed over. Setting the component
                    // explicitly starts that activity directly, without a chooser.
                    if (app.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
                    {
                        has_google_play = true;
                        ComponentName googleplay = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        marketIntent.setComponent(googleplay);
                        AppActivity.instance.startActivity(marketIntent);
                        break;
                    }
                }
                if (!has_google_play)
                {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    AppActivity.instance.startActivity(webIntent);
                }
            }
        });
    }

    /**
     * Forwards the request to the activity on the UI thread. The type value is passed through
     * unchanged.
     */
    public static void getLocalPic(final int type)
    {
        AppActivity.instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AppActivity.instance.getLocalPic(type);
            }
        });
    }

    public static native void transferPic(byte[] pic, int type, int endpic);

    public static native void payNotify(String notify);
    /**
     * Shared completion handler for every consume started by paywith or queryInventoryAsync. On
     * success it packs the purchase signature, the original purchase JSON and the developer
     * payload into one JSON object; for paywith purchases the payload is the pdealno order number.
     * It then sends the object's text to native payNotify on the GL thread. A failed consume
     * produces no notification.
     */
    private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
    {
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            // mHelper becomes null when setup fails, so a callback that arrives after that returns
            // without doing anything.
            if (mHelper == null)
                return;

            if (result.isSuccess())
            {
            	JSONObject notify = new JSONObject();
    			try {
    				notify.put("mSignature", purchase.getSignature());
    				notify.put("mOriginalJson", purchase.getOriginalJson());
    				notify.put("order_data", purchase.getDeveloperPayload());
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			AppActivity.instance.runOnGLThread(new Runnable() {
    				@Override
    				public void run() {
    					payNotify(notify.toString());
    				}});
            }
        }
    };

    /**
     * Created by getGoodsFromGoogle on its first call and set back to null if setup fails. While
     * it is null, purchases and consumption do nothing beyond the toast in paywith.
     */
    public static IabHelper mHelper = null;
    /**
     * Request code that launchPurchaseFlow uses to tag the purchase activity's result.
     */
    static final int RC_REQUEST = 10001;
    /**
     * Detects an installed package by trying to look it up. The lookup throws
     * NameNotFoundException when the package is absent, and that becomes false.
     */
    public static boolean isInstallApp(String packname)
    {
        PackageManager manager = AppActivity.instance.getPackageManager();

        boolean hasInstalled = false;
        try
        {
            manager.getPackageInfo(packname, PackageManager.GET_ACTIVITIES);
            hasInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            hasInstalled = false;
        }

        return hasInstalled;
    }

    /**
     * When the package has a launch intent, it starts that app, calls native killApp, then kills
     * this process. When getLaunchIntentForPackage returns null, nothing happens.
     */
    public static void launchApp(String packname)
    {
        PackageManager packageManager = AppActivity.instance.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packname);
        if (intent != null)
        {
            AppActivity.instance.startActivity(intent);

            killApp();
            android.os.Process.killProcess(android.os.Process.myPid());
            AppActivity.instance.finish();
        }
    }

    /**
     * Starts a Google Play purchase of the SKU given in swiftnumber, with pdealno as the developer
     * payload that later comes back as order_data in payNotify. productName, price and count are
     * not passed to the billing call.
     */
    public static void paywith(final String pdealno,final String swiftnumber, final String productName, final int type, final float price, final int count)
    {
    	if (type == GOOGLE_PAY) {
    		AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                	// mHelper stays null until getGoodsFromGoogle has finished setup, so a
                	// purchase attempted before then only shows a long error toast.
                	if (mHelper == null) {
            			Toast.makeText(AppActivity.instance, "เปิด Google Play ล้มเหลว", Toast.LENGTH_LONG).show();
                        return;
                    }
            		try {
            			mHelper.launchPurchaseFlow(AppActivity.instance, swiftnumber, RC_REQUEST,
            					new IabHelper.OnIabPurchaseFinishedListener() {
            				public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            				{
                                if (mHelper == null) return;

            					if (result.isSuccess()) {
            						try {
            							// A successful purchase is consumed at once, so the same
            							// SKU can be bought again. payNotify fires only after the
            							// consume succeeds, through mConsumeFinishedListener.
            							mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            						} catch (Exception e) {
            						    e.printStackTrace();
            						}
            					} else {
                                    // A failed purchase shows the IabResult text as a long toast
                                    // and sends nothing to native code.
                                    AppActivity.instance.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(AppActivity.instance, result.toString(), Toast.LENGTH_LONG).show();
                                        }
                                    });
            					}
            				}
            			}, pdealno);
            		} catch (Exception e) {
                        e.printStackTrace();
            		}
                }
            });
    	}
    }

    public static String getUUID() {
        return UUID;
    }

    public static native void updateGoods(String jsonstr);

    /**
     * The first call creates mHelper with publicKey and starts setup; the SKU query runs only
     * after setup succeeds. Later calls reuse the existing helper, ignore publicKey and query
     * straight away.
     */
    public static void getGoodsFromGoogle(final String skusStr, final String publicKey)
    {
        AppActivity.instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mHelper == null)
                {
                    mHelper = new IabHelper(AppActivity.instance, publicKey);
                    mHelper.enableDebugLogging(false);
                    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
                    {
                        @Override
                        public void onIabSetupFinished(IabResult result)
                        {
                            // Dropping the helper on failure means the next call to
                            // getGoodsFromGoogle starts setup again.
                            if (!result.isSuccess())
                            {
                                mHelper = null;
                                return;
                            }
                            queryInventoryAsync(skusStr);
                        }
                    });

                }
                else
                {
                    queryInventoryAsync(skusStr);
                }

            }
        });
    }

    /**
     * Parses an array such as [{"identifier":"coins_100"},{"identifier":""}] into the SKU list
     * [coins_100], skipping empty identifiers. A JSON error stops the parsing, but the query still
     * runs with the SKUs read up to that point.
     */
    public static void queryInventoryAsync(String skusJson)
    {
        List<String> skuList = new ArrayList<String>();
        try
        {
            JSONArray skus = new JSONArray(skusJson);
            for (int i = 0; i < skus.length(); i++)
            {
                JSONObject obj = skus.getJSONObject(i);
                String sku_identifier = obj.getString("identifier");
                if (!sku_identifier.isEmpty())
                {
                    skuList.add(sku_identifier);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
        	// Queries SKU details together with owned items. Every SKU in the result is sent with
        	// its price to native updateGoods. Any SKU that is still owned is consumed, so a
        	// purchase whose consume did not finish earlier is reported through payNotify at this
        	// point.
        	mHelper.queryInventoryAsync(true, skuList, null,
        			new IabHelper.QueryInventoryFinishedListener() {
        		@Override
        		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    if (mHelper == null) return;
        			
                    if (result.isFailure()) {
        				return;
        			}
        			final JSONArray jArray = new JSONArray();
        			List<String> allskus= inv.getAllSkus();           
        			for (String id: allskus) {
        				JSONObject object = new JSONObject();
        				try {
        					object.put("id", id);
        					object.put("price", inv.getSkuDetails(id).getPrice());
        					jArray.put(object);
        				} catch (JSONException e) {
        					e.printStackTrace();
        				}
        				if(inv.getPurchase(id)!=null){
        					try{
        						mHelper.consumeAsync(inv.getPurchase(id), mConsumeFinishedListener);
        					}catch(Exception e){
        						e.printStackTrace();
        					}
        				}            		        			
        			}
        			// The whole array is sent once per query, after the loop, on the GL thread.
        			AppActivity.instance.runOnGLThread(new Runnable() {
        				@Override
        				public void run() {
        					DevInfo.updateGoods(jArray.toString());
        				}});
        		}
        	});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Logs out twice: once through logoutfacebook and once inside the posted task. This way each
     * login starts without the previous session, then requests the public_profile and email read
     * permissions.
     */
    public static void loginfacebook() 
    {
    	logoutfacebook();
        AppActivity.instance.runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
            	LoginManager loginManager =  LoginManager.getInstance();
            	loginManager.logOut();
            	loginManager.logInWithReadPermissions(AppActivity.instance, Arrays.asList("public_profile", "email"));
            }
        });

    }  
    
    public static void logoutfacebook() 
    {
        AppActivity.instance.runOnUiThread(new Runnable() 
        {
            @Override
            public void run()
            {
            	LoginManager.getInstance().logOut();
            }
        });
    }
    public static native void updateUserInfo();
    /**
     * Forwards the invite ids and message to the activity on the UI thread.
     */
    public static void inviteFriend (final String allinviteid, final String msg) {

		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppActivity.instance.inviteFriend(allinviteid,msg);
			}
		});
	}
    public static native void huodongAction(String id);
    public static native void retInviteReferral(String resp,String str);
    public static native void pdadvidComp();
    /**
     * Returns the token of the current Facebook session, or an empty string when there is no
     * current access token.
     */
    public static String getFacebookAccessToken()
    {
    	if (AccessToken.getCurrentAccessToken() != null)
    	{
    		return AccessToken.getCurrentAccessToken().getToken();
    	}
    	else
    	{
    		return "";
    	}
    }
    public static native void shareTofbCallBack(String data);
    /**
     * Forwards the link, title, description and image URL to the activity's shareToFB on the UI
     * thread.
     */
    public static void shareToFacebook(final String link, final String title, final String des, final String image_url)
    {
    		AppActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AppActivity.instance.shareToFB(link,title,des,image_url);
				}
			});
    }
    
}
