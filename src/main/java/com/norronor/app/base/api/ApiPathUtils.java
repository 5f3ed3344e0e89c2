/*
 * Builds relative request paths for the home, travel, news, activity and mall endpoints. Each
 * getter asks AppConstants whether the user is logged in and returns either the token-carrying
 * path or its ignore-token variant. The check runs on every call, so a path matches the login
 * state at the moment it is requested, not when the singleton was created. Detail paths and
 * sub-resource paths append the caller's id as given, with no encoding or validation.
 */
package com.norronor.app.base.api;

import com.norronor.app.base.common.AppConstants;

/**
 * Request paths that switch to the ignore-token variants when the user is not logged in.
 */
public final class ApiPathUtils {
  /**
   * Shared instance; the class keeps no other fields, so any caller gets the same results from it.
   */
  public static final ApiPathUtils INSTANCE = new ApiPathUtils();

  public final String getHomeBannerPath() {
    // For this client path the ignore-token segment comes first, while the api/ paths below insert
    // it after "api/".
    return AppConstants.INSTANCE.isLoggedIn() ? "client/home/index" : "ignore-token/client/home/index";
  }

  public final String getTravelsPageListPath() {
    return AppConstants.INSTANCE.isLoggedIn() ? "api/travels/page-list" : "api/ignore-token/travels/page-list";
  }

  public final String getInformationPageListPath() {
    return AppConstants.INSTANCE.isLoggedIn() ? "api/news/page-list" : "api/ignore-token/news/page-list";
  }

  public final String getActionsPageListPath() {
    return AppConstants.INSTANCE.isLoggedIn() ? "api/activity/page-list" : "api/ignore-token/activity/page-list";
  }

  /**
   * For example, id "42" gives "api/travels/42" when logged in and "api/ignore-token/travels/42"
   * when not; a null id is appended as the text "null".
   */
  public final String getTravelDetailPath(String id) {
    StringBuilder builder;
    if (AppConstants.INSTANCE.isLoggedIn()) {
      builder = new StringBuilder();
      builder.append("api/travels/");
    } else {
      builder = new StringBuilder();
      builder.append("api/ignore-token/travels/");
    }
    builder.append(id);
    return builder.toString();
  }

  public final String getInformationDetailPath(String id) {
    StringBuilder builder;
    if (AppConstants.INSTANCE.isLoggedIn()) {
      builder = new StringBuilder();
      builder.append("api/news/");
    } else {
      builder = new StringBuilder();
      builder.append("api/ignore-token/news/");
    }
    builder.append(id);
    return builder.toString();
  }

  public final String getActionsDetailPath(String id) {
    StringBuilder builder;
    if (AppConstants.INSTANCE.isLoggedIn()) {
      builder = new StringBuilder();
      builder.append("api/activity/");
    } else {
      builder = new StringBuilder();
      builder.append("api/ignore-token/activity/");
    }
    builder.append(id);
    return builder.toString();
  }

  /**
   * The id sits between the prefix and the "/comments" suffix, so id "7" gives
   * "api/ignore-token/activity/7/comments" when logged out.
   */
  public final String getActionCommentsPath(String id) {
    StringBuilder builder;
    if (AppConstants.INSTANCE.isLoggedIn()) {
      builder = new StringBuilder();
      builder.append("api/activity/");
      builder.append(id);
      builder.append("/comments");
      return builder.toString();
    }
    builder = new StringBuilder();
    builder.append("api/ignore-token/activity/");
    builder.append(id);
    builder.append("/comments");
    return builder.toString();
  }

  /**
   * Unlike the other travel paths, this one starts with "client/", and the ignore-token segment
   * goes after "client/".
   */
  public final String getTravelDetailCommentPath(String commentCpId) {
    StringBuilder builder;
    if (AppConstants.INSTANCE.isLoggedIn()) {
      builder = new StringBuilder();
      builder.append("client/travels/");
      builder.append(commentCpId);
      builder.append("/comment/list");
      return builder.toString();
    }
    builder = new StringBuilder();
    builder.append("client/ignore-token/travels/");
    builder.append(commentCpId);
    builder.append("/comment/list");
    return builder.toString();
  }

  public final String getActionsCustomersPath(String id) {
    StringBuilder builder;
    if (AppConstants.INSTANCE.isLoggedIn()) {
      builder = new StringBuilder();
      builder.append("api/activity/");
      builder.append(id);
      builder.append("/customers");
      return builder.toString();
    }
    builder = new StringBuilder();
    builder.append("api/ignore-token/activity/");
    builder.append(id);
    builder.append("/customers");
    return builder.toString();
  }

  /**
   * The two mall paths differ only by the ignore-token segment placed after "api/".
   */
  public final String getCategoryHomePath() {
    return AppConstants.INSTANCE.isLoggedIn() ? "api/mall/goods/mall/home" : "api/ignore-token/mall/goods/mall/home";
  }

  public final String getGoodsListPath() {
    return AppConstants.INSTANCE.isLoggedIn() ? "api/mall/goods/mall/page-list" : "api/ignore-token/mall/goods/mall/page-list";
  }
}
