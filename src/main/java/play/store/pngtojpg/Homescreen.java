/*
 * Converts a batch of image files, whose paths arrive as intent extras, into JPEG or PNG copies
 * under a folder on external storage. On Android M and later the layout is wired up by init only
 * after write-storage permission is granted, and a denial finishes the activity. The Start button
 * reads the radio choice into options and runs ConvertTask, which shows a progress dialog while
 * convertimages runs off the main thread. The shared fields convertfilearr, convertarrcount,
 * options, pval and progressDialog carry state between these steps. A banner and an interstitial
 * ad are loaded in init, and the back button shows the interstitial before closing.
 */
package play.store.pngtojpg;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Homescreen extends Activity implements View.OnClickListener {
	private static final String APP_API_KEY = "YOUR_APP_API_KEY";
	private static final String LOCATION_CODE = "inapp";
	private static final String LOCATION_CODE_REWARD = "reward";
	ImageButton galleryButton, startButton;
	ProgressDialog progressDialog;
	RadioButton pngButton, jpegButton;
	Spinner spinner;
	LinearLayout linearLayout;
	AdView adView;
	InterstitialAd interstitialAd;
	boolean ask = false, backpressed = false;
	int convertarrcount = 0;
	/**
	 * Replaced in init by the intent's string-array extra, so only the first convertarrcount
	 * entries are read.
	 */
	String convertfilearr[] = new String[10000];
	int screenWidth = 0;
	/**
	 * 1 writes JPEG files into the JPG subfolder and 2 writes PNG files into the PNG subfolder;
	 * set on each Start click.
	 */
	int options = 1;
	File outputDir;
	/**
	 * pval is the progress percentage that convertimages reports to the dialog.
	 */
	int pval =0,scrsize=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.homscreen);

			// Below M, storage permission is granted at install time, so the screen is built
			// straight away.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				permission();
			} else {
				init();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Gall:
			ask = true;
			Intent intent = new Intent(Homescreen.this, MainActivity.class);
			finish();
			startActivity(intent);
			break;

		case R.id.Start:
			// With no files passed in, nothing runs; this also keeps convertimages from dividing
			// by zero.
			if (convertarrcount > 0) {
				if (pngButton.isChecked()) {
					options = 1;
				} else {
					options = 2;
				}
				toastmsg("con started");
				// The argument is ignored by doInBackground.
				new ConvertTask().execute(1);
			} else {
				toastmsg("arr count 0");
			}
		default:
			break;
		}
	}

	/**
	 * The body is empty, so the messages passed here are never shown.
	 */
	public void toastmsg(String msg) {
	}

	public void convertimages() {
		try {
			// Integer division sets the step: with 3 files pval is 33, so the bar shows 33, 66 and
			// 99, then 100 after the loop. With more than 100 files the step is 0, so the bar
			// stays at 0 until the final 100.
			pval =100/convertarrcount;
			outputDir = new File(Environment.getExternalStorageDirectory()+ "/MyConvertedImages");
			if (!outputDir.exists()) {
				outputDir.mkdir();
			}
			String converterLog = "converting----------\n";
			for (int i = 0; i < convertarrcount; i++) {
				File file = new File(convertfilearr[i]);
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				// Files that cannot be decoded are skipped and do not advance the progress.
				if (bitmap != null) {
					String str = removeext(file.getName());
					File subpng = new File(outputDir.getAbsolutePath() + "/PNG");
					File subjpg = new File(outputDir.getAbsolutePath() + "/JPG");
			
					if (!subpng.exists()) {
						subpng.mkdir();
					}
					if (!subjpg.exists()) {
						subjpg.mkdir();
					}

					switch (options) {
					case 1:
						file = new File(subjpg.getAbsolutePath() + "/" + str + ".jpg");

						break;
					case 2:
						file = new File(subpng.getAbsolutePath() + "/" + str + ".png");
						break;
					default:
						break;
					}
					// FileOutputStream truncates an existing file, so a source with the same base
					// name as an earlier output overwrites it.
					if (!file.exists()) {

						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(file);
						switch (options) {
						case 1:
							// Quality 100 is the least lossy JPEG setting; PNG ignores the quality
							// value.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							break;
						case 2:
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							break;
						default:
							break;
						}
						fos.close();
						converterLog +=file.getAbsolutePath()+ "coverted succesfully";
				
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if(pval >0)
					{
						progressDialog.setProgress(pval);
						
					}pval+=100/convertarrcount;
				
				}
			
			}progressDialog.setProgress(100);

		} catch (Exception | Error e) {
		}

	}



	/**
	 * A name with no dot makes lastIndexOf return -1 and substring throws, which the outer catch
	 * in convertimages absorbs, so the rest of the batch is skipped.
	 */
	public String removeext(String str) {
		// Only the last dot is cut, so "photo.v2.png" gives "photo.v2".
		return str.substring(0, str.lastIndexOf("."));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// 123 is the request code passed in permission(); leaving without the grant avoids writing
		// to storage unpermitted.
		case 123: {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				init();
			} else {
				finish();
			}
			break;
		}

		}

	}

	public void permission() {

		int permissionCheck = ActivityCompat.checkSelfPermission(Homescreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(Homescreen.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 123);
		} else {

			init();
		}

	}

	public void init() {

		linearLayout = findViewById(R.id.hll);
		pngButton = findViewById(R.id.rpng);
		jpegButton = findViewById(R.id.rjpg);
	
		galleryButton = findViewById(R.id.Gall);
		galleryButton.setOnClickListener(this);
		startButton = findViewById(R.id.Start);
		startButton.setOnClickListener(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		admobsupport();
	
		try {
			// If the extra is absent, the array becomes null while the count falls back to 0, so
			// Start never reads it.
			convertfilearr = getIntent().getStringArrayExtra("convertfilearr");
			convertarrcount = getIntent().getIntExtra("convertarrcount", 0);
			if (convertarrcount > 0) {
				ask = true;
				startButton.setVisibility(View.VISIBLE);

			}
		} catch (Exception e) {
			toastmsg("cant get value");
		}

		// Width buckets in pixels: 210–300 gives 1, 301–650 gives 2, 651–1030 gives 3, above 1030
		// gives 4; below 210 keeps the default 1. A 720-pixel screen gets 3.
		if (screenWidth >= 210 && screenWidth <= 300)
			scrsize = 1;
		else if (screenWidth > 300 && screenWidth <= 650)
			scrsize = 2;
		else if (screenWidth > 650 && screenWidth <= 1030)
			scrsize = 3;
		else if (screenWidth > 1030)
			scrsize = 4;



		// The Start button stays hidden unless a batch arrived with the intent.
		if (!ask) {
			startButton.setVisibility(View.INVISIBLE);
		}
	}

	public void admobsupport() {
		MobileAds.initialize(this, getResources().getString(R.string.mobid));
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.itid));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
		// The listener handles closes from both the back button and the random post-conversion
		// show.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// After a back press, closing the ad ends the activity; otherwise the next ad is
				// preloaded so a later show has one ready.
				if (backpressed) {
					finish();
				} else {
					AdRequest nextRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(nextRequest);
				}
			}


		});

	}

	@Override
	public void onBackPressed() {
		backpressed = true;
		// With no ad ready, the activity closes at once.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}else {
			finish();
		}
	
	}


	/**
	 * onPreExecute and onPostExecute run on the main thread, with the conversion in between.
	 */
	public class ConvertTask extends AsyncTask<Integer, String, String> {
		String data = "";
		int x = 0;

		@Override
		protected void onPreExecute() {
			// A new dialog is built for each run; its max of 100 matches the percentage in pval.
			progressDialog = new ProgressDialog(Homescreen.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("Converting Please wait");
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

	
		@Override
		protected String doInBackground(Integer... requestCode) {
			convertimages();
			return data;
		}

		@Override
		protected void onPostExecute(String statusMessage) {

			progressDialog.dismiss();
			// Clearing ask lets the next init hide Start unless a new batch is passed.
			ask = false;
			// Asks the media scanner to pick up the new files under external storage.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
			Toast.makeText(getApplicationContext(), "Output files" + outputDir.getAbsolutePath(), Toast.LENGTH_LONG).show();

			Handler hand = new Handler();
			// Waits one second after the result toast before maybe showing the interstitial.
			hand.postDelayed(new Runnable() {

				@Override
				public void run() {
					// show the interstitial roughly one time in three
					Random rn = new Random();
					int i = rn.nextInt(3) + 1;
					if(i ==2)
						{
						if(interstitialAd.isLoaded())
							interstitialAd.show();
						}
				}
			}, 1000);

		}
	}

}
