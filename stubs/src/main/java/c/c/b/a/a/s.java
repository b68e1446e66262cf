// Stand-in for the Mobile Ads SDK's MediaContent: holds the attached video controller.
package c.c.b.a.a;

public class s {
    public Object controller;

    public void a(Object videoController) {
        this.controller = videoController;
    }
}
