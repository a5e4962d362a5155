/*
 * These tests cover setting a sound as ringtone, alarm, notification or contact ringtone through
 * the row's context menu. Each test first arranges the device: the external storage state and
 * granted permissions through storage, the write-settings app op through writeSettings, and
 * content providers registered under the media or contacts authority. The sound is then chosen
 * with Host.choose. The outcome is read from the copied file, the resolver's recorded delete and
 * insert statements, the default ringtone URIs, permission requests, started intents, alerts and
 * toasts. The nested Contacts provider answers the picked contact's query and records the ringtone
 * update.
 */
package com.daldeza.ringtones;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.daldeza.ringtones.Host.alert;
import static com.daldeza.ringtones.Host.choose;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.daldeza.ringtones.billing.BillingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {
    @After
    public void reset() {
        Host.reset();
    }

    /**
     * Sets the storage state and adds the given permissions to those already granted; with none
     * given, nothing new is granted.
     */
    private static void storage(String state, String... permissions) {
        ShadowEnvironment.setExternalStorageState(state);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Switches the write-settings app op for this app's uid and package.
     */
    private static void writeSettings(int mode) {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "com.daldeza.ringtones", mode);
    }

    @Test
    public void setsRingtoneAlarmAndNotification() throws Exception {
        storage(Environment.MEDIA_MOUNTED, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Host.launch().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Row 1's sound is raw s2; each copied file must match it byte for byte.
        byte[] sound = activity.getResources().openRawResource(R.raw.s2).readAllBytes();
        String[] folders = {Environment.DIRECTORY_RINGTONES, Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        int[] texts = {R.string.set_as_ringtone_text, R.string.set_as_alarm_text, R.string.set_as_notification_text};
        // Each pass adds one delete and one insert to the resolver's lists, so index item picks
        // out this pass's statements.
        for (int item = 0; item < 3; item++) {
            choose(activity, 1, item);
            // The file is named after the row's title, Soft Chime, in the public folder for the
            // chosen type.
            File file = new File(Environment.getExternalStoragePublicDirectory(folders[item]), "Soft Chime.mp3");
            assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
            // The old media row for the same path is deleted first, with that path as its
            // selection argument.
            assertArrayEquals(new String[]{file.getAbsolutePath()}, resolver.getDeleteStatements().get(item).getSelectionArgs());
            ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(item);
            ContentValues row = insert.getContentValues();
            assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
            // IS_RINGTONE is true only for the ringtone type.
            assertEquals(item == 0, row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, types[item]);
            // The new default for the type is a row under the URI the insert went to.
            assertTrue(uri.toString().startsWith(insert.getUri() + "/"));
            // The toast is the quoted title followed by the type's text.
            assertEquals("\"Soft Chime\"" + activity.getString(texts[item]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedMediaStoreInsertKeepsTheDefault() {
        storage(Environment.MEDIA_MOUNTED, WRITE_EXTERNAL_STORAGE);
        // Registered under the media store authority, Contacts returns null from insert, so the
        // media insert fails.
        Robolectric.setupContentProvider(Contacts.class, MediaStore.AUTHORITY);
        MainActivity activity = Host.launch().get();
        Uri before = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, before);
        choose(activity, 1, 0);
        // The failed insert leaves the earlier default in place and shows no toast.
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageNotMounted() {
        // The permission is granted but storage is removed, so the storage toast shows.
        storage(Environment.MEDIA_REMOVED, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Host.launch().get();
        choose(activity, 0, 0);
        assertEquals(activity.getString(R.string.set_as_sdcard_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStoragePermission() {
        // With no storage call, the write permission is not granted, so choosing asks for it.
        MainActivity activity = Host.launch().get();
        choose(activity, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Answers the request as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.perm_not_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explanationDialogBeforeTheStorageRequest() {
        // With the rationale flag true, the explanation dialog comes before any request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = Host.launch().get();
        choose(activity, 0, 0);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getString(R.string.msg_write_external), alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request follows the positive button, after a second of idle.
        Host.idle(1);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void writeSettingsScreenThenThePendingRequestFinishesOnResume() {
        // Storage is mounted but the permission is not yet granted, and write settings is refused.
        storage(Environment.MEDIA_MOUNTED);
        writeSettings(AppOpsManager.MODE_ERRORED);
        ActivityController<MainActivity> controller = Host.launch();
        MainActivity activity = controller.get();
        // Row 0 with item 1 sets Morning Bell as the alarm.
        choose(activity, 0, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission is really granted before the result is delivered, so later permission
        // checks agree with that result.
        storage(Environment.MEDIA_MOUNTED, WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        // With storage granted, the refused write-settings op brings up its own explanation.
        assertEquals(activity.getString(R.string.msg_write_settings), alert());
        // Clearing earlier started intents makes the next one read the settings screen.
        shadowOf(activity).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction());
        // The settings screen is opened for this package.
        assertEquals("package:com.daldeza.ringtones", screen.getDataString());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Once the op is allowed, resuming finishes the pending alarm request: the toast shows and
        // the file exists.
        controller.pause().resume();
        assertEquals("\"Morning Bell\"" + activity.getString(R.string.set_as_alarm_text), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "Morning Bell.mp3").exists());
    }

    @Test
    public void contactRingtoneNeedsAdFree() {
        MainActivity activity = Host.launch().get();
        // The app is not ad-free, so the contact item shows the upgrade text and asks for nothing.
        choose(activity, 1, 3);
        assertEquals(activity.getString(R.string.contact_upgrade_dialog_text), alert());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void contactRingtoneAfterPermissionsAndPicker() {
        BillingClient.sells = true;
        // The owned remove-ads product makes this launch ad-free.
        BillingClient.owned.add(BillingHelper.REMOVE_ADS);
        // Storage is mounted with no permissions, so the contact choice must ask for all three.
        storage(Environment.MEDIA_MOUNTED);
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity activity = Host.launch().get();
        choose(activity, 1, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, request.requestedPermissions);
        // Grants the three requested permissions, matching the grant results delivered next.
        storage(Environment.MEDIA_MOUNTED, request.requestedPermissions);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // With all granted, the contact picker opens.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, picker.getType());

        // Picking contact 7 returns that contact's URI as the result data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), contacts.updated);
        // The contact's custom ringtone is a row under the media URI the sound was inserted at.
        assertTrue(contacts.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .startsWith(shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri() + "/"));
        // The toast names the contact from the provider's row.
        assertEquals("Ann: " + activity.getString(R.string.ringtone_set_seccessfully), ShadowToast.getTextOfLatestToast());
    }

    /** The contacts: one picked contact, and the update that sets its ringtone. */
    public static class Contacts extends ContentProvider {
        /**
         * The last update's URI and values, null until update runs.
         */
        Uri updated;
        ContentValues values;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor rejects a row of another length, so the query's projection must have
            // three columns; every URI gets this same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, "Ann", 1});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Records the call and reports one row changed.
            updated = uri;
            this.values = values;
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null insert is what makes the media insert fail when this class is registered
            // under the media store authority.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports nothing deleted.
            return 0;
        }
    }
}
