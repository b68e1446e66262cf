// Stand-in for the Mobile Ads SDK's MediaContent: holds the attached video controller.
package com.google.android.gms.ads;

public class MediaContent {
    public Object controller;

    public void setVideoController(Object videoController) {
        this.controller = videoController;
    }
}
