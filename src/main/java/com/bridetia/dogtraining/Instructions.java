/*
 * Shows one training topic as a series of steps, paged with back and next buttons. The launching
 * intent carries a string-array resource id under "key"; onCreate loads that array, picks a title
 * from the same id, and initUI shows the first entry with a "title n/total" counter. stepNumber is
 * 1-based and shared by both paging methods, which read the array at stepNumber - 1 and close the
 * activity when stepping past either end. Unless the stored voted flag is true, a native ad is
 * loaded on create and an interstitial is requested on reaching step 4; onDestroy releases both
 * ads.
 */
package com.bridetia.dogtraining;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priteren.dogtraining.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class Instructions extends Activity implements View.OnClickListener {
    Button btn_next;
    Button btn_back;
    /**
     * Steps of the chosen topic, loaded from the array resource passed in the intent; its length
     * is the total shown in the counter.
     */
    String[] instructionsArray;
    /**
     * 1-based index of the shown step, kept between 1 and instructionsArray.length, so the text
     * shown is instructionsArray[stepNumber - 1].
     */
    int stepNumber=1;
    TextView tv_instruction;
    TextView tv_step;
    String title;
    private LinearLayout adView;
    /**
     * Holds only the most recently requested interstitial, which is the one onDestroy destroys.
     */
    private InterstitialAd facebookInterstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    /**
     * Read from this activity's private preferences in onCreate; when true, both the native ad and
     * the step-4 interstitial are skipped.
     */
    Boolean voted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instructions);


        // getPreferences reads the preferences file private to this activity, and the flag
        // defaults to false when the key is absent.
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        voted = sharedPref.getBoolean(getString(R.string.sharedpreferencesvoted),false);
        Log.e("sharedpreferencesvoted", "onCreate: "+voted);
        // The id serves both as the string array to show and as the selector for the title, so it
        // must be an R.array id such as the ones MainActivity sends.
        int instructionID = getIntent().getExtras().getInt("key");
        instructionsArray = getResources().getStringArray(instructionID);
        // The title has to be set before initUI, because initUI builds the counter text from it.
        getInstructionsTitle(instructionID);
        initUI();

        if(!voted) {
            showNativeAd();
        }
    }

    /**
     * Topics without a case here, such as wait, tips or crate, fall to the default
     * title "Dog training".
     */
    private void getInstructionsTitle(int instructionID){
        // Sets the title field rather than returning it; each case maps an array id to the string
        // resource of the same name.
        switch (instructionID){
            case R.array.preparing:
                title = getResources().getString(R.string.preparing);
                break;
            case R.array.general:
                title = getResources().getString(R.string.general);
                break;
            case R.array.sit:
                title = getResources().getString(R.string.sit);
                break;
            case R.array.listen:
                title = getResources().getString(R.string.listen);
                break;
            case R.array.come:
                title = getResources().getString(R.string.come);
                break;
            case R.array.heel:
                title = getResources().getString(R.string.heel);
                break;
            case R.array.liedown:
                title = getResources().getString(R.string.liedown);
                break;
            default:
                title = "Dog training";
                break;
        }
    }



    /**
     * Starts an asynchronous load; the ad views are built only in onAdLoaded, so the container
     * stays empty until then, and on error only a log line is written.
     */
    private void showNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(Instructions.this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Native", "onError: "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(Instructions.this);
                // Add the ad view to your activity layout
                adView = (LinearLayout) inflater.inflate(R.layout.nativefacebook, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

// Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

// Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

// Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

// Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

// Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Instructions.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are passed as clickable views; the
                // icon, media and body are not in the list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();

    }
    /**
     * Must run after instructionsArray and title are set; with a five-entry array and a title of
     * Sit it shows entry 0 and "Sit 1/5".
     */
    private void initUI(){
        tv_instruction = (TextView) findViewById(R.id.tv_insruction);
        tv_step = (TextView) findViewById(R.id.tv_step);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_next = (Button) findViewById(R.id.btn_next);

        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        tv_instruction.setText(instructionsArray[0]);
        tv_step.setText(title + " " + Integer.toString(stepNumber) + "/" + Integer.toString(instructionsArray.length) );

    }
    private void testArray(){
        for (String s : instructionsArray) {
            Log.e("instruction", s);
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id falls through without action.
        switch (view.getId()){
            case R.id.btn_back:
                getPrevStep();
                break;
            case R.id.btn_next:
                getNextStep();
                break;
        }
    }
    private void getNextStep(){
        // On the last step, next closes the activity instead of advancing, so stepNumber never
        // exceeds the array length; with 5 steps, next on 5/5 finishes.
        if(stepNumber==instructionsArray.length){
            finish();
        }else {
            stepNumber++;
            // The check runs after the increment, so the request happens when moving from step 3
            // to 4; topics with fewer than four steps never make it, and going back to 3 and
            // forward again makes it once more.
            if (stepNumber == 4 && !voted) {

                showInterstitial();
            }
            tv_step.setText(title + " " + Integer.toString(stepNumber) + "/" + Integer.toString(instructionsArray.length));
            // stepNumber is 1-based, so step 4 shows index 3.
            tv_instruction.setText(instructionsArray[stepNumber - 1]);
        }
    }
    private void showInterstitial() {
        // A new ad is created on every call. Each shows itself whenever loading finishes, which
        // may be after the user has moved on.
        facebookInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                ((InterstitialAd) ad).show();
            }
        });
        facebookInterstitialAd.loadAd();
    }
    private void getPrevStep(){
        // On the first step, back closes the activity, matching the end check in getNextStep;
        // otherwise the step drops by one and both texts are refreshed.
        if(stepNumber==1){
            finish();
        }else {
            stepNumber--;
            tv_step.setText(title + " " + Integer.toString(stepNumber) + "/" + Integer.toString(instructionsArray.length) );
            tv_instruction.setText(instructionsArray[stepNumber-1]);
        }

    }

    @Override
    protected void onDestroy() {
        // Each ad exists only if it was requested, which depends on voted and, for the
        // interstitial, on reaching step 4, hence the null checks.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

}
