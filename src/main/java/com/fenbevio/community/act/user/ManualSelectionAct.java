/*
 * Lets the user pick a province or city, then a county or district, then a residential quarter,
 * and passes the chosen quarter on to AppCertificationAct. The province list is fetched once in
 * init. The county and quarter lists are fetched on demand when their rows are tapped, and each is
 * shown in a choice dialog. Each pick saves the key the next level needs (provinceCode, then
 * selectCityId) and resets the labels of the levels below it. Before each dialog the chosen level
 * is recorded in the ParaUtils instance, and each fetched list is also stored there.
 */
package com.fenbevio.community.act.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.CityInfo;
import com.fenbevio.community.entity.ResultArrayBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.ParaUtils;
import com.fenbevio.community.view.ChoiceDialog;
import com.fenbevio.community.view.ChoiceVillage;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.List;

/**
 * @ClassName: ManualSelectionAct
 * @Function: 选择地区——手动选择
 */
public class ManualSelectionAct extends BaseAct {
    @InjectView(R.id.tv_selectProvince)
    TextView tvSelectProvince;
    @InjectView(R.id.tv_selectTown)
    TextView tvSelectTown;
    @InjectView(R.id.tv_selectVillage)
    TextView tvSelectVillage;

    public static final String TYPE = "type";
    /**
     * cityInfoList holds the provinces from init, and cityInfos holds the latest county list.
     * villageList holds the latest quarter list, which the village pick searches by name.
     */
    private List<CityInfo> cityInfoList;
    private List<CityInfo> cityInfos;
    private List<VillageEntity> villageList;
    /**
     * The quarter handed to AppCertificationAct. It is set only when a picked name matches an
     * entry in villageList.
     */
    private VillageEntity villageEntity;
    /**
     * An empty string means no selection yet. The town and village clicks test these with
     * TextUtils.isEmpty before requesting.
     */
    private String provinceCode = "";
    private String selectCityId = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.act_manualselection);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("手动选择");
        getProvinceList();
    }

    @OnClick({R.id.rl_selectCity, R.id.rl_selectTown, R.id.rl_selectVillage, R.id.btn_sure})
    void onClick(View view) {
        // Only the confirm branch fills this bundle.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.rl_selectCity:
                // 选择的城市省份
                ParaUtils.getInstance().setChoose(ParaUtils.PROVINCE);
                // Uses the list loaded by getProvinceList. A pick sets provinceCode and resets
                // both lower levels, since the earlier county and quarter belong to the previous
                // province.
                ChoiceDialog choiceDialog = new ChoiceDialog(this, cityInfoList).builder();
                choiceDialog.show();
                choiceDialog.setOnSheetItemClickListener(new ChoiceDialog.OnSheetItemClickListener() {
                    @Override
                    public void getAdress(String adress, String code, String cityID) {
                        tvSelectProvince.setText(adress);
                        provinceCode = code;
                        clearCity();
                        clearVillage();
                    }
                });
                break;
            case R.id.rl_selectTown:
                // 选择的县市区
                ParaUtils.getInstance().setChoose(ParaUtils.CITY);
                MyLogUtils.info("provinceCode:" + provinceCode);
                // Requires a province first; otherwise the county list is fetched for provinceCode
                // and shown once it arrives.
                if (TextUtils.isEmpty(provinceCode)) {
                    MyToastUtils.showShortToast(this, "还没选择省和城市呢");
                } else {
                    getTownList(provinceCode);
                }
                break;
            case R.id.rl_selectVillage:
                // 选择的小区
                ParaUtils.getInstance().setChoose(ParaUtils.VILLAGE);
                // The checks run top down, so a missing province is reported before a missing
                // county.
                if (TextUtils.isEmpty(provinceCode)) {
                    MyToastUtils.showShortToast(this, "还没选择省和城市呢");
                } else if (TextUtils.isEmpty(selectCityId)) {
                    MyToastUtils.showShortToast(this, "还没选择县和区呢");
                } else {
                    getVillageList(selectCityId);
                }
                break;
            case R.id.btn_sure:
                // The quarter is passed as a Parcelable under the key quarter.
                if (isviable()) {
                    bundle.putParcelable("quarter", villageEntity);
                    openActivity(AppCertificationAct.class, bundle);
                }
                break;
        }
    }

    /**
     * 判断信息是否有效
     */
    private boolean isviable() {
        boolean flag = false;
        // Validity is judged by whether each label still shows its placeholder text. clearCity and
        // clearVillage restore exactly these town and village placeholders, so the texts must stay
        // in step.
        if ("选择城市".equals(tvSelectProvince.getText().toString())) {
            MyToastUtils.showShortToast(this, "请选择城市");
        } else if ("选择县区".equals(tvSelectTown.getText().toString())) {
            MyToastUtils.showShortToast(this, "请选择县区");
        } else if ("选择小区".equals(tvSelectVillage.getText().toString())) {
            MyToastUtils.showShortToast(this, "请选择小区");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取城市、省份列表
     */
    private void getProvinceList() {
        // Loaded once on start. The result is kept here for the province dialog and also in
        // ParaUtils. On error only a toast is shown, so the province list stays unset.
        RequestManager.getCommManager().getProvinceList(new ResultCallback<ResultBean<ResultArrayBean<CityInfo>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(ManualSelectionAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<CityInfo>> response) {
                cityInfoList = response.getData().getRows();
                ParaUtils.getInstance().setCityInfoList(cityInfoList);
            }
        });
    }

    /**
     * 获取县、镇、区等数据
     */
    private void getTownList(String code) {
        // The province code goes in the first argument and the second is empty. getVillageList
        // uses the reverse, with the county id second.
        RequestManager.getCommManager().getCityorXiao(code, "", new ResultCallback<ResultBean<ResultArrayBean<CityInfo>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(ManualSelectionAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<CityInfo>> response) {
                // A new dialog is built on every response, so each tap on the town row fetches and
                // shows a fresh list. A pick stores the county id in selectCityId and resets the
                // quarter label.
                cityInfos = response.getData().getRows();
                ParaUtils.getInstance().setCountyInfoList(cityInfos);
                ChoiceDialog choiceTownDialog = new ChoiceDialog(ManualSelectionAct.this, cityInfos).builder();
                choiceTownDialog.show();
                choiceTownDialog.setOnSheetItemClickListener(new ChoiceDialog.OnSheetItemClickListener() {
                    @Override
                    public void getAdress(String adress, String code, String cityID) {
                        MyLogUtils.info("县区ID：" + cityID);
                        tvSelectTown.setText(adress);
                        selectCityId = cityID;
                        clearVillage();
                    }
                });
            }
        });
    }

    /**
     * 获取小区数据
     */
    private void getVillageList(String areCode) {
        RequestManager.getCommManager().getCityorXiao("", areCode, new ResultCallback<ResultBean<ResultArrayBean<VillageEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(ManualSelectionAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<VillageEntity>> response) {
                villageList = response.getData().getRows();
                // An empty or missing list shows a toast instead of an empty dialog.
                if (villageList != null && villageList.size() > 0) {
                    ParaUtils.getInstance().setVillageInfoList(villageList);
                    final ChoiceVillage choiceVillage = new ChoiceVillage(ManualSelectionAct.this, villageList).builder();
                    choiceVillage.show();
                    choiceVillage.setOnSheetItemClickListener(new ChoiceVillage.OnSheetItemClickListener() {
                        @Override
                        public void getAdress(String adress, String requId) {
                            MyLogUtils.info("小区ID：" + requId);
                            tvSelectVillage.setText(adress);
                            // Scans the whole list without stopping, so if several quarters share
                            // the picked name, the last match is kept.
                            for (int i = 0; i < villageList.size(); i++) {
                                if (adress.equals(villageList.get(i).getQuartersName())) {
                                    villageEntity = villageList.get(i);
                                    villageEntity.setQuartersName(adress);
                                }
                            }
                        }
                    });
                } else {
                    MyToastUtils.showShortToast(ManualSelectionAct.this, "暂时还没有小区数据");
                }
            }
        });
    }

    /**
     * 清除选择的县区
     */
    private void clearCity() {
        // Called when the province changes. The placeholder text and the empty selectCityId both
        // make the later checks treat the county as unchosen.
        tvSelectTown.setText("选择县区");
        selectCityId = "";
    }

    /**
     * 清除选择的小区
     */
    private void clearVillage() {
        // Resets only the label, which isviable then reads as an unchosen quarter.
        tvSelectVillage.setText("选择小区");
    }
}
