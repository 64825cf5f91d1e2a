/*
 * Declares four Retrofit POST endpoints under engineeringtTestingController, each sending its
 * parameters as a form-urlencoded body. Each one returns an RxJava Observable of HttpResult that
 * wraps a list of one bean type. Every call carries userId and token, and three of the four also
 * carry pageIndex and pageSize along with their filters. Retrofit builds the implementation from
 * these annotations, so each @Field name is the exact key the server receives.
 */
package com.torterix.detection_registration;

import com.torterix.detection_registration.bean.DepartmentDetectionListBean;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.detection_registration.bean.DetectionSelectListBean;
import com.torterix.detection_registration.bean.DetectionTypeListBean;
import com.torterix.net.HttpResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DetectionRegistrationService {

    /**
     * Nine fields, with permitid and the project and company name filters added to paging and
     * credentials; a null argument leaves its key out of the body instead of sending an empty
     * value.
     */
    @FormUrlEncoded
    @POST("engineeringtTestingController/findPrjlistPage")
    Observable<HttpResult<List<DetectionRegistrationListBean>>>getDetectionList(@Field("pageIndex") String pageIndex,
                                                                                @Field("pageSize") String pageSize,
                                                                                @Field("userId") String userId,
                                                                                @Field("token") String token,
                                                                                @Field("permitid") String permitid,
                                                                                @Field("prjName") String prjName,
                                                                                @Field("projectName") String projectName,
                                                                                @Field("prjAddr") String prjAddr,
                                                                                @Field("corpName") String corpName);

    @FormUrlEncoded
    @POST("engineeringtTestingController/findTestingTypelistPage")
    Observable<HttpResult<List<DetectionTypeListBean>>>getDetectionTypeList(@Field("userId") String userId,
                                                                            @Field("token") String token);

    /**
     * Twelve fields; key spelling matters, because this endpoint uses lower-case corpcode while
     * findPrjDeptlistPage uses corpCode, and a wrong case sends a key the server does not match.
     */
    @FormUrlEncoded
    @POST("engineeringtTestingController/findtestinglistPage")
    Observable<HttpResult<List<DetectionSelectListBean>>>getDetectionSelectList(@Field("pageIndex") String pageIndex,
                                                                                @Field("pageSize") String pageSize,
                                                                                @Field("userId") String userId,
                                                                                @Field("token") String token,
                                                                                @Field("urltype") String urltype,
                                                                                @Field("corpcode") String corpcode,
                                                                                @Field("permitid") String permitid,
                                                                                @Field("testingtitle") String testingtitle,
                                                                                @Field("createdatebeg") String createdatebeg,
                                                                                @Field("createdateend") String createdateend,
                                                                                @Field("testinguname") String testinguname,
                                                                                @Field("jctype") String jctype);
    /**
     * Uses the same fields as findPrjlistPage, except that corpCode replaces permitid.
     */
    @FormUrlEncoded
    @POST("engineeringtTestingController/findPrjDeptlistPage")
    Observable<HttpResult<List<DepartmentDetectionListBean>>>getDepartmentDetectionList(@Field("pageIndex") String pageIndex,
                                                                                        @Field("pageSize") String pageSize,
                                                                                        @Field("userId") String userId,
                                                                                        @Field("token") String token,
                                                                                        @Field("corpCode") String corpCode,
                                                                                        @Field("prjName") String prjName,
                                                                                        @Field("projectName") String projectName,
                                                                                        @Field("prjAddr") String prjAddr,
                                                                                        @Field("corpName") String corpName);
}
