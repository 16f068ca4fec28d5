/*
 * Decides at launch whether ads and dialogs are enabled, then hands off to MainAnimActivity. If
 * Google Play services are missing, the activity just finishes. Otherwise it requests a URL and
 * reads the Location header of the redirect, which is not followed. A Google redirect turns both
 * App flags on and loads an interstitial, which opens the main screen and shows itself once it
 * loads. Any other result waits four seconds through the handler runnable before opening the main
 * screen.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private SharedPreferences preferences;
    private Handler handler = new Handler();
    /**
     * One runnable is shared by every delayed path, so a single removeCallbacks cancels the
     * pending start.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startMain();
        }
    };

    public static boolean checkGooglePlayServiceAvailability(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        return availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // When Play services are unavailable, the activity finishes and the main screen is never
        // started.
        if (checkGooglePlayServiceAvailability(this)) {

            MobileAds.initialize(this);

            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            setAnimation();

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.inter_1));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load still moves on to the main screen right away instead of
                    // waiting four seconds.
                    handler.removeCallbacks(runnable);
                    startMain();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Skipped when the activity is already finishing, for example after startMain
                    // has run, so the main screen is not started twice.
                    if (!isFinishing()) {
                        handler.removeCallbacks(runnable);
                        startMain();
                        // The ad is shown only after the main screen has been launched and this
                        // activity has been told to finish.
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });


            App.getRetrofitApi().getAllAddons(System.getProperty("check.url", "http://203.0.113.10/check")).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response != null) {
                        // Because App's client does not follow redirects, the Location header of a
                        // 3xx reply is readable here. A plain 200 reply has no such header and
                        // falls through to the timed start.
                        String link = response.headers().get("Location");

                        // A redirect to Google enables ads and dialogs
                        if (link != null) {
                            if (link.contains("https://www.google.com/")) {

                                // These flags live only in memory on App, so this check runs again
                                // on every cold start.
                                App.getInstance().setShowAdLink(true);
                                App.getInstance().setShowDialogs(true);

                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            } else {
                                App.getInstance().setShowAdLink(false);
                                App.getInstance().setShowDialogs(false);

                                // When ads stay off, the main screen opens after 4000 ms.
                                handler.postDelayed(runnable, 4000);
                            }
                        } else {
                            handler.postDelayed(runnable, 4000);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network errors leave both flags at their default false and still open the
                    // main screen after the delay.
                    handler.postDelayed(runnable, 4000);
                }
            });


        } else {
            finish();
        }

    }

    private void startMain() {
        startActivity(new Intent(this, MainAnimActivity.class));
        // finish removes the splash from the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }

    public void setAnimation() {
        Slide slide = new Slide();
        // The same slide is used for entering and exiting, over 400 ms with a decelerating curve.
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending start keeps a destroyed splash from launching the main screen
        // later.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
