/*
 * Checks the local tab with a faked phone position. Host sets a GPS fix and the locality its
 * geocoder returns, and the juhe server it starts answers station queries through the HTTP proxy.
 * Each test starts MainActivity and runs the main looper until the list is filled. It then checks
 * the title, the rows, the call placed on a tap, and the toast shown when locating fails.
 */
package com.velderio.ctqc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.CityGeocoder.class)
public class LocalFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.startJuhe();
    }

    @Test
    public void listsTheStationsOfTheCityAndCallsTheOneTapped() throws Exception {
        Host.locateIn("北京市");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.list_query);
        // The query is answered off the main thread, so the looper is idled repeatedly until the
        // adapter is set, for ten seconds at most.
        Host.runUntil(() -> list.getAdapter() != null);

        assertEquals("本地车站－北京", ((TextView) activity.findViewById(R.id.tv_lo)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pro_query).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second of the three stations; its view comes straight from the adapter, not
        // from the screen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("赵公口长途汽车站", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("010-60000002", ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals("北京市丰台区南三环东路34号", ((TextView) row.findViewById(R.id.tv_adds)).getText().toString());

        // Tapping a row is expected to start a call to that station's number.
        list.performItemClick(row, 1, 1);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-60000002", call.getDataString());
    }

    @Test
    public void followsLaterFixesUntilDestroyed() throws Exception {
        Host.locateIn("北京市");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_query);
        TextView title = controller.get().findViewById(R.id.tv_lo);
        Host.runUntil(() -> list.getCount() == 3);

        Host.locateIn("上海市");
        // Advancing the clock a second lets a later fix arrive. The list must then empty, since no
        // stations are expected for 上海.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.runUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getCount());

        // After destroy, a fix in 天津市 must not touch the title, which keeps the 上海 text.
        controller.destroy();
        Host.locateIn("天津市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("本地车站－上海", title.getText().toString());
    }

    @Test
    public void showsWhyTheFixFailed() {
        // No fix is set in this test, so locating is expected to fail with this toast and a title
        // without a city.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("无法获取有效定位依据导致定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals("本地车站", ((TextView) activity.findViewById(R.id.tv_lo)).getText().toString());

        // With a fix but a null locality the geocoder throws IOException. The app is expected to
        // report this with a different toast.
        Host.locateIn(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("网络不同导致定位失败，请检查网络是否通畅", ShadowToast.getTextOfLatestToast());
    }
}
