/*
 * Gives callers one shared object that turns the site-safety requests of SuperviseSafeService into
 * Observables, passing each Retrofit call through the inherited createObservable. The service
 * field is null until initRetrofit has run, so every fetch method depends on that step coming
 * first. The first three fetches return big-code, small-code and class-name lists; the second
 * takes a big code and the third a small code. destroy drops the shared instance, so the next
 * getINSTANCE call builds a fresh one.
 */
package com.torterix.net;

import com.torterix.detection_registration.bean.LinkLevelListBean;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;
import com.torterix.supervise_safe.bean.LinkClassNameBean;
import com.torterix.supervise_safe.bean.LinkClassSmallCodeBean;
import com.torterix.supervise_safe.bean.SuperviseSelectListBean;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class SuperviseSafeHttpBusiness extends BaseHttpBusiness {
    private static SuperviseSafeHttpBusiness mINSTANCE;
    private String url;
    /**
     * Retrofit proxy built in initRetrofit; a fetch made before that would dereference null.
     */
    private SuperviseSafeService service;

    public static SuperviseSafeHttpBusiness getINSTANCE(){
        // Created on the first call and reused until destroy clears it.
        if (mINSTANCE==null)mINSTANCE=new SuperviseSafeHttpBusiness();
        return mINSTANCE;
    }

    @Override
    protected void initRetrofit(Retrofit retrofit, String url) {
        service=retrofit.create(SuperviseSafeService.class);
    }


    public Observable<HttpResult<List<LinkClassBigCodeBean>>> getSuperviseSafeList(String userId, String token, String corpid, String permitId){
        return createObservable(service.getSuperviseSafeList(userId,token,corpid,permitId));
    }

    public Observable<HttpResult<List<LinkClassSmallCodeBean>>> getSuperviseSafeSmallCodeList(String userId, String token, String corpid, String permitId,String linkclass_bigcode){
        return createObservable(service.getSuperviseSafeSmallCodeList(userId,token,corpid,permitId,linkclass_bigcode));
    }

    public Observable<HttpResult<List<LinkClassNameBean>>> getSuperviseSafeClassNameList(String userId, String token, String corpid, String permitId, String linkclass_smallcode){
        return createObservable(service.getSuperviseSafeClassNameList(userId,token,corpid,permitId,linkclass_smallcode));
    }

    public Observable<HttpResult<List<LinkLevelListBean>>> getSuperviseSafeLinkLevelList(String userId, String token, String linkclass_bigcode, String prjid, String linkclass_code){
        return createObservable(service.getSuperviseSafeLinkLevelList(userId,token,linkclass_bigcode,prjid,linkclass_code));
    }

    /**
     * All fourteen arguments, paging included, are sent as strings in the order the service
     * declares them; Retrofit leaves a null value out of the form body, so unused filters can be
     * passed as null.
     */
    public Observable<HttpResult<List<SuperviseSelectListBean>>> getSuperviseSelectList(String pageIndex, String pageSize, String userId, String token, String urltype, String corpcode,
                                                                                    String permitid, String linkclass_big, String linkclass_small, String linkname, String jdlevel,
                                                                                    String link_uname, String createdate_beg, String createdate_end){
        return createObservable(service.getSuperviseSelectList(pageIndex,pageSize,userId,token,urltype,corpcode,permitid,linkclass_big,linkclass_small,linkname,jdlevel,link_uname,createdate_beg,createdate_end));
    }

    @Override
    protected void destroy() {
        this.mINSTANCE=null;
    }
}
