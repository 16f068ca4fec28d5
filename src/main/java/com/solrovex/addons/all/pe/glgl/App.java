/*
 * Holds process-wide state: a static self reference set in onCreate, the Room database, one shared
 * OkHttp and Retrofit stack, the image loader setup, and ad flags with an open counter that
 * persists across launches. onCreate must run before any static getter is used, because
 * getInstance and getRetrofitApi return null until then. The network stack is built in a fixed
 * order: the cache feeds the OkHttp client, the client feeds Retrofit, and Retrofit creates the
 * RetrofitApi proxy. The interstitial ad loads again after each close and adds to the counter each
 * time it opens, but it only loads while showAdLink is true.
 */
package com.solrovex.addons.all.pe.glgl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solrovex.addons.all.pe.glgl.database.AppDatabase;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends Application {

    private static Cache mCache;
    private static App mInstance;
    private AppDatabase database;

    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * synchronized only guards the read. mInstance is written once in onCreate, so any caller
     * before that gets null.
     */
    public static synchronized App getInstance() {
        return mInstance;
    }

    public boolean isShowAdLink() {
        Log.e("tr", "get showAdLink" + showAdLink);
        return showAdLink;
    }

    public void setShowAdLink(boolean showAdLink) {
        this.showAdLink = showAdLink;
        Log.e("tr", "showAdLink" + this.showAdLink);
    }

    public boolean isShowDialogs() {
        return showDialogs;
    }

    public void setShowDialogs(boolean showDialogs) {
        this.showDialogs = showDialogs;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    /**
     * All three flags start false on every launch and are never saved, so they only hold what the
     * setters assigned during this process.
     */
    private boolean showAdLink = false;
    private boolean showDialogs = false;
    private boolean pay = false;

    public int getOpenCount() {
        return openCount;
    }

    // Adds to the stored ad-open counter and reports selected milestones
    public void addOpenCount(int openCount) {
        // The counter keeps growing across launches because onCreate seeds it from preferences.
        // For example, a stored 1 plus addOpenCount(1) gives 2, which is saved and reported as
        // "openAd-2". Values 4 and 6 are saved but not reported.
        this.openCount += openCount;
        preferences.edit().putInt("open_count", this.openCount).apply();
        if(this.openCount == 2 || this.openCount == 3|| this.openCount == 5|| this.openCount == 7)
            YandexMetrica.reportEvent("openAd-" + this.openCount);
    }

    private int openCount;

    private static OkHttpClient mOkHttpClient;
    private static Retrofit mRetrofit;
    private static RetrofitApi mRetrofitApi;
    private SharedPreferences preferences;

    private InterstitialAd interstitialAd;

    /**
     * No load happens while showAdLink is false, so showInter then finds nothing loaded.
     */
    public void loadInter(){
        if (isShowAdLink())
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.e("tr", "open add");
            // Each opening counts as one, so the stored counter tracks how many interstitials were
            // actually shown.
            addOpenCount(1);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Loading again on close keeps one ad ready for the next showInter call, as long as
            // showAdLink stays true.
            loadInter();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This must be read before anything calls addOpenCount. Otherwise the counter would
        // restart from 0 and overwrite the stored value.
        openCount = preferences.getInt("open_count", 0);

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // The order matters because each provide step reads the static field the previous one set.
        // Reordering them would pass null into the next builder.
        provideHttpCache();
        provideOkhttpClient();
        provideRetrofit();
        provideRetrofitApi();

        initImageLoader(this);

        // allowMainThreadQueries lets database calls run on the UI thread.
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes without a migration, which loses stored rows.
        database = Room.databaseBuilder(this, AppDatabase.class, "database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        // The ad is only configured here, not loaded. The first load comes from loadInter once
        // showAdLink is true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_1));
        interstitialAd.setAdListener(adListener);
    }

    public void showInter(){
        // Only an ad that has already loaded is shown. If none is ready, the call does nothing and
        // does not start a load.
        if (isShowAdLink())
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
            }
    }

    public static void initImageLoader(Context context) {
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory. Images are
        // cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading()
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void provideHttpCache() {
        // A 10 MB HTTP response cache in the app cache directory, shared by every call made
        // through mOkHttpClient.
        mCache = new Cache(getApplicationContext().getCacheDir(), 10 * 1024 * 1024);
    }


    private void provideOkhttpClient() {

        // The BODY level logs full request and response bodies for every call.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(mCache);
        // Redirects are not followed so the Location header can be inspected
        builder.followRedirects(false);
        builder.addInterceptor(logging);

        mOkHttpClient = builder.build();
    }

    private void provideRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("mods.api", "https://mods-api.example"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient);

        mRetrofit = builder.build();
    }

    private static void provideRetrofitApi() {
        // This method is static but reads mRetrofit, so it only works after provideRetrofit has
        // run.
        mRetrofitApi = mRetrofit.create(RetrofitApi.class);
    }

    public static RetrofitApi getRetrofitApi() {
        return mRetrofitApi;
    }

}
