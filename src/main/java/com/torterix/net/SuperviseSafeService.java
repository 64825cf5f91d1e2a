/*
 * Declares the site-safety requests as Retrofit methods. Each one posts a form-encoded body to a
 * path under siteSafetyController and emits an HttpResult wrapping a list of the matching bean
 * type. The @Field strings are the exact keys sent, so they, and not the Java parameter names,
 * must match what the server reads.
 */
package com.torterix.net;

import com.torterix.detection_registration.bean.LinkLevelListBean;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;
import com.torterix.supervise_safe.bean.LinkClassNameBean;
import com.torterix.supervise_safe.bean.LinkClassSmallCodeBean;
import com.torterix.supervise_safe.bean.SuperviseSelectListBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SuperviseSafeService {
    @FormUrlEncoded
    @POST("siteSafetyController/findOneLevel")
    Observable<HttpResult<List<LinkClassBigCodeBean>>> getSuperviseSafeList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("corpid") String corpid,
            @Field("permitId") String permitId
    );

    /**
     * Sends the four keys used by findOneLevel, plus linkclass_bigcode.
     */
    @FormUrlEncoded
    @POST("siteSafetyController/findTwoLevel")
    Observable<HttpResult<List<LinkClassSmallCodeBean>>> getSuperviseSafeSmallCodeList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("corpid") String corpid,
            @Field("permitId") String permitId,
            @Field("linkclass_bigcode") String linkclass_bigcode
    );

    /**
     * Sends linkclass_smallcode in place of the big code used by findTwoLevel; the other four keys
     * are the same.
     */
    @FormUrlEncoded
    @POST("siteSafetyController/findThreeLevel")
    Observable<HttpResult<List<LinkClassNameBean>>> getSuperviseSafeClassNameList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("corpid") String corpid,
            @Field("permitId") String permitId,
            @Field("linkclass_smallcode") String linkclass_smallcode
    );

    /**
     * Unlike the three level lookups, this sends no corpid or permitId; it sends a big code, a
     * class code and prjid instead.
     */
    @FormUrlEncoded
    @POST("siteSafetyController/securityStage")
    Observable<HttpResult<List<LinkLevelListBean>>> getSuperviseSafeLinkLevelList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("linkclass_bigcode") String linkclass_bigcode,
            @Field("prjid") String prjid,
            @Field("linkclass_code") String linkclass_code
    );

    /**
     * Paging values travel as strings. The keys permitid, linkclass_big and linkclass_small are
     * spelled differently from permitId and linkclass_bigcode used elsewhere, so copying keys
     * between methods changes the request.
     */
    @FormUrlEncoded
    @POST("siteSafetyController/findSafetyLinklistPage")
    Observable<HttpResult<List<SuperviseSelectListBean>>> getSuperviseSelectList(
            @Field("pageIndex") String pageIndex,
            @Field("pageSize") String pageSize,
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("urltype") String urltype,
            @Field("corpcode") String corpcode,
            @Field("permitid") String permitid,
            @Field("linkclass_big") String linkclass_big,
            @Field("linkclass_small") String linkclass_small,
            @Field("linkname") String linkname,
            @Field("jdlevel") String jdlevel,
            @Field("link_uname") String link_uname,
            @Field("createdate_beg") String createdate_beg,
            @Field("createdate_end") String createdate_end
    );
}
