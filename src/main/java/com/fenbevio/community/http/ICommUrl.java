/*
 * Holds the server addresses the client calls. Each endpoint is BASE_URL followed by a relative
 * path ending in .do. BASE_IMAGE_URL is the prefix for image paths from the server; MineFrg, for
 * one, appends avatar paths to it. Interface fields are implicitly public static final, and each
 * is a constant expression, so classes that use them copy the values when they compile. After a
 * change, those classes must be rebuilt.
 */
package com.fenbevio.community.http;

public interface ICommUrl {

    /**
     * Ends with a slash and the paths start without one, so, for example, LOGIN_URL becomes
     * BASE_URL followed directly by manager/unLogin/login.do.
     */
    String BASE_URL = "http://203.0.113.10:8080/lllw/";//接口地址

    /**
     * A separate constant from BASE_URL even though the two strings are equal; editing one leaves
     * image or request addresses unchanged.
     */
    String BASE_IMAGE_URL = "http://203.0.113.10:8080/lllw/";//图片地址

    /**
     * Not built from BASE_URL, so changing BASE_URL does not move the share address.
     */
    String SHARE_URL = "http://172.16.6.253:8083/details";//分享地址

    //连接
    String LOGIN_URL = BASE_URL + "manager/unLogin/login.do";//登陆
    /**
     * The paths below are fixed when this interface initializes; none depend on runtime values.
     */
    String QUARTERS_LIST = BASE_URL + "residentialQuarters/listByName.do";//小区列表
    String FIND_MESSAGE_LIST_URL = BASE_URL + "reply/findMessageReview.do";//公告详情 讨论回复
    String REPAIR_LIST_URL = BASE_URL + "repair/list.do";//报修列表
    String REPAIR_URL = BASE_URL + "repair/applyRepair.do";//报修
    String ADD_MESSAGE_URL = BASE_URL + "reply/addMessage.do";//发送 图文 公告讨论
    String PUBLISH_REPLY = BASE_URL + "reply/publishReply.do";//发布回复

    String ANNOUNCEMENT_LIST = BASE_URL + "announcement/list.do";//公告列表
    String ANNOUNCEMENT_DETAILS = BASE_URL + "announcement/details.do";//公告详情
    String GRAPHIC_LIST = BASE_URL + "graphic/list.do";//图文列表
    String REPLY_LIST = BASE_URL + "reply/list.do";//公告讨论列表
    String COMPLETE_REPAIR = BASE_URL + "repair/completeRepair.do";//完成报修
    String DELETE_CERTIFICATION = BASE_URL + "residentialQuarters/deleteCertification.do";//解绑

    String GRAPHIC_DETAILS = BASE_URL + "graphic/details.do";//图文详情
    String SMS_CODE = BASE_URL + "manager/unLogin/sendSmsCaptcha.do";//获取验证码
    String REGIEST = BASE_URL + "manager/unLogin/register.do";//注册
    String FORGET_PWD = BASE_URL + "manager/unLogin/forgetPassword.do";//忘记密码
    String MODIFY_PASSWORD = BASE_URL + "manager/login/modifyUserPassword.do";//修改密码
    /**
     * MineFrg fetches user details through RequestManager's findUserInfo.
     */
    String USER_INFO = BASE_URL + "manager/login/findUserInfo.do";//个人信息
    String REPAIR_TYPE_LIST = BASE_URL + "repair/repairTypeList.do";//维修类型列表
    String DELETE_REPLY = BASE_URL + "reply/deleteReply.do";//删除回复/评论
    String MODIFY_ICON = BASE_URL + "manager/login/modifyUserIcon.do";//修改头像
    String PUBLISH_COMPLAINT = BASE_URL + "appeal/publishComplaint.do";//投诉
    String APPLY_CERTIFICATION = BASE_URL + "residentialQuarters/applyForCertification.do";//发送认证
    String APPLY_LIST = BASE_URL + "residentialQuarters/userList.do";//认证列表
    String CERTIFICATION_APPROVAL = BASE_URL + "residentialQuarters/certificationApproval.do";//通过或拒绝认证
    String FEEDBACK = BASE_URL + "manager/addIdeaTicking.do";//意见反馈
    String BANNER_LIST = BASE_URL + "banner/list.do";//轮播图
    String VILLAGE_LIST = BASE_URL + "residentialQuarters/list.do";//某一个城市的小区列表
    String DELETE_RQ_URL = BASE_URL + "residentialQuarters/deleteUserRelationship.do";//删除小区
    String QUARTERS_STATE = BASE_URL + "banner/ResidentialQuartersState.do";//判断是否默认小区
    String GET_PROVINCE_LIST = BASE_URL + "residentialQuarters/getProvinceList.do";//获取省份列表
    String GET_CITY_XQ_LIST = BASE_URL + "residentialQuarters/getCityOrXQList.do";//获取父级城市小区
    String FLOOR_ROOM = BASE_URL + "residentialQuarters/floorRoom.do";//获取楼号和房号
    String LOGOUT = BASE_URL + "manager/unLogin/logout.do";//登出

    /**
     * Follows the same BASE_URL-plus-path pattern as the constants above.
     */
    String PHONE_URL = BASE_URL + "residentialQuarters/getTelphoneNo.do";//拨打电话

    /**
     * The constant name is spelled to match the path checkUpdrage.do; renaming the constant does
     * not change the requested path.
     */
    String CHECK_UPDRAGE = BASE_URL + "manager/unLogin/checkUpdrage.do";//更新

}
