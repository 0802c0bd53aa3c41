package com.velderio.ctqc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host, Robolectric: the juhe stand-in, the phone in 北京市, then
 * MainActivity, and prints what its local tab shows. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.CityGeocoder.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.startJuhe();
        Host.locateIn("北京市");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.list_query);
        Host.runUntil(() -> list.getAdapter() != null);

        System.out.println(((TextView) activity.findViewById(R.id.tv_lo)).getText());
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.tv_name)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.tv_tel)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.tv_adds)).getText());
        }
    }
}
