/*
 * Presents a searchable grid of place categories, each an icon and a label, and opens a Google
 * Maps search for the tapped category, centered on the device's last known location when one can
 * be read. prepareInfo fills list once, and FilterList is what the adapter shows: it starts as the
 * same list and is replaced by FilterClass results as the search text changes. A tap stores the
 * row in position, then either runs openMapSearch at once or first shows a loaded interstitial,
 * whose close callback runs it as steered by the isFromBackPress and isFromResume flags. A
 * handler-driven check every five seconds shows or hides the offline bar.
 */
package com.jalvevan.gpsroute.guidemap.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvevan.gpsroute.guidemap.navigation.Classes.NearByCustomData;
import com.jalvevan.gpsroute.guidemap.navigation.Others.Utils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NearByListActivity extends AppCompatActivity {
    /**
     * Both ad objects stay null when no network is available during onCreate, which is why each
     * later use checks them for null first.
     */
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    SearchView searchView;
    /**
     * Shared between the tap handler and openMapSearch; holds whatever getAdapterPosition
     * returned, which is -1 when the tapped row has no adapter position.
     */
    int position = 0;
    private Handler handler = new Handler();
    /**
     * Set when the back key showed the interstitial, so its close callback neither reloads an ad
     * nor opens the map.
     */
    private boolean isFromBackPress = false;
    /**
     * Set when onResume showed the interstitial, so its close callback only loads the next ad; a
     * row tap clears both flags.
     */
    private boolean isFromResume = false;
    /**
     * Offline bar, kept visible exactly while Utils.isNetworkAvailable reports no network, by
     * onCreate once and by the runnable afterwards.
     */
    private LinearLayout linearLayout;
    /**
     * Re-posts itself every 5000 ms, so once started it keeps polling until onPause removes it
     * from the handler; onResume starts it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (Utils.isNetworkAvailable(NearByListActivity.this.getApplicationContext())) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(runnable, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this call
        // has to stay ahead of the layout below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.gc();
        // The adapter inflates rows and loads images through mContext, so it has to be set before
        // the RecyclerView gets its adapter.
        mContext = this;
        setContentView(R.layout.activity_near_by);

        // Ads are only set up when a network is present at creation; otherwise neither ad object
        // exists for the life of this activity.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            mInterstitialAd = new InterstitialAd(NearByListActivity.this);
            // set the ad unit ID
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            AdRequest request = new AdRequest.Builder().build();
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(request);
            //region---Interstitial AD
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The close callback decides what follows the ad: after a row tap it loads a
                    // fresh ad and then opens the map for position, after an onResume show it only
                    // loads a fresh ad, and after a back press it does nothing more.
                    if (!isFromBackPress) {
                        if (isFromResume) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        } else {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            openMapSearch();
                        }
                    }
                }
            });

            //region---ADmob Banner
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner is only made visible and raised above the grid once an ad has
                    // actually loaded.
                    mAdView.setVisibility(View.VISIBLE);
                    mAdView.bringToFront();
                }
            });
            //endregion---AdMob Banner
        }
        // Must run before the adapter is attached, because getItemCount and onBindViewHolder read
        // FilterList, which prepareInfo sets.
        prepareInfo();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        searchView = findViewById(R.id.sv);
        searchView.setQueryHint("Type your keyword here");
        // Recolors the SearchView's inner text field and search icon white; if either view is not
        // found, the resulting exception is swallowed and the default colors remain.
        try {
            int color = getResources().getColor(R.color.white);
            EditText et = searchView.findViewById(R.id.search_src_text);
            ImageView v = searchView.findViewById(R.id.search_button);
            v.setColorFilter(color);
            et.setTextColor(color);
            et.setHintTextColor(color);
        } catch (Exception e) {
        }
        // With WRAP the flexbox manager places tiles left to right and starts a new row when the
        // next tile no longer fits, giving a grid without a fixed column count.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        final ImageAdapter imageAdapter = new ImageAdapter();
        recyclerView.setAdapter(imageAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Each change queues a run on the adapter's single FilterClass; the result
                    // arrives later on the main thread through publishResults.
                    if (list != null && list.size() > 0) {

                        imageAdapter.getFilter().filter(newText);
                    }
                } catch (Exception ignored) {
                }
                // True marks the text change as handled.
                return true;
            }
        });
        // Tapping the Wi-Fi icon hands off to Utils.openWifi.
        ImageView wifi = findViewById(R.id.wifi);
        linearLayout = findViewById(R.id.topline);
        // Sets the bar once now, because the runnable first runs only five seconds after creation.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openWifi(getApplicationContext());
            }
        });
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Rows the adapter currently shows; it starts as the very same object as list and is swapped
     * by publishResults for a filtered list, or back to list for empty text.
     */
    private List<NearByCustomData> FilterList;
    /**
     * Full category list built once in prepareInfo and not changed afterwards; the filter always
     * searches this one, never FilterList.
     */
    private List<NearByCustomData> list;

    /**
     * Builds the fixed category entries in display order, each pairing a drawable with its label
     * from string resources; that label is both what the filter matches against and what
     * openMapSearch sends as the map query.
     */
    private void prepareInfo() {
        list = new ArrayList<>();
        list.add(new NearByCustomData(R.drawable.accounting, getString(R.string.txt_accounting)));
        list.add(new NearByCustomData(R.drawable.airport, getString(R.string.txt_airport)));
        list.add(new NearByCustomData(R.drawable.amusement_park, getString(R.string.txt_amusement_park)));
        list.add(new NearByCustomData(R.drawable.aquarium, getString(R.string.txt_aquarium)));
        list.add(new NearByCustomData(R.drawable.art_gallery, getString(R.string.txt_art_gallery)));
        list.add(new NearByCustomData(R.drawable.atm, getString(R.string.txt_atm)));
        list.add(new NearByCustomData(R.drawable.bakery, getString(R.string.txt_bakery)));
        list.add(new NearByCustomData(R.drawable.bank, getString(R.string.txt_bank)));
        list.add(new NearByCustomData(R.drawable.bar, getString(R.string.txt_bar)));
        list.add(new NearByCustomData(R.drawable.beauty_salon, getString(R.string.txt_beauty_salon)));
        list.add(new NearByCustomData(R.drawable.bicycle_store, getString(R.string.txt_bicycle_store)));
        list.add(new NearByCustomData(R.drawable.book_store, getString(R.string.txt_book_store)));
        list.add(new NearByCustomData(R.drawable.bowling_alley, getString(R.string.txt_bowling_alley)));
        list.add(new NearByCustomData(R.drawable.bus_station, getString(R.string.txt_bus_stop)));
        list.add(new NearByCustomData(R.drawable.cafe, getString(R.string.txt_cafe)));
        list.add(new NearByCustomData(R.drawable.car_dealer, getString(R.string.txt_car_dealer)));
        list.add(new NearByCustomData(R.drawable.car_rental, getString(R.string.txt_car_rental)));
        list.add(new NearByCustomData(R.drawable.car_repair, getString(R.string.txt_car_repair)));
        list.add(new NearByCustomData(R.drawable.car_wash, getString(R.string.txt_car_wash)));
        list.add(new NearByCustomData(R.drawable.casino, getString(R.string.txt_casino)));
        list.add(new NearByCustomData(R.drawable.cemetery, getString(R.string.txt_cemetery)));
        list.add(new NearByCustomData(R.drawable.church, getString(R.string.txt_church)));
        list.add(new NearByCustomData(R.drawable.city_hall, getString(R.string.txt_city_hall)));
        list.add(new NearByCustomData(R.drawable.clothing_store, getString(R.string.txt_clothing_store)));
        list.add(new NearByCustomData(R.drawable.convenience_store, getString(R.string.txt_convenience_store)));
        list.add(new NearByCustomData(R.drawable.courthouse, getString(R.string.txt_court)));
        list.add(new NearByCustomData(R.drawable.dentist, getString(R.string.txt_dentist)));
        list.add(new NearByCustomData(R.drawable.department_store, getString(R.string.txt_department_store)));
        list.add(new NearByCustomData(R.drawable.doctor, getString(R.string.txt_doctor)));
        list.add(new NearByCustomData(R.drawable.electrician, getString(R.string.txt_electrician)));
        list.add(new NearByCustomData(R.drawable.electronics_store, getString(R.string.txt_electronics_store)));
        list.add(new NearByCustomData(R.drawable.embassy, getString(R.string.txt_embassy)));
        list.add(new NearByCustomData(R.drawable.establishment, getString(R.string.txt_establishment)));
        list.add(new NearByCustomData(R.drawable.finance, getString(R.string.txt_finance)));
        list.add(new NearByCustomData(R.drawable.firestation, getString(R.string.txt_fire_station)));
        list.add(new NearByCustomData(R.drawable.florist, getString(R.string.txt_florist)));
        list.add(new NearByCustomData(R.drawable.fastfood, getString(R.string.txt_food)));
        list.add(new NearByCustomData(R.drawable.funeral_home, getString(R.string.txt_funeral_home)));
        list.add(new NearByCustomData(R.drawable.furniture_store, getString(R.string.txt_furniture_store)));
        list.add(new NearByCustomData(R.drawable.gas_station, getString(R.string.txt_gas_station)));
        list.add(new NearByCustomData(R.drawable.general_contractor, getString(R.string.txt_general_contractor)));
        list.add(new NearByCustomData(R.drawable.gym, getString(R.string.txt_gym)));
        list.add(new NearByCustomData(R.drawable.hair_care, getString(R.string.txt_hair_care)));
        list.add(new NearByCustomData(R.drawable.hardware_store, getString(R.string.txt_hardware_store)));
        list.add(new NearByCustomData(R.drawable.health, getString(R.string.txt_health)));
        list.add(new NearByCustomData(R.drawable.temple, getString(R.string.txt_temple)));
        list.add(new NearByCustomData(R.drawable.home_goods_store, getString(R.string.txt_home_goods_store)));
        list.add(new NearByCustomData(R.drawable.hospital, getString(R.string.txt_hospital)));
        list.add(new NearByCustomData(R.drawable.insurance_agency, getString(R.string.txt_insurance_agency)));
        list.add(new NearByCustomData(R.drawable.jewelry_store, getString(R.string.txt_jewelry_store)));
        list.add(new NearByCustomData(R.drawable.laundry, getString(R.string.txt_laundry)));
        list.add(new NearByCustomData(R.drawable.lawyer, getString(R.string.txt_lawyer)));
        list.add(new NearByCustomData(R.drawable.library, getString(R.string.txt_library)));
        list.add(new NearByCustomData(R.drawable.liquor_store, getString(R.string.txt_liquor_store)));
        list.add(new NearByCustomData(R.drawable.local_government_office, getString(R.string.txt_local_government_office)));
        list.add(new NearByCustomData(R.drawable.locksmith, getString(R.string.txt_locksmith)));
        list.add(new NearByCustomData(R.drawable.lodging, getString(R.string.txt_lodging)));
        list.add(new NearByCustomData(R.drawable.meal_delivery, getString(R.string.txt_meal_delivery)));
        list.add(new NearByCustomData(R.drawable.meal_takeaway, getString(R.string.txt_meal_takeaway)));
        list.add(new NearByCustomData(R.drawable.mosque, getString(R.string.txt_mosque)));
        list.add(new NearByCustomData(R.drawable.movie_rental, getString(R.string.txt_movie_rental)));
        list.add(new NearByCustomData(R.drawable.movie_theater, getString(R.string.txt_movie_theater)));
        list.add(new NearByCustomData(R.drawable.moving_company, getString(R.string.txt_moving_company)));
        list.add(new NearByCustomData(R.drawable.museum, getString(R.string.txt_museum)));
        list.add(new NearByCustomData(R.drawable.night_club, getString(R.string.txt_night_club)));
        list.add(new NearByCustomData(R.drawable.painter, getString(R.string.txt_painter)));
        list.add(new NearByCustomData(R.drawable.park, getString(R.string.txt_park)));
        list.add(new NearByCustomData(R.drawable.parking, getString(R.string.txt_parking)));
        list.add(new NearByCustomData(R.drawable.pet_store, getString(R.string.txt_pet_store)));
        list.add(new NearByCustomData(R.drawable.pharmacy, getString(R.string.txt_pharmacy)));
        list.add(new NearByCustomData(R.drawable.physiotherapist, getString(R.string.txt_physiotherapist)));
        list.add(new NearByCustomData(R.drawable.place_of_worship, getString(R.string.txt_place_worship)));
        list.add(new NearByCustomData(R.drawable.plumber, getString(R.string.txt_plumber)));
        list.add(new NearByCustomData(R.drawable.police, getString(R.string.txt_police)));
        list.add(new NearByCustomData(R.drawable.post_office, getString(R.string.txt_post_office)));
        list.add(new NearByCustomData(R.drawable.real_estate_agency, getString(R.string.txt_real_estate_agency)));
        list.add(new NearByCustomData(R.drawable.restaurant, getString(R.string.txt_restaurant)));
        list.add(new NearByCustomData(R.drawable.roffing_contractor, getString(R.string.txt_roofing_contractor)));
        list.add(new NearByCustomData(R.drawable.rv_park, getString(R.string.txt_rv_park)));
        list.add(new NearByCustomData(R.drawable.school, getString(R.string.txt_school)));
        list.add(new NearByCustomData(R.drawable.shoe_store, getString(R.string.txt_shoe_store)));
        list.add(new NearByCustomData(R.drawable.shopping_mall, getString(R.string.txt_shopping_mall)));
        list.add(new NearByCustomData(R.drawable.spa, getString(R.string.txt_spa)));
        list.add(new NearByCustomData(R.drawable.stadium, getString(R.string.txt_stadium)));
        list.add(new NearByCustomData(R.drawable.storage, getString(R.string.txt_storage)));
        list.add(new NearByCustomData(R.drawable.store, getString(R.string.txt_store)));
        list.add(new NearByCustomData(R.drawable.subway_station, getString(R.string.txt_subway_station)));
        list.add(new NearByCustomData(R.drawable.grocery_or_supermarket, getString(R.string.txt_super_market)));
        list.add(new NearByCustomData(R.drawable.synagogue, getString(R.string.txt_synagogue)));
        list.add(new NearByCustomData(R.drawable.taxi_stand, getString(R.string.txt_taxi_stand)));
        list.add(new NearByCustomData(R.drawable.railway_station, getString(R.string.txt_train_station)));
        list.add(new NearByCustomData(R.drawable.transit_station, getString(R.string.txt_transit_station)));
        list.add(new NearByCustomData(R.drawable.travel_agency, getString(R.string.txt_travel_agency)));
        list.add(new NearByCustomData(R.drawable.university, getString(R.string.txt_university)));
        list.add(new NearByCustomData(R.drawable.veterinary_care, getString(R.string.txt_veterinary_care)));
        list.add(new NearByCustomData(R.drawable.zoo, getString(R.string.txt_zoo)));
        // Shares the reference instead of copying, so with no search text the adapter shows list
        // itself.
        FilterList = list;
    }

    /**
     * Set to this in onCreate and used by the adapter for layout inflation and Picasso.
     */
    Activity mContext;

    @Override
    protected void onPause() {
        // Pauses the banner before the activity pauses and stops the network polling, so no checks
        // run while this screen is in the background.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this screen shows a loaded interstitial; isFromResume makes its close
        // callback only queue the next ad instead of opening a map.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            isFromResume = true;
            mInterstitialAd.show();
        }
        // Restarts the five-second polling that onPause stopped.
        handler.postDelayed(runnable, 5000);
        try {
            // Makes the banner visible and raises it again before resuming it; any exception here
            // is ignored.
            if (mAdView != null) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.bringToFront();
                mAdView.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With an ad ready, back shows it and stays on this screen, and isFromBackPress keeps the
        // close callback from reloading or opening a map. Otherwise the listener is removed, so no
        // later ad callback reaches this activity, and the activity goes back normally.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            isFromBackPress = true;
        } else {
            if (mInterstitialAd != null) {
                mInterstitialAd.setAdListener(null);
            }
            super.onBackPressed();
        }
    }

    /**
     * Binds FilterList to grid tiles and owns the filter; it reads the activity's fields directly,
     * so every count and bind reflects whatever list publishResults last stored.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> implements Filterable {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false takes the layout params from the
            // RecyclerView while leaving the attaching to it.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.grid_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NearByCustomData customData = FilterList.get(position);
            holder.TvText.setText(customData.text);
            // Picasso loads the drawable by resource id, and fit resizes it to the ImageView's
            // measured size, waiting for layout if needed.
            Picasso.with(mContext).load(customData.drawableId).fit().into(holder.IvImg);
        }

        @Override
        public int getItemCount() {
            return FilterList.size();
        }

        @Override
        public Filter getFilter() {
            // Created lazily and then reused, so all keystrokes go through one Filter, which
            // cancels a pending request when newer text arrives.
            if (filterClass == null) {
                filterClass = new FilterClass();
            }
            return filterClass;
        }
        private FilterClass filterClass;

        /**
         * Holds the label and icon views of one tile and installs its tap handler once, when the
         * holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView TvText;
            ImageView IvImg;

            ViewHolder(View itemView) {
                super(itemView);
                TvText = itemView.findViewById(R.id.grid_text);
                IvImg = itemView.findViewById(R.id.grid_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Without a network the tap only shows a toast; no ad and no map is
                            // involved.
                            if (!Utils.isNetworkAvailable(getApplicationContext())) {
                                Toast.makeText(getApplicationContext(), getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing both flags makes the interstitial's close callback take
                                // the tap path and open the map.
                                isFromResume = false;
                                isFromBackPress = false;
                                // Stored in a field because openMapSearch may only run later,
                                // after the interstitial closes. It indexes FilterList as it was
                                // at tap time.
                                position = getAdapterPosition();
                                // A loaded ad is shown first and the map opens from onAdClosed;
                                // otherwise the map opens at once.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    openMapSearch();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }

        /**
         * Matching runs on a background thread and the result is handed to publishResults on the
         * main thread, so FilterList is only replaced on the UI thread.
         */
        private class FilterClass extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                try {
                    // Non-empty text keeps entries whose label contains it, ignoring case, in list
                    // order: for a label Zoo and text zo, both are upper-cased to ZOO and ZO, so
                    // the entry stays. Null or empty text returns list itself.
                    if (charSequence != null && charSequence.length() > 0) {
                        List<NearByCustomData> Resultfilter = new ArrayList<>();
                        if (list != null && list.size() > 0) {

                            // Always scans the full list, so deleting characters widens the result
                            // again.
                            for (int i = 0, len = list.size(); i < len; i++) {
                                NearByCustomData customData = list.get(i);
                                if (customData.text.toUpperCase().contains(charSequence.toString().toUpperCase())) {
                                    Resultfilter.add(customData);
                                }
                            }
                            results.count = Resultfilter.size();
                            results.values = Resultfilter;
                        }
                    } else {
                        results.values = list;
                        results.count = list.size();
                    }
                } catch (Exception ignored) {

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // Replaces the shown rows and redraws every tile; adapter positions from here
                    // on index into this new list.
                    FilterList = (List<NearByCustomData>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Opens Google Maps searching for the category at position, centered on the last known
     * location if one is available. Any exception, for example from an out-of-range position, is
     * swallowed and the tap does nothing.
     */
    private void openMapSearch() {
        try {
            // Builds the map query from FilterList at position, so it uses the list as it stands
            // when this runs.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Passing true asks only for an enabled provider, so the result may be null when
                // location is turned off; then no last location is looked up.
                String provider = locationManager.getBestProvider(new Criteria(), true);
                // Without fine or coarse location permission this branch is skipped and nothing is
                // launched.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // getLastKnownLocation returns a cached fix or null, and null leads to the
                    // uncentered query below.
                    Location location = provider != null ? locationManager.getLastKnownLocation(provider) : null;
                    if (location != null) {
                        NearByCustomData customData = FilterList.get(position);
                        // Worked example: a fix at latitude 48.85 and longitude 2.35 with the
                        // label Bank gives geo:48.85,2.35?q=Bank.
                        Uri gmmIntentUri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude() + "?q=" + customData.text);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Restricting the intent to the Google Maps package means only that app
                        // can handle it.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        // resolveActivity returns null when no installed app can take the intent,
                        // and then nothing starts, so startActivity cannot throw for a missing
                        // app.
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }
                    } else {
                        NearByCustomData customData = FilterList.get(position);
                        // With no fix, the same query goes out with coordinates 0,0.
                        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + customData.text);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }
                    }
                }
            } else {
                // When the location service is unavailable, the query is sent with coordinates 0,0
                // and no permission check is made.
                NearByCustomData customData = FilterList.get(position);
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + customData.text);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
