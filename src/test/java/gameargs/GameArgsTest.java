/*
 * Saves game flags from a Bundle with GameArgs and loads them into an AppCallback. Game acts as
 * that callback and records each addGameArg call in args.
 */
package gameargs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.lody.virtual.client.core.AppCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameArgsTest {
    public static class Game implements AppCallback {
        public final Map<String, Object> args = new HashMap<>();

        public void addGameArg(String key, Object value) {
            args.put(key, value);
        }
    }

    @Test
    public void savedArgsLoadIntoTheCallbackAndANullBundleKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putBoolean(GameArgs.KEY_CHECK_HOOKER, true);
        bundle.putBoolean(GameArgs.KEY_NO_AD, true);
        GameArgs.saveGameArgs(app, bundle);
        // Saving a null bundle afterwards must leave the earlier flags in place.
        GameArgs.saveGameArgs(app, null);

        Game callback = new Game();
        GameArgs.loadGameArgs(app, callback);
        // KEY_LOG_ONLY was never saved yet loads as false, and exact map equality means no other
        // args are added.
        assertEquals(Map.of(GameArgs.KEY_CHECK_HOOKER, true, GameArgs.KEY_LOG_ONLY, false, GameArgs.KEY_NO_AD, true),
                callback.args);
    }
}
