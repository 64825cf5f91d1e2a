/*
 * Hands React Native the native modules this app exposes; every call builds new module instances
 * bound to the given context.
 */
package cn.lanvitor.react.amap3d;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.torterix.bridging.baidumap_eyes.BaiDuMapLocationModule;
import com.torterix.bridging.getthumbnail.VideoGetImgModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 向 RN 注册本应用的原生模块：AMapGeolocation、BaiduMapLocModule、VideoGetImgModule
 */
public class ModulesPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each module gets the same context instance, so adding a module means adding one more
        // line here.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AMapGeolocationModule(reactContext));
        modules.add(new BaiDuMapLocationModule(reactContext));
        modules.add(new VideoGetImgModule(reactContext));
        return modules;
    }
}
