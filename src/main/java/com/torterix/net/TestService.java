/*
 * Retrofit interface with one form-encoded POST to
 * supplementController/findCorpPrjSupplemenlistPage, sending five string keys and returning an
 * HttpResult list of TestBean rows.
 */
package com.torterix.net;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TestService {

    @FormUrlEncoded
    @POST("supplementController/findCorpPrjSupplemenlistPage")
    Observable<HttpResult<List<TestBean>>> getTestList(
            @Field("userId") String userId,
            @Field("token") String token,
            @Field("prjId") String prjId,
            @Field("applyDatebeg") String applyDatebeg,
            @Field("applyDateend") String applyDateend
    );

}
