// Stand-in for the rewarded-video ad network: a video is at hand at once, and show plays it at once, then runs the completion.
package ads;

import android.app.Activity;

public class RewardedVideo {
    public RewardedVideo(Activity activity) {
    }
    public boolean isLoaded() {
        return true;
    }
    public void show(Runnable onComplete) {
        onComplete.run();
    }
}
