package com.norronor.app.api;

import com.norronor.app.api.responses.InformationResponse;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import l.o.Continuation;

import v.i0.GET;
import v.i0.Query;
import v.i0.Url;

public interface InformationApi {
    @GET
    Object informationDetail(@Url String url, Continuation<? super InfoResult<InformationResponse>> continuation);

    @GET
    Object informationList(@Url String url, @Query("searchKey") String searchKey, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, Continuation<? super InfoResult<PageResponse<InformationResponse>>> continuation);
}
