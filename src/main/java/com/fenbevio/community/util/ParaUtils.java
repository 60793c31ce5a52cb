/*
 * Holds region-picker data shared between screens in one eagerly created instance: a city-level
 * list, a county-level list, a village list and an int choice. The class also defines constants 0,
 * 1 and 2, named for the province, city and village levels. Setters store the list reference they
 * are given and getters return that same reference, so every caller works on the same list
 * objects.
 */
package com.fenbevio.community.util;

import com.fenbevio.community.entity.CityInfo;
import com.fenbevio.community.entity.VillageEntity;

import java.util.List;

/**
 * 地区选择共享数据
 */
public class ParaUtils {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ParaUtils paraUtils = new ParaUtils();

    public static ParaUtils getInstance() {
        return paraUtils;
    }

    public static final int PROVINCE = 0;
    public static final int CITY = 1;
    public static final int VILLAGE = 2;

    private List<CityInfo> cityInfoList;
    // 县
    private List<CityInfo> countyInfoList;
    private List<VillageEntity> villageInfoList;

    /**
     * Stays 0 until setChoose is called.
     */
    private int choose;

    public List<CityInfo> getCityInfoList() {
        return cityInfoList;
    }

    public void setCityInfoList(List<CityInfo> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }

    public List<CityInfo> getCountyInfoList() {
        return countyInfoList;
    }

    public void setCountyInfoList(List<CityInfo> countyInfoList) {
        this.countyInfoList = countyInfoList;
    }

    public List<VillageEntity> getVillageInfoList() {
        return villageInfoList;
    }

    public void setVillageInfoList(List<VillageEntity> villageInfoList) {
        this.villageInfoList = villageInfoList;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

}
