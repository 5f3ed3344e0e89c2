/*
 * Declares the Retrofit endpoints for the home screen: a banner call whose whole path the caller
 * supplies through @Url, and a customer list paged by pageNum and pageSize. A null search key or
 * null coordinates are left out of the query. Both are suspending calls that return an InfoResult.
 */
package com.norronor.app.api;

import com.norronor.app.api.responses.CustomerResponse;
import com.norronor.app.api.responses.FindBannerResponse;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeApi {
    @GET
    Object homeIndex(@Url String url, Continuation<? super InfoResult<FindBannerResponse>> continuation);

    @GET("api/customer/page-list")
    Object customerPageList(@Query("searchKey") String searchKey, @Query("longitude") Double longitude, @Query("latitude") Double latitude, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, Continuation<? super InfoResult<PageResponse<CustomerResponse>>> continuation);
}
