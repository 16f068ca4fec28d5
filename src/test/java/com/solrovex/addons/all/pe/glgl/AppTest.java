/*
 * Robolectric tests of App, each getting it through App.getInstance() and calling onCreate again
 * to stand for a restart. They cover four things: the open counter kept in default preferences,
 * interstitial opens counted and reported as openAd-N log events through the metrica stub,
 * showInter counting only while the ad switch is on, and the Retrofit API answered by the local
 * ModsServer from stubs/mods.json.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrovex.addons.all.pe.glgl.mod.Mod;

import java.util.List;
import java.util.stream.Collectors;

import modsapi.ModsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before any test in the class, so the API test below finds the local server
        // already up.
        ModsServer.start();
    }

    @Test
    public void startRestoresCounterAndBuildsServices() {
        App app = App.getInstance();
        // commit() writes synchronously, so the count is stored before onCreate reads it back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("open_count", 4).commit();
        app.onCreate();
        assertEquals(4, app.getOpenCount());
        assertTrue(ImageLoader.getInstance().isInited());
        // Raw SQL through the open helper proves Room created the Mod table and that it starts
        // empty.
        Cursor mods = app.getDatabase().getOpenHelper().getReadableDatabase().query("SELECT id, title FROM Mod");
        assertEquals(0, mods.getCount());
    }

    @Test
    public void openedAdsAreCountedStoredAndReportedAtMilestones() {
        App app = App.getInstance();
        app.setShowAdLink(true);
        app.loadInter();
        for (int opened = 0; opened < 8; opened++) {
            app.showInter();
        }
        List<String> events = ShadowLog.getLogsForTag("metrica").stream().map(log -> log.msg).collect(Collectors.toList());
        // Of the opens numbered 1 to 8, only 2, 3, 5 and 7 produce an event.
        assertEquals(List.of("openAd-2", "openAd-3", "openAd-5", "openAd-7"), events);
        app.onCreate();
        // This reads 8, not 4 + 8 = 12, so the value stored by the test above is not seen here.
        assertEquals(8, app.getOpenCount());
    }

    @Test
    public void interstitialLoadsAndShowsOnlyWhileAdsOn() {
        App app = App.getInstance();
        app.loadInter();
        app.setShowAdLink(true);
        app.showInter();
        app.loadInter();
        app.setShowAdLink(false);
        app.showInter();
        // Neither show has counted. The first followed a load made while ads were off, and the
        // second ran with ads off.
        assertEquals(0, app.getOpenCount());
        app.setShowAdLink(true);
        app.showInter();
        app.showInter();
        assertEquals(2, app.getOpenCount());
    }

    private static List<String> titles(List<Mod> mods) {
        return mods.stream().map(mod -> mod.title).collect(Collectors.toList());
    }

    /**
     * Only the id is set, because ModsServer finds the page by the request body's id alone.
     */
    private static Mod mod(int id) {
        Mod mod = new Mod();
        mod.id = id;
        return mod;
    }

    @Test
    public void modsApiListsSearchesTopsAndPages() throws Exception {
        // Page 1 of the title-sorted list skips 2 × 1 = 2 mods and returns the next two. The top
        // call keeps titles containing "deco" in any case. getPage matches id 3.
        RetrofitApi api = App.getRetrofitApi();
        assertEquals(List.of("Dragons Addon", "Furniture Mod"), titles(api.getAllAddons("title", 1).execute().body()));
        assertEquals(List.of("Guns Addon"), titles(api.getSearch("addon", 0, 1).execute().body()));
        assertEquals(List.of("Decoration Pack"), titles(api.getTopAddons("deco").execute().body()));
        assertEquals("Cars Mod", api.getPage(mod(3)).execute().body().title);
    }
}
