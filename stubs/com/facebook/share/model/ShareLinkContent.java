// Stand-in for the Facebook SDK: a link to share, kept as the screen's extras.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent {
    private final Bundle mExtras;

    private ShareLinkContent(Bundle extras) {
        mExtras = extras;
    }
    public Bundle getExtras() {
        return mExtras;
    }

    public static class Builder {
        private final Bundle mExtras = new Bundle();

        public Builder setContentUrl(Uri contentUrl) {
            // String.valueOf stores a null Uri as the text null, where the SDK keeps the Uri
            // itself.
            mExtras.putString("link", String.valueOf(contentUrl));
            return this;
        }
        public Builder setContentTitle(String contentTitle) {
            mExtras.putString("title", contentTitle);
            return this;
        }
        public Builder setContentDescription(String contentDescription) {
            mExtras.putString("description", contentDescription);
            return this;
        }
        public Builder setImageUrl(Uri imageUrl) {
            mExtras.putString("image", String.valueOf(imageUrl));
            return this;
        }
        public ShareLinkContent build() {
            return new ShareLinkContent(mExtras);
        }
    }
}
