package com.norronor.app.base.api;

import com.norronor.app.base.api.responses.Attach;
import com.norronor.app.base.api.responses.Banner;
import com.norronor.app.base.api.responses.Property;
import com.norronor.app.base.api.responses.Version;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import l.o.c_2;

import o.a0;

import v.i0.e_2;
import v.i0.j_2;
import v.i0.m_2;
import v.i0.o_2;
import v.i0.q_2;
import v.i0.r_2;

public interface CommonApi {
  /**
   * {propertyKey} in the path is filled from the argument of the same name. Callers pass one of
   * the PropertyKeys constants.
   */
  @e_2("client/base-property/{propertyKey}")
  Object getProperty(@q_2("propertyKey") String propertyKey,
      c_2<? super InfoResult<Property>> continuation);

  @e_2("client/banner/list")
  Object bannerList(@r_2("locationPage") String locationPage,
      @r_2("location") String location,
      c_2<? super InfoResult<List<Banner>>> continuation);

  /**
   * {type} in the path is filled from the type argument.
   */
  @e_2("client/app-setting/{type}")
  Object versionCheck(@q_2("type") String type,
      c_2<? super InfoResult<Version>> continuation);

  @j_2
  @m_2("api/storage/upload")
  Object upload(@o_2 a0.b file, c_2<? super InfoResult<Attach>> continuation);
}
