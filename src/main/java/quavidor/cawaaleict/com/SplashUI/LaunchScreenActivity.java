/*
 * Splash screen that sets up its animation in initSplash. When the animations finish, a stored
 * version code decides between full setup in a background task and a quick sync. Either way it
 * then opens MainActivity and finishes itself. A launch whose intent carries a headline extra also
 * saves the article, forwards the extras to MainActivity, stores the page position that
 * MainActivity.restorePosition reads, and shortens every animation.
 */
package quavidor.cawaaleict.com.SplashUI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

import app.storage.AssetCopier;
import app.storage.DatabaseHelper;
import app.sync.DataLoader;
import app.sync.DataSyncer;
import app.util.SavedArticleStore;

import quavidor.cawaaleict.com.Fragments.MainActivity;
import quavidor.cawaaleict.com.R;

public class LaunchScreenActivity extends AwesomeSplash {

	public DatabaseHelper dataManager;

	public DataLoader settingsHelper;

	public Intent launchIntent;

	/**
	 * Duration in milliseconds for every animation step. initSplash sets it to 5 on the headline
	 * path and to 2000 otherwise before any config call uses it, so the default of 3000 is always
	 * replaced.
	 */
	public int splashDelay = 3000;
	
	@Override
	public void animationsFinished() {
		checkVersion();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		launchIntent = new Intent(this, MainActivity.class);
		settingsHelper = new DataLoader(this);
	}

	/**
	 * On a worker thread it creates the database, copies the imageDir assets, seeds data and
	 * syncs, then waits five seconds. After that, onPostExecute opens MainActivity and finishes
	 * the splash screen on the main thread.
	 */
	public class LoadDataTask extends AsyncTask<Object, Object, Object> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object... params) {
			try {
				dataManager = new DatabaseHelper(LaunchScreenActivity.this);

				AssetCopier assetCopier = new AssetCopier(LaunchScreenActivity.this);

				assetCopier.copyAssetDir("imageDir");

				settingsHelper.seedDatabase();

				DataSyncer dataSyncer = new DataSyncer(LaunchScreenActivity.this);

				dataSyncer.syncShirkadas();
				dataSyncer.syncPrices();

				// Only InterruptedException is caught here: it ends the wait early, and the task
				// still returns null so that onPostExecute runs.
				Thread.sleep(5000);

			} catch (InterruptedException ex) {

			}

			return null;
		}


		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);

			startActivity(launchIntent);

			finish();
		}

	}

	/**
	 * Compares the stored version_code, which is -1 if it was never written, with 22. If they are
	 * equal, setup has already run, so it syncs, opens MainActivity and returns without writing
	 * prefs. Otherwise, whether the stored code is -1 (first run), lower (upgrade) or higher, it
	 * runs LoadDataTask and stores 22 so the next launch takes the quick path. Example: a stored
	 * 21 runs the task once and saves 22.
	 */
	public final void checkVersion() {

		SharedPreferences versionPrefs = getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE);
		int latestVersionCode = versionPrefs.getInt("version_code", -1);

		int currentVersionCode = 22;

		if (currentVersionCode == latestVersionCode) {

			DataSyncer dataSyncer = new DataSyncer(LaunchScreenActivity.this);

			dataSyncer.syncShirkadas();

			dataSyncer.syncPrices();

		startActivity(launchIntent);

		finish();

		return;
	}

		else if (latestVersionCode == -1) {

			// do first use stuff
			new LoadDataTask().execute();
		} else if (currentVersionCode > latestVersionCode) {
			// do major upgrade

			new LoadDataTask().execute();
		} else {
			// do minor upgrade

			new LoadDataTask().execute();
		}

		// update shared preferences
		versionPrefs.edit().putInt("version_code", currentVersionCode).apply();

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void initSplash(ConfigSplash config) {

		launchIntent = new Intent(this, MainActivity.class);

		settingsHelper = new DataLoader(this);

		String packageName = getPackageName();

		Log.e("initSplash", "send time: " + packageName);

		Intent initIntent = getIntent();

		// Only an intent with a headline extra takes this path. Other launches just get the 2000
		// ms animation.
		if(initIntent.hasExtra("headline")) {

			String position = initIntent.getStringExtra("position");

			String title = initIntent.getStringExtra("headline");

			String articleData = initIntent.getStringExtra("article_info");

			String getNotificationData = getIntent().getStringExtra("position");

			String timestamp = "POSTED " + getIntent().getStringExtra("timestamp");

			String image = getIntent().getStringExtra("image_link");

			Log.d("getNotificationData", "positions" + getNotificationData);

			// With 5 ms, every animation stage finishes almost at once, so the next screen opens
			// quickly.
			splashDelay = 5;

			SavedArticleStore savedArticleStore = new SavedArticleStore(getApplicationContext());

			savedArticleStore.saveArticle(title,articleData,image);

			launchIntent.putExtra("position", position);

			launchIntent.putExtra("title", title);

			launchIntent.putExtra("timestamp", timestamp);

			launchIntent.putExtra("article_data", articleData);

			launchIntent.putExtra("image", image);

			SharedPreferences notificationPosition = getSharedPreferences("prefID_NotificationPosition", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = notificationPosition.edit();

			// position must be a numeric string, since parseInt throws on null or non-digits. For
			// example, "2" stores 2, which MainActivity.restorePosition applies once and then
			// resets.
			editor.putInt("position", Integer.parseInt(position));

			editor.apply();
		}
		else {splashDelay = 2000;}

		// splash colours, logo, title and animation settings
		config.setBackgroundColor(R.color.colorPrimary);

		// This and the other durations all use splashDelay, so on the headline path every stage
		// runs in 5 ms.
		config.setAnimCircularRevealDuration(splashDelay);

		config.setRevealFlagX(3);

		config.setRevealFlagY(1);

		config.setLogoSplash(R.drawable.ic_launcher);

		config.setAnimLogoSplashDuration(splashDelay);

		config.setAnimLogoSplashTechnique(com.daimajia.androidanimations.library.Techniques.Bounce);

		config.setOriginalHeight(400);

		config.setOriginalWidth(400);

		config.setAnimPathStrokeDrawingDuration(splashDelay);

		config.setPathSplashStrokeSize(3);

		config.setPathSplashStrokeColor(R.color.colorAccent);

		config.setAnimPathFillingDuration(splashDelay);

		config.setPathSplashFillColor(R.color.colorPrimaryDark);

		config.setTitleSplash(getString(R.string.app_Title));

		config.setTitleTextColor(R.color.colorAccent);

		config.setTitleTextSize(30.0F);

		config.setAnimTitleDuration(splashDelay);

		config.setAnimTitleTechnique(com.daimajia.androidanimations.library.Techniques.FlipInX);

	}
}
