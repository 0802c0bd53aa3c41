/*
 * Lets the user enter a departure and a destination city and opens QiChePiaoActivity with them.
 * The view is inflated once and kept in rootView, while initView re-binds the fields and the click
 * listener on every onCreateView. onClick passes the inputs as the "chufa" and "daoda" extras.
 */
package com.velderio.ctqc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SearchFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private EditText edit_chufa;
    private EditText edit_daoda;
    private Button btn_search;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        initView(rootView);
        return rootView;
    }

    /**
     * 初始化所有的布局控件
     *
     * @param view
     */
    private void initView(View view) {
        edit_chufa = view.findViewById(R.id.edit_chufa);
        edit_daoda = view.findViewById(R.id.edit_daoda);
        btn_search = view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            // Trimmed, so input of spaces only, such as "  ", becomes "" and is rejected as empty.
            String chufa = edit_chufa.getText().toString().trim();
            String daoda = edit_daoda.getText().toString().trim();
            // Checked in order, so one click shows at most one toast: with both fields empty, only
            // the departure message appears.
            if (TextUtils.isEmpty(chufa)) {
                Toast.makeText(mContext, "起点城市不能为空！", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(daoda)) {
                Toast.makeText(mContext, "终点城市不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                // Reached only when both trimmed values are non-empty, which QiChePiaoActivity
                // relies on when it encodes them.
                Intent intent = new Intent(getContext(), QiChePiaoActivity.class);
                intent.putExtra("chufa", chufa);
                intent.putExtra("daoda", daoda);
                startActivity(intent);
            }

        }
    }
}
