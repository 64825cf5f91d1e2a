/*
 * Shared wrapper that exposes TestService.getTestList as an Observable through createObservable.
 * The service is created in initRetrofit, and destroy clears the shared instance.
 */
package com.torterix.net;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class TestHttpBusiness extends BaseHttpBusiness{
    private static TestHttpBusiness mINSTANCE;
    private  String url;
    private TestService service;

    public static TestHttpBusiness getINSTANCE(){
        if (mINSTANCE==null)mINSTANCE=new TestHttpBusiness();
        return mINSTANCE;
    }

    @Override
    protected void initRetrofit(Retrofit retrofit,String url) {
       service=retrofit.create(TestService.class);
    }


    public Observable<HttpResult<List<TestBean>>> getTestList(String prjId,String applyDatebeg,String applyDateend){
       // userId and token are always sent as empty strings; only the project id and the date range
       // come from the caller.
       return createObservable(service.getTestList("","",prjId,applyDatebeg,applyDateend));
    }

    @Override
    protected void destroy() {
        this.mINSTANCE=null;
    }
}
