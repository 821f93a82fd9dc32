/*
 * Connects the game activity to Facebook login, game requests and link sharing, to a picked
 * gallery image and to a rewarded video. Each successful outcome goes to a static DevInfo method
 * on the GL thread. onCreate stores the activity in instance, loads the channel and UUID into
 * DevInfo, and registers the login callback on one CallbackManager. The request and share dialogs
 * register on that same manager each time they open. onActivityResult offers every result to
 * DevInfo.mHelper first, then to that manager, and treats it as the image pick only if both
 * decline.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ads.RewardedVideo;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

import utils.DevInfo;
import utils.creatUUID;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Each onCreate overwrites this and nothing clears it, so it refers to the most recently
     * created activity.
     */
    public static AppActivity instance;
    /**
     * Must differ from the codes that mHelper and the CallbackManager claim, because both see each
     * result before the picker check does.
     */
    private static final int RC_LOCAL_PIC = 10002;
    /**
     * Bytes per piece sent to transferPic: a 20000-byte image goes as pieces of 8192, 8192 and
     * 3616.
     */
    private static final int PIC_PIECE_SIZE = 8192;
    private CallbackManager callbackManager;
    private RewardedVideo rewardedVideo;
    /**
     * getLocalPic sets this and transferLocalPic reads it when the pick returns; a second
     * getLocalPic before then replaces it.
     */
    private int localPicType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        DevInfo.loadChannel(this);
        DevInfo.UUID = creatUUID.getUUID(this);
        rewardedVideo = new RewardedVideo(this);
        callbackManager = CallbackManager.Factory.create();
        // Cancel and error use GameCallback's defaults, so only a successful login reaches the
        // game.
        LoginManager.getInstance().registerCallback(callbackManager, new GameCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult result)
            {
                sendFacebookInfo(result.getAccessToken());
            }
        });
    }

    /**
     * Holds the shared defaults: cancel is ignored and errors are only printed, so neither reaches
     * DevInfo.
     */
    private static abstract class GameCallback<RESULT> implements FacebookCallback<RESULT> {
        @Override
        public void onCancel()
        {
        }
        @Override
        public void onError(FacebookException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // mHelper is tested for null before use; whichever handler claims the result ends the
        // method here.
        if ((DevInfo.mHelper != null && DevInfo.mHelper.handleActivityResult(requestCode, resultCode, data)) || callbackManager.onActivityResult(requestCode, resultCode, data))
        {
            return;
        }
        // A cancelled pick, or one with no Uri, sends nothing to the game.
        if (requestCode == RC_LOCAL_PIC && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            transferLocalPic(data.getData());
        }
    }

    /**
     * Asks for friends, then asks for invitable friends only once the first request completes. It
     * then passes the user id, the token and both raw responses to facebookret without checking
     * either response for errors.
     */
    private void sendFacebookInfo(final AccessToken token)
    {
        GraphRequest.newGraphPathRequest(token, "/me/friends", new GraphRequest.Callback()
        {
            @Override
            public void onCompleted(final GraphResponse friends)
            {
                GraphRequest.newGraphPathRequest(token, "/me/invitable_friends", new GraphRequest.Callback()
                {
                    @Override
                    public void onCompleted(final GraphResponse invitable)
                    {
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                DevInfo.facebookret(token.getUserId(), token.getToken(), friends.getRawResponse(), invitable.getRawResponse());
                            }});
                    }
                }).executeAsync();
            }
        }).executeAsync();
    }

    /**
     * allinviteid is split on commas without trimming, so "11,22" names recipients 11 and 22. Each
     * call registers a new callback on the shared manager.
     */
    public void inviteFriend(String allinviteid, String msg)
    {
        GameRequestDialog dialog = new GameRequestDialog(this);
        dialog.registerCallback(callbackManager, new GameCallback<GameRequestDialog.Result>()
        {
            @Override
            public void onSuccess(final GameRequestDialog.Result result)
            {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins the recipients back with commas, the same form that allinviteid
                        // arrives in.
                        DevInfo.retInviteReferral(result.getRequestId(), TextUtils.join(",", result.getRequestRecipients()));
                    }});
            }
        });
        dialog.show(new GameRequestContent.Builder().setMessage(msg).setRecipients(Arrays.asList(allinviteid.split(","))).build());
    }

    public void shareToFB(String link, String title, String des, String image_url)
    {
        ShareDialog dialog = new ShareDialog(this);
        dialog.registerCallback(callbackManager, new GameCallback<Sharer.Result>()
        {
            @Override
            public void onSuccess(final Sharer.Result result)
            {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        DevInfo.shareTofbCallBack(result.getPostId());
                    }});
            }
        });
        // Uri.parse throws on null, so link and image_url must both be non-null.
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).setContentTitle(title)
                .setContentDescription(des).setImageUrl(Uri.parse(image_url)).build());
    }

    public void getLocalPic(int type)
    {
        localPicType = type;
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), RC_LOCAL_PIC);
    }

    /**
     * Reads the whole image before queuing anything, so a failure to open or read is printed and
     * no piece is sent. An empty image queues no piece, so no call carries endpic 1.
     */
    private void transferLocalPic(Uri uri)
    {
        // Copied so every queued piece carries the type in force now, even if getLocalPic runs
        // again before the pieces execute.
        final int type = localPicType;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            final byte[] pic = in.readAllBytes();
            in.close();
            for (int start = 0; start < pic.length; start += PIC_PIECE_SIZE)
            {
                final byte[] piece = Arrays.copyOfRange(pic, start, Math.min(start + PIC_PIECE_SIZE, pic.length));
                // Gives 1 only on the last piece. For 20000 bytes, starts 0 and 8192 give 0, and
                // start 16384 gives 1 because 16384 + 8192 >= 20000. A 16384-byte image ends at
                // start 8192 with 1.
                final int endpic = start + PIC_PIECE_SIZE >= pic.length ? 1 : 0;
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        DevInfo.transferPic(piece, type, endpic);
                    }});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers on the calling thread; showpdadVid checks again on the UI thread before it shows
     * anything.
     */
    public boolean ispdadVidOk()
    {
        return rewardedVideo.isLoaded();
    }

    public void showpdadVid()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // If no video is ready by then, nothing is shown and pdadvidComp is never called.
                if (rewardedVideo.isLoaded())
                {
                    rewardedVideo.show(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    DevInfo.pdadvidComp();
                                }});
                        }
                    });
                }
            }
        });
    }
}
