/*
 * Looks for signs that the app is running on a tampered device. The checks cover installed
 * location-spoofing, cloning and hooking apps taken from hard-coded package lists, root binaries,
 * hook-framework classes, cloned-app data directories, a replaced location-service binder, and
 * injected names in the process memory map. Every check queries PackageManager, File.exists,
 * Class.forName or reflection at call time and caches nothing, so each call reflects the device as
 * it is then. Boolean checkers return at the first hit. The list-based ...Str methods and
 * isRootedOrXposedStr visit every check and join all hits with 、, returning an empty string when
 * nothing matches. A few helpers also list installed apps or log app details, signatures and
 * thread stacks.
 */
package com.torterix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.torterix.BeanApp3Info;
import com.torterix.zhytools.ZhyInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so the static methods share no state between calls. isXposedInstalled and
 * isXposedHooking are instance methods, so they need an AppUtils object made with the default
 * constructor.
 */
public class AppUtils {

    /**
     * Returns a fresh two-entry list on each call, so a caller may change it without affecting
     * later calls. Both package names here also appear in getBeanApp3List.
     */
    public static List<BeanApp3Info> getBeanApp3ListNew() {
        // The diamond-less generic form just creates an empty ArrayList that the two add calls
        // fill in order.
        List<BeanApp3Info> beanApp3List = new ArrayList<BeanApp3Info>();
        beanApp3List.add(new BeanApp3Info(1, "github.wtf.xfs","芒果君-火龙果", "2025-07-04"));
        beanApp3List.add(new BeanApp3Info(2, "github.l.mds","苦木", "2025-07-08"));
        return beanApp3List;
    }

