/*
 * Presents the topic menu: each topic button starts Instructions with that topic's string-array id
 * under "key", one button opens a rate dialog and one opens a store page. Two interstitial paths
 * share the activity. adMob() requests a fresh AdMob interstitial on every resume, which onClick
 * shows after any button press once it has loaded. The Facebook interstitial is requested at
 * create and shown as soon as it loads, and its failure starts an AdMob fallback that shows itself
 * on load. The null guard in loadFBInterstitial limits the Facebook request to at most one per
 * activity instance, whichever path calls it.
 */
package com.bridetia.dogtraining;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.priteren.dogtraining.R;
import com.facebook.FacebookSdk;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {
    private Button preparing;
    private Button general;
    private Button listen;
    private Button sit;
    private Button liedown;
    private Button heel;
    private Button come;
    private Button wait;
    private Button positive;
    private Button take;
    private Button stand;
    private Button speak;
    private Button crate;
    private Button tips;
    private Button more;
    private Button whistle;
    /**
     * Set on the first call to loadFBInterstitial and never cleared, which is what the null check
     * there relies on.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Fallback that is created only after the Facebook interstitial reports an error; it shows
     * itself as soon as it loads.
     */
    private InterstitialAd admobInterstitialMenu;
    /**
     * Replaced by a new ad on every onResume; onClick shows it only once isLoaded reports true.
     */
    InterstitialAd admobInterstitialAd;
    private String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        initUI();
        // The SDK is initialized after the views are set up and before loadFBInterstitial creates
        // any Facebook ad.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        loadFBInterstitial();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the menu, such as backing out of
        // Instructions, so each return requests a new AdMob ad.
        adMob();

    }

    private void loadFBInterstitial() {
        // Requested once per menu, so failures and resumes after a shown ad request it no more.
        if (facebookInterstitialAd != null) {
            return;
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                Log.e(TAG, "onError: " + adError.getErrorMessage());
                // The fallback is built inside the error callback, so an AdMob menu ad is
                // requested only after Facebook reports an error.
                admobInterstitialMenu = new InterstitialAd(MainActivity.this);
                admobInterstitialMenu.setAdUnitId("YOUR_ADMOB_MENU_INTERSTITIAL_UNIT_ID");
                admobInterstitialMenu.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                                admobInterstitialMenu.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e(TAG, "onAdFailedToLoad: " + Integer.toString(i));
                        // Facebook has already been requested, so this ends the fallback.
                        loadFBInterstitial();
                    }
                });
                AdRequest ad_request = new AdRequest.Builder().build();
                admobInterstitialMenu.loadAd(ad_request);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                // Shown straight from the load callback, so the ad appears whenever loading
                // finishes, which may be after a topic has already been opened.
                facebookInterstitialAd.show();
            }
        });
        facebookInterstitialAd.loadAd();
    }

    /**
     * Each call overwrites admobInterstitialAd, so an ad that loaded earlier but was never shown
     * is dropped; loading shows nothing, and only onClick shows it.
     */
    private void adMob() {
        admobInterstitialAd = new InterstitialAd(MainActivity.this);
        admobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "onAdFailedToLoad: " + Integer.toString(i));
                // This starts the Facebook interstitial only if the menu has not requested it yet.
                loadFBInterstitial();
            }
        });
        AdRequest ad_request = new AdRequest.Builder().build();
        admobInterstitialAd.loadAd(ad_request);
    }

    /**
     * Looks up the sixteen menu buttons and routes all of their clicks to this activity's onClick.
     */
    private void initUI() {
        preparing = (Button) findViewById(R.id.preparing);
        general = (Button) findViewById(R.id.general);
        listen = (Button) findViewById(R.id.listen);
        sit = (Button) findViewById(R.id.sit);
        liedown = (Button) findViewById(R.id.liedown);
        heel = (Button) findViewById(R.id.heel);
        come = (Button) findViewById(R.id.come);
        wait = (Button) findViewById(R.id.wait);
        positive = (Button) findViewById(R.id.positive);
        take = (Button) findViewById(R.id.take);
        stand = (Button) findViewById(R.id.stand);
        speak = (Button) findViewById(R.id.speak);
        crate = (Button) findViewById(R.id.crate);
        tips = (Button) findViewById(R.id.tips);
        more = (Button) findViewById(R.id.more);
        whistle = (Button) findViewById(R.id.whistle);

        preparing.setOnClickListener(this);
        general.setOnClickListener(this);
        listen.setOnClickListener(this);
        sit.setOnClickListener(this);
        liedown.setOnClickListener(this);
        heel.setOnClickListener(this);
        come.setOnClickListener(this);
        wait.setOnClickListener(this);
        positive.setOnClickListener(this);
        take.setOnClickListener(this);
        stand.setOnClickListener(this);
        speak.setOnClickListener(this);
        crate.setOnClickListener(this);
        tips.setOnClickListener(this);
        more.setOnClickListener(this);
        whistle.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // The intent and bundle are built on every click, but only the fourteen topic cases attach
        // them and start Instructions.
        Intent intent = new Intent(this, Instructions.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.preparing:
                // The value is an R.array id, from which Instructions both loads the steps and
                // chooses the title.
                bundle.putInt("key", R.array.preparing);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.general:
                bundle.putInt("key", R.array.general);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.listen:
                bundle.putInt("key", R.array.listen);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.sit:
                bundle.putInt("key", R.array.sit);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.liedown:
                bundle.putInt("key", R.array.liedown);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.heel:
                bundle.putInt("key", R.array.heel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.come:
                bundle.putInt("key", R.array.come);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.wait:
                bundle.putInt("key", R.array.wait);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.positive:
                bundle.putInt("key", R.array.positive);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.take:
                bundle.putInt("key", R.array.take);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.stand:
                bundle.putInt("key", R.array.stand);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.speak:
                bundle.putInt("key", R.array.speak);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.crate:
                bundle.putInt("key", R.array.crate);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tips:
                bundle.putInt("key", R.array.tips);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.more:
               openMoreDialog();
                break;
            case R.id.whistle:
                // The market scheme is tried first; if no app handles it,
                // ActivityNotFoundException is caught and the same listing is opened as a web page
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.greatapps.dog.whistle&referrer=utm_source%3DfromDogTraining%26utm_medium%3DotherappfromGP")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.greatapps.dog.whistle&referrer=utm_source%3DfromDogTraining%26utm_medium%3DotherappfromGP")));
                }
                break;
        }
        // Runs after every case, including more and whistle, so any menu press also shows the
        // AdMob interstitial once it is loaded, after the dialog or new activity has been started.
        if (admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
        }
    }

    /**
     * Builds and shows a dialog whose Rate button opens this app's store listing, with the same
     * market-then-web fallback as the whistle button; Later only closes the dialog.
     */
    private void openMoreDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Coming soon")
                .setMessage("We are happy that you have installed this application. There will be more things soon." +
                        " Please rate the application and support us.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priteren.dogtraining")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priteren.dogtraining")));
                        }
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setIcon(R.drawable.ic_launcher)
                .show();
    }

}
