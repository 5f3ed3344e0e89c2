/*
 * Holds string constants that name configurable text items on the server: service and privacy
 * agreements, privacy policy, about-us, membership and VIP rules, account cancellation notes, and
 * the add-vehicle agreement. The values mix hyphens and underscores, so they must be copied
 * exactly and cannot be derived from the field names. The constants are static, so they can be
 * read without the INSTANCE singleton.
 */
package com.norronor.app.base.api.requests;

/**
 * Description 属性key配置中.
 */
public final class PropertyKeys {
  public static final PropertyKeys INSTANCE = new PropertyKeys();

  /**
   * 用户服务协议
   */
  public static final String key_userServiceAgreement = "app-user-service-agreement";

  /**
   * 隐私协议
   */
  public static final String key_privacyAgreement = "app-privacy-agreement";

  /**
   * 隐私政策
   */
  public static final String key_privacyPrivacy = "app-privacy-policy";

  /**
   * 关于我们
   */
  public static final String key_aboutUs = "app-about-us";

  /**
   * 会员服务协议
   */
  public static final String key_membership_service_agreement = "membership_service_agreement";

  /**
   * 注销账号协议
   */
  public static final String key_accountCancellationAgreement = "app-account-cancellation-agreement";

  /**
   * VIP规则说明
   */
  public static final String key_vip_rule_explanation = "vip_rule_explanation";

  /**
   * 注销须知说明
   */
  public static final String key_app_account_cancellation_rule = "app_account_cancellation_rule";

  /**
   * 提交注销申请成功说明
   */
  public static final String key_cancel_apply_success = "cancel_apply_success";

  /**
   * 添加车辆协议
   */
  public static final String key_add_vehicle_agreement = "add-vehicle-agreement";
}
