/*
 * Robolectric tests that start ServerListActivity against the app's real preference files and
 * check its start-up dialogs, server list and options menu. Helpers seed the "eula", "preferences"
 * and "servers" files, start the activity and idle the main looper, click dialog buttons and fetch
 * the latest dialog. close tears the activity down after each test, and several tests call it
 * midway to check what was written to the files. The last test runs a camera server process
 * through CameraServerStandIn, so discovery finds a real sender on the loopback address.
 */
package org.bravitra.remotemycam.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.acra.ErrorReporter;
import org.bravitra.remotemycam.R;
import org.bravitra.remoteyourcam.view.impl.HelpActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {

    /**
     * Set by start and read by close. It is null between tests, so close does nothing when a test
     * never started an activity.
     */
    private ActivityController<ServerListActivity> controller;

    /**
     * These are the same files the app opens, so values written here are what the activity reads
     * when it starts.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** EULA accepted and version 1 saved before, as on any start after the first. */
    private static void returningUser() {
        // The key must match the one the app reads; otherwise the EULA would show and change which
        // dialog is the latest.
        prefs("eula").edit().putBoolean("eula.accepted", true).commit();
        // 1 matches the app's own version code, which the first-start test shows being saved, so
        // no changelog appears. Any other value brings the changelog.
        prefs("preferences").edit().putInt("internal.versioncode", 1).commit();
    }

    private ServerListActivity start() {
        // setup drives the activity through creation to resume. Idling afterwards lets posted
        // dialogs and callbacks run before the test looks.
        controller = Robolectric.buildActivity(ServerListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void click(AlertDialog dialog, int button) {
        // A dialog's buttons exist only once it is shown. Idling after the click runs the work the
        // click set off, such as dismiss listeners.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        // getLatestDialog returns the most recent dialog even after it has closed, so tests reset
        // it when they need to prove that no new dialog appeared.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void close() {
        // Skipped when the activity is already finishing, as after the EULA is refused. Such an
        // activity is not driven through pause, stop and destroy here.
        if (controller != null && !controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    @Test
    public void firstStartShowsTheEulaAndAcceptKeepsIt() {
        ServerListActivity activity = start();
        assertEquals("Camera Remote 1.0", activity.getTitle().toString());
        AlertDialog eula = latestDialog();
        assertTrue(shadowOf(eula).getMessage().toString().startsWith("License agreement"));
        // On a first start, when no version has been saved yet, the help panel is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.helpPanel).getVisibility());
        assertEquals(0, prefs("preferences").getInt("internal.versioncode", 0));
        // Closing the EULA is what starts the version check through CheckVersionOnDismiss, so the
        // saved code stays 0 until this click.
        click(eula, DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        // the version is saved silently once the EULA closes, and the help panel goes next start
        assertEquals(1, prefs("preferences").getInt("internal.versioncode", 0));
        close();
        // Reset so that the null check below proves the second start opens no dialog at all.
        ShadowDialog.reset();
        assertEquals(View.GONE, start().findViewById(R.id.helpPanel).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingOrCancellingTheEulaClosesTheScreen() {
        ServerListActivity first = start();
        // The negative button closes the screen. The second start shows the EULA again, which
        // proves nothing was stored.
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());
        ServerListActivity second = start();
        // onBackPressed cancels the dialog, and that must finish the activity just as refusing
        // does.
        latestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertFalse(prefs("eula").getBoolean("eula.accepted", false));
    }

    @Test
    public void anotherSavedVersionShowsTheChangelogAndSavesTheNewOne() {
        returningUser();
        // Overwrites the 1 set by returningUser. A saved code that differs from the current one
        // brings the changelog, and the help panel stays hidden because some version was saved
        // before.
        prefs("preferences").edit().putInt("internal.versioncode", 7).commit();
        ServerListActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.helpPanel).getVisibility());
        AlertDialog changelog = latestDialog();
        assertEquals("Changelog", shadowOf(changelog).getTitle().toString());
        // Still 7 while the changelog is open, because SaveVersionOnDismiss writes the new code
        // only when the changelog closes.
        assertEquals(7, prefs("preferences").getInt("internal.versioncode", 0));
        click(changelog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs("preferences").getInt("internal.versioncode", 0));
    }

    @Test
    public void everySeventhStartOffersTheUpgrade() {
        returningUser();
        // Seeds internal.procounter at 6, so the coming start is the one that offers the upgrade.
        prefs("preferences").edit().putInt("internal.procounter", 6).commit();
        ServerListActivity activity = start();
        AlertDialog upgrade = latestDialog();
        assertEquals("Upgrade to Pro", shadowOf(upgrade).getTitle().toString());
        // The positive button runs UpgradeOnClickListener, which opens the store URI built from
        // the package name plus .pro.
        click(upgrade, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.bravitra.remotemycam.pro", store.getDataString());

        ShadowDialog.reset();
        // onUpgrade shows the same dialog on demand, and no activity starts until one of its
        // buttons is pressed.
        activity.onUpgrade(null);
        assertEquals("Upgrade to Pro", shadowOf(latestDialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addingAServerSavesItAndOpensItsSession() {
        returningUser();
        ServerListActivity activity = start();
        EditText field = activity.findViewById(R.id.newIpField);
        // Input that is blank after trimming is ignored, and no session starts.
        field.setText("   ");
        activity.onAddServerClicked(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Surrounding spaces are trimmed before the address is saved and passed on as the
        // server_address extra.
        field.setText(" 10.0.0.5 ");
        activity.onAddServerClicked(null);
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("10.0.0.5", session.getStringExtra("server_address"));

        // A fresh start reads the list back from the servers file, which proves the address was
        // kept.
        close();
        ListView list = start().getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10.0.0.5", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void savedServersOpenOnTapAndConnectAndCanBeDeleted() {
        returningUser();
        // Seeds the format ServerAddressStore reads: a count and server.N keys in list order.
        prefs("servers").edit().putInt("count", 2).putString("server.0", "camera-a")
                .putString("server.1", "camera-b").commit();
        ServerListActivity activity = start();
        ListView list = activity.getListView();
        // Position 1 is the second saved entry, camera-b.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("camera-b", shadowOf(activity).getNextStartedActivity().getStringExtra("server_address"));

        list.showContextMenuForChild(list.getChildAt(0));
        // In the context menu, item 0 connects and item 1 deletes.
        shadowOf(latestDialog()).clickOnItem(0);
        assertEquals("camera-a", shadowOf(activity).getNextStartedActivity().getStringExtra("server_address"));

        list.showContextMenuForChild(list.getChildAt(0));
        shadowOf(latestDialog()).clickOnItem(1);
        // Idling lets the deletion reach the adapter. After close, the remaining server has moved
        // up to server.0 with a count of 1, because save rewrites every key.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        close();
        assertEquals("camera-b", prefs("servers").getString("server.0", null));
        assertEquals(1, prefs("servers").getInt("count", 0));
    }

    @Test
    public void offlineATapShowsTheNetworkMessageAndOpensNothing() {
        returningUser();
        prefs("servers").edit().putInt("count", 1).putString("server.0", "camera-a").commit();
        ServerListActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tap must show a toast instead of opening a session.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListView list = activity.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuOpensHelpChangelogEulaAndAbout() {
        returningUser();
        ServerListActivity activity = start();
        // Menu item ids 1 to 4 open help, changelog, EULA and About, in that order.
        shadowOf(activity).clickMenuItem(1);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView web = helpActivity.findViewById(R.id.help_content);
        assertEquals("file:///android_asset/help/help.html", shadowOf(web).getLastLoadedUrl());
        // The help page's client handles a mailto link itself: it returns true and starts a
        // chooser instead of loading the link in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@b.org"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(helpActivity).getNextStartedActivity().getAction());
        helpActivity.exitHelp(null);
        assertTrue(helpActivity.isFinishing());

        shadowOf(activity).clickMenuItem(2);
        assertEquals("Changelog", shadowOf(latestDialog()).getTitle().toString());
        shadowOf(activity).clickMenuItem(3);
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("License agreement"));
        shadowOf(activity).clickMenuItem(4);
        // About shows "Version" followed by the version name, which is also the one used in the
        // title.
        assertEquals("Version 1.0",
                ((TextView) latestDialog().findViewById(R.id.about_dialog_version)).getText().toString());
    }

    @Test
    public void theAppStartSetsUpCrashReporting() {
        // No activity is started, so the handler must already be installed once the application
        // has been created.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
    }

    @Test
    public void aRunningServerIsDetectedAndGoesWhenItStops() throws Exception {
        returningUser();
        prefs("servers").edit().putInt("count", 1).putString("server.0", "camera-a").commit();
        // The server process starts, and has printed listening, before the activity starts, so its
        // announcements can be found as soon as discovery begins.
        CameraServerStandIn server = new CameraServerStandIn();
        try {
            ServerListActivity activity = start();
            ListView list = activity.getListView();
            // The detected entry is listed first with the suffix (auto-detected), and the saved
            // camera-a makes the count 2.
            CameraServerStandIn.waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals("127.0.0.1 (auto-detected)",
                    ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
            list.showContextMenuForChild(list.getChildAt(0));
            // A detected entry's context menu has a single item, against two for a saved server.
            assertEquals(1, latestDialog().getListView().getAdapter().getCount());
            latestDialog().dismiss();
            list.performItemClick(list.getChildAt(0), 0, 0);
            // A tap passes on the bare address without the suffix.
            assertEquals("127.0.0.1", shadowOf(activity).getNextStartedActivity().getStringExtra("server_address"));
        } finally {
            server.stop();
        }
        // After stop, the entry goes once ServiceDiscovery's 3000 ms silence limit has passed,
        // plus up to one 500 ms receive timeout, well within waitFor's limit.
        CameraServerStandIn.waitFor(() -> controller.get().getListView().getAdapter().getCount() == 1);
    }
}
