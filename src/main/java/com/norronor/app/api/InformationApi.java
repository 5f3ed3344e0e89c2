/*
 * Declares the Retrofit endpoints for information articles. Both calls take their path from the
 * caller through @Url, so the list and detail paths can change at run time. The list adds
 * searchKey, which is omitted when null, and always sends pageNum and pageSize.
 */
package com.norronor.app.api;

import com.norronor.app.api.responses.InformationResponse;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface InformationApi {
    @GET
    Object informationDetail(@Url String url, Continuation<? super InfoResult<InformationResponse>> continuation);

    @GET
    Object informationList(@Url String url, @Query("searchKey") String searchKey, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, Continuation<? super InfoResult<PageResponse<InformationResponse>>> continuation);
}
