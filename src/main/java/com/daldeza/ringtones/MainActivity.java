/*
 * Shows a list of bundled sounds mixed with native ad rows, plays a sound when its button is
 * tapped, and sets a chosen sound as the default ringtone, notification or alarm, or as one
 * contact's ringtone. Playback goes through a bound SoundPlayerService. Setting a sound copies its
 * raw resource to public storage, registers it in MediaStore and then applies it. Permission
 * prompts and the system settings screen return asynchronously, so the chosen sound and type are
 * held in fields until onRequestPermissionsResult, onResume or onActivityResult picks them up. The
 * adapter and the click handlers share toSoundPosition to turn list rows into sound indexes that
 * skip ad rows.
 */
package com.daldeza.ringtones;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Listens to its own navigation drawer items and to audio focus changes, so playback stops when
 * another app takes focus.
 */
public class MainActivity extends AbstractAdsActivity implements NavigationView.OnNavigationItemSelectedListener, AudioManager.OnAudioFocusChangeListener
{
	/**
	 * Distinct request codes let onRequestPermissionsResult and onActivityResult tell the flows
	 * apart. RC_PICK_CONTACT is the activity request code for the contact picker.
	 */
	private static final int RC_WRITE_STORAGE_PERMISSIONS = 22;
	private static final int RC_MULTIPLE_PERMISSIONS = 44;
	private static final int RC_PICK_CONTACT = 18729;

	/**
	 * Default shared preferences, which hold the launch counters and the dates that time the
	 * remove-ads suggestion.
	 */
	private SharedPreferences preferences;
	protected static String launchNumberKey = "LAUNCH_NUMBER";
	protected static String controlLaunchNumberKey = "CONTROL_LAUNCH_NUMBER";
	public static String firstLaunchDateKey = "FIRST_LAUNCH_DATE";
	public static String lastSuggestionRemoveAdsDateKey = "LAST_SUGGESTION_REMOVE_ADS_DATE";

	private ListView listView;
	protected SoundAdapter soundAdapter;
	/**
	 * One-based sound numbers from R.array.lock_array; every check adds 1 to the zero-based sound
	 * index before looking it up, so sound index 0 is locked by the entry 1.
	 */
	private HashSet<Integer> lockedPositions;

	private boolean serviceBound = false;
	/**
	 * A sound index, not a list row, or -1 when nothing plays; getView compares it with each row's
	 * sound index to draw the pause icon.
	 */
	private int playingPosition = -1;
	private AudioManager audioManager;

	// context menu
	private int contextPosition = -1;
	/**
	 * The last set-as request, kept so it can run again after a permission dialog or the system
	 * write-settings screen returns.
	 */
	private int pendingPosition;
	private int pendingType;
	private String pendingDirectory;

	/**
	 * The defaults apply only when preferences have no stored value; onCreate overwrites both from
	 * preferences and onDestroy saves them back.
	 */
	protected int launchNumber = 1;
	protected int controlLaunchNumber = 3;

	/**
	 * Counts play taps during this activity instance only; it is never reset, so onPlayClicked can
	 * test multiples of 20.
	 */
	private int interstitialCounter = 0;
	public int interstitialInterval = 10;
	/**
	 * The play button of the previous tap, reset to the play icon on the next tap so that only one
	 * row shows pause.
	 */
	private ImageView lastClickedView;

	/**
	 * Set when the user is sent to the system write-settings screen, so onResume knows to retry
	 * the pending set-as request once.
	 */
	private boolean writeSettingsPending = false;
	/**
	 * True when playback was stopped by a focus loss, so a second loss callback does not stop and
	 * redraw again.
	 */
	private boolean pausedByFocusLoss = false;

	/**
	 * Turns ads on before the layout is inflated.
	 */
	@Override
	public void initLayout()
	{
		adsEnabled = true;

		setContentView(R.layout.activity_main);
	}

	private String mainLogTag = "ZDNPLX_MAIN";

	/**
	 * New native ads change getCount and the row types, so the adapter is notified before the rows
	 * are redrawn.
	 */
	@Override
	protected void onAdsLoaded() {
		Log.d(logTag, "invalidateViews 1");
		soundAdapter.notifyDataSetChanged();
		listView.invalidateViews();
	}

	/**
	 * Redraws the rows as well, so that the locks go once ads are removed.
	 */
	@Override
	protected void updateUi()
	{
		super.updateUi();
		listView.invalidateViews();
	}

