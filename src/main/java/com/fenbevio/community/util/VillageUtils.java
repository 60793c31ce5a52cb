/*
 * Keeps two parallel lists in a lazily created singleton: quarters names and their IDs. Both are
 * filled together from VillageEntity objects, so the name at index i belongs to the ID at index i.
 * getVillage rebuilds both lists and returns the name list itself rather than a copy, so the
 * caller shares it with the singleton.
 */
package com.fenbevio.community.util;

import com.fenbevio.community.entity.VillageEntity;

import java.util.ArrayList;
import java.util.List;

public class VillageUtils {
    private static VillageUtils villageUtils;
    /**
     * Created on the first call; later calls return that same instance.
     */
    public static VillageUtils getSingleton(){
        if(villageUtils==null){
            villageUtils=new VillageUtils();
        }
        return villageUtils;
    }

    private ArrayList<String> village_list=new ArrayList<>();
    private ArrayList<String> requ_id=new ArrayList<>();

    public ArrayList<String> getVillage_list() {
        return village_list;
    }

    public void setVillage_list(ArrayList<String> village_list) {
        this.village_list = village_list;
    }

    public ArrayList<String> getRequ_id() {
        return requ_id;
    }

    public void setRequ_id(ArrayList<String> requ_id) {
        this.requ_id = requ_id;
    }

    /**
     * Example: entities A with ID 5 and B with ID 9 give names [A, B] and IDs [5, 9]. An empty
     * input leaves both lists empty.
     */
    public ArrayList<String> getVillage(List<VillageEntity> village){
        // Clearing first replaces the previous result rather than appending to it.
        if(village_list.size()>0){
            village_list.clear();
        }
        if(requ_id.size()>0){
            requ_id.clear();
        }
        for(int i=0;i<village.size();i++){
            village_list.add(village.get(i).getQuartersName());
            requ_id.add(village.get(i).getId());
        }
        return village_list;
    }
}
