/*
 * Builds form parameters for account actions and passes them to the inherited doPost, or to
 * toSubmitFujian for avatar files. The actions are registration, SMS codes, password reset and
 * change, login and logout, update checks, certification requests and approvals, feedback and user
 * info. Each call builds its own new map, so nothing is shared between calls. Optional fields are
 * filtered with TextUtils.isEmpty, which leaves keys absent rather than sending empty values.
 */
package com.fenbevio.community.http.manager;

import android.text.TextUtils;

import com.fenbevio.community.entity.UserRelationshipEntity;
import com.fenbevio.community.entity.VersionEntity;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields; like CommManager, it relies on request helpers inherited from
 * RequestManager.
 */
public class UserManager extends RequestManager {


	/**
	 * 注册
	 */
	public void regiest(String username, String password, String captcha, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		// The single username argument is sent twice, as both phoneNumber and username.
		params.put("phoneNumber", username);
		params.put("username", username);
		params.put("captcha", captcha);
		params.put("password", password);
		doPost(ICommUrl.REGIEST, params, resultCallback);
	}

	/**
	 * 获取验证码
	 * 参数：phoneNumber：手机号
	 */
	public void getCode(String phoneNumber, boolean isRegister, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("phoneNumber", phoneNumber);
		// The boolean becomes the string "true" or "false".
		params.put("isRegister", isRegister + "");
		doPost(ICommUrl.SMS_CODE, params, resultCallback);
	}

	/**
	 * 忘记密码
	 */
	public void forgetPwd(String phone, String captcha, String newPassword, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("phoneNumber", phone);
		params.put("captcha", captcha);
		params.put("newPassword", newPassword);
		doPost(ICommUrl.FORGET_PWD, params, resultCallback);
	}


	/**
	 * 登陆
	 */
	public void login(String username, String password, String captcha, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		params.put("captcha", captcha);
		doPost(ICommUrl.LOGIN_URL, params, resultCallback);
	}

	/**
	 * 登出
	 */
	public void logout(ResultCallback resultCallback) {
		// Passes null instead of an empty map, so what is sent depends on how doPost treats a null
		// parameter map.
		doPost(ICommUrl.LOGOUT, null, resultCallback);
	}

	/**
	 * 检测升级
	 */
	public void checkUpdrage(int currentVersion, VersionEntity versionEntity, final ResultCallback resultCallback) {
		// versionEntity must be non-null, since getPlatform is called on it directly;
		// currentVersion is sent as a decimal string, so 12 becomes "12".
		Map<String, String> params = new HashMap<>();
		params.put("currentVersion", currentVersion + "");
		params.put("platform", versionEntity.getPlatform());
		doPost(ICommUrl.CHECK_UPDRAGE, params, resultCallback);
	}

	/**
	 * 申请认证
	 */
	public void applyForCertification(UserRelationshipEntity userRelationshipEntity,String userName,String isExist, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		// userRelationshipEntity must be non-null; its five ids and userName are each sent only
		// when non-empty, so a partly filled entity yields a partial form.
		if (!TextUtils.isEmpty(userRelationshipEntity.getFloorId())) {
			params.put("floorId", userRelationshipEntity.getFloorId());
		}
		if (!TextUtils.isEmpty(userRelationshipEntity.getLayerId())) {
			params.put("layerId", userRelationshipEntity.getLayerId());
		}
		if (!TextUtils.isEmpty(userRelationshipEntity.getRequId())) {
			params.put("requId", userRelationshipEntity.getRequId());
		}
		if (!TextUtils.isEmpty(userRelationshipEntity.getRoomId())) {
			params.put("roomId", userRelationshipEntity.getRoomId());
		}
		if (!TextUtils.isEmpty(userRelationshipEntity.getUserId())) {
			params.put("userId", userRelationshipEntity.getUserId());
		}
		if (!TextUtils.isEmpty(userName)){
			params.put("userName",userName);
		}
		// isExist is put unconditionally, even when null or empty.
		params.put("isExist",isExist);
		doPost(ICommUrl.APPLY_CERTIFICATION, params, resultCallback);
	}

	//申请列表
	public void applyList(String ownerId, ResultCallback callback) {
		Map<String, String> params = new HashMap<>();
		// With an empty ownerId the request still goes out, just without the key;
		// deleteCertification and certificationApproval follow the same pattern.
		if (!TextUtils.isEmpty(ownerId)) {
			params.put("ownerId", ownerId);
		}
		doPost(ICommUrl.APPLY_LIST, params, callback);
	}

	//删除申请
	public void deleteCertification(String id, ResultCallback callback) {
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}
		doPost(ICommUrl.DELETE_CERTIFICATION, params, callback);
	}

	/**
	 * 审批
	 *
	 * @param callback
	 */
	public void certificationApproval(String id, String state, ResultCallback callback) {
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}
		if (!TextUtils.isEmpty(state)) {
			params.put("state", state);
		}
		doPost(ICommUrl.CERTIFICATION_APPROVAL, params, callback);
	}

	/**
	 * 提交反馈意见
	 */
	public void feedback(String userId, String content, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		params.put("content", content);
		doPost(ICommUrl.FEEDBACK, params, resultCallback);
	}

	//获取用户信息
	public void findUserInfo(String userId, String requId, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		// userId is always put, while requId is optional and is sent as xiaoquId.
		params.put("userId", userId);
		if (!TextUtils.isEmpty(requId)) {
			params.put("xiaoquId", requId);
		}
		doPost(ICommUrl.USER_INFO, params, resultCallback);
	}
	//修改密码
	public void modifyPassword(String userId, String oldPassword, String newPassword, ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		doPost(ICommUrl.MODIFY_PASSWORD, params, resultCallback);
	}
	//上传头像
	public void uploadIcon(Map<String, String> mapPara, Map<String, FileBody> filesMap, ResultCallback resultCallback){
		// The caller's map is passed straight through, so the caller chooses every form field and
		// only the endpoint is fixed here.
		toSubmitFujian(ICommUrl.MODIFY_ICON,mapPara,filesMap,resultCallback);
	}
}
