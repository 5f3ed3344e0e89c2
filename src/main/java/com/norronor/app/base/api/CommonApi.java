/*
 * Retrofit service for shared lookups: a configured property by key, banners for a page location,
 * app version settings by type, and file upload. Each method has the Java form of a Kotlin suspend
 * function, so the trailing Continuation receives an InfoResult wrapper around the payload. Paths
 * are relative and resolve against the base URL of the Retrofit instance that creates the service.
 */
package com.norronor.app.base.api;

import com.norronor.app.base.api.responses.Attach;
import com.norronor.app.base.api.responses.Banner;
import com.norronor.app.base.api.responses.Property;
import com.norronor.app.base.api.responses.Version;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonApi {
  /**
   * The key is substituted into the last URL path segment.
   */
  @GET("client/base-property/{propertyKey}")
  Object getProperty(@Path("propertyKey") String propertyKey,
      Continuation<? super InfoResult<Property>> continuation);

  /**
   * Both values are sent as query parameters, so the banner list is filtered by page and by
   * position on that page.
   */
  @GET("client/banner/list")
  Object bannerList(@Query("locationPage") String locationPage,
      @Query("location") String location,
      Continuation<? super InfoResult<List<Banner>>> continuation);

  @GET("client/app-setting/{type}")
  Object versionCheck(@Path("type") String type,
      Continuation<? super InfoResult<Version>> continuation);

  /**
   * The caller builds the MultipartBody.Part, including its form field name, and it is sent as the
   * single part of a multipart POST.
   */
  @Multipart
  @POST("api/storage/upload")
  Object upload(@Part MultipartBody.Part file, Continuation<? super InfoResult<Attach>> continuation);
}
