/*
 * Table of API endpoints, each pairing a request name with a response type name, a relative path
 * and a description. The static lookups scan values() linearly, comparing the given string with
 * each constant's name field. They return a full URL made from one of two HttpUtil bases plus the
 * path, or the response type name. Each response type string here is a name that
 * CommandFactory.findByName looks up, but only BaseResponse and LoginResponse have matching
 * constants there.
 */
package com.obrator.api;

import com.obrator.util.HttpUtil;

public enum ApiEndpoints {
    BaseRequest("BaseRequest", "BaseResponse", "demo", "公用"),
    BaseRequestTest("BaseRequestTest", "BaseResponseTest", "demo", "公用测试"),

    LoginRequest("LoginRequest", "LoginResponse", "enterprise/login", "商家登陆接口"),
    CustomerRequest("CustomerRequest", "BaseResponse", "enterprise/customer", "通过电话号码查询客户信息"),
    CustomerShortRequest("CustomerShortRequest", "BaseResponse", "enterprise/customers", "通过电话模糊查询客户信息"),
    CustomerAddRequest("CustomerAddRequest", "BaseResponse", "enterprise/customer/add", "通过电话号码查询客户信息,增加新用户"),
    CustomerUpdateRequest("CustomerUpdateRequest", "BaseResponse", "enterprise/customer/update", "通过电话号码查询客户信息,修改用户信息"),
    TransactionRequest("TransactionRequest", "BaseResponse", "enterprise/transaction", "添加积分和金额"),
    RewardRequest("RewardRequest", "BaseResponse", "enterprise/reward", "兑换积分"),
    TransationHistoryRequest("TransationHistoryRequest", "BaseResponse", "enterprise/customer/transation_history", "通过电话号码查询客户消费历史记录"),
    DepositPrepaidRequest("DepositPrepaidRequest", "BaseResponse", "enterprise/deposit_prepaid", "储值接口"),
    RewardHistoryRequest("RewardHistoryRequest", "BaseResponse", "enterprise/reward_history", "查询到商家当前的积分兑换记录"),
    PrepaidHistoryRequest("PrepaidHistoryRequest", "BaseResponse", "enterprise/prepaid_history", "查询商家的储值和消费记录"),
    CustomerRewardHistoryRequest("CustomerRewardHistoryRequest", "BaseResponse", "enterprise/customer_reward_history", "查询到用户当前的积分兑换记录"),
    AppVersionRequest("AppVersionRequest", "BaseResponse", "enterprise/app_version", "获取app的版本"),
    WxQrCodeRequest("WxQrCodeRequest", "BaseResponse", "enterprise/get_weixin_qrCode_url", "获取二维码"),
    CouponListRequest("CouponListRequest", "BaseResponse", "enterprise/coupon_list", "查询用户优惠券列表"),
    UseCouponRequest("UseCouponRequest", "BaseResponse", "enterprise/use_coupon", "使用优惠劵"),


    /**
     * The name field is "ApiErrorRequest", not the constant's own name, so lookups must use that
     * string.
     */
    ApiError("ApiErrorRequest", "BaseResponse", "common/api_error", "api错误日志");

    /**
     * Compared by every lookup instead of Enum.name(). The two strings are equal for each constant
     * except ApiError.
     */
    private String name;
    private String responseType;
    private String path;
    private String description;

    ApiEndpoints(String name, String responseType, String path, String description) {
        this.name = name;
        this.responseType = responseType;
        this.path = path;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getPath() {
        return path;
    }


    /**
     * Full URL of the endpoint with the given name, or null if there is none.
     */
    public static String getUrl(String name) {
        // Returns the first match. A null or unknown name matches nothing and yields null.
        for (ApiEndpoints ep : values()) {
            if (ep.getName().equals(name)) {
                // Plain concatenation, e.g. getUrl("LoginRequest") is HttpUtil.URL followed by
                // "enterprise/login".
                return HttpUtil.URL + ep.getPath();
            }
        }
        return null;
    }

    /**
     * Same scan as getUrl, but it prefixes the path with HttpUtil.WXURL.
     */
    public static String getWxUrl(String name) {
        for (ApiEndpoints ep : values()) {
            if (ep.getName().equals(name)) {
                return HttpUtil.WXURL + ep.getPath();
            }
        }
        return null;
    }

    /**
     * E.g. "LoginRequest" gives "LoginResponse". Every other constant gives "BaseResponse" except
     * BaseRequestTest, which gives "BaseResponseTest".
     */
    public static String findResponseType(String name) {
        for (ApiEndpoints ep : values()) {
            if (ep.getName().equals(name)) {
                return ep.getResponseType();
            }
        }
        return null;
    }

}
