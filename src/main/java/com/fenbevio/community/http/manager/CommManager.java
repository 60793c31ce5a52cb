/*
 * Builds form parameters for community features and hands each map to the inherited doPost, or to
 * toSubmitFujian when file bodies accompany the form. The features covered are banners, repairs,
 * complaints, announcements, residential-quarter lookups, replies and message comments. Each
 * method creates a fresh HashMap, so calls share no state and can run in any order. Some methods
 * put every argument, null included, while others skip null or empty strings through
 * TextUtils.isEmpty so the key is absent. Every method returns void and leaves the outcome to the
 * ResultCallback it passes on.
 */
package com.fenbevio.community.http.manager;

import android.text.TextUtils;

import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.util.HashMap;
import java.util.Map;

public class CommManager extends RequestManager {


    public void getBannerList(ResultCallback resultCallback) {
        // An empty map is sent rather than null, so the request carries no form fields; logout in
        // UserManager passes null instead.
        Map<String, String> params = new HashMap<>();
        doPost(ICommUrl.BANNER_LIST, params, resultCallback);
    }

    //获取报修类型
    public void getRepairType(String xiaoquId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Values are put without checks; a null xiaoquId is stored as a null value, which HashMap
        // allows, and is left to doPost.
        params.put("xiaoquId", xiaoquId);
        doPost(ICommUrl.REPAIR_TYPE_LIST, params, callback);
    }

    //获取报修记录
    public void getRepairList(String userId, String xiaoquId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("xiaoquId", xiaoquId);
        doPost(ICommUrl.REPAIR_LIST_URL, params, callback);
    }

    //提交报修
    public void toApplyRepair(String xiaoquId,
                              String reTypeNo,
                              String faultInformation,
                              String appointmentTime,
                              Map<String, FileBody> fileMaps, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("xiaoquId", xiaoquId);
        params.put("reTypeNo", reTypeNo);
        params.put("faultInformation", faultInformation);
        params.put("appointmentTime", appointmentTime);
        // toSubmitFujian is used instead of doPost because fileMaps carries the attached files
        // alongside the four text fields.
        toSubmitFujian(ICommUrl.REPAIR_URL, params, fileMaps, callback);
    }

    /**
     * 获取图示列表
     */
    public void getGraList(ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Posts to the same GRAPHIC_LIST endpoint as getList, but with no fields at all.
        doPost(ICommUrl.GRAPHIC_LIST, params, callback);
    }

    /**
     * 维修成功
     */
    public void updateRepair(String id,String stTypeNo, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("stTypeNo",stTypeNo);
        doPost(ICommUrl.COMPLETE_REPAIR, params, callback);
    }

    public void getQuartersState(String userId, ResultCallback resultCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        doPost(ICommUrl.QUARTERS_STATE, params, resultCallback);
    }

    public void publishComplaint(String xiaoquId, String userId, String content,Map<String, FileBody> fileMaps, ResultCallback resultCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("xiaoquId",xiaoquId);
        params.put("userId",userId);
        // The content argument travels under the key appealContent.
        params.put("appealContent",content);
        toSubmitFujian(ICommUrl.PUBLISH_COMPLAINT, params, fileMaps,resultCallback);
    }

    public void announcementList(String requId, ResultCallback resultCallback){
        Map<String, String> params = new HashMap<>();
        // requId is sent under the key xiaoquId.
        params.put("xiaoquId",requId);
        doPost(ICommUrl.ANNOUNCEMENT_LIST, params, resultCallback);
    }

    public void announcementDetail(String id, ResultCallback resultCallback){
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        doPost(ICommUrl.ANNOUNCEMENT_DETAILS, params, resultCallback);
    }

	/**
	 * 获取附近小区
	 */
	public void getQuartersList(String latitude, String longitude, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		// TextUtils.isEmpty is true for null or zero-length strings, so a missing coordinate drops
		// its key: latitude "" with longitude "120.1" sends only longitude.
		if (!TextUtils.isEmpty(latitude)) {
			map.put("latitude", latitude);
		}
		if (!TextUtils.isEmpty(longitude)) {
			map.put("longitude", longitude);
		}
		doPost(ICommUrl.VILLAGE_LIST, map, callback);
	}

