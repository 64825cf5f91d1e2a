/*
 * Exercises the plugin and clone checks against Robolectric's package manager. The app's own
 * PackageInfo is edited in place to add metaData and signatures, and other packages are installed
 * with a chosen version and signature to act as the host or the official package. Each test gets a
 * fresh Robolectric application, so edits made through own() last only for that test. Static state
 * such as PluginManager2's cache is not reset that way and is cleared by hand. A last test checks
 * that the crash folder is created on external storage.
 */
package com.torterix;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;

import com.torterix.crash.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager spm = shadowOf(app.getPackageManager());

    private PackageInfo own() {
        // This is the mutable record that the package manager hands out, so changes to it show up
        // in the code's later lookups.
        return spm.getInternalMutablePackageInfo(app.getPackageName());
    }

    /**
     * Installs a package with one signature built from hex text. The version name is what
     * getHostVersionName reads back, and the signature is what the signature comparisons match.
     */
    private void installSigned(String pkg, String versionName, String sigHex) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = versionName;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.signatures = new Signature[]{new Signature(sigHex)};
        spm.installPackage(pi);
    }

    @Test
    public void pluginMetadataMarksAppAsPlugin() {
        // With no metaData the app is not a plugin and has no plugin info.
        assertFalse(PluginMetadataParser.isPlugin(app));
        assertNull(PluginMetadataParser.getPluginInfo(app));

        Bundle meta = new Bundle();
        meta.putString("PLUGIN_PACKAGE", "com.host");
        own().applicationInfo.metaData = meta;
        // PLUGIN_PACKAGE alone is not enough: getPluginInfo stays null until PLUGIN_NAME is
        // present as well.
        assertNull(PluginMetadataParser.getPluginInfo(app));
        meta.putString("PLUGIN_NAME", "巡检");
        PluginMetadataParser.PluginInfo info = PluginMetadataParser.getPluginInfo(app);
        assertEquals("com.host", info.getPackageName());
        assertEquals("巡检", info.getName());

        Map<String, Object> all = HostManifestUtils.getCurrentAppMetaData(app);
        assertEquals("巡检", all.get("PLUGIN_NAME"));
        // Before com.host is installed its version name comes back null; once it is installed, the
        // installed versionName comes back.
        assertNull(HostManifestUtils.getHostVersionName(app, "com.host"));
        installSigned("com.host", "3.0", "0a0b");
        assertEquals("3.0", HostManifestUtils.getHostVersionName(app, "com.host"));
    }

    @Test
    public void pluginManagerTrustsWhitelistAndSignature() {
        // pluginInfoCache is static and could keep a result from an earlier test, so it is emptied
        // first.
        ReflectionHelpers.setStaticField(PluginManager2.class, "pluginInfoCache", null);
        assertNull(PluginManager2.getPluginInfo(app));
        // Without metaData there is no plugin info and validation fails.
        assertFalse(PluginManager2.validatePlugin(app, false));

        Bundle meta = new Bundle();
        meta.putString("PLUGIN_PACKAGE", "com.host");
        meta.putString("PLUGIN_NAME", "巡检");
        own().applicationInfo.metaData = meta;
        // The info is asked for through an activity here and through the application above, and it
        // returns a map whose package key holds PLUGIN_PACKAGE.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("com.host", PluginManager2.getPluginInfo(activity).get("package"));
        // Plugin info alone does not validate: the host package must also be added to the trusted
        // list.
        assertFalse(PluginManager2.validatePlugin(app, false));
        PluginManager2.addTrustedPlugin("com.host");
        assertTrue(PluginManager2.validatePlugin(app, false));

        own().signatures = new Signature[]{new Signature("0a0b")};
        // With the signature check on, a trusted host that is not installed fails validation.
        assertFalse(PluginManager2.validatePlugin(app, true));
        installSigned("com.host", "3.0", "0a0b");
        // A host installed with the app's own signature 0a0b passes, and the same host reinstalled
        // with 0c0d fails, so the check compares signatures and does not only test that the host
        // is present.
        assertTrue(PluginManager2.validatePlugin(app, true));
        installSigned("com.host", "3.0", "0c0d");
        assertFalse(PluginManager2.validatePlugin(app, true));
    }

    /**
     * A minimal provider whose query returns an empty cursor with one _id column. Registering it
     * under the plugin.provider authority is what turns isUsingProviderProxy true below.
     */
    public static class PluginProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(new String[]{"_id"}); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pluginDetectorNeedsTwoTraits() {
        assertFalse(PluginDetector.isUsingProviderProxy());
        assertFalse(PluginDetector.isAppPlugined());
        Robolectric.buildContentProvider(PluginProvider.class).create("plugin.provider");
        assertTrue(PluginDetector.isUsingProviderProxy());
        // a proxy provider alone is one trait
        assertFalse(PluginDetector.isAppPlugined());
        // Neither a custom class loader nor a dynamic APK is seen here, so the second trait never
        // appears in this test.
        assertFalse(PluginDetector.isUsingCustomClassLoader());
        assertFalse(PluginDetector.isDynamicAPKLoaded());
    }

    @Test
    public void cloneScoreFromSignatureAndEnvironment() {
        // The app is signed 0a0b, so whether com.official is absent, signed 0a0b or signed 0c0d
        // decides the signature part of the clone score below.
        own().signatures = new Signature[]{new Signature("0a0b")};
        // official package absent: signature 40 + files dir outside /data/data 25
        assertTrue(PluginDetector2.isAppCloned(app, "com.official"));
        installSigned("com.official", "1.0", "0a0b");
        // With a signature that matches the official package, only the files-dir score of 25 is
        // left, and that does not reach the clone verdict.
        assertFalse(PluginDetector2.isAppCloned(app, "com.official"));
        // signature 40 alone: a files dir under /data/user/0 is the same folder as /data/data
        installSigned("com.official", "1.0", "0c0d");
        assertTrue(PluginDetector2.isAppCloned(app, "com.official"));
        // Only getFilesDir changes; the package name, package manager and signatures still come
        // from app.
        Context perUser = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File("/data/user/0/" + getPackageName() + "/files");
            }
        };
        // With the files dir under /data/user/0, only the signature's 40 is left, so the clone
        // verdict needs more than 40.
        assertFalse(PluginDetector2.isAppCloned(perUser, "com.official"));

        assertFalse(PluginDetector2.isWorkProfile(app));
        // Robolectric's UserManager shadow reports a managed profile from here on.
        shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        assertTrue(PluginDetector2.isWorkProfile(app));

        assertFalse(PluginDetector2.isThirdPartyInstalled(app));
        // The installer recorded for the app becomes a market package. With no installer recorded,
        // the check above was false.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.xiaomi.market");
        assertTrue(PluginDetector2.isThirdPartyInstalled(app));

        assertFalse(PluginDetector2.isXiaomiClone2(app));
        assertFalse(PluginDetector2.isHuaweiWorkSpace(app));
        Bundle meta = new Bundle();
        meta.putString("xiaomi_clone", "");
        meta.putBoolean("huawei_workspace", true);
        // Both markers go into the app's own metaData, which the two vendor checks read.
        own().applicationInfo.metaData = meta;
        assertTrue(PluginDetector2.isXiaomiClone2(app));
        assertTrue(PluginDetector2.isHuaweiWorkSpace(app));
        // Neither the vendor markers nor the work profile and installer set above make
        // isRunningInPlugin true.
        assertFalse(PluginDetector2.isRunningInPlugin(app));
    }

    @Test
    public void crashDirIsMadeOnExternalStorage() {
        // CreateDir makes the SDPATH folder, so checkFilePathExists is true for that folder and
        // false for a file that was never written there.
        FileUtils.CreateDir();
        assertTrue(FileUtils.SDPATH.endsWith("/ACrash/"));
        assertTrue(FileUtils.checkFilePathExists(FileUtils.SDPATH));
        assertFalse(FileUtils.checkFilePathExists(new File(FileUtils.SDPATH, "none.log").getPath()));
    }
}