	/**
	 * Keeps the binder's service in soundPlayer; serviceBound guards every use in onPlayClicked
	 * and onDestroy, since binding completes after onCreate returns.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			SoundPlayerService.LocalBinder binder = (SoundPlayerService.LocalBinder) service;
			soundPlayer = binder.getService();
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{
			serviceBound = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Theme and orientation are set before super.onCreate so that views created during it use
		// them.
		setTheme(R.style.AppTheme_NoActionBar);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The toolbar, drawer and list are looked up right after this call, so the layout must
		// already be in place when it returns.
		super.onCreate(savedInstanceState);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// The counters are read before showRemoveAdsSuggestion, which compares them.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		launchNumber = preferences.getInt(launchNumberKey, launchNumber);
		controlLaunchNumber = preferences.getInt(controlLaunchNumberKey, controlLaunchNumber);
		showRateDialog(4);
		showRemoveAdsSuggestion();

		// load lock set
		loadLockSet();

		// request audio focus
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested once per activity; onAudioFocusChange reacts to later losses and
		// onDestroy gives it up.
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// set adapter of list
		soundAdapter = new SoundAdapter(this);
		// The adapter reads lockedPositions, so loadLockSet has to run before the list can draw.
		listView = findViewById(R.id.myList);
		listView.setAdapter(soundAdapter);
		listView.setOnItemClickListener(itemClickListener);
		registerForContextMenu(listView);

		// launch service
		Intent soundPlayerIntent = new Intent(this, SoundPlayerService.class);
		// BIND_AUTO_CREATE starts the service if needed; soundPlayer stays unusable until
		// onServiceConnected runs.
		bindService(soundPlayerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returns true only when storage, read-contacts and write-contacts are all granted. Otherwise
	 * it asks for just the missing ones in a single request and returns false; the contact picker
	 * then opens from onRequestPermissionsResult.
	 */
	private boolean requestContactsPermissions()
	{
		int storagePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int readContactsPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_CONTACTS);
		int writeContactsPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_CONTACTS);

		List<String> listPermissionsNeeded = new ArrayList<>();

		if (storagePermission != PackageManager.PERMISSION_GRANTED)
		{
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (readContactsPermission != PackageManager.PERMISSION_GRANTED)
		{
			listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
		}
		if (writeContactsPermission != PackageManager.PERMISSION_GRANTED)
		{
			listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
		}

		if (!listPermissionsNeeded.isEmpty())
		{
			ActivityCompat.requestPermissions(this,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
					RC_MULTIPLE_PERMISSIONS);
			return false;
		} else
		{
			Log.d(mainLogTag, "has_WRITE_CONTACTS Permission is granted");
			return true;
		}
	}

	/**
	 * Returns false whenever storage write is not yet granted. It either shows an explanation
	 * dialog whose button starts the request, or asks directly; both paths end in
	 * onRequestPermissionsResult with RC_WRITE_STORAGE_PERMISSIONS.
	 */
	private boolean checkStoragePermission()
	{
		int storagePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (storagePermission != PackageManager.PERMISSION_GRANTED)
		{
			Log.d(mainLogTag, "Permission is not granted");

			// Do you need to show some explanation for the user why these
			// permission is needed?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				Log.d(mainLogTag,
						"Permission is not granted. Show an explanation here.");
				// Explain to the user.
				showStoragePermissionDialog(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);

			} else
			{
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						RC_WRITE_STORAGE_PERMISSIONS);
				Log.d(mainLogTag,
						"Permission is not granted. Show requestPermissions dialog here.");
			}

			return false;
		}
		else
		{
			Log.d(mainLogTag, "has_WRITE_EXTERNAL_STORAGE Permission is granted");
			return true;
		}
	}

	/**
	 * Before API 23 there is no runtime check, so it returns true. From API 23 a missing grant
	 * shows a dialog that leads to the system settings screen, and the result is picked up in
	 * onResume.
	 */
	private boolean checkWriteSettingsPermission()
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			boolean canWriteSettings = Settings.System.canWrite(this);
			if (!canWriteSettings)
			{
				Log.d(mainLogTag, "request canWrite");
				showWriteSettingsDialog(this, Manifest.permission.WRITE_SETTINGS);
				return false;
			}
		}
		return true;
	}

	/**
	 * Opens the system contact picker; the chosen contact comes back through onActivityResult with
	 * RC_PICK_CONTACT.
	 */
	private void pickContact()
	{
		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
		contactPickerIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		startActivityForResult(contactPickerIntent, RC_PICK_CONTACT);
	}

	/**
	 * The resource array holds primitive ints, so they are boxed one by one before filling the
	 * HashSet that gives contains() lookups.
	 */
	private void loadLockSet()
	{
		int[] array = getResources().getIntArray(R.array.lock_array);
		Integer[] iarray = new Integer[array.length];
		for (int i = 0; i < array.length; i++)
			iarray[i] = array[i];
		lockedPositions = new HashSet<>(Arrays.asList(iarray));
		Log.d(mainLogTag, "lockSet: " + lockedPositions.toString());
	}

	/**
	 * Copies a raw resource into the named public directory under the given file name, replacing
	 * any file already there.
	 */
	private File copyRawToStorage(String filename, int currentResId, String directory)
	{
		File path = Environment.getExternalStoragePublicDirectory(directory);

		File file = new File(path, filename);

		// An android.resource URI built from the numeric id lets the ContentResolver open the raw
		// resource as a stream.
		Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ currentResId);

		ContentResolver resolver = getContentResolver();
		AssetFileDescriptor audioAsset = null;
		try
		{
			audioAsset = resolver.openAssetFileDescriptor(audioUri, "r");
		}
		catch (FileNotFoundException e)
		{
		}

		FileInputStream in;
		try
		{
			// The directory is created first, because FileOutputStream cannot create missing
			// parent folders.
			path.mkdirs();
			// Copies in 1 KB chunks; the try-with-resources block closes both streams even when a
			// read or write fails.
			byte[] buffer = new byte[1024];
			in = audioAsset.createInputStream();
			try (in; FileOutputStream out = new FileOutputStream(file))
			{
				int read;
				while ((read = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, read);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A partly written file is removed so that callers checking exists() do not use it.
			file.delete();
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// A failed copy is deleted, so callers check exists() before using the File.
		return file;
	}

	/**
	 * Copies the sound to storage, maps the RingtoneManager type to one MediaStore flag, and hands
	 * off to setAsRingtoneOrAlarm. If external storage is not mounted it only shows a toast.
	 */
	private void setAs(int position, int type, String directory)
	{
		Log.d(mainLogTag, "setAs position=" + position + " type=" + type);

		// Raw resources are numbered from 1, so sound index 4 resolves to the raw resource named
		// s5.
		int currentResId = getResources().getIdentifier(
				"s" + (position + 1),
				"raw", getPackageName());

		String currentSoundTitle = getResources().getStringArray(R.array.sounds_array)[position];

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			File file = copyRawToStorage(currentSoundTitle + AudioFormat.DOT
					+ AudioFormat.EXTENSION, currentResId, directory);
			// copyRawToStorage deletes the file on an IO failure, so a missing file means the copy
			// failed and nothing is registered.
			if (!file.exists())
			{
				return;
			}

			boolean isRingtone = false;
			boolean isNotification = false;
			boolean isAlarm = false;

			// Exactly one flag is set for the three known types, and it tells setAsRingtoneOrAlarm
			// which toast to show.
			switch (type)
			{
				case RingtoneManager.TYPE_RINGTONE:
					isRingtone = true;
					break;
				case RingtoneManager.TYPE_NOTIFICATION:
					isNotification = true;
					break;
				case RingtoneManager.TYPE_ALARM:
					isAlarm = true;
					break;
				// Any other type leaves without registering anything, though the copied file stays
				// on storage.
				default:
					return;
			}

			setAsRingtoneOrAlarm(currentSoundTitle, file, isRingtone, isAlarm, isNotification, type);
		}
		else
		{
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.set_as_sdcard_text), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Tapping a row opens the set-as context menu; locked sounds show the upgrade dialog instead
	 * unless the app is ad-free.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			if (lockedPositions.contains(toSoundPosition(position) + 1) && !isAdFree())
			{
				showUpgradeDialog(MainActivity.this, getString(R.string.unlock_upgrade_dialog_text));
			}
			else
			{
				// open context menu
				openContextMenu(view);
			}
		}
	};

	/**
	 * Lays out the list as sound rows with native ads inserted every native_ads_gap rows, starting
	 * at row native_ads_offset.
	 */
	public class SoundAdapter extends BaseAdapter
	{

		/**
		 * The context argument is unused; the adapter reads resources and ads from the enclosing
		 * activity.
		 */
		public SoundAdapter(Context context)
		{

		}

		/**
		 * Row count is the number of sounds plus the ad rows that fit. Fewer sounds than the
		 * offset gives only sound rows. Example with 20 sounds, offset 3, gap 5 and 2 ads: (20 −
		 * 3) / 5 = 3 is not below 2, so the last branch returns 20 + 2 = 22.
		 */
		@Override
		public int getCount()
		{
			if (getResources().getStringArray(R.array.sounds_array).length < getResources().getInteger(
					R.integer.native_ads_offset))
			{
				return getResources().getStringArray(R.array.sounds_array).length;
			}
			else if ((getResources().getStringArray(R.array.sounds_array).length - getResources().getInteger(
					R.integer.native_ads_offset)) / getResources().getInteger(R.integer.native_ads_gap) < nativeAds.size())
			{
				// Used when there are more ads than ad slots among the sounds; the count then
				// comes from the slot formula and not from the ad total.
				return getResources().getStringArray(R.array.sounds_array).length + (getResources().getStringArray(R.array.sounds_array).length - getResources().getInteger(
						R.integer.native_ads_offset)) / getResources().getInteger(R.integer.native_ads_gap) + 1;
			}
			else
			{
				return getResources().getStringArray(R.array.sounds_array).length + nativeAds.size();
			}
		}

		/**
		 * The row position serves as both item and id; callers map it to a sound with
		 * toSoundPosition.
		 */
		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Two types keep recycled ad layouts and sound rows apart, so a convertView passed in
		 * always matches the row being bound.
		 */
		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		/**
		 * A row is an ad when it falls on the offset plus a multiple of the gap, within the first
		 * nativeAds.size() slots. With offset 3, gap 5 and 2 ads, rows 3 and 8 are ads and row 13
		 * is not.
		 */
		@Override
		public int getItemViewType(int position)
		{
			// The >= 0 test is needed because Java's % can also yield 0 for negative values, such
			// as −5 % 5, which would mark a row before the offset as an ad.
			if ((position - getResources().getInteger(R.integer.native_ads_offset)) % getResources().getInteger(
					R.integer.native_ads_gap) == 0 && position - getResources().getInteger(
					R.integer.native_ads_offset) >= 0 && position < getResources().getInteger(
					R.integer.native_ads_offset) + getResources().getInteger(R.integer.native_ads_gap) * nativeAds.size())
			{
				return 1; // Ad item. Don't reuse other views for this item.
			}
			return 0; // Other item. Can reuse all other views for these items.
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int viewPosition, View convertView, ViewGroup parent)
		{
			// Both branches reuse convertView when present, since getItemViewType guarantees that
			// it has the matching layout.
			int type = getItemViewType(viewPosition);
			// there are two types of views we are dealing with icons of
			// different sounds and native ads
			// So we handle two view types, 0 for normal item view, and 1 for
			// native ads
			switch (type)
			{
				case 1:
					View adLayout = convertView;
					if (convertView == null)
					{
						adLayout = getLayoutInflater().inflate(R.layout.ad_unified_list, null);
					}

					// getItemViewType returns 1 only when ads exist, so this guard just protects
					// against the list changing between the two calls.
					if (nativeAds.size() > 0)
					{
						// toAdIndex gives the ad's slot; with offset 3 and gap 5, row 8 shows
						// nativeAds.get(1).
						UnifiedNativeAd nativeAd = nativeAds.get(toAdIndex(viewPosition));
						UnifiedNativeAdView adView = adLayout.findViewById(R.id.ad_view);
						TextView headlineView = adView.findViewById(R.id.ad_headline);
						headlineView.setText(nativeAd.getHeadline());
						adView.setHeadlineView(headlineView);
						TextView bodyView = adView.findViewById(R.id.ad_body);
						bodyView.setText(nativeAd.getBody());
						adView.setBodyView(bodyView);
						TextView callToActionView = adView.findViewById(R.id.ad_call_to_action);
						callToActionView.setText(nativeAd.getCallToAction());
						adView.setCallToActionView(callToActionView);

						adView.setNativeAd(nativeAd);
					}

					return adLayout;

				case 0:
				default:
					View iconView = convertView;

					if (convertView == null)
					{
						// app icons
						iconView = getLayoutInflater().inflate(R.layout.icon, null);
					}

					TextView soundTitle = iconView.findViewById(R.id.icon_title);

					soundTitle.setText(getResources().getStringArray(R.array.sounds_array)[toSoundPosition(
							viewPosition)]);
					// A recycled row may still carry the locked colour and another row's icon, so
					// colour and icon are reset on every bind before the checks below.
					soundTitle.setTextColor(getResources().getColor(android.R.color.white));

					ImageView soundPlayButton = iconView.findViewById(R.id.icon_image);
					soundPlayButton.setImageResource(R.drawable.media_play);
					if (playingPosition == toSoundPosition(viewPosition))
					{
						soundPlayButton.setImageResource(R.drawable.media_pause);
					}

					// lock restricted elements
					if (lockedPositions.contains(toSoundPosition(viewPosition) + 1) && !isAdFree())
					{
						// The lock icon and grey text override the play or pause icon for a locked
						// sound while ads are on.
						soundPlayButton.setImageResource(R.drawable.media_lock_6);
						soundTitle.setTextColor(getResources().getColor(R.color.disabled_color));

					}

					// A new listener is set on every bind so that a recycled button acts on the
					// row it now shows; the lock is checked again at click time because isAdFree()
					// can change after binding.
					soundPlayButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (lockedPositions.contains(toSoundPosition(viewPosition) + 1) && !isAdFree())
							{
								showUpgradeDialog(MainActivity.this, getString(R.string.unlock_upgrade_dialog_text));
							}
							else
							{
								onPlayClicked(v, toSoundPosition(viewPosition));
							}
						}
					});

					return iconView;
			}
		}
	}

	/**
	 * Turns a list row into a sound index by subtracting the ad rows above it. With offset 3, gap
	 * 5 and 2 ads: row 2 stays 2; row 9 is inside the ad span, toAdIndex gives 1, so it becomes 9
	 * − 2 = 7; row 21 lies past the span, 3 + 5 × 2 = 13, so all 2 ads are subtracted and it
	 * becomes 19.
	 */
	int toSoundPosition(int viewPosition)
	{
		int offset = 0;
		if (viewPosition >= getResources().getInteger(R.integer.native_ads_offset))
		{
			if (viewPosition >= getResources().getInteger(
					R.integer.native_ads_offset)
					+ getResources().getInteger(
					R.integer.native_ads_gap) * nativeAds.size())
			{
				offset += nativeAds.size();
			}
			else
			{
				offset += toAdIndex(viewPosition) + 1;
			}
		}
		return viewPosition - offset;
	}

	/**
	 * Integer division picks the ad slot; rows 3 to 7 give 0 and rows 8 to 12 give 1 with offset 3
	 * and gap 5. Meaningful only for rows at or after the offset.
	 */
	int toAdIndex(int viewPosition)
	{
		return (viewPosition - getResources().getInteger(R.integer.native_ads_offset))
				/ getResources().getInteger(R.integer.native_ads_gap);
	}

	/**
	 * Toggles playback for one sound, first giving an interstitial the chance to show. Tapping the
	 * sound that is playing stops it; tapping another stops the current one and plays the new one.
	 */
	private void onPlayClicked(View view, int localPosition)
	{
		interstitialCounter++;

		// The first tap has no earlier button, so the current one stands in and is reset
		// harmlessly.
		if (lastClickedView == null)
		{
			lastClickedView = (ImageView) view;
		}

		lastClickedView.setImageResource(R.drawable.media_play);

		Log.d(mainLogTag, "interstitialCounter = " + interstitialCounter + ", launchNumber = " + launchNumber);
		if (!isAdFree())
		{
			// With ads on, an interstitial is tried on the tenth tap and on every multiple of 20,
			// which means taps 10, 20, 40 and 60 with the default interval. If one shows, the tap
			// plays nothing.
			if (interstitialCounter == interstitialInterval || interstitialCounter % 20 == 0)
			{
				if (showInterstitial())
				{
					return;
				}
			}
		}

		// Taps before the service connects only update the icons and lastClickedView.
		if (serviceBound)
		{
			// reset button for last played
			if (soundPlayer.isPlaying())
			{
				ImageView image = (ImageView) view;
				image.setImageResource(R.drawable.media_play);
				// stop
				soundPlayer.stop();
				// if click on playing set it to -1, else set new
				if (playingPosition == localPosition)
				{
					// -1 makes getView draw every row with the play icon.
					playingPosition = -1;
				}
				else
				{
					playingPosition = localPosition;
					image.setImageResource(R.drawable.media_pause);
					soundPlayer.playTrack(localPosition, true);
				}
			}
			else
			{
				playingPosition = localPosition;
				// Starting fresh clears the focus-loss mark, so a later loss can stop this
				// playback.
				pausedByFocusLoss = false;
				ImageView image = (ImageView) view;
				image.setImageResource(R.drawable.media_pause);
				soundPlayer.playTrack(localPosition, true);
			}
		}

		// Stored last so the next tap can reset this button whichever branch ran.
		lastClickedView = (ImageView) view;
	}

	/**
	 * Registers the file in MediaStore with the given type flags and makes it the system default
	 * for that RingtoneManager type. Changing the default needs write-settings access, which
	 * requestSetAs checks before this runs.
	 */
	private void setAsRingtoneOrAlarm(String fileName, File file,
			boolean isRingtone, boolean isAlarm, boolean isNotification, int type)

	{
		ContentValues values = new ContentValues();

		Log.d(mainLogTag, "setAlarmOrRingtone fileName=" + fileName + " type=" + type);

		// The DATA column ties the MediaStore row to the file path, and the delete below matches
		// on the same path.
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, fileName);
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, AudioFormat.MIME_TYPE);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
		values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());
		// Any old row for the same path is removed first, so that setting the same sound twice
		// leaves one entry.
		getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[]{file.getAbsolutePath()});

		Uri newUri = getContentResolver().insert(uri, values);
		// A failed insert ends quietly, without a toast and without changing any default.
		if (newUri == null)
		{
			return;
		}

		RingtoneManager.setActualDefaultRingtoneUri(this, type, newUri);

		if (isAlarm)
		{
			Toast.makeText(getApplicationContext(),
					"\"" + fileName + "\"" + getResources().getString(R.string.set_as_alarm_text),
					Toast.LENGTH_LONG).show();
		}
		else if (isRingtone)
		{
			Toast.makeText(getApplicationContext(),
					"\"" + fileName + "\"" + getResources().getString(R.string.set_as_ringtone_text),
					Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(getApplicationContext(),
					"\"" + fileName + "\"" + getResources().getString(R.string.set_as_notification_text),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stores the request first so the permission callbacks can repeat it. The && means write
	 * settings is only checked once storage is granted; on a false result the work continues in
	 * onRequestPermissionsResult or onResume.
	 */
	private void requestSetAs(int localPosition, int type, String directory)
	{
		pendingPosition = localPosition;
		pendingType = type;
		pendingDirectory = directory;

		if (checkStoragePermission() && checkWriteSettingsPermission())
		{
			setAs(localPosition, type, directory);
		}
	}

	/**
	 * Builds and shows the rating dialog. A positive days value is passed on through setDays
	 * together with a "later" button text; 0, used from the drawer, gives a cancel button and
	 * skips setDays.
	 */
	private void showRateDialog(int days)
	{
		c.d.a.g.c_2 rateDialog = new c.d.a.g.c_2(MainActivity.this);
		rateDialog.setThreshold(4.0F);
		rateDialog.setTitle(getString(R.string.new_rate_title));
		rateDialog.setFormTitle(getString(R.string.new_rate_form_title));
		rateDialog.setFormHint(getString(R.string.new_rate_form_hint));
		rateDialog.setFormCancelText(getString(android.R.string.cancel));
		rateDialog.setFormSubmitText(getString(android.R.string.ok));
		rateDialog.setNeverText(getString(R.string.new_rate_button_never));
		rateDialog.setRatingColor(R.color.gold);
		rateDialog.setRatingBackgroundColor(R.color.grey_400);
		// Written feedback is sent as an email through a chooser, with the app name in the
		// subject.
		rateDialog.setFeedbackListener(feedback ->
		{
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:" + getString(R.string.new_rate_email_address)));
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.new_rate_email_subject2) + " - " + getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, feedback);
			startActivity(Intent.createChooser(intent, getString(R.string.new_rate_email_chooser)));
		});
		if (days > 0)
		{
			rateDialog.setDays(days);
			rateDialog.setCloseText(getString(R.string.new_rate_button_later));
		}
		else
		{
			rateDialog.setCloseText(getString(android.R.string.cancel));
		}
		rateDialog.create().show();
	}

	public void shareApp()
	{
		// The share_body format receives the app name and package name, in that order.
		String shareBody = String.format(getString(R.string.share_body), getString(R.string.app_name), getPackageName());
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share_chooser_text)));
	}

	/**
	 * Offers ad removal when ads are on and more than remove_ads_dialog_days whole days have
	 * passed since the last offer, or since the first launch if there was none.
	 */
	public void showRemoveAdsSuggestion()
	{
		Log.d(mainLogTag, "showSuggestionToRemoveAdsDialog isPremiumVersion" + isAdFree());
		// The first launch date is written only once, when missing, and is then kept as the base
		// for the first offer.
		if (preferences.getLong(firstLaunchDateKey, -1) == -1)
		{
			preferences.edit().putLong(firstLaunchDateKey, Calendar.getInstance().getTimeInMillis()).apply();
		}
		if (!isAdFree())
		{
			long currentDate = Calendar.getInstance().getTimeInMillis();
			long firstLaunchDate = preferences.getLong(firstLaunchDateKey, currentDate);
			long lastSuggestionDate = preferences.getLong(lastSuggestionRemoveAdsDateKey, -1);

			long diff;
			if (lastSuggestionDate != -1)
			{
				Log.d(mainLogTag, "showSuggestionToRemoveAdsDialog lastSuggestionDate" + lastSuggestionDate);
				// 24 * 60 * 60 * 1000 = 86400000 = 1 day
				diff = (currentDate - lastSuggestionDate);
			}
			else
			{
				Log.d(mainLogTag, "showSuggestionToRemoveAdsDialog firstLaunchDate" + firstLaunchDate);
				diff = (currentDate - firstLaunchDate);
			}

			// Whole days come from integer division, so 3 days and 5 hours count as 3. The offer
			// is also skipped on the launch whose number equals controlLaunchNumber.
			if (((diff / 1000 / 60 / 60 / 24) > getResources().getInteger(R.integer.remove_ads_dialog_days)) && launchNumber != controlLaunchNumber)
			{
				Log.d(mainLogTag, "showSuggestionToRemoveAdsDialog");
				// The offer date is saved before the dialog shows, so the next offer waits another
				// full period whatever the user picks.
				preferences.edit().putLong(lastSuggestionRemoveAdsDateKey, currentDate).apply();
				new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle(R.string.remove_ads_dialog_title).setMessage(R.string.remove_ads_dialog_text).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						onPurchaseClicked();
					}
				}).create().show();
			}
		}
	}

	/**
	 * Persists the counters, gives up audio focus and releases the service.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// increase launch Number
		launchNumber++;
		// The incremented number is what the next onCreate reads; controlLaunchNumber is written
		// back unchanged.
		preferences.edit().putInt(launchNumberKey, launchNumber).putInt(controlLaunchNumberKey, controlLaunchNumber).apply();

		audioManager.abandonAudioFocus(this);

		// The player is stopped before unbinding so that sound does not go on after the activity
		// is gone.
		if (serviceBound)
		{
			soundPlayer.stop();
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// Remove-ads is handled here; every other item falls through to the superclass.
		if (id == R.id.action_remove_ads)
		{
			onPurchaseClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Explains why storage access is needed; its positive button makes the same request as
	 * checkStoragePermission, so the result arrives in the same callback.
	 */
	public void showStoragePermissionDialog(Context ctx,
			final String permission)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(true);
		builder.setTitle(getString(R.string.msg_title_allow_access));
		builder.setMessage(getString(R.string.msg_write_external));
		builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						ActivityCompat.requestPermissions((Activity) ctx,
								new String[]{permission},
								RC_WRITE_STORAGE_PERMISSIONS);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Its positive button opens the system write-settings screen for this package. Because that
	 * screen returns no result, the flag below lets onResume detect the return.
	 */
	public void showWriteSettingsDialog(Context ctx, String permission)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(true);
		builder.setTitle(getString(R.string.msg_title_allow_access));
		builder.setMessage(getString(R.string.msg_write_settings));
		builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						writeSettingsPending = true;

						Intent intent = new Intent(
								Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:"
								+ getPackageName()));
						startActivity(intent);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * A yes starts the purchase flow; dismissing it changes nothing.
	 */
	public void showUpgradeDialog(Context ctx, String message)
	{
		new AlertDialog.Builder(ctx, R.style.MyAlertDialogStyle).setTitle(R.string.upgrade_dialog_title).setMessage(message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				onPurchaseClicked();
			}
		}).create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
	}

	/**
	 * Dispatches the set-as choices for the row that opened the menu. The contact option needs the
	 * ad-free state and the contact permissions.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// If the menu info is missing, the previous contextPosition is used again.
		if (info != null)
		{
			// contextPosition also outlives this call, because onActivityResult reads it after the
			// contact picker returns.
			contextPosition = toSoundPosition(info.position);
		}

		Log.d(mainLogTag, "localPosition = " + contextPosition + ", info = " + info);

		if (item.getItemId() == R.id.context_menu_alarm)
		{
			requestSetAs(contextPosition, RingtoneManager.TYPE_ALARM, Environment.DIRECTORY_ALARMS);
			return true;
		}
		else if (item.getItemId() == R.id.context_menu_ringtone)
		{
			requestSetAs(contextPosition, RingtoneManager.TYPE_RINGTONE, Environment.DIRECTORY_RINGTONES);
			return true;
		}
		else if (item.getItemId() == R.id.context_menu_notification)
		{
			requestSetAs(contextPosition, RingtoneManager.TYPE_NOTIFICATION, Environment.DIRECTORY_NOTIFICATIONS);
			return true;
		}
		else if (item.getItemId() == R.id.context_menu_contact)
		{
			if (isAdFree())
			{
				// With every permission granted the picker opens at once; otherwise it opens from
				// onRequestPermissionsResult.
				if (requestContactsPermissions())
				{
					pickContact();
				}
			}
			else
			{
				// show upgrade dialog
				showUpgradeDialog(this, getString(R.string.contact_upgrade_dialog_text));
			}
			return true;
		}
		else
		{

			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Handles the contact picker result: copies the sound held in contextPosition to the ringtones
	 * directory, registers it as a ringtone in MediaStore and stores its URI as the contact's
	 * custom ringtone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// check whether the result is ok
		if (requestCode == RC_PICK_CONTACT)
		{
			if (resultCode == Activity.RESULT_OK)
			{

				try
				{
					// Same numbering as setAs: sound index n maps to the raw resource named
					// s(n+1).
					int currentResId = getResources().getIdentifier("s" + (contextPosition + 1),
							"raw", getPackageName());

					String currentSoundTitle = getResources().getStringArray(R.array.sounds_array)[contextPosition];

					Log.d(mainLogTag, "onActivityResult position=" + contextPosition + " currentSoundTitle='" + currentSoundTitle + "'");

					String state = Environment.getExternalStorageState();
					if (Environment.MEDIA_MOUNTED.equals(state))
					{
						File file = copyRawToStorage(currentSoundTitle + AudioFormat.DOT
								+ AudioFormat.EXTENSION, currentResId, Environment.DIRECTORY_RINGTONES);
						Log.d(mainLogTag, "onActivityResult State: " + state + " currentSoundTitle: " + currentSoundTitle + " currentResId: "
								+ currentResId);
						if (file.exists())
						{
							Log.d(mainLogTag, "onActivityResult file: " + file);

							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(file
											.getAbsolutePath());
							// Removes any old MediaStore row for this path, so the insert below
							// yields a single entry.
							getContentResolver().delete(
									uri,
									MediaStore.MediaColumns.DATA
											+ "=?",
									new String[]{file.getAbsolutePath()});

							Uri contactData = data.getData();

							//Query the content uri
							String[] projection = {                               // The columns to return for each row
									ContactsContract.Contacts._ID,
									ContactsContract.Contacts.DISPLAY_NAME,
									ContactsContract.Contacts.HAS_PHONE_NUMBER
							};

							// The picked contact URI is queried for its id and display name;
							// try-with-resources closes the cursor.
							try (Cursor cursor = getContentResolver().query(contactData, projection, null, null, null))
							{
								cursor.moveToFirst();

								String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
								String contactDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));

								Log.d(mainLogTag, "onActivityResult contactDisplayName : " + contactDisplayName);

								// The update targets the contact row built from the queried id.
								Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);

								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
								values.put(MediaStore.MediaColumns.TITLE, currentSoundTitle);
								values.put(MediaStore.MediaColumns.MIME_TYPE, AudioFormat.MIME_TYPE);
								values.put(MediaStore.MediaColumns.SIZE, file.length());
								values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
								values.put(MediaStore.Audio.Media.IS_ALARM, false);
								values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

								Uri newUri = getContentResolver().insert(uri, values);
								if (newUri != null)
								{
									String newUriString = newUri.toString();
									// The same ContentValues, now also carrying the new media URI
									// as CUSTOM_RINGTONE, are used to update the contact row.
									values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUriString);
									Log.d(mainLogTag, ContactsContract.Contacts.CONTENT_URI + " - " + newUriString);
									getContentResolver().update(contactUri, values, null, null);

									Toast.makeText(this, contactDisplayName + ": " + getString(R.string.ringtone_set_seccessfully), Toast.LENGTH_LONG).show();
								}
							}
						}
						else
						{
							Toast.makeText(this,
									getString(R.string.file_not_found),
									Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Toast.makeText(this,
								getString(R.string.sd_card), Toast.LENGTH_LONG)
								.show();
					}
				}
				catch (Exception e)
				{
					// Any failure in this flow, such as a missing cursor row, ends up here and
					// shows only the exception message.
					Toast.makeText(this,
							e.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case RC_WRITE_STORAGE_PERMISSIONS:

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Permission was granted.

					Log.d(
							mainLogTag,
							"onRequestPermissionsResult PERMISSION GRANTED WRITE_EXTERNAL_STORAGE");
					// Storage was the first step of requestSetAs; repeating it asks for write
					// settings next, or runs the pending request if that is already allowed.
					requestSetAs(pendingPosition, pendingType, pendingDirectory);
				}
				else
				{
					Toast.makeText(this,
							getString(R.string.perm_not_granted),
							Toast.LENGTH_SHORT).show();
					// Permission denied.

					Log.d(mainLogTag, "onRequestPermissionsResult PERMISSION DENIED WRITE_EXTERNAL_STORAGE");
				}
				return;

			case RC_MULTIPLE_PERMISSIONS:
				// An empty result array means the request was interrupted, so allGranted starts
				// false in that case; every entry must then be granted.
				boolean allGranted = grantResults.length > 0;
				for (int result : grantResults)
				{
					allGranted &= result == PackageManager.PERMISSION_GRANTED;
				}
				if (allGranted)
				{
					// Permission was granted.
					Log.d(mainLogTag, "onRequestPermissionsResult PERMISSION GRANTED RC_MULTIPLE_PERMISSIONS");
					pickContact();
				}
				else
				{
					Toast.makeText(this,
							getString(R.string.perm_not_granted),
							Toast.LENGTH_SHORT).show();
					// Permission denied.
					Log.d(mainLogTag, "onRequestPermissionsResult PERMISSION DENIED RC_MULTIPLE_PERMISSIONS");
				}
				return;
		}
	}

	/** Called on changes in audio focus */
	@Override
	public void onAudioFocusChange(int focusChange)
	{
		// Audio focus loss codes are negative and gain codes positive, so <= 0 treats every kind
		// of loss, transient ones included, as a stop.
		if (focusChange <= 0)
		{
			// LOSS -> PAUSE music
			if (soundPlayer != null && soundPlayer.isPlaying() && !pausedByFocusLoss)
			{
				Log.d(mainLogTag, "onAudioFocusChange LOSS -> PAUSE");
				// The flag is set before stop() so that any further loss callbacks are ignored
				// until focus returns or a new sound starts.
				pausedByFocusLoss = true;
				playingPosition = -1;
				soundPlayer.stop();
				listView.invalidateViews();
			}
		}
		else
		{
			// On regain the flag is only cleared; playback is not restarted.
			if (soundPlayer != null && !soundPlayer.isPlaying() && pausedByFocusLoss)
			{
				Log.d(mainLogTag, "onAudioFocusChange GAIN -> PLAY");
				pausedByFocusLoss = false;
			}
		}
	}

	/**
	 * Finishes a set-as request that waited on the system write-settings screen.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && writeSettingsPending)
		{
			int storagePermission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// Storage is checked again because the user could have revoked it while away, and
			// setAs writes to public storage.
			if (storagePermission == PackageManager.PERMISSION_GRANTED)
			{
				if (Settings.System.canWrite(this))
				{
					setAs(pendingPosition, pendingType, pendingDirectory);
				}
			}
			// Cleared whatever the outcome, so later resumes do not run the request again.
			writeSettingsPending = false;
		}
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// An open drawer takes the back press first.
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else
		{
			// While ads are on, a back press that shows appBrain's screen is consumed, and the
			// activity stays open.
			if (!isAdFree() && appBrain != null && appBrain.show(this))
			{
				return;
			}
			super.onBackPressed();
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		Intent intent;
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Each app entry opens a store link built from the market_rate_link, market_appN and
		// utm_link strings joined in that order.
		if (id == R.id.nav_app1)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_rate_link) + getString(R.string.market_app1) + getString(R.string.utm_link)));
			startActivity(intent);
		}
		else if (id == R.id.nav_app2)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_rate_link) + getString(R.string.market_app2) + getString(R.string.utm_link)));
			startActivity(intent);
		}
		else if (id == R.id.nav_app3)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_rate_link) + getString(R.string.market_app3) + getString(R.string.utm_link)));
			startActivity(intent);
		}
		else if (id == R.id.nav_app4)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_rate_link) + getString(R.string.market_app4) + getString(R.string.utm_link)));
			startActivity(intent);
		}
		else if (id == R.id.nav_app5)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_rate_link) + getString(R.string.market_app5) + getString(R.string.utm_link)));
			startActivity(intent);
		}
		else if (id == R.id.nav_remove_ads)
		{
			onPurchaseClicked();
		}
		else if (id == R.id.nav_share)
		{
			shareApp();
		}
		else if (id == R.id.nav_rate)
		{
			// Days of 0 opens the rating dialog with a cancel button.
			showRateDialog(0);
		}
		else if (id == R.id.nav_all_apps)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_all_apps_link)));
			startActivity(intent);
		}
		else if (id == R.id.nav_privacy)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.privacy_link)));
			startActivity(intent);
		}

		// The drawer is closed for every item, and true marks the item as handled.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
}
