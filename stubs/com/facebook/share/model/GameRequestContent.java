// Stand-in for the Facebook SDK: a game request, kept as the screen's extras.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GameRequestContent {
    private final Bundle mExtras;

    private GameRequestContent(Bundle extras) {
        mExtras = extras;
    }
    /**
     * The SDK offers typed getters such as getMessage and getRecipients instead of a Bundle.
     */
    public Bundle getExtras() {
        return mExtras;
    }

    public static class Builder {
        private final Bundle mExtras = new Bundle();

        public Builder setMessage(String message) {
            mExtras.putString("message", message);
            return this;
        }
        public Builder setRecipients(List<String> recipients) {
            mExtras.putStringArrayList("to", new ArrayList<String>(recipients));
            return this;
        }
        public GameRequestContent build() {
            return new GameRequestContent(mExtras);
        }
    }
}
