/*
 * Checks route search in two steps. First come the search tab's input checks and the intent it
 * starts. Then QiChePiaoActivity, given the two cities in that intent, lists the routes the juhe
 * server returns for them.
 */
package com.velderio.ctqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchNeedsBothCitiesThenOpensTheRoutes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((RadioButton) activity.findViewById(R.id.radio_search)).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        EditText chufa = activity.findViewById(R.id.edit_chufa);
        EditText daoda = activity.findViewById(R.id.edit_daoda);
        View search = activity.findViewById(R.id.btn_search);

        // A city of only spaces counts as empty, so input is trimmed before the check. Each empty
        // city has its own toast.
        chufa.setText("  ");
        daoda.setText("天津");
        search.performClick();
        assertEquals("起点城市不能为空！", ShadowToast.getTextOfLatestToast());
        chufa.setText("北京");
        daoda.setText("");
        search.performClick();
        assertEquals("终点城市不能为空！", ShadowToast.getTextOfLatestToast());
        // Neither rejected click may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Spaces around a city are trimmed before it goes into the intent, as the extras show.
        daoda.setText(" 天津 ");
        search.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QiChePiaoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("北京", intent.getStringExtra("chufa"));
        assertEquals("天津", intent.getStringExtra("daoda"));
    }

    @Test
    public void listsTheRoutesBetweenTheCities() throws Exception {
        // Host starts the server once per JVM and points the HTTP proxy at it, so the app's own
        // query urls reach it.
        Host.startJuhe();
        Intent intent = new Intent().putExtra("chufa", "北京").putExtra("daoda", "天津");
        QiChePiaoActivity activity = Robolectric.buildActivity(QiChePiaoActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_form_to);
        // Routes arrive asynchronously, so the looper is run until the adapter is set.
        Host.runUntil(() -> list.getAdapter() != null);

        // The title joins the two cities from the intent with a dash.
        assertEquals("北京—天津", ((TextView) activity.findViewById(R.id.tv_from_tos)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("赵公口长途汽车站", ((TextView) row.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("天环客运站", ((TextView) row.findViewById(R.id.tv_arrive)).getText().toString());
        assertEquals("2026-12-18 10:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("38.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }
}
