/*
 * Stand-in for ShareSDK's Platform (ShareSDK and the apps it shares to are not served): share
 * reports what it was given; no app is reached, so no result comes back.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        System.out.println("sharesdk share to " + name + ": type " + params.shareType + ", title " + params.title
                + ", text " + params.text + ", url " + params.url + ", image " + (params.imageData != null));
    }

    public static class ShareParams {
        String title;
        String text;
        String url;
        Bitmap imageData;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
