/*
 * Wraps the four form posts of DetectionRegistrationService behind one lazily created shared
 * instance. initRetrofit, the BaseHttpBusiness hook, builds the service proxy from the Retrofit it
 * receives, and the request methods depend on it having run first because they call through that
 * field. Each request method forwards its arguments unchanged to the matching service call and
 * passes the resulting Observable through createObservable. destroy clears the shared reference,
 * so the next getINSTANCE call builds a new object.
 */
package com.torterix.detection_registration;

import com.torterix.detection_registration.bean.DepartmentDetectionListBean;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.detection_registration.bean.DetectionSelectListBean;
import com.torterix.detection_registration.bean.DetectionTypeListBean;
import com.torterix.net.BaseHttpBusiness;
import com.torterix.net.HttpResult;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class DetectionRegistrationListHttpBusiness extends BaseHttpBusiness{
    /**
     * Retrofit proxy for the detection endpoints; it stays null until initRetrofit runs.
     */
    private DetectionRegistrationService service;

    private String url;

    /**
     * Shared instance, created by the first getINSTANCE call and set back to null by destroy.
     */
    private static DetectionRegistrationListHttpBusiness mINSTANCE;

    public static DetectionRegistrationListHttpBusiness getINSTANCE(){
        if(mINSTANCE == null){
            mINSTANCE = new DetectionRegistrationListHttpBusiness();
        }
        return mINSTANCE;
    }

    @Override
    protected void initRetrofit(Retrofit retrofit, String url) {
        service = retrofit.create(DetectionRegistrationService.class);
    }

    /**
     * Paging values travel as strings exactly as given, for example pageIndex "1" and pageSize
     * "10"; no value is checked here.
     */
    public Observable<HttpResult<List<DetectionRegistrationListBean>>> getDetectionList(String pageIndex, String pageSize,
                                                                                        String userId, String token, String permitid,
                                                                                        String prjName, String projectName, String prjAddr, String corpName){
        return createObservable(service.getDetectionList(pageIndex, pageSize, userId, token, permitid, prjName, projectName, prjAddr, corpName));
    }

    public Observable<HttpResult<List<DetectionTypeListBean>>> getDetectionTypeList(String userId, String token){
        return createObservable(service.getDetectionTypeList(userId, token));
    }

    /**
     * Every parameter is a String, so the arguments must stay in the same order as the service
     * declaration; swapping two would send values under the wrong form keys without any compile
     * error.
     */
    public Observable<HttpResult<List<DetectionSelectListBean>>> getDetectionSelectList(String pageIndex, String pageSize,
                                                                                        String userId, String token, String urltype,
                                                                                        String corpcode, String permitid,
                                                                                        String testingtitle, String createdatebeg, String createdateend,
                                                                                        String testinguname, String jctype){
        return createObservable(service.getDetectionSelectList(pageIndex, pageSize, userId, token, urltype, corpcode, permitid, testingtitle, createdatebeg, createdateend,testinguname,jctype));
    }

    /**
     * Arguments map one to one onto the service call, with corpCode taking the place that permitid
     * has in getDetectionList.
     */
    public Observable<HttpResult<List<DepartmentDetectionListBean>>> getDepartmentDetectonList(String pageIndex, String pageSize,
                                                                                        String userId, String token, String corpCode,
                                                                                        String prjName,
                                                                                        String projectName, String prjAddr,
                                                                                        String corpName){
        return createObservable(service.getDepartmentDetectionList(pageIndex, pageSize, userId, token, corpCode, prjName,
                projectName, prjAddr,
                corpName));
    }

    @Override
    protected void destroy() {
        mINSTANCE = null;
    }
}
