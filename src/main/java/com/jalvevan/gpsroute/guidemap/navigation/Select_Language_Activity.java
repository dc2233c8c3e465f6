/*
 * Shows a spinner of languages with flags and, on the forward button, switches the app locale and
 * opens MainActivity. When the network is available at start, banner and interstitial ads are set
 * up; the interstitial sits between the forward click and the switch, because its close listener
 * calls onSelection. The fields mPosition and isFromBackPress carry state across that asynchronous
 * ad: mPosition holds the chosen index and the flag tells the close listener whether to continue.
 * Back presses first try the interstitial, then open a bottom exit dialog whose grid links to
 * store pages from appsList.
 */
package com.jalvevan.gpsroute.guidemap.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvevan.gpsroute.guidemap.navigation.Classes.App_Model;
import com.jalvevan.gpsroute.guidemap.navigation.Others.LocaleHelper;
import com.jalvevan.gpsroute.guidemap.navigation.Others.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class Select_Language_Activity extends AppCompatActivity {

    /**
     * Stays null when no network was found in Init; every use checks for null first.
     */
    InterstitialAd mInterstitialAd;
    private Toolbar toolbar;
    private Activity context;
    private ImageButton IvForward;
    private Spinner spLanguage;

    private AdView mAdView;
    private Dialog mDialog;
    private List<App_Model> appsList;
    /**
     * Read by the interstitial close listener: true means the ad came from a back press, so
     * closing it only reloads the ad and does not call onSelection.
     */
    boolean isFromBackPress = false;
    /**
     * Captured on the forward click so onSelection, which may run later from the ad close
     * listener, reads the choice made at click time.
     */
    int mPosition = 0;

    private LayoutInflater inflater;
    /**
     * Parallel to flags and to the codes in onSelection: index i here, flags[i] and branch i there
     * all describe the same language, so a new entry must go in all three at the same index.
     */
    private String[] languages = {"English", "French", "Arabic", "Denmark", "Germany", "Greece", "Spanish", "Hindi", "Indonesia", "Italy", "Korea",
            "Portugal", "Russian", "Sweden", "Turkey", "Pakistan", "Chinese"};
    /**
     * Its length, 17, is the spinner's item count, so languages must be at least this long.
     */
    private int[] flags = {R.drawable.us, R.drawable.fr, R.drawable.ar, R.drawable.da,
            R.drawable.de, R.drawable.el, R.drawable.es, R.drawable.hi,
            R.drawable.in, R.drawable.it, R.drawable.ko, R.drawable.pt,
            R.drawable.ru, R.drawable.sv, R.drawable.tr, R.drawable.ur, R.drawable.zh};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        // The SDK is initialised before Init so it is ready before any view or ad setup runs.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        Init();
    }

    /**
     * All setup runs inside one try block. An exception at any step skips every later step, so the
     * order below decides what still works: ads, then spinner adapter, toolbar, forward listener
     * and appsList last.
     */
    private void Init() {
        try {

            context = this;
            inflater = LayoutInflater.from(context);

            toolbar = findViewById(R.id.toolbar);
            IvForward = findViewById(R.id.IvForward);
            spLanguage = findViewById(R.id.SpLanguage);

            // Ads are created only when the network is available at this moment. Otherwise mAdView
            // and mInterstitialAd stay null and the forward button goes straight to onSelection.
            if (Utils.isNetworkAvailable(getApplicationContext())) {


                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Both branches reload the ad, so another one is ready for the next
                        // forward click or back press.
                        if (isFromBackPress) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        } else {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            onSelection();
                        }
                    }
                });

                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                // The banner is shown only once an ad has loaded.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
            spLanguage.setAdapter(new CustomAdapter());
            SetupToolbar();

            IvForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag here makes the ad close listener continue to onSelection
                    // even after an earlier back press set it.
                    mPosition = spLanguage.getSelectedItemPosition();
                    isFromBackPress = false;

                    // With no loaded ad the locale switch happens at once; with one, it is
                    // deferred until the ad is closed.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        onSelection();
                    }

                }
            });

            // Feeds Apps_Adapter, which is bound only when ExitDialog runs.
            appsList = new ArrayList<>();
            appsList.add(new App_Model("Free Visiting and Business-Template Card Maker Pro", R.drawable.ic_business_card,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.freevisiting.business.templatecard"));
            appsList.add(new App_Model("HD Video Player 3D - Pro 2018", R.drawable.ic_video_player,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.hdvideoplayer3d"));
            appsList.add(new App_Model("New Free VPN - Unlimited VPN proxy", R.drawable.ic_super_vpn,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.newfreevpn.unlimited.proxy"));
            appsList.add(new App_Model("Medical Pharmaceutical Drug Dictionary", R.drawable.ic_medical_dictionary,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.medical.pharmaceutical.drug.dictionary"));
            appsList.add(new App_Model("Master Video Composer - Free Video Editor", R.drawable.ic_video_composser,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.master.videocomposer"));
            appsList.add(new App_Model("New Bright LED Flash Light Pro", R.drawable.ic_flash_light,
                    "https://play.google.com/store/apps/details?id=com.example.othervendor.ledlight.superbright.pro"));
            appsList.add(new App_Model("Top Best Naat - Islami Naats Collection Khazana", R.drawable.ic_naat,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.top.best.islami.naats.collection"));
            appsList.add(new App_Model("Merry Christmas Photo Frames - Santa Image Editor", R.drawable.ic_christmas_photo,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.merry.christmas.photo.frames"));
            appsList.add(new App_Model("Office Notepad - Fast Organized Sticky Class", R.drawable.ic_notepad,
                    "https://play.google.com/store/apps/details?id=com.example.publisher.office.notepad.fastorganization.stickyclass"));

        } catch (Exception ignored) {
        }
    }

    /**
     * Maps mPosition to a language code by the same index as languages. For example, position 4
     * ("Germany") gives "de". Any index outside 0 to 16 leaves lang empty, and then nothing
     * happens.
     */
    public void onSelection() {
        try {
            String lang = "";
            if (mPosition == 0) {
                lang = "en";
            } else if (mPosition == 1) {
                lang = "fr";
            } else if (mPosition == 2) {
                lang = "ar";
            } else if (mPosition == 3) {
                lang = "da";
            } else if (mPosition == 4) {
                lang = "de";
            } else if (mPosition == 5) {
                lang = "el";
            } else if (mPosition == 6) {
                lang = "es";
            } else if (mPosition == 7) {
                lang = "hi";
            } else if (mPosition == 8) {
                lang = "in";
            } else if (mPosition == 9) {
                lang = "it";
            } else if (mPosition == 10) {
                lang = "ko";
            } else if (mPosition == 11) {
                lang = "pt";
            } else if (mPosition == 12) {
                lang = "ru";
            } else if (mPosition == 13) {
                lang = "sv";
            } else if (mPosition == 14) {
                lang = "tr";
            } else if (mPosition == 15) {
                lang = "ur";
            } else if (mPosition == 16) {
                lang = "zh";
            }

            // The locale is set through LocaleHelper before MainActivity is started.
            if (!lang.equals("")) {
                LocaleHelper.setLocale(context, lang);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    private void SetupToolbar() {
        try {
            setSupportActionBar(toolbar);
        } catch (Exception ignored) {

        }
    }


    /**
     * mAdView is null when ads were not set up, hence the checks here and in onResume and
     * onDestroy.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
            // Makes the banner visible on every resume, whether or not onAdLoaded has fired yet.
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * First back press: if an ad is loaded and none was shown for back, show it and set the flag.
     * Later presses skip the ad and either close the open exit dialog or open a new one.
     */
    @Override
    public void onBackPressed() {
        if (!isFromBackPress && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            isFromBackPress = true;
            mInterstitialAd.show();
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                // Clearing the flag lets a later back press show an interstitial again.
                isFromBackPress = false;
                mDialog.dismiss();
            } else {
                ExitDialog();
            }
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in mDialog so onBackPressed can check whether
     * it is showing.
     */
    private void ExitDialog() {
        try {
            View sheetLayout = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null, false);

            Button btnYes = sheetLayout.findViewById(R.id.btnYes);
            Button btnNo = sheetLayout.findViewById(R.id.btnNo);
            RecyclerView rvApps = sheetLayout.findViewById(R.id.rvApps);

            // Three-column grid; the row count follows from the size of appsList.
            rvApps.setLayoutManager(new GridLayoutManager(this, 3));
            rvApps.setAdapter(new Apps_Adapter());

            mDialog = new Dialog(this, R.style.MaterialDialogSheet);
            mDialog.setContentView(sheetLayout);
            mDialog.setCancelable(true);
            // Taps outside do not close the sheet, but because it is cancelable the back key still
            // can.
            mDialog.setCanceledOnTouchOutside(false);

            // Full width, content height and bottom gravity make the dialog sit as a sheet along
            // the bottom of the screen.
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            mDialog.show();

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // "Yes" closes the dialog and ends this activity.
                    finish();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // "No" also clears the flag, so the next back press may show an interstitial
                    // before the dialog opens again.
                    isFromBackPress = false;

                }
            });
        } catch (Exception ignored) {
        }
    }


    /**
     * Binds appsList entries to the grid cells of the exit dialog, showing each entry's drawable
     * and name.
     */
    public class Apps_Adapter extends RecyclerView.Adapter<Apps_Adapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(Select_Language_Activity.this)
                    .inflate(R.layout.apps_row_item, parent, false));
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                holder.thumbnail.setImageResource(appsList.get(position).drawable);
                holder.title.setText(appsList.get(position).appName);

            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // Size of appsList, which Init fills with nine entries.
            return appsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnail;
            private TextView title;

            ViewHolder(View itemView) {
                super(itemView);
                try {
                    thumbnail = itemView.findViewById(R.id.thumbnail);
                    title = itemView.findViewById(R.id.title);

                    // The position is read when the cell is clicked, not when it was bound, so a
                    // reused holder opens the link of the entry it now shows.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(appsList.get(getAdapterPosition()).appLink)));

                            } catch (Exception ignored) {
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Feeds the language spinner from the flags and languages arrays by index.
     */
    public class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The item count comes from flags, so languages must hold at least as many entries or
            // getView would index past its end.
            return flags.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, and the passed-in view is not reused.
            view = inflater.inflate(R.layout.custom_spinner_items, null);
            ImageView icon = view.findViewById(R.id.imageView);
            TextView names = view.findViewById(R.id.textView);
            names.setTextColor(ContextCompat.getColor(context, R.color.clrBlack));
            icon.setImageResource(flags[i]);
            names.setText(languages[i]);
            return view;
        }

        /**
         * Builds the same row as getView, so the closed spinner and its dropdown list look the
         * same.
         */
        @Override
        public View getDropDownView(int i, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.custom_spinner_items, null);
            ImageView icon = view.findViewById(R.id.imageView);
            TextView names = view.findViewById(R.id.textView);
            names.setTextColor(ContextCompat.getColor(context, R.color.clrBlack));
            icon.setImageResource(flags[i]);
            names.setText(languages[i]);
            return view;
        }
    }

}
