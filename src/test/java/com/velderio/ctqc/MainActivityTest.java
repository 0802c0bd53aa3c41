/*
 * Checks MainActivity's tab switching, its fragments across recreation, and its double-back exit.
 * shown() finds the single visible fragment in the container. The tab tests check a radio button
 * and flush the fragment manager before looking. The exit test installs a security manager that
 * turns System.exit into an exception, and tearDown removes it so it never outlives its test.
 */
package com.velderio.ctqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private Fragment shown() {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // A second visible fragment fails here, so a tab switch must hide the old
                // fragment, not just add the new one.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        assertEquals(R.id.fragment_container, shown.getId());
        return shown;
    }

    @Test
    public void opensOnTheLocalTabAndSwitchesTabsKeepingEachFragment() {
        Fragment local = shown();
        assertTrue(local instanceof LocalFragment);

        ((RadioButton) activity.findViewById(R.id.radio_search)).setChecked(true);
        // Checking the radio button only queues the transaction; running the pending ones makes
        // the hide and show visible to shown().
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown() instanceof SearchFragment);
        assertTrue(local.isHidden());

        ((RadioButton) activity.findViewById(R.id.radio_local)).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(local, shown());
        // Exactly two fragments after switching back and forth means each tab's fragment is made
        // once and then reused.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void keepsItsFragmentsWhenRecreated() {
        // After recreate, the restored fragment must be reused, leaving one fragment rather than a
        // restored one plus a new one.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertTrue(shown() instanceof LocalFragment);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting past two seconds makes the next press count as a fresh first press, so it shows
        // the hint again instead of exiting.
        Thread.sleep(2100);
        ShadowToast.reset();
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Every other permission check passes, and exit throws instead. A third press within two
        // seconds can then be seen to exit with status 0 without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        }
        assertTrue(activity.isFinishing());
    }

    @After
    public void tearDown() {
        // Removing the manager here runs even when the test fails.
        System.setSecurityManager(null);
    }
}
