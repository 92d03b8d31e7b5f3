package cn.net.dalralor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void putStagesUntilCommitThenReadsBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPrefs prefs = new SharedPrefs(ctx);
        prefs.put("n", 3).put("flag", true).put("list", new ArrayList<>(Arrays.asList("a", "b")));
        SharedPreferences stored = ctx.getSharedPreferences("cn.net.dalralor.adsaas", Context.MODE_PRIVATE);
        assertFalse(stored.contains("n"));
        prefs.commit();
        assertEquals(3, stored.getInt("n", 0));
        assertEquals(true, stored.getBoolean("flag", false));
        assertEquals(2, stored.getInt("list_size", 0));
        assertEquals("b", prefs.getString("list_1", null));
    }
}