    /**
     * Builds the full list of 193 entries, numbered 1 to 193 in insertion order. No shown code
     * looks entries up by that number. The list is rebuilt on every call, so each check that uses
     * it allocates all 193 entries again.
     */
    public static List<BeanApp3Info> getBeanApp3List() {
        List<BeanApp3Info> beanApp3List = new ArrayList<BeanApp3Info>();
        // The earliest entries reuse the package name as the label and leave the last string
        // empty. Those values are passed to the constructor unchanged.
        beanApp3List.add(new BeanApp3Info(1, "com.lexa.fakegps","com.lexa.fakegps", ""));
        beanApp3List.add(new BeanApp3Info(2, "org.fakegps","org.fakegps", ""));
        beanApp3List.add(new BeanApp3Info(3, "com.evezzon.fakegps","com.evezzon.fakegps", ""));
        beanApp3List.add(new BeanApp3Info(4, "com.incorporateapps.fakegps.fre","com.incorporateapps.fakegps.fre", ""));
        beanApp3List.add(new BeanApp3Info(5, "com.dummy.app.fakegps","com.dummy.app.fakegps", ""));
        beanApp3List.add(new BeanApp3Info(6, "cn.chuci.and.wkfenshen","猴子多开分身", "2025-04-23"));
        beanApp3List.add(new BeanApp3Info(7, "com.lerist.fakelocation","FakeLocation", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(8, "com.nanjinglilai.camergps","定位修改", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(9, "com.justmmock.location","模拟定位", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(10, "com.njshuoyu.mndy","模拟定位器", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(11, "cn.dingshuidan.shuiyin","模拟位置GPS定位修改", "2025-04-23"));
        beanApp3List.add(new BeanApp3Info(12, "com.sandbox.dsim","神奇盒子", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(13, "com.tongbingshuang.mngps","手机模拟定位", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(14, "cn.njxianshe.mngps","手机模拟位置修改", "2025-04-25"));
        beanApp3List.add(new BeanApp3Info(15, "xyz.xccb.liddhe","伪装定位", "2025-04-25"));
        // Several entries share a label while naming different packages. Each one is still looked
        // up separately, so a ...Str result can repeat a name.
        beanApp3List.add(new BeanApp3Info(16, "com.lbe.parallel","平行空间",""));
        beanApp3List.add(new BeanApp3Info(17, "com.excelliance.dualaid","双开助手",""));
        beanApp3List.add(new BeanApp3Info(18, "com.bly.dkplat","多开分身",""));
        beanApp3List.add(new BeanApp3Info(19, "com.by.chaos","超级多开",""));
        // Same package as the first entry of getBeanApp3ListNew, so the full list already covers
        // that case.
        beanApp3List.add(new BeanApp3Info(20, "github.wtf.xfs","芒果君-火龙果", "2025-05-22"));
        beanApp3List.add(new BeanApp3Info(21, "com.parallel.space.lite","ParallelSpaceLite",""));
        beanApp3List.add(new BeanApp3Info(22, "io.virtualapp","VirtualApp",""));
        beanApp3List.add(new BeanApp3Info(23, "com.xt.parallel","小X分身",""));
        beanApp3List.add(new BeanApp3Info(24, "com.dual.clone.space","分身大师",""));
        beanApp3List.add(new BeanApp3Info(25, "com.zhongxiong.sleeptimer","标枪b", "2025-05-29"));
        beanApp3List.add(new BeanApp3Info(26, "com.hy.clone","幻影分身", "2025-06-18"));
        beanApp3List.add(new BeanApp3Info(27, "com.droi.adocker.pro","分身有术", "2025-06-18"));
        beanApp3List.add(new BeanApp3Info(28, "com.changsharui.dingweibao","手机定位宝", "2025-06-18"));
        beanApp3List.add(new BeanApp3Info(29, "com.templa.mockloc","虚拟定位助手", "2025-06-18"));
        beanApp3List.add(new BeanApp3Info(30, "free.game.video.box.fun","双开应用", "2025-06-18"));
        beanApp3List.add(new BeanApp3Info(31, "com.fakegps.freepro","com.fakegps.freepro", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(32, "com.kevin.lbs","Fake Location", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(33, "com.chartcross.gpsjoystick","GPS Joystick", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(34, "com.liulishuo.virtualgps","Virtual Location", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(35, "com.thinksky.virtualgps","MockGo", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(36, "com.tencent.itools.virtual","iTools虚拟定位", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(37, "com.imoblife.anygo","AnyGo", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(38, "com.bignox.app","夜神模拟器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(39, "com.bluestacks","蓝叠模拟器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(40, "com.lbe.parallel.intl","多开分身", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(41, "com.jiubang.commerce.gpdouble","双开助手", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(42, "com.guardian.game","Game Guardian", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(43, "com.android.luckypatcher","Lucky Patcher", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(44, "com.xxzhushou","叉叉助手", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(45, "com.theappninjas.gpsjoystick","GPS JoyStick", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(46, "com.instabox.fakegps","新Fake GPS Go", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(47, "com.fakegps.go","老Fake GPS Go", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(48, "com.nfly.app","Fly GPS", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(49, "com.vpna.fakegps","VPNa (Virtual GPS)", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(50, "com.hola.fakegps","Hola Fake GPS", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(51, "fr.dvilleneuve.lockito","Lockito", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(52, "com.fake.traveler","Fake Traveler", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(53, "com.gpssimulator.android","GPS Emulator", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(54, "com.navovo.mockmap","模拟定位助手", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(55, "com.liulishuo.fakelocation","神行者", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(56, "com.txyun.txyou","天下游", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(57, "com.krldy.rwx","任我行", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(58, "com.txyun.virtualgps","神行者", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(59, "com.lcl100.lbstools","位置穿越", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(60, "com.xclt.fakelocation","模拟定位大师", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(61, "com.fakelocationmaster","定位修改器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(62, "com.virtual.location.king","虚拟定位王", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(63, "com.xy.xysdk","逍遥模拟器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(64, "com.mumu.launcher","MuMu模拟器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(65, "com.ldmnq.emulator","雷电模拟器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(66, "com.mixplorer.silver","多开空间", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(67, "com.by.duoplay","分身大师", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(68, "com.liulishuo.fakegps","葫芦侠三楼", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(69, "com.shaobing.gamehack","烧饼修改器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(70, "com.secneo.apkwrapper","八门神器", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(71, "com.pyler.gamekiller","GameKiller", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(72, "com.iphone.fakegps","FakeGPS", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(73, "com.locationfaker","LocationFaker", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(74, "com.tencent.itools","iTools虚拟定位", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(75, "com.pgsharp.plus","PGSharp(Pokémon GO)", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(76, "com.itools.android.social","iTools Virtual Location", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(77, "com.wondershare.drfone.virtual","多开定位", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(78, "com.gpssimulator.pro","GPS Emulator Pro", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(79, "com.xtreme.mockloc","MockLoc系统级模拟ADB调试专用", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(80, "com.ghostgps.android","Ghost GPS隐藏图标_随机包名", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(81, "ninja.fake.gps","Ninja Fake GPS动态进程名", "2025-06-19"));
        beanApp3List.add(new BeanApp3Info(82, "github.l.mds", "苦木分身", "2025-06-23"));
        beanApp3List.add(new BeanApp3Info(83, "com.amberguo.gpsjoy","GPS JoyStick", "2025-06-26"));
        beanApp3List.add(new BeanApp3Info(84, "com.kevinfaust.fakelocation","Fake Location", "2025-06-26"));
        beanApp3List.add(new BeanApp3Info(85, "com.virtualgps.fre","com.virtualgps.fre", "2025-06-26"));
        beanApp3List.add(new BeanApp3Info(86, "com.easy.fake.gps.joystick","com.easy.fake.gps.joystick", "2025-06-26"));
        beanApp3List.add(new BeanApp3Info(87, "com.blogspot.newapphorizons.fakegps","FakeGPS", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(88, "io.va.exposed64","VirtualXposed", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(89, "me.weishu.exp","太极", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(90, "net.anylocation","神行者", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(91, "io.va.exposed","VirtualXposed2", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(92, "com.lody.virtual","VirtualXposed3", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(93, "com.taichi.enable","太极", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(94, "com.godinsee.gps","神行者2", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(95, "com.lexa.gpsgo","神行者3", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(96, "com.tianxiayou.gps","天下游", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(97, "com.easytech.ifakelocation","iFakeLocation", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(98, "io.virtualxposed","VirtualXposed4", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(99, "com.zhy.shenxingzhe","神行者", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(100, "com.fakegps.location","GPS其他模拟定位工具", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(101, "com.android.mocklocation","系统模拟工具", "2025-07-02"));
        // Differs from the next entry only by letter case. Package names are case-sensitive, so
        // both are looked up as distinct packages.
        beanApp3List.add(new BeanApp3Info(102, "com.incorporateapps.fakegps.ENGAGE","Fake GPS Position1", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(103, "com.incorporateapps.fakegps.engage","Fake GPS Position2", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(104, "com.zcshou.gogogo","影梭", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(105, "top.xuante.moloc","摩尼定位", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(106, "com.godwalker.location","神行者", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(107, "com.fakelocation.pro","FakeLocation", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(108, "com.moni.location","摩尼定位", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(109, "com.felix.dingmock","钉钉定位精灵修改版", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(110, "com.watermelon.helper","西瓜助手虚拟位置", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(111, "com.xmstudio.locationmock","模拟定位助手", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(112, "com.virtual.gps.spirit","虚拟定位精灵", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(113, "com.nf.virtual.location","南方虚拟位置", "2025-07-02"));
        beanApp3List.add(new BeanApp3Info(114, "com.xgtl.sprite","虚拟定位精灵", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(115, "fakegps.fakelocation.mocklocation.gpsfaker","FlashGo 虚拟定位软件", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(116, "com.paint.dwjl","定位精灵", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(117, "com.incorporateapps.mockgps","Mock GPS", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(118, "com.flyfi.faketraveler","Fake Traveler", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(119, "com.lx.locationchanger","Location Changer", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(120, "io.xudwoftencentmm","虚拟定位精灵", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(121, "com.ck.location","虫子伪装定位", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(122, "com.microrain.fakelocation","伪装位置-伪装微信定位", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(123, "com.microrain.vpns","伪装IP-含虚拟定位功能", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(124, "com.amarted.virtuallocation","Virtual Location", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(125, "com.chrisplus.rootmanager.joystick","GPS Joystick", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(126, "com.mockco.mockgo","MockGo", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(127, "de.robv.android.xposed.mods.fakegps","Xposed", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(128, "net.dinglisch.android.taskerm","Tasker", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(129, "com.batescorp.mockloc","Mock Location", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(130, "com.dingtalk.fakelocation","钉钉虚拟定位", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(131, "com.wechat.fakelocation","微信/抖音定位修改器", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(132, "com.genymobile.gpsemulator","GPS Emulator", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(133, "com.daka.like","南方虚拟位置", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(134, "com.qgwapp.shadowside","南方虚拟位置2", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(135, "com.lylm.virtualposition","虚拟定位王", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(136, "com.itools.android.fakelocation","iTools虚拟定位", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(137, "com.i4.cn.virtuallocation","爱思助手虚拟定位", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(138, "com.ispoofer.pokemongo","iSpoofer", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(139, "com.dimonvideo.flygps","Fly GPS", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(140, "com.kanistra.mocklocations","MockLocations", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(141, "com.privacy.location","Privacy Mode", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(142, "com.locationguard.pro","LocationGuard", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(143, "com.donnfelker.locationfaker","Location Faker", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(144, "com.andatsoft.android.fakegpspro","Fake GPS Professional", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(145, "com.kravchenko.mockmocklocation","Mock Mock Location", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(146, "com.ninjaapps.fakegps","Ninja Fake GPS", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(147, "com.gpsoverride.android","GPS Override", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(148, "com.simulator.location","Location Simulator", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(149, "com.feresr.fakeroute","Fake Route", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(150, "com.teleport.fakegps","Teleport Fake GPS", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(151, "com.system.fakegps","System Fake GPS", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(152, "com.android.fakegpsapi","Android Fake GPS API", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(153, "org.mockito.mocklocation","Mock Location Provider", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(154, "com.adb.fakegps","ADB Fake GPS", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(155, "com.enterprise.virtuallocation","企业级虚拟定位-批量管理设备定位-需MDM系统支持", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(156, "com.iot.gpssimulator","IoT设备模拟-模拟车载设备/物流追踪器GPS信号", "2025-07-09"));
        beanApp3List.add(new BeanApp3Info(157, "cn.trinea.android.developertools.pro","安卓开发助手", "2025-07-12"));
        beanApp3List.add(new BeanApp3Info(158, "cn.trinea.android.developertools","安卓开发助手2", "2025-07-12"));
        beanApp3List.add(new BeanApp3Info(159, "com.tencent.mm.openapi","GenSignature", "2025-07-12"));
        beanApp3List.add(new BeanApp3Info(160, "sk.styk.martin.apkanalyzer","ApkAnalyzer", "2025-07-12"));
        beanApp3List.add(new BeanApp3Info(161, "com.cbmapp.hc.sm","包名助手", "2025-07-12"));
        // Same case-only pairing as the next entry: two separate lookups.
        beanApp3List.add(new BeanApp3Info(162, "com.niumadingwei.Jay","com.niumadingwei.Jay", "2025-07-15"));
        beanApp3List.add(new BeanApp3Info(163, "com.niumadingwei.jay","com.niumadingwei.jay", "2025-07-15"));
        beanApp3List.add(new BeanApp3Info(164, "com.deniu.multi","大牛助手", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(165, "es.excellentapps.fakegpsgo","Fake GPS Go", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(166, "com.cataclysm.i","lataclysm", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(167, "com.farproc.wifi.analyzer","虚拟WiFi工具", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(168, "com.pinger.textfree.virtualwifi","虚拟WiFi工具2", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(169, "de.robv.android.xposed.installer","Xposed模块", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(170, "com.devadvance.rootcloak2","Xposed模块2", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(171, "com.topjohnwu.magisk","Magisk模块", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(172, "com.dominik.fakegps","Fake GPS Joystick & Routes", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(173, "com.henrikrydgard.fakegps","Fake GPS Path", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(174, "com.fakewifi","Fake WiFi Connection", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(175, "com.virtual.wifi","Virtual WiFi Router", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(176, "com.wifi.virtual.hotspot","WiFi Virtual Hotspot", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(177, "com.devspoiler.virtualwifi","WiFi Spoofer", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(178, "com.swift.sandhook","SandHook", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(179, "org.meowcat.edxposed.manager","EdXposed", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(180, "com.parallelspace.pluss","ParallelSpace", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(181, "com.android.virtualgps","Virtual GPS Joystick", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(182, "io.flygps.go","Fly GPS (飞行模拟)", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(183, "com.cerberus.fakegps","Cerberus Fake GPS", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(184, "com.godinco.fake.location","Godin Fake Location", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(185, "com.fake.location.finder","Fake Location Finder", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(186, "com.wifi.faker","WiFi Faker", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(187, "com.virtual.hotspot.free","Virtual Hotspot Free", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(188, "com.ghostwifi.connector","Ghost WiFi Connector", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(189, "com.lucky.wifi.spoofer","Lucky WiFi Spoofer", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(190, "com.cydiaroot.hide","Cydia Root Hide", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(191, "com.zachspong.temproot","Temp Root", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(192, "me.weishu.kernelsu","KernelSU", "2025-07-16"));
        beanApp3List.add(new BeanApp3Info(193, "org.lsposed.manager","LSPosed", "2025-07-16"));
        return beanApp3List;
    }






    /**
     * Answers whether any package in the caller's list is installed and stops at the first one
     * that resolves. An empty list gives false. The list order only changes how many lookups run
     * before a hit.
     */
    public static boolean isFakeGpsAppInstalled(Context context, List<BeanApp3Info> fakeGpsPackages){
        PackageManager pm = context.getPackageManager();
        // Each entry's getPname value is what gets passed to PackageManager as the package name.
        for (BeanApp3Info item : fakeGpsPackages) {
            String packageName = item.getPname();
            try {
                // getPackageInfo throws NameNotFoundException for a package it cannot find, so
                // reaching the return means the package resolved. The returned info is discarded,
                // so the GET_ACTIVITIES flag only affects the work the platform does. Packages
                // hidden from this app by the platform's package-visibility rules also throw here,
                // and they count as not installed.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (Exception e) {
                // Every absent package prints a stack trace, so a scan with no hits prints one
                // trace per list entry.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Visits every entry instead of stopping at the first hit, and builds one 、-separated string
     * of what it found. For each entry it first asks ZhyInfo for a name. A non-empty name is
     * appended and the package lookup is skipped. Otherwise the raw package name is appended only
     * if getPackageInfo resolves.
     */
    public static String isFakeGpsAppInstalledStr(Context context, List<BeanApp3Info> fakeGpsPackages){
        String strPageName = "";
        PackageManager pm = context.getPackageManager();
        for (BeanApp3Info item : fakeGpsPackages) {
            String packageName = item.getPname();
            //获取应用名称
            String appName = ZhyInfo.getAppNameByPackageName20250715(context, packageName, false);
            if(ZhyInfo.isNotNullOrEmpty(appName)){
                strPageName += appName+"、";
                // The continue stops a found entry from being appended twice, once by name and
                // again by package name.
                continue;
            }
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                strPageName += packageName+"、";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing separator. With hits A and B the string is A、B、 and becomes A、B. With
        // no hits it stays empty, so an empty result means nothing was found.
        if(strPageName.length()>0){
            strPageName = strPageName.substring(0, strPageName.length() - 1);
        }
        return strPageName;
    }

    /**
     * Same first-hit check as the list-taking overload, fixed to the two-entry list from
     * getBeanApp3ListNew.
     */
    public static boolean isFakeGpsAppInstalledNew(Context context){
        PackageManager pm = context.getPackageManager();
        List<BeanApp3Info> fakeGpsPackages = getBeanApp3ListNew();
        for (BeanApp3Info item : fakeGpsPackages) {
            //获取包名
            String packageName = item.getPname();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (Exception e) {
                // A miss prints its trace and moves on to the next entry. Only a hit ends the loop
                // early.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same accumulation as the list-taking isFakeGpsAppInstalledStr, over the two-entry list. With
     * both entries found, the result is two names joined by a single 、.
     */
    public static String isFakeGpsAppInstalledStrNew(Context context){
        String strPageName = "";
        PackageManager pm = context.getPackageManager();
        List<BeanApp3Info> fakeGpsPackages = getBeanApp3ListNew();
        for (BeanApp3Info item : fakeGpsPackages) {
            //获取包名
            String packageName = item.getPname();
            //获取应用名称
            String appName = ZhyInfo.getAppNameByPackageName20250715(context, packageName, false);
            if(ZhyInfo.isNotNullOrEmpty(appName)){
                strPageName += appName+"、";
                continue;
            }
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                strPageName += packageName+"、";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // With one hit, such as X, the string X、 becomes X. With zero hits the substring call is
        // skipped, because an empty string has no last character to remove.
        if(strPageName.length()>0){
            strPageName = strPageName.substring(0, strPageName.length() - 1);
        }
        return strPageName;
    }

    /**
     * First-hit check over the full list. When nothing is installed, all 193 lookups fail and each
     * one prints a trace before false is returned.
     */
    public static boolean isFakeGpsAppInstalled(Context context){
        PackageManager pm = context.getPackageManager();
        List<BeanApp3Info> fakeGpsPackages = getBeanApp3List();
        for (BeanApp3Info item : fakeGpsPackages) {
            //获取包名
            String packageName = item.getPname();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Accumulating check over the full list. All 193 entries are visited even after a hit, so
     * finding something does not shorten the scan.
     */
    public static String isFakeGpsAppInstalledStr(Context context){
        String strPageName = "";
        PackageManager pm = context.getPackageManager();
        List<BeanApp3Info> fakeGpsPackages = getBeanApp3List();
        for (BeanApp3Info item : fakeGpsPackages) {
            //获取包名
            String packageName = item.getPname();
            //获取应用名称
            String appName = ZhyInfo.getAppNameByPackageName20250715(context, packageName, false);
            if(ZhyInfo.isNotNullOrEmpty(appName)){
                strPageName += appName+"、";
                continue;
            }
            try {
                // Reached only when the name lookup above returned nothing usable, so the package
                // name itself is reported.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                strPageName += packageName+"、";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(strPageName.length()>0){
            strPageName = strPageName.substring(0, strPageName.length() - 1);
        }
        return strPageName;
    }

    /**
     * Checks one hard-coded package, the same one as entry 6 of getBeanApp3List, and logs
     * installed or not installed under tag zhy before returning the result.
     */
    public static boolean isAppInstallFun(Context context) {
        String appPackageName = "cn.chuci.and.wkfenshen";
        boolean isAppInstall = isAppInstalled(context, appPackageName);
        if (isAppInstall) {
            LogManager.e("zhy", appPackageName + ",已安装[isAppInstallFun]");
        } else {
            LogManager.e("zhy", appPackageName + ",未安装[isAppInstallFun]");
        }
        return isAppInstall;
    }

    /**
     * Single-package form of the same lookup. It returns true when getPackageInfo resolves, and
     * false after printing the trace of any exception.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the platform's list directly. GET_META_DATA makes each ApplicationInfo carry its
     * metaData bundle. Package visibility limits this list the same way it limits the
     * single-package lookups.
     */
    public static List<ApplicationInfo> getAllInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.getInstalledApplications(PackageManager.GET_META_DATA);
    }

    /**
     * Filters the same platform list down to apps whose FLAG_SYSTEM bit is clear. A preinstalled
     * app that has since been updated keeps FLAG_SYSTEM, so it is left out too.
     */
    public static List<ApplicationInfo> getUserInstalledApps(Context context) {
        List<ApplicationInfo> allApps = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> userApps = new ArrayList<>();

        for (ApplicationInfo app : allApps) {
            // flags is a bit set. ANDing it with FLAG_SYSTEM gives 0 only when that one bit is
            // off, whatever the other flags are.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(app);
            }
        }
        return userApps;
    }

    /**
     * Maps each visible package name to its sourceDir, the path of that app's base APK. The
     * HashMap has no defined iteration order.
     */
    public static Map<String, String> getApkPaths(Context context) {
        List<ApplicationInfo> apps = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        Map<String, String> apkPaths = new HashMap<>();

        for (ApplicationInfo app : apps) {
            apkPaths.put(app.packageName, app.sourceDir);
        }
        return apkPaths;
    }

    /**
     * Resolves every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, the entries a home
     * screen would show, and collects the owning ApplicationInfo of each. An app with two launcher
     * activities therefore appears twice, because nothing removes duplicates.
     */
    public static List<ApplicationInfo> getLaunchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Flag 0 adds no extra matching options to the query.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        List<ApplicationInfo> launchableApps = new ArrayList<>();

        for (ResolveInfo ri : resolveInfos) {
            // activityInfo.applicationInfo is the info of the app that declares the activity, not
            // of the activity itself.
            launchableApps.add(ri.activityInfo.applicationInfo);
        }
        return launchableApps;
    }

    /**
     * Logs the label, version name and code, and APK path of one package. A missing package, or
     * any other exception, logs a not-found line instead of throwing.
     */
    public static void printAppDetails(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 is enough, because only applicationInfo and the version fields are read
            // afterwards.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            String appName = pi.applicationInfo.loadLabel(pm).toString();
            String version = pi.versionName;
            int versionCode = pi.versionCode;
            pi.applicationInfo.loadIcon(pm);

            LogManager.e("zhy", "AppDetails-->Name: " + appName +
                    "\nPackage: " + packageName +
                    "\nVersion: " + version + " (" + versionCode + ")" +
                    "\nAPK Path: " + pi.applicationInfo.sourceDir);

        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "AppDetails-->Package not found: " + packageName);
        }
    }

    /**
     * Appends one App:label|Package:name _ segment per visible app and logs each line as it goes.
     * The trailing space and underscore of the last segment are kept. With no visible apps the
     * result is empty. loadLabel reads each app's resources, so the call grows slow as the app
     * count grows.
     */
    public static String getAllInstalledAppsListStr(Context context) {
        String result = "";
        List<ApplicationInfo> apps = AppUtils.getAllInstalledApps(context);
        for (ApplicationInfo app : apps) {
            String packageName = app.packageName;
            String appName = app.loadLabel(context.getPackageManager()).toString();
            LogManager.e("zhy", "App:" + appName + "|Package:" + packageName);
            // String concatenation in the loop copies the whole result on every app, so the cost
            // grows with the square of the app count.
            result = result + "App:" + appName + "|Package:" + packageName + " _";
        }
        return result;
    }

    /**
     * Two-stage check that stops at the first sign. It first tests four fixed paths for su
     * binaries or the /sbin/.magisk directory. It then tests whether the hook bridge class named
     * below can be loaded.
     */
    public static boolean isRootedOrXposed0() {
        String[] rootPaths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/sbin/.magisk"
        };

        // 检测 Root
        for (String path : rootPaths) {
            // File.exists returns false both when a path is missing and when this process may not
            // see it, so an unreadable path counts as absent.
            if (new File(path).exists()) {
                LogManager.e("zhy", "isRootedOrXposed,检测 Root");
                return true;
            }
        }

        // 检测 Xposed
        try {
            // Class.forName with one argument uses this class's own loader. It succeeds only when
            // the named class is reachable from this app's class loader.
            Class.forName("de.robv.android.xposed.XposedBridge");
            LogManager.e("zhy", "isRootedOrXposed,检测 Xposed");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "isRootedOrXposed未检测到");
        }

        return false;
    }

    /**
     * Runs the same two checks as isRootedOrXposed0 but returns a message. It returns the root
     * message at the first existing path. Otherwise it returns the hook message or the
     * not-detected message, so the result is never empty.
     */
    public static String isRootedOrXposedStr0() {
        String sMsg = "";
        String[] rootPaths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/sbin/.magisk"
        };

        // 检测 Root
        for (String path : rootPaths) {
            if (new File(path).exists()) {
                LogManager.e("zhy", "isRootedOrXposed,检测 Root");
                sMsg = "isRootedOrXposed,检测 Root";
                return sMsg;
            }
        }

        // 检测 Xposed
        try {
            // Unlike the root loop, this branch does not return early. The message set here is
            // returned at the end of the method.
            Class.forName("de.robv.android.xposed.XposedBridge");
            LogManager.e("zhy", "isRootedOrXposed,检测 Xposed");
            sMsg = "isRootedOrXposed,检测 Xposed";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "isRootedOrXposed未检测到");
            sMsg = "isRootedOrXposed未检测到";
        }

        return sMsg;
    }
    //检测Root、Xposed、多开空间及Hook环境
    public static boolean isRootedOrXposed(Context context) {

        // Boolean form of the broad check, returning true at the first sign. Root paths are
        // checked first. If the hook bridge class loads, the method returns true at once. All the
        // later hook, clone and library checks sit inside that class-load catch block, so they run
        // only when the class is absent. If none of them return, the location-service reflection
        // check and then isFridaDetected decide the result.
        String[] rootPaths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/sbin/.magisk",
                "/system/lib/libriru.so",
                "/data/adb/modules/riru_taichi",
                "/system/xbin/magisk"
        };

        // 检测 Root
        for (String path : rootPaths) {
            // Seven paths here: the four from isRootedOrXposed0 plus three more. The first
            // existing path ends the scan.
            if (new File(path).exists()) {
                LogManager.e("zhy", "isRootedOrXposed,检测 Root");
                return true;
            }
        }

        // 检测 Xposed
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            LogManager.e("zhy", "isRootedOrXposed,检测 Xposed");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // 检查 Xposed 安装路径
            if (new File("/data/data/de.robv.android.xposed.installer").exists()) {
                return true;
            }
            try {
                // Class.forName either returns a class or throws, so reaching the if means the
                // class loaded.
                Class<?> xposedHelpers = Class.forName("de.robv.android.xposed.XposedHelpers");
                if (xposedHelpers != null) {
                    LogManager.e("zhy", "isRootedOrXposed,检测 de.robv.android.xposed.XposedHelpers");
                    return true;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // Class from a virtual-app runtime. It is loadable only when that runtime's code
                // is on this app's class path.
                Class<?> vClientImpl = Class.forName("com.lody.virtual.client.VClientImpl");
                if (vClientImpl != null) {
                    LogManager.e("zhy", "isRootedOrXposed,检测com.lody.virtual.client.VClientImpl");
                    return true;
                }
            } catch (Exception e2) {
                LogManager.e("zhy", "isRootedOrXposed未检测到2");
                e2.printStackTrace();
            }
            // 检测 Build.BRAND 或 Build.MANUFACTURER 是否包含 parallel 或 virtual
            try {
                String brand = Build.BRAND;
                String manufacturer = Build.MANUFACTURER;
                // These are case-sensitive substring tests, so a BRAND of parallel_x hits and one
                // of Parallel does not. The enclosing try turns any exception from here or from
                // the file loop into a miss.
                if (brand.contains("parallel") || manufacturer.contains("virtual")) {
                    LogManager.e("zhy", "isRootedOrXposed,检测Build.BRAND与 Build.MANUFACTURER是否包括parallel或virtual，" + brand + "," + manufacturer);
                    return true;
                }
                // 检查虚拟套件文件是否存在
                String[] virtualFiles = {
                        "/data/data/com.lbe.parallel",
                        "/data/data/io.virtualapp",
                        "/system/lib/libsubstrate.so"
                };
                for (String file : virtualFiles) {
                    if (new File(file).exists()) {
                        LogManager.e("zhy", "isRootedOrXposed,检测" + file);
                        return true;
                    }
                }
            } catch (Exception e3) {
                LogManager.e("zhy", "isRootedOrXposed未检测到3");
                e3.printStackTrace();
            }

            // Two independent signals: a framework jar on the system partition, or a JVM system
            // property of that name being set in this process.
            boolean isXposedActive = new File("/system/framework/XposedBridge.jar").exists() ||
                    System.getProperty("de.robv.android.xposed.version") != null;
            if (isXposedActive) {
                LogManager.e("zhy", "isRootedOrXposed,检测/system/framework/XposedBridge.jar或de.robv.android.xposed.version");
                return true;
            }

            // 检查堆栈中是否存在 Xposed 调用
            for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                if (element.getClassName().contains("xposed")) {
                    LogManager.e("zhy", "isRootedOrXposed,检测element.getClassName()是否包含xposed=" + element.getClassName());
                    return true;
                }
            }
            // 检查是否在虚拟空间运行
            try {
                String currentPackage = context.getPackageName();
                // The value from ProcessUtils.getProcessName is compared with the package name.
                // Any difference is taken as a sign of a foreign host process.
                String processName = ProcessUtils.getProcessName(context);
                if (!currentPackage.equals(processName)) {
                    LogManager.e("zhy", "isRootedOrXposed,检测packageName=" + currentPackage + ",processName=" + processName);
                    return true;
                }

                // 检查是否有多个实例（克隆应用）
                File[] files = new File("/data/data").listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().startsWith(currentPackage + "_clone")) {
                            LogManager.e("zhy", "isRootedOrXposed,检测f.getName()含有_clone=" + f.getName());
                            return true;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogManager.e("zhy", "isRootedOrXposed未检测到4");
                return true;
            }
            // Same two paths that isCloneApp checks. The first one that exists returns true.
            String[] xposedFiles = {
                    "/data/data/" + context.getPackageName() + "_clone",
                    "/storage/emulated/999/"
            };
            for (String path : xposedFiles) {
                if (new File(path).exists()) {
                    return true;
                }
            }

            // 检查是否存在SandHook框架
            try {
                // Loads the hook library's main class. Success returns true, and a
                // ClassNotFoundException only logs and moves on.
                Class.forName("com.swift.sandhook.SandHook");
                LogManager.e("zhy", "isRootedOrXposed,检测com.swift.sandhook.SandHook");
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                LogManager.e("zhy", "isRootedOrXposed未检测到5");
            }

            // 检查是否有代码注入痕迹
            for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                // Frames whose class sits in the hook framework's package are taken as traces of
                // injected code.
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    LogManager.e("zhy", "isRootedOrXposed,检测de.robv.android.xposed=" + element.getClassName());
                    return true;
                }
            }

            // 检查是否有Frida相关库
            try {
                // Succeeds only if a native library with this name can be found on this app's
                // library search path. UnsatisfiedLinkError is an Error, not an Exception, so it
                // needs its own catch. A successful load also runs that library's load-time code
                // in this process.
                System.loadLibrary("frida-gadget");
                return true;
            } catch (UnsatisfiedLinkError ex1) {
                ex1.printStackTrace();
            }

        }

        // 检查LocationManager服务是否被替换
        try {
            // Runs only when every check above missed. It reads LocationManager's private mService
            // field by reflection. A platform binder there is an instance of the generated Stub or
            // Stub$Proxy class, so any other class name is taken as a replaced service.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Class<?> clazz = Class.forName("android.location.LocationManager");
            Field field = clazz.getDeclaredField("mService");
            field.setAccessible(true);
            // field.get needs the instance returned by getSystemService, because mService is an
            // instance field of that object.
            Object iLocationManager = field.get(locationManager);

            // 检查iLocationManager是否被Hook替换
            if (!iLocationManager.getClass().getName().equals("android.location.ILocationManager$Stub") &&
                    !iLocationManager.getClass().getName().equals("android.location.ILocationManager$Stub$Proxy")) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Used only when every earlier check missed, so the memory-map scan decides the final
        // answer.
        return isFridaDetected();
    }
    // 检查内存映射中是否有Frida相关特征
    public static boolean isFridaDetected() {
        // Reads this process's memory map, where each line names a mapped region and its backing
        // file, and looks for a lowercase frida substring. Any failure, or an empty read, gives
        // false.
        try {
            String mapsData = readFile("/proc/self/maps");
            if (mapsData.contains("frida") || mapsData.contains("libfrida")) {
                return true;
            }
        } catch (Exception e) { }
        return false;
    }
    // 读取文件内容
    private static String readFile(String path) {
        // Returns the file's lines joined with no separator between them, or an empty string on
        // any error. Callers therefore cannot tell an empty file from a failed read. content is
        // assigned only after the whole loop finishes, so a failure midway discards what was read.
        String content = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            content = sb.toString();
        } catch (Exception e) {}
        return content;
    }


    /**
     * Reporting form of isRootedOrXposed. Every check runs regardless of earlier hits, and each
     * hit appends a description plus 、. Unlike the boolean form, the hook, clone and library
     * checks are not nested inside the class-load catch, so they run even when the bridge class
     * loads. Only the installer-directory check still depends on that class being absent. A
     * non-empty result gets an isRootedOrXposed, prefix, and an empty string means nothing
     * matched.
     */
    public static String isRootedOrXposedStr(Context context) {
        // 检测 Root
        String[] rootPaths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/sbin/.magisk",
                "/system/lib/libriru.so",
                "/data/adb/modules/riru_taichi",
                "/system/xbin/magisk"
        };
        String sMsg = "";
        for (String path : rootPaths) {
            if (new File(path).exists()) {
                LogManager.e("zhy", "isRootedOrXposed,检测 Root");
                // Every existing path is recorded. Two hits give two segments, each naming its own
                // path.
                sMsg += "检测Root存在"+path+"、";
            }
        }

        // 检测 Xposed
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            LogManager.e("zhy", "isRootedOrXposed,检测 Xposed");
            // A successful load appends one segment. Execution then continues to the checks below
            // instead of returning.
            sMsg += "sRootedOrXposed,检测 Xposed"+"、";
        } catch (Exception e) {
            e.printStackTrace();
            // 检查 Xposed 安装路径
            File f = new File("/data/data/de.robv.android.xposed.installer");
            // Evaluated only inside the catch, so the bridge class must have failed to load first.
            if (f.exists()) {
                LogManager.e("zhy", "isRootedOrXposed检测到/data/data/de.robv.android.xposed.installer");
                sMsg += "isRootedOrXposed检测到/data/data/de.robv.android.xposed.installer"+"、";
            }
        }
        //Xposed或VirtualApp特有类的检测：
        // 尝试检测是否存在已知的Xposed相关类或VirtualApp相关类
        try {
            // Runs whether or not the bridge class loaded. A successful forName call adds a
            // segment.
            Class<?> xposedHelpers = Class.forName("de.robv.android.xposed.XposedHelpers");
            if(xposedHelpers!=null){
                LogManager.e("zhy", "isRootedOrXposed,检测 de.robv.android.xposed.XposedHelpers");
                sMsg += "检测de.robv.android.xposed.XposedHelpers"+"、";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> vClientImpl = Class.forName("com.lody.virtual.client.VClientImpl");
            if(vClientImpl!=null){
                LogManager.e("zhy", "isRootedOrXposed,检测com.lody.virtual.client.VClientImpl");
                sMsg += "检测检测com.lody.virtual.client.VClientImpl"+"、";
            }
        } catch (Exception e) {
            LogManager.e("zhy", "isRootedOrXposed未检测到2");
            e.printStackTrace();
        }

        //多开空间检测：
        // 检查系统属性是否被修改（多开空间可能会修改一些系统属性）
        // 检查是否存在虚拟套件的特有文件
        try {
            String brand = Build.BRAND;
            String manufacturer = Build.MANUFACTURER;
            // Same case-sensitive brand and manufacturer substring test as the boolean form. A hit
            // records both values in the message.
            if (brand.contains("parallel") || manufacturer.contains("virtual")) {
                LogManager.e("zhy", "isRootedOrXposed,检测Build.BRAND与 Build.MANUFACTURER是否包括parallel或virtual，" + brand + "," + manufacturer);
                sMsg += "检测Build.BRAND与 Build.MANUFACTURER是否包括parallel或virtual，" + brand + "," + manufacturer+"、";
            }
            // 检查虚拟套件文件是否存在
            String[] virtualFiles = {
                    "/data/data/com.lbe.parallel",
                    "/data/data/io.virtualapp",
                    "/system/lib/libsubstrate.so"
            };
            // Each existing file adds its own segment, so up to three can be recorded here.
            for (String file : virtualFiles) {
                if (new File(file).exists()) {
                    LogManager.e("zhy", "isRootedOrXposed,检测" + file);
                    sMsg += "检测" + file+"、";
                }
            }
        } catch (Exception e) {
            LogManager.e("zhy", "isRootedOrXposed未检测到3");
            e.printStackTrace();
        }

        //检查系统中是否有特定的Xposed相关文件或标识
        boolean isXposedActive = new File("/system/framework/XposedBridge.jar").exists() ||
                System.getProperty("de.robv.android.xposed.version") != null;
        // Either signal adds one combined segment that names both sources.
        if(isXposedActive){
            LogManager.e("zhy", "isRootedOrXposed,检测/system/framework/XposedBridge.jar或de.robv.android.xposed.version");
            sMsg += "检测/system/framework/XposedBridge.jar或de.robv.android.xposed.version"+"、";
        }
        // 检查堆栈中是否存在 Xposed 调用
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().contains("xposed")) {
                LogManager.e("zhy", "isRootedOrXposed,检测element.getClassName()是否包含xposed="+element.getClassName());
                sMsg += "检测element.getClassName()是否包含xposed="+element.getClassName()+"、";
            }
        }
        // 检查是否在虚拟空间运行
        try {
            String currentPackage = context.getPackageName();
            String processName = ProcessUtils.getProcessName(context);
            // A mismatch records both values, which shows what the process lookup returned.
            if (!currentPackage.equals(processName)) {
                LogManager.e("zhy", "isRootedOrXposed,检测packageName=" + currentPackage + ",processName=" + processName);
                sMsg += "检测packageName=" + currentPackage + ",processName=" + processName+"、";
            }

            // 检查是否有多个实例（克隆应用）
            File[] files = new File("/data/data").listFiles();
            if (files != null) {
                for (File f : files) {
                    // Each directory that starts with the package name plus _clone adds its own
                    // segment.
                    if (f.getName().startsWith(currentPackage + "_clone")) {
                        LogManager.e("zhy", "isRootedOrXposed,检测f.getName()含有_clone=" + f.getName());
                        sMsg += "检测f.getName()含有_clone=" + f.getName()+"、";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogManager.e("zhy", "isRootedOrXposed未检测到4");
            sMsg += "isRootedOrXposed未检测到4"+"、";
        }


        String[] xposedFiles = {
                "/data/data/" + context.getPackageName() + "_clone",
                "/storage/emulated/999/"
        };
        // Both paths are checked, and each existing one adds a segment naming it.
        for (String path : xposedFiles) {
            if (new File(path).exists()) {
                sMsg += "检测到" + path+"、";
            }
        }
        // 检查是否存在SandHook框架
        try {
            Class.forName("com.swift.sandhook.SandHook");
            LogManager.e("zhy", "isRootedOrXposed,检测com.swift.sandhook.SandHook");
            // The + sign sits inside the string literal, so it appears as text in the segment.
            sMsg += "检测com.swift.sandhook.SandHook+、";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "isRootedOrXposed未检测到5");
        }


        // 检查是否有代码注入痕迹
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            // Frames whose class name starts with the framework's package prefix each add a
            // segment.
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                LogManager.e("zhy", "isRootedOrXposed,检测de.robv.android.xposed=" + element.getClassName());
                sMsg += "检测de.robv.android.xposed=" + element.getClassName()+"、";
            }
        }

        // 检查是否有Frida相关库
        try {
            // A successful load adds a segment. A missing library only prints the Error's trace.
            System.loadLibrary("frida-gadget");
            sMsg += "检查Frida存在、";
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // 检查LocationManager服务是否被钩子替换
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Class<?> clazz = Class.forName("android.location.LocationManager");
            Field field = clazz.getDeclaredField("mService");
            field.setAccessible(true);
            Object iLocationManager = field.get(locationManager);

            // 检查iLocationManager是否被钩子替换
            if (!iLocationManager.getClass().getName().equals("android.location.ILocationManager$Stub") &&
                    !iLocationManager.getClass().getName().equals("android.location.ILocationManager$Stub$Proxy")) {
                // The segment includes the actual binder class name, so the report shows what
                // replaced the service.
                sMsg += "可能被Hook篡改" + iLocationManager.getClass().getName()+"、";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 检查内存映射中是否有Frida相关特征
        if (isFridaDetected()) {
            sMsg += "检查/proc/self/maps文件中有包含frida相关字符串"+"、";
        }

        // Strips the last 、 and adds the method tag in front. For example, segments a、b、 become
        // isRootedOrXposed,a、b.
        if(sMsg.length()>0){
            sMsg = "isRootedOrXposed,"+sMsg.substring(0, sMsg.length() - 1) ;
        }
        return sMsg;
    }

    /**
     * 应用路径中不包含当前进程名时视为虚拟环境
     * */
    public static boolean isVirtualEnv20250522(Context context) {
        // 获取当前应用的路径
        String currentApplicationPath = context.getApplicationInfo().sourceDir;
        // 获取当前进程名
        String currentProcessName = getProcessName20250522(context);

        // 检查当前应用的路径是否包含当前进程名
        return !currentApplicationPath.contains(currentProcessName);
    }

    /**
     * Finds this process's name by scanning running app processes for the entry whose pid equals
     * myPid, and returns an empty string when none matches. isVirtualEnv20250522 then tests
     * whether the APK path contains this name. Every string contains the empty string, so a failed
     * scan makes that method report false.
     */
    private static String getProcessName20250522(Context context) {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // The break stops at the first matching pid, since a pid belongs to only one running
            // process at a time.
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 检查是否有 Xposed 安装 或者是 VirtualXposed 安装
     */
    public static boolean isXposedOrVirtualApp() {
        // Tries the hook helper class first and falls back to the virtual-app client class. Either
        // one loading gives true. Only ClassNotFoundException is caught, so other errors raised
        // while loading reach the caller.
        try {
            return Class.forName("de.robv.android.xposed.XposedHelpers") != null;
        } catch (ClassNotFoundException e) {
            try {
                return Class.forName("com.lody.virtual.client.VClientImpl") != null;
            } catch (ClassNotFoundException e2) {
                return false;
            }
        }
    }

    /**
     * 检查是否运行在多开空间
     */
    public static boolean isClonedApp() {
        // Standalone form of the brand, manufacturer and file checks found in isRootedOrXposed.
        // Any exception is swallowed and counts as not cloned.
        try {
            if (Build.BRAND.contains("parallel")
                    || Build.MANUFACTURER.contains("virtual")) {
                return true;
            }
            String[] virtualFiles = {
                    "/data/data/com.lbe.parallel",
                    "/data/data/io.virtualapp",
                    "/system/lib/libsubstrate.so"
            };
            for (String file : virtualFiles) {
                if (new File(file).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检查是否有 Xposed 安装
     */
    public static boolean isXposedActive() {
        // Same two signals as the isXposedActive expression inside isRootedOrXposed: the framework
        // jar exists, or the version system property is non-null.
        return new File("/system/framework/XposedBridge.jar").exists() ||
                System.getProperty("de.robv.android.xposed.version") != null;
    }

    /**
     * Scans the current thread's frames for a class name containing lowercase xposed. The frames
     * belong to this call, so the result depends on the caller's chain.
     */
    public static boolean isXposedInThreadTrace() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().contains("xposed")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Xposed hook了系统类检测
     * */
    public static boolean hasXposedClasses(Context context) {
        // True exactly when the hook bridge class can be loaded through this class's loader.
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches this app's own package with GET_SIGNATURES and logs packageInfo.signatures converted
     * to a string. Nothing is returned. The own package always exists, but NameNotFoundException
     * is a checked exception and must still be caught.
     */
    public static void getSign(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            LogManager.e("zhy", packageInfo.signatures.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     *  打印当前线程及所有线程的堆栈
     */
    public static void getStackTrace() {
// 方法1：获取当前线程的堆栈
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            // Logs each frame of the current thread under tag STACK_TRACE. That includes the
            // frames of this method and of the stack-walking code itself.
            Log.d("STACK_TRACE", "Class: " + element.getClassName() +
                    " | Method: " + element.getMethodName() +
                    " | Line: " + element.getLineNumber());
        }

// 方法2：获取所有线程的堆栈
        Map<Thread, StackTraceElement[]> allStacks = Thread.getAllStackTraces();
        // Thread.getAllStackTraces takes a snapshot at the moment of the call, so threads started
        // later are not listed. Each thread's name is logged first, then its frames, indented by
        // two spaces.
        for (Map.Entry<Thread, StackTraceElement[]> entry : allStacks.entrySet()) {
            Log.d("THREAD_STACK", "Thread: " + entry.getKey().getName());
            for (StackTraceElement element : entry.getValue()) {
                Log.d("THREAD_STACK", "  " + element.toString());
            }
        }
    }

    /**
     *  检查是否有 Xposed 安装
     */
    public static boolean isXposedActive20250512() {
        // Tries the bridge class first. If it cannot be loaded, any Exception sends the check to
        // two file tests: the framework jar and the /sbin/.magisk directory.
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Exception e) {
            // 检查Magisk或Xposed残留文件
            return new File("/system/framework/XposedBridge.jar").exists() ||
                    new File("/sbin/.magisk").exists();
        }
    }

    /**
     * 检查是否只是在虚拟空间运行
     */
    public static boolean isVirtualApp(Context context) {
        // Starts from true and clears the flag only when the process name equals the package name
        // and no _clone sibling directory exists. For package com.a running as process com.a with
        // no com.a_clone entry, the result is false. An exception or a name mismatch leaves it
        // true.
        boolean isVirtual = true;
        try {
            String currentPackage = context.getPackageName();
            String processName = ProcessUtils.getProcessName(context);
            // On equality, an entry such as com.a_clone1 under /data/data still returns true. If
            // /data/data cannot be listed, listFiles gives null and the flag is then cleared to
            // false.
            if (currentPackage.equals(processName)) {
                // 检查是否有多个实例（克隆应用）
                File[] files = new File("/data/data").listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().startsWith(currentPackage + "_clone")) {
                            return true;
                        }
                    }
                }
                isVirtual = false;
            }
        } catch (Exception e) {
        }
        return isVirtual;
    }

    /**
     * 检查是否有 Root
     */
    public static boolean isRooted() {
        // Checks only three su locations and stops at the first one that exists. The broader lists
        // in isRootedOrXposed add more paths.
        String[] paths = new String[] {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su"
        };
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * 检查是否有多个实例
     */
    public static boolean isCloneApp(Context context) {
        // Two fixed paths: a sibling data directory named after this package plus _clone, and an
        // extra storage directory. If either exists the result is true.
        String[] paths = new String[] {
                "/data/data/" + context.getPackageName() + "_clone",
                "/storage/emulated/999/"
        };
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * 检查是否存在 SandHook
     */
    public static boolean isHooked() {
        // True when the hook library's main class can be loaded. Any Exception, including
        // ClassNotFoundException, gives false.
        try {
            Class.forName("com.swift.sandhook.SandHook");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 检测Xposed是否已安装（通过检查类）
    public boolean isXposedInstalled() {
        // Instance method, unlike most of the class. It runs the same class test as the first
        // branch of isXposedOrVirtualApp, without the virtual-app fallback.
        try {
            Class.forName("de.robv.android.xposed.XposedHelpers");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    // 检测Xposed是否已启用（应用是否正在进行Hook）
    public boolean isXposedHooking() {
        // Stops at the first frame whose class is in the hook framework's package. Unlike
        // isXposedInThreadTrace, it matches a package prefix, so a class such as a.xposed.B, which
        // only contains xposed, does not count here.
        boolean isHooked = false;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            // 检查堆栈中是否包含Xposed的包名
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                isHooked = true;
                break;
            }
        }
        return isHooked;
    }


}