	/**
	 * 获取小区当前楼层的房间信息
	 */
	public void getFloorRoomList(String ResidentialQuartersId, String floorId, String layerId, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(ResidentialQuartersId)) {
			// The capitalised key ResidentialQuartersId is kept as is; each of the three ids is
			// included only when non-empty.
			map.put("ResidentialQuartersId", ResidentialQuartersId);
		}
		if (!TextUtils.isEmpty(floorId)) {
			map.put("floorId", floorId);
		}
		if (!TextUtils.isEmpty(layerId)) {
			map.put("layerId", layerId);
		}
		doPost(ICommUrl.FLOOR_ROOM, map, callback);
	}

	public void getList(String xiaoquId, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("xiaoquId", xiaoquId);
		// Same endpoint as getGraList, but scoped by xiaoquId.
		doPost(ICommUrl.GRAPHIC_LIST, map, callback);
	}

	public void getJuweiDetail(String id, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		doPost(ICommUrl.GRAPHIC_DETAILS, map, callback);
	}

	public void getReplyList(String userId, String reviewId, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("reviewId", reviewId);
		doPost(ICommUrl.REPLY_LIST, map, callback);
	}

	//回复
	public void toReplay(String userId, String id, String replyContent, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		// The id argument goes out as reviewId, the same key getReplyList uses for a review.
		map.put("reviewId", id);
		map.put("replyContent", replyContent);
		doPost(ICommUrl.PUBLISH_REPLY, map, callback);
	}

	/**
	 * 搜索小区
	 */
	public void getQuartersList(String content, ResultCallback resultCallback) {
		// Differs from the three-argument getQuartersList by arity and endpoint: this one queries
		// QUARTERS_LIST by name through the quartersName key.
		Map<String, String> params = new HashMap<>();
		params.put("quartersName", content);
		doPost(ICommUrl.QUARTERS_LIST, params, resultCallback);
	}

	/**
	 * 我的关注
	 */
	public void deleteRq(String userId, String xiaoQuId, ResultCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		// The key is spelled xiaoQuId with a capital Q, as in getPhone, while most methods here
		// send xiaoquId.
		params.put("xiaoQuId", xiaoQuId);
		doPost(ICommUrl.DELETE_RQ_URL, params, callback);
	}

	//获取省份
	public void getProvinceList(ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		doPost(ICommUrl.GET_PROVINCE_LIST, params, resultCallback);
	}

	public void getCityorXiao(String provinceCode, String cityId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("provinceCode", provinceCode);
		params.put("cityId", cityId);
		doPost(ICommUrl.GET_CITY_XQ_LIST, params, resultCallback);
	}

	public void getMsgList(String userId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		// The URL is built by appending a path to ICommUrl.BASE_URL rather than taken from a ready
		// constant.
		doPost(ICommUrl.BASE_URL + "reply/msgList.do", params, resultCallback);
	}

	public void getPhone(String xiaoquId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("xiaoQuId", xiaoquId);
		doPost(ICommUrl.PHONE_URL, params, resultCallback);
	}


	public void getCommList(String messageId, int page, int rows, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("messageId", messageId);
		// Ints become decimal strings by concatenation: page 2 with rows 20 yields "2" and "20".
		params.put("page", page + "");
		params.put("rows", rows + "");
		doPost(ICommUrl.FIND_MESSAGE_LIST_URL, params, resultCallback);
	}

	public void addMessage(String messageId, String commentContent, String beenUserId, String type,ResultCallback resultCallback){
		Map<String, String>  params = new HashMap<>();
		params.put("messageId",messageId);
		params.put("commentContent",commentContent);
		// beenUserId is optional and dropped when null or empty, while type is always put, even if
		// null.
		if (!TextUtils.isEmpty(beenUserId)) {
			params.put("beenUserId",beenUserId);
		}
		params.put("type",type);
		doPost(ICommUrl.ADD_MESSAGE_URL, params, resultCallback);
	}

}
