package com.velderio.ctqc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import juhe.JuheServer;

/**
 * The host's part of a run or a test: the juhe stand-in behind the app's HTTP proxy, the phone's
 * position and its address, and the main looper run until the app has done its work.
 */
public class Host {
    private static HttpServer juhe;

    /** Starts the juhe stand-in once and points the app's HTTP proxy at it. */
    static void startJuhe() throws IOException {
        if (juhe == null) {
            juhe = JuheServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(juhe.getAddress().getPort()));
        }
    }

    /** Gives the phone a GPS fix in the locality given; with null, finding its address fails as with no network. */
    static void locateIn(String locality) {
        CityGeocoder.locality = locality;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The geocoder of the phone: every Geocoder finds one address in this locality, and fails as
     * with no network when the locality is null.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (locality == null) {
                throw new IOException("no network");
            }
            Address address = new Address(Locale.CHINA);
            address.setLocality(locality);
            return Collections.singletonList(address);
        }
    }
}
