package ralvovan;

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
public class RalvoVanTest {
    public static class GameArgs implements AppCallback {
        public final Map<String, Object> args = new HashMap<>();

        public void addGameArg(String key, Object value) {
            args.put(key, value);
        }
    }

    @Test
    public void savedArgsLoadIntoTheCallbackAndANullBundleKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putBoolean(RalvoVan.KEY_CHECK_HOOKER, true);
        bundle.putBoolean(RalvoVan.KEY_NO_AD, true);
        RalvoVan.saveRalvoVan(app, bundle);
        RalvoVan.saveRalvoVan(app, null);

        GameArgs callback = new GameArgs();
        RalvoVan.loadRalvoVan(app, callback);
        assertEquals(Map.of(RalvoVan.KEY_CHECK_HOOKER, true, RalvoVan.KEY_LOG_ONLY, false, RalvoVan.KEY_NO_AD, true),
                callback.args);
    }
}
