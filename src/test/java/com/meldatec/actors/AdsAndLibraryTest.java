/*
 * Robolectric tests for several parts of the app. They check banner and interstitial behavior
 * across screens, the mediation listener's log order, and how NativeAdData copies fields from a
 * NativeAdImpl. They also check the caption row of IndicatorViewController, and the
 * ResourceNameBuilder helpers for joining strings, reading parcels and building errors. Each test
 * starts from Screens.reset(), and screens are opened through Screens.pick intents and advanced
 * with Screens.idle.
 */
package com.meldatec.actors;

import static com.meldatec.actors.Screens.idle;
import static com.meldatec.actors.Screens.pick;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import app.ads.*;
import app.game.*;
import static app.util.ResourceNameBuilder.*;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.dynamic.*;
import com.google.android.gms.internal.ads.*;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.material.textfield.IndicatorViewController;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLibraryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Screens.reset();
    }

    @Test
    public void bannersAndInterstitialsFollowTheAdsStandIn() {
        var main = buildActivity(MainActivity.class).setup().get();
        var game = buildActivity(GameActivity.class, pick(main, R.id.start_game)).create().get();
        var photos = buildActivity(GameActivityPhotos.class, pick(main, R.id.start_game_four)).create().get();
        View b1 = game.findViewById(R.id.adView), b2 = photos.findViewById(R.id.adView);
        // GONE is 8, INVISIBLE 4 and VISIBLE 0, so the AND equals 8 only when both banners are
        // GONE: 8 & 8 = 8, while 8 & 4 and 8 & 0 give 0.
        assertEquals(View.GONE, b1.getVisibility() & b2.getVisibility());
        for (int i = 0; i < 6; i++) main.maybeShowInterstitialAd(); // the 7th call asks for one
        idle(10);
        // After the calls and a short idle, both banners become visible and all three screens hold
        // a loaded interstitial.
        assertTrue(b1.getVisibility() == View.VISIBLE && b2.getVisibility() == View.VISIBLE);
        assertTrue(game.interstitialAd != null && photos.interstitialAd != null && MainActivity.interstitialAd != null);
        LoadAdError noFill = new LoadAdError(3, "no fill");
        new GameAdCallback(game).onAdFailedToLoad(noFill);
        new PhotosAdCallback(photos).onAdFailedToLoad(noFill);
        new MainAdCallback(main).onAdFailedToLoad(noFill);
        // Each screen's failure callback clears its own interstitial, including MainActivity's
        // static one.
        assertTrue(game.interstitialAd == null && photos.interstitialAd == null && MainActivity.interstitialAd == null);

        var scores = buildActivity(ScoresActivity.class, pick(main, R.id.scores_menu)).setup().get();
        var list = buildActivity(PlayersListActivity.class, pick(main, R.id.actors_list)).setup().get();
        // isShown() is true only when the banner and all its ancestors are visible and attached to
        // a window.
        assertTrue(scores.findViewById(R.id.adView).isShown() && list.findViewById(R.id.adView).isShown());
    }

    @Test
    public void mediationRelayReportsEventsWithItsAdapter() {
        var adapter = new AbstractAdViewAdapter();
        var act = buildActivity(Activity.class).setup().get();
        // Showing the ad inside onAdLoaded before calling super makes "Ad opened" log ahead of "Ad
        // loaded", which proves the adapter's ad and relay are set before loaded is reported.
        LoggingInterstitialListener mediation = new LoggingInterstitialListener() {
            @Override
            public void onAdLoaded(AbstractAdViewAdapter a) {
                a.mInterstitialAd.show(act); // ad and relay set before "loaded"
                super.onAdLoaded(a);
            }
        };
        var callback = new InterstitialAdListener(adapter, mediation);
        InterstitialAd.load(ctx, "u", new AdRequest.Builder().build(), callback);
        idle(10);
        // A second relay for the same adapter and listener reports the click, which logs as the
        // third entry.
        new AdEventRelay(adapter, mediation).notifyAdClicked();
        LoadAdError error = new LoadAdError(3, "no fill");
        callback.onAdFailedToLoad(error);
        List<String> log = new ArrayList<>();
        // Messages are gathered under the "Ads" tag in the order they were logged.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Ads")) log.add(i.msg);
        assertEquals(Arrays.asList("Ad opened: " + adapter, "Ad loaded: " + adapter, "Ad clicked: " + adapter,
                "Ad failed to load: " + adapter + ", " + error), log);
    }

    /**
     * getHeadline throws, to check that a failing field is left null. The other getters return
     * fixed values, while rating, video and wrapped are set per test.
     */
    static class Source implements NativeAdImpl.Source {
        double rating;
        Object video;
        IObjectWrapper wrapped;
        public String getHeadline() throws RemoteException { throw new RemoteException(); }
        public String getBody() { return "body"; }
        public String getCallToAction() { return "Get"; }
        public String getAdvertiser() { return "Acme"; }
        public double getStarRating() { return rating; }
        public String getStore() { return "Play"; }
        public String getPrice() { return "Free"; }
        public IObjectWrapper getAdObject() { return wrapped; }
        public Object getVideoController() { return video; }
    }

    @Test
    public void nativeAdDataCopiesFieldsAndKeepsFailedOnesNull() {
        var src = new Source();
        src.video = new Object();
        src.wrapped = new ObjectWrapper("ad");
        var images = new ArrayList<>();
        var icon = new NativeAd.Image();
        var media = new MediaContent();
        var d = new NativeAdData(new NativeAdImpl(src, images, icon, media));
        assertNull(d.headline);
        assertEquals(Arrays.asList("body", "Get", "Acme", "Play", "Free"),
                Arrays.asList(d.body, d.callToAction, d.advertiser, d.store, d.price));
        // A rating of 0 copies as 0.0; the later case shows -1 becomes null instead.
        assertEquals(0.0, d.starRating, 0);
        // adObject is the string held by the ObjectWrapper, and the media content's controller is
        // set from the source's video controller.
        assertEquals(Arrays.asList(images, icon, "ad", media, src.video),
                Arrays.asList(d.images, d.icon, d.adObject, d.mediaView, media.controller));

        src.rating = -1;
        src.video = null;
        var none = new NativeAdData(new NativeAdImpl(src, images, icon, new MediaContent()));
        assertNull(none.starRating);
        assertNull(none.mediaView.controller);
    }

    @Test
    public void captionRowAddsRemovesAndPads() {
        TextInputLayout input = new TextInputLayout(ctx);
        EditText edit = new EditText(ctx);
        edit.setPaddingRelative(7, 0, 9, 0);
        input.addView(edit);
        IndicatorViewController row = new IndicatorViewController(input);
        TextView error = new TextView(ctx), helper = new TextView(ctx), counter = new TextView(ctx);
        row.addIndicator(error, 0);
        row.addIndicator(helper, 1);
        row.addIndicator(counter, 2);
        // The layout holds the edit text plus the single row, since the frame lives inside the
        // row.
        assertEquals(2, input.getChildCount());
        assertEquals(Arrays.asList(input, row.captionArea, row.captionArea, row.indicatorArea),
                Arrays.asList(row.indicatorArea.getParent(), error.getParent(), helper.getParent(), counter.getParent()));
        var res = ctx.getResources();
        int top = res.getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
        // The row's start and end padding come from the edit text's 7 and 9, and the top padding
        // comes from the default dimen.
        assertArrayEquals(new int[] {7, top, 9, 0}, padding(row.indicatorArea));
        row.removeIndicator(counter, 2);
        row.removeIndicator(error, 0);
        // After two of three removals one caption is left, so the row stays visible; the last
        // removal hides it.
        assertEquals(View.VISIBLE, row.indicatorArea.getVisibility());
        row.removeIndicator(helper, 1);
        assertEquals(View.GONE, row.indicatorArea.getVisibility());

        // At 1.3 font scale the padding comes from the large-font dimens and ignores the edit
        // text's padding.
        RuntimeEnvironment.setFontScale(1.3f);
        input = new TextInputLayout(ctx);
        input.addView(new EditText(ctx));
        IndicatorViewController row2 = new IndicatorViewController(input);
        row2.addIndicator(new TextView(ctx), 0);
        int h = res.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
        int t = res.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
        assertArrayEquals(new int[] {h, t, h, 0}, padding(row2.indicatorArea));
    }

    private static int[] padding(View v) {
        return new int[] {v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), v.getPaddingBottom()};
    }

    @Test
    public void captionSwitchesAtOnceOrAtAnimationEnd() {
        IndicatorViewController row = new IndicatorViewController(new TextInputLayout(ctx));
        // The captions are assigned directly without addIndicator, so only visibility, text and
        // captionDisplayed are exercised.
        row.errorView = new TextView(ctx);
        row.helperTextView = new TextView(ctx);
        row.errorEnabled = row.helperTextEnabled = true;
        row.errorView.setText("bad");
        row.updateCaptionViewsVisibility(0, 1, false);
        assertEquals(1, row.captionDisplayed);
        row.updateCaptionViewsVisibility(1, 2, false);
        assertEquals(2, row.captionDisplayed);
        assertEquals(View.INVISIBLE, row.errorView.getVisibility());
        // Leaving state 1 cleared the error text, so getText() is now empty.
        assertEquals("", row.errorView.getText().toString());
        assertEquals(View.VISIBLE, row.helperTextView.getVisibility());

        row.errorView.setText("bad2");
        row.updateCaptionViewsVisibility(2, 1, true);
        // Animated switches keep the old state until the set ends; 300 ms covers the 217 ms slide.
        assertEquals(2, row.captionDisplayed);
        idle(300);
        assertEquals(1, row.captionDisplayed);
        assertEquals(View.INVISIBLE, row.helperTextView.getVisibility());
        assertEquals(View.VISIBLE, row.errorView.getVisibility());
        row.updateCaptionViewsVisibility(1, 0, true);
        assertEquals(1, row.captionDisplayed);
        // Cancelling still runs the end listener, so state 0 is committed and the error text
        // cleared.
        row.cancelCaptionAnimator(); // cancel ends the animation
        assertEquals(0, row.captionDisplayed);
        assertEquals("", row.errorView.getText().toString());
    }

    @Test
    public void resourceNameBuilderJoinsScalesReadsParcelsAndMakesErrors() {
        StringBuilder sb = new StringBuilder("x");
        var frag = new androidx.fragment.app.Fragment();
        var parser = ctx.getResources().getXml(R.layout.child_list_item);
        RecyclerView rv = new RecyclerView(ctx);
        // appendTwo appends to the builder passed in and returns its text, so the first two
        // entries both read "xyz".
        assertEquals(Arrays.asList("xyz", "xyz", "abc", "a7", "abcde", "ab", "id <= 50", "n5000000000",
                "<" + frag + ">", "at " + parser.getPositionDescription() + "!", "rv " + rv + ", context:" + ctx),
                Arrays.asList(appendTwo(sb, "y", "z"), sb.toString(), concatThree("a", "b", "c"),
                        newBuilder("a").append(7).toString(), concatFive("a", "b", "c", "d", "e").toString(),
                        concat("a", "b"), concatInt("id <= ", 50), concatLong("n", 5000000000L),
                        concatWithObject("<", frag, ">"), appendPositionDescription(parser, new StringBuilder("at "), "!"),
                        appendViewDescription(rv, new StringBuilder("rv"))));
        assertEquals(10f, scaleValue(5, 2, 3, 1), 0);

        ObjectWrapper wrapper = new ObjectWrapper("obj");
        Parcel in = Parcel.obtain();
        in.writeStrongBinder(wrapper);
        in.setDataPosition(0);
        // The same wrapper comes back, and the parcel is emptied after reading.
        assertSame(wrapper, readBinderInterface(in));
        assertEquals(0, in.dataSize());

        Parcel other = Parcel.obtain();
        in = Parcel.obtain();
        in.writeStrongBinder(wrapper);
        in.setDataPosition(0);
        other.writeInt(1);
        // Here the second parcel is the one emptied, while the parcel that was read keeps its
        // data.
        assertSame(wrapper, readBinderInterfaceRecycle(in, other));
        assertTrue(in.dataSize() > 0);
        assertEquals(0, other.dataSize());

        Throwable cause = new IllegalStateException("cause");
        var e = newAdError("a", 5, "b", cause);
        // The message joins the three parts with no separators, and the cause is kept.
        assertEquals("a5b", e.getMessage());
        assertSame(cause, e.getCause());
        assertNotNull(logAndCreateRemoteException("boom", cause));
        // Index 0 assumes no earlier "Ads" log in this test; the message and cause logged are the
        // ones passed in.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("Ads").get(0);
        assertEquals("boom", logged.msg);
        assertSame(cause, logged.throwable);
    }
}
