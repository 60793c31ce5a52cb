package com.fenbevio.community.http.manager;

import android.text.TextUtils;

import com.fenbevio.community.http.callback.ResultCallback;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.util.HashMap;
import java.util.Map;

public class CommManager extends RequestManager {


    public void getBannerList(ResultCallback resultCallback) {
        Map<String, String> params = new HashMap<>();
        doPost("http://203.0.113.10:8080/lllw/banner/list.do", params, resultCallback);
    }

    //获取报修类型
    public void getRepairType(String xiaoquId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("xiaoquId", xiaoquId);
        doPost("http://203.0.113.10:8080/lllw/repair/repairTypeList.do", params, callback);
    }

    //获取报修记录
    public void getRepairList(String userId, String xiaoquId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("xiaoquId", xiaoquId);
        doPost("http://203.0.113.10:8080/lllw/repair/list.do", params, callback);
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
        toSubmitFujian("http://203.0.113.10:8080/lllw/repair/applyRepair.do", params, fileMaps, callback);
    }

    /**
     * 获取图示列表
     */
    public void getGraList(ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        doPost("http://203.0.113.10:8080/lllw/graphic/list.do", params, callback);
    }

    /**
     * 维修成功
     */
    public void updateRepair(String id,String stTypeNo, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("stTypeNo",stTypeNo);
        doPost("http://203.0.113.10:8080/lllw/repair/completeRepair.do", params, callback);
    }

    public void getQuartersState(String userId, ResultCallback resultCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        doPost("http://203.0.113.10:8080/lllw/banner/ResidentialQuartersState.do", params, resultCallback);
    }

    public void publishComplaint(String xiaoquId, String userId, String content,Map<String, FileBody> fileMaps, ResultCallback resultCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("xiaoquId",xiaoquId);
        params.put("userId",userId);
        params.put("appealContent",content);
        toSubmitFujian("http://203.0.113.10:8080/lllw/appeal/publishComplaint.do", params, fileMaps,resultCallback);
    }

    public void announcementList(String requId, ResultCallback resultCallback){
        Map<String, String> params = new HashMap<>();
        params.put("xiaoquId",requId);
        doPost("http://203.0.113.10:8080/lllw/announcement/list.do", params, resultCallback);
    }

    public void announcementDetail(String id, ResultCallback resultCallback){
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        doPost("http://203.0.113.10:8080/lllw/announcement/details.do", params, resultCallback);
    }

	/**
	 * 获取附近小区
	 */
	public void getQuartersList(String latitude, String longitude, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(latitude)) {
			map.put("latitude", latitude);
		}
		if (!TextUtils.isEmpty(longitude)) {
			map.put("longitude", longitude);
		}
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/list.do", map, callback);
	}

	/**
	 * 获取小区当前楼层的房间信息
	 */
	public void getFloorRoomList(String ResidentialQuartersId, String floorId, String layerId, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(ResidentialQuartersId)) {
			map.put("ResidentialQuartersId", ResidentialQuartersId);
		}
		if (!TextUtils.isEmpty(floorId)) {
			map.put("floorId", floorId);
		}
		if (!TextUtils.isEmpty(layerId)) {
			map.put("layerId", layerId);
		}
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/floorRoom.do", map, callback);
	}

	public void getList(String xiaoquId, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("xiaoquId", xiaoquId);
		doPost("http://203.0.113.10:8080/lllw/graphic/list.do", map, callback);
	}

	public void getJuweiDetail(String id, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		doPost("http://203.0.113.10:8080/lllw/graphic/details.do", map, callback);
	}

	public void getReplyList(String userId, String reviewId, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("reviewId", reviewId);
		doPost("http://203.0.113.10:8080/lllw/reply/list.do", map, callback);
	}

	//回复
	public void toReplay(String userId, String id, String replyContent, ResultCallback callback) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("reviewId", id);
		map.put("replyContent", replyContent);
		doPost("http://203.0.113.10:8080/lllw/reply/publishReply.do", map, callback);
	}

	/**
	 * 搜索小区
	 */
	public void getQuartersList(String content, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("quartersName", content);
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/listByName.do", params, resultCallback);
	}

	/**
	 * 我的关注
	 */
	public void deleteRq(String userId, String xiaoQuId, ResultCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		params.put("xiaoQuId", xiaoQuId);
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/deleteUserRelationship.do", params, callback);
	}

	//获取省份
	public void getProvinceList(ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/getProvinceList.do", params, resultCallback);
	}

	public void getCityorXiao(String provinceCode, String cityId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("provinceCode", provinceCode);
		params.put("cityId", cityId);
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/getCityOrXQList.do", params, resultCallback);
	}

	public void getMsgList(String userId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		doPost("http://203.0.113.10:8080/lllw/reply/msgList.do", params, resultCallback);
	}

	public void getPhone(String xiaoquId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("xiaoQuId", xiaoquId);
		doPost("http://203.0.113.10:8080/lllw/residentialQuarters/getTelphoneNo.do", params, resultCallback);
	}


	public void getCommList(String messageId, int page, int rows, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("messageId", messageId);
		params.put("page", page + "");
		params.put("rows", rows + "");
		doPost("http://203.0.113.10:8080/lllw/reply/findMessageReview.do", params, resultCallback);
	}

	public void addMessage(String messageId, String commentContent, String beenUserId, String type,ResultCallback resultCallback){
		Map<String, String>  params = new HashMap<>();
		params.put("messageId",messageId);
		params.put("commentContent",commentContent);
		if (!TextUtils.isEmpty(beenUserId)) {
			params.put("beenUserId",beenUserId);
		}
		params.put("type",type);
		doPost("http://203.0.113.10:8080/lllw/reply/addMessage.do", params, resultCallback);
	}

}
