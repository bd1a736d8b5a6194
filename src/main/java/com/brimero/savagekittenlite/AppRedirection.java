/*
 * Shows a welcome screen after install with two buttons: one opens the system live wallpaper
 * picker for LiveWallpaper, the other opens Settings. Each button closes this screen after
 * starting its activity.
 */
package com.brimero.savagekittenlite;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AppRedirection extends Activity {
	private GameState config = GameState.getInstance();
	private String appName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_redirect);

		appName = getString(R.string.app_name);

		final TextView welcomeText = (TextView) findViewById(R.id.simpletext);
		welcomeText.setText(
				"Thank you for installing '" + appName + "' live wallpaper! " +
						"\n\n" +
						"Tap 'Set Wallpaper' and select it from the following screen to use it " +
						"or tap 'Settings' to customize your wallpaper."
		);

		Button setWallpaperButton = (Button) this.findViewById(R.id.button1);
		setWallpaperButton.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View v) {

						Intent intent = new Intent();
						// API level 16 and above can preselect this app's LiveWallpaper service
						// through EXTRA_LIVE_WALLPAPER_COMPONENT. Older levels only open the
						// generic chooser, so a toast names the entry to pick.
						if (Build.VERSION.SDK_INT > 15) {
							intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
							// The component is built from LiveWallpaper's own package and class
							// name, so it follows the class if it is moved.
							String packageName = LiveWallpaper.class.getPackage().getName();
							String className = LiveWallpaper.class.getCanonicalName();
							intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
						} else {
							intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
							Toast.makeText(getApplicationContext(), "Please select '" + appName + "'!", Toast.LENGTH_LONG).show();
						}

						// If the first action cannot be started, the same intent is retried with
						// the generic chooser action. Either way the user is asked once to select
						// the wallpaper manually.
						try {
							startActivityForResult(intent, 0);
						} catch (Exception e) {
							try {
								intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
								startActivityForResult(intent, 0);
								Toast.makeText(getApplicationContext(), "Please select '" + appName + "' manually!", Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								Toast.makeText(getApplicationContext(), "Please select '" + appName + "' manually!", Toast.LENGTH_LONG).show();
							}
						}
						// finish() runs on every path, since both start attempts catch their
						// exceptions, so the welcome screen does not stay behind the picker.
						finish();
					}
				}
		);

		final Button settingsButton = (Button) findViewById(R.id.button2);
		settingsButton.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(getBaseContext(), Settings.class);
						// NEW_TASK is added because the intent is built from the base context
						// rather than from this activity.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();
					}
				}
		);
	}
}
