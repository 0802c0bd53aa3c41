/*
 * Hosts the two tab fragments in one container and switches between them from a RadioGroup. select
 * builds a single transaction that hides every fragment already created, then adds the chosen one
 * under its tag on first use or shows it otherwise. The tags let onCreate pick up fragments the
 * system restored after recreation. dispatchKeyEvent takes over the back key so that leaving needs
 * two presses within 2000 ms.
 */
package com.velderio.ctqc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private RadioGroup mainTab;
    /**
     * Internal codes for select only; they are distinct from the radio button ids handled in
     * onCheckedChanged.
     */
    private final int SELECT_LOCAL = 0;
    private final int SELECT_SEARCH = 1;
    private LocalFragment localFragment;
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        mainTab = findViewById(R.id.main_tab);
        mainTab.setOnCheckedChangeListener(this);
        // Fragments restored on recreation are found by their tags, so none is added twice.
        localFragment = (LocalFragment) getSupportFragmentManager().findFragmentByTag("local");
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        // The local tab is shown at start. After recreation it is the restored instance, and any
        // restored search fragment is hidden.
        select(SELECT_LOCAL);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any checkedId other than the two radio ids changes nothing.
            switch (checkedId) {
                case R.id.radio_local:
                    select(SELECT_LOCAL);
                    break;
                case R.id.radio_search:
                    select(SELECT_SEARCH);
                    break;
            }
    }



    private void select(int i) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 将所有的fragment进行隐藏
        hideFragment(ft);
        switch (i) {
            case SELECT_LOCAL:
                if (localFragment == null) {
                    // 创建指定fragment对象
                    localFragment = new LocalFragment();
                    // This tag must match the findFragmentByTag lookup in onCreate.
                    ft.add(R.id.fragment_container, localFragment, "local");
                } else {
                    // fragment已经在界面上存在直接显示即可
                    ft.show(localFragment);
                }

                break;
            case SELECT_SEARCH:
                if (searchFragment == null) {
                    // 创建指定fragment对象
                    searchFragment = new SearchFragment();
                    ft.add(R.id.fragment_container, searchFragment, "search");
                } else {
                    // fragment已经在界面上存在直接显示即可
                    ft.show(searchFragment);
                }
                break;
        }
        // commit schedules the transaction on the main thread rather than running it at once.
        ft.commit();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (localFragment != null) {
            fragmentTransaction.hide(localFragment);
        }
        if (searchFragment != null) {
            fragmentTransaction.hide(searchFragment);
        }
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        // Only the first ACTION_DOWN of a back press is consumed; every other event, including the
        // back key's ACTION_UP and repeats, goes to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            // With a press at t, a second press at t+1500 (1500 ≤ 2000) exits. A press at t+2500
            // shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish, the process itself is ended too.
                System.exit(0);
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

}
