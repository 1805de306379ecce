/*
 * Writes one value of each supported type, then clears KeyValueStore's static state by reflection
 * and runs init again. Every read after that must come from what was stored, not from the old
 * instance. A missing key read through getStringWithDefault returns the given default.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.SdkManager;

/** Values written through KeyValueStore are read back by a store opened anew (as after a restart). */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void valuesSurviveNewInstance() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkManager.initContext(app);
        KeyValueStore.putBoolean("kv_test_bool", true);
        KeyValueStore.putInt("kv_test_int", 7);
        // 1234567890123 is larger than the int maximum 2147483647, so a store that kept this value
        // as an int would fail the read-back.
        KeyValueStore.putLong("kv_test_long", 1234567890123L);
        KeyValueStore.putString("kv_test_string", "hello");

        // isInited is cleared along with kv so that the init on the next line runs as on first
        // use.
        dropInstance();
        KeyValueStore.init(app);

        assertTrue(KeyValueStore.getBoolean("kv_test_bool", false));
        assertEquals(7, KeyValueStore.getInt("kv_test_int", 0));
        assertEquals(1234567890123L, KeyValueStore.getLong("kv_test_long", 0L));
        assertEquals("hello", KeyValueStore.getString("kv_test_string"));
        assertEquals("fallback", KeyValueStore.getStringWithDefault("kv_test_missing", "fallback"));
    }

    private static void dropInstance() throws Exception {
        Field kv = KeyValueStore.class.getDeclaredField("kv");
        kv.setAccessible(true);
        kv.set(null, null);
        Field inited = KeyValueStore.class.getDeclaredField("isInited");
        inited.setAccessible(true);
        inited.set(null, false);
    }
}
