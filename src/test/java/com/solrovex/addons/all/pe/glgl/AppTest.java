package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRestoresCounterAndBuildsServices() {
        App app = App.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("open_count", 4).commit();
        app.onCreate();
        assertEquals(4, app.getOpenCount());
        assertNotNull(App.getRetrofitApi());
        assertTrue(ImageLoader.getInstance().isInited());
        Cursor mods = app.getDatabase().getOpenHelper().getReadableDatabase().query("SELECT id, title FROM Mod");
        assertEquals(0, mods.getCount());
    }
}
