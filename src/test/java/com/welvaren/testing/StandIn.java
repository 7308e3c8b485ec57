package com.welvaren.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welvaren.server.StandInServer;

import java.io.InputStream;
import java.net.URI;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared test helpers: the server stand-in on the settings' port, an Activity, waiting on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts the server stand-in on the port of welvaren.properties' base_url. */
    public static StandInServer startServer() {
        Properties settings = new Properties();
        try (InputStream in = StandIn.class.getResourceAsStream("/welvaren.properties")) {
            settings.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("welvaren.properties not readable", e);
        }
        return StandInServer.start(URI.create(settings.getProperty("base_url")).getPort());
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
