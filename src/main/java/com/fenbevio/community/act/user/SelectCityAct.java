/*
 * Lets the user pick a province and, when the intent's type is "city", a city next. Both lists are
 * hard-coded in init and shown through SingleChoiceAdp in single-choice mode. A province tap
 * either swaps the province list for the city panel or closes the screen. A city tap closes the
 * screen. The tapped row is highlighted through the adapter's setCurrentId before any close takes
 * effect.
 */
package com.fenbevio.community.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.adapter.SingleChoiceAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.tools.utils.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAct extends BaseAct {
    @InjectView(R.id.lv_selectProvince)
    ListView lvSelectProvince;
    @InjectView(R.id.ll_selectCity)
    LinearLayout llSelectCity;
    @InjectView(R.id.lv_selectCity)
    ListView lvSelectCity;
    @InjectView(R.id.tv_selectProvince)
    TextView tvSelectProvince;
    private List<String> pList = new ArrayList<>();
    private List<String> cList = new ArrayList<>();
    /**
     * Records the position of the last tapped row. Both the province and the city handlers read
     * and write it.
     */
    private int checkedIndex = -1; // 当前选中的条目下标

    @Override
    public void setLayout() {
        setContentView(R.layout.act_selectcity);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("选择城市");
        // Declared final because the province click listener reads it later.
        final String type = getIntent().getStringExtra("type");
        MyLogUtils.info("type：" + type);
        pList.add("北京");
        pList.add("上海");
        pList.add("广东省");
        pList.add("深圳");
        pList.add("安徽省");
        pList.add("四川省");
        pList.add("陕西省");
        pList.add("山西省");
        pList.add("山东省");
        pList.add("河南省");
        pList.add("黑龙江省");
        pList.add("吉林省");
        pList.add("辽宁省");
        pList.add("青岛省");
        pList.add("浙江省");
        // The city list is fixed and is not filtered by the chosen province.
        cList.add("安庆市");
        cList.add("亳州市");
        cList.add("阜阳市");
        cList.add("蚌埠市");
        cList.add("合肥市");
        cList.add("淮南市");
        cList.add("芜湖市");
        cList.add("黄山市");
        cList.add("池州市");
        cList.add("宿州市");
        cList.add("淮北市");
        cList.add("郑州市");
        cList.add("济南市");
        final SingleChoiceAdp provinceAdp = new SingleChoiceAdp(this, pList);
        lvSelectProvince.setAdapter(provinceAdp);
        lvSelectProvince.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceAdp.notifyDataSetChanged();
        lvSelectProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The literal goes first, so a missing "type" extra (null) takes the else branch.
                // For example, type "city" with row 2 tapped hides the province list and labels
                // the panel 广东省.
                if ("city".equals(type)) {
                    lvSelectProvince.setVisibility(View.GONE);
                    llSelectCity.setVisibility(View.VISIBLE);
                    tvSelectProvince.setText(pList.get(position));
                } else {
                    // finish() only schedules the close, so the highlight update below still runs.
                    finish();
                }
                // The adapter is refreshed only when a different row is tapped. Tapping row 4
                // twice calls setCurrentId once.
                if (position != checkedIndex) {
                    provinceAdp.setCurrentId(position);
                    provinceAdp.notifyDataSetChanged();

                }
                checkedIndex = position;
            }
        });
        final SingleChoiceAdp cityAdp = new SingleChoiceAdp(this, cList);
        lvSelectCity.setAdapter(cityAdp);
        lvSelectCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityAdp.notifyDataSetChanged();
        lvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != checkedIndex) {
                    cityAdp.setCurrentId(position);
                    cityAdp.notifyDataSetChanged();
                }
                checkedIndex = position;
                // The city choice is not placed in any intent or result here; the screen simply
                // closes after the highlight update.
                finish();
            }
        });
    }
}
