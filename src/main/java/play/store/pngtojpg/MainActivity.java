/*
 * Scans external storage for folders holding PNG or JPG files, shows one thumbnail per folder,
 * then lists a chosen folder's images with checkboxes and passes the checked paths to Homescreen.
 * Each stage runs through LoadTask. Its background step fills shared arrays such as startupFiles
 * and imagePaths and their counts. Its post-execute step, chosen by the choice field rather than
 * the task argument, builds views from those arrays on the UI thread. The isStartup flag decides
 * whether a click means a folder thumbnail or the convert button, so the folder grid must come
 * before the image list. convertimages re-encodes the paths in convertFiles as PNG or JPG copies
 * under a MyConvertedImages folder.
 */
package play.store.pngtojpg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One listener serves both the folder thumbnails and the convert button; onClick tells them apart
 * with isStartup and the view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    //view
    ProgressDialog progressDialog;
    TextView textView;
    TextView logTextView;
    LinearLayout imageContainer;
    Button okButton,convertButton;

    CheckBox selectAllCheckBox;
    /**
     * One checkbox per image in the folder view, indexed like imagePaths, and each box's view id
     * is its index. A box is created for every image even when its bitmap fails to decode, so the
     * convert loop never reads a null entry.
     */
    CheckBox checkBoxes[]=new CheckBox[1000];
    //func variables
    int choice=1;//1=startup, 2=display subfolder, 3=convert

    /**
     * Number of filled slots in convertFiles; convertimages and the Homescreen extras read only
     * that many.
     */
    int convertCount=0;
    String convertFiles[]=new String[10000];
    String errlog="";
    String folderPaths[]=new String[1000];
    int folderPathsCount=0;
    ImageView imageViews[]=new ImageView[1000];
    /**
     * Holds folder paths during the startup scan and image paths once a folder is opened;
     * imageCount counts whichever is current.
     */
    String imagePaths[]=new String[1000];
    String imageFolders[]=new String[1000];

    int imageFolderCount=0;
    int imageCount=0;
    LinearLayout rowLayouts[]=new LinearLayout[10000];
    LinearLayout subRowLayouts[]=new LinearLayout[10000];
    String name="";
    int outputFormat=1;//1= PNG, 2=JPG


    /**
     * Every valid directory found by subfolder, in breadth-first discovery order.
     */
    String allFolders[]=new String[10000];

    int screenSize=3;
    int allFoldersCount=0;
    //startup
    boolean isStartup=true;
    int startupCount=0;
    /**
     * Holds one image path per image folder, in the order of allFolders; its index doubles as the
     * view id of that folder's thumbnail.
     */
    String startupFiles[]=new String[10000];

    //logs
    String log="";

    String[] subFiles=new String[1000];
    int subCount=0;

    String converterLog="";
    int thumbPosition=0;

    Handler handler;
    Runnable runnable;

    File outputDir,currentFile;

    //selected folder to open
    File selectedFolder;
    File dirFile;

    TextView titleViews[]=new TextView[1000];
    //load------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //support
        new LoadTask().execute(1);

        // The task's onPostExecute runs on the UI thread only after onCreate returns, so these
        // views are assigned before addimagearr touches imageContainer.
        textView=findViewById(R.id.tv);
        imageContainer=findViewById(R.id.llv);
        convertButton=findViewById(R.id.okbut);
        convertButton.setOnClickListener(this);
    } @Override
    public void onBackPressed() {
        // Back ends this screen and always starts Homescreen.
        finish();
        intenthomescreen();
    }

    //btnclick------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // In the startup grid each thumbnail's id is its index in startupFiles, set in
        // addimagearr, so n selects the image whose parent folder is opened.
        int n=v.getId();
        if(isStartup) {
            String foldname=new File(startupFiles[n]).getParent();
            selectedFolder=new File(foldname);
            if(selectedFolder.isDirectory()) {
                errlog+=foldname;
                // Clearing isStartup routes later clicks to the convert branch, and choice 2 makes
                // onPostExecute build the checkbox list.
                isStartup=false;
                choice=2;
                new LoadTask().execute(choice);
            }

        }
        else
        if(v.getId()==R.id.okbut) {
            // Checkbox i belongs to imagePaths[i], so checked boxes map straight to paths; with
            // boxes 0 and 2 checked, convertFiles receives imagePaths[0] and imagePaths[2].
            for(int i=0;i<imageCount;i++) {
                    if(checkBoxes[i].isChecked()) {
                        convertFiles[convertCount]=imagePaths[i];
                        convertCount++;
                    }
            }
            if(convertCount>0) {
                choice=3;

                Intent intent=new Intent(this,Homescreen.class);
                // The whole fixed-size array is sent, so the receiver must read only the first
                // convertarrcount entries.
                intent.putExtra("convertfilearr",convertFiles);
                intent.putExtra("convertarrcount",convertCount);
                startActivity(intent);
                finish();
            }


        }


    }
    //starup initial support functions======================================================================
    public void startupsupport() {
        // startupCount must start at 0 because checkimagefolder appends to startupFiles from that
        // index.
        log="";
        startupCount=0;
        subfolder(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }
    /**
     * The first loop collects valid direct children; the second appends their valid children to
     * the same array and walks on through what it appends, so every deeper level is visited too.
     */
    public void subfolder(File folder) {
        // Grows as a breadth-first queue; more than 10000 valid folders would throw
        // ArrayIndexOutOfBoundsException on the background thread.
        File carr[]=new File[10000];
        File[] tarr=folder.listFiles();
        int carrcount=0;
        // listFiles returns null for an unreadable or non-directory path, which lists nothing.
        for(int i=0;tarr!=null&&i<tarr.length;i++) {
            if(tarr[i].isDirectory())
                if(checkvaliddir(tarr[i]))
                {
                    carr[carrcount]=tarr[i];
                    log+=carr[carrcount].getAbsolutePath()+"\n";
                    carrcount++;
                }
        }
        //into insides of startup folders list
        log+="-----------\n";
        // carrcount rises while this loop runs, so appended folders get expanded later: root
        // children A and B fill carr[0] and carr[1], A's child C becomes carr[2], and i later
        // reaches 2 to scan C.
        for(int i=0;i<carrcount;i++) {
            if(carr[i].isDirectory()) {
                tarr = carr[i].listFiles();
                for (int j = 0; tarr != null && j < tarr.length; j++) {
                    if (tarr[j].isDirectory())
                        if((tarr[j] != null) && (checkvaliddir(tarr[j]))){
                            carr[carrcount]=tarr[j];
                            log+=carr[carrcount].getAbsolutePath()+"\n";
                            carrcount++;
                        }
                }
            }

        }
        // The discovery log built above is dropped here and replaced by the final folder list.
        log="";
        log+="startupfolders------------------------------------";
        for(int i=0;i<carrcount;i++) {
            allFolders[i]=carr[i].getAbsolutePath();
            log+=allFolders[i]+"\n";

        } allFoldersCount=carrcount;
        // imagePaths receives folder paths here, not image paths; onPostExecute resets imageCount
        // once the grid is built.
        for(int i=0;i<allFoldersCount;i++) {
            if(checkimagefolder(allFolders[i])) {
                imagePaths[imageCount]=allFolders[i];
                imageCount++;
                log+=allFolders[i]+"\n";
            }
        }

    }

    public boolean checkvaliddir(File directory) {
        // A folder is rejected if its absolute path ends with Android or contains a dot anywhere,
        // so hidden folders such as .thumbnails are skipped and never descended into.
        String path=directory.getAbsolutePath();
        if(path.endsWith("Android") || path.contains("."))
            return false;
        else
            return true;
    }
    public void subfoldertp(File folder) {
        File[] tarr=folder.listFiles();
        for(int i=0;i<tarr.length;i++) {
            if(tarr[i].isDirectory()){
                String path=tarr[i].getAbsolutePath();
                // Applies the same validity rule as checkvaliddir inline before recording the
                // folder and scanning below it.
                if(!path.endsWith("Android")&&!path.contains(".")) {
                    allFolders[allFoldersCount]=tarr[i].getAbsolutePath();
                    allFoldersCount++;
                    subfolder(tarr[i]);
                }
            }
        }
    }
    public boolean checkimagefolder(String folderPath) {
        // Returns true at the first file ending in .png or .jpg and records only that file in
        // startupFiles, where it becomes the folder's thumbnail. Setting i past arr.length ends
        // the loop. Names ending in .jpeg or with upper-case extensions do not count.
        File[] arr=new File(folderPath).listFiles();
        boolean res=false;
        for(int i=0;arr!=null&&i<arr.length;i++) {
            if(arr[i].isFile()) {
                String path=arr[i].getAbsolutePath();
                if(path.endsWith(".png")||path.endsWith(".jpg")) {
                    startupFiles[startupCount]=path;
                    startupCount++;
                    res=true;
                    i=arr.length+3;
                }
            }
        }
        return res;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.main, menu); return true; }

    //subfolders image-------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { int id = item.getItemId(); if (id == R.id.action_settings) { return true; } 
        return super.onOptionsItemSelected(item); }
    public void toast(String msg) {
    }
    public void subarrfile() {
        log="";
        try {
            imageCount=0;
            subCount=0;
            log+=selectedFolder;
            // listFiles returns null when selectedFolder can't be listed; reading arr.length then
            // throws, the catch below takes it, and only its message reaches errlog.
            File[] arr=selectedFolder.listFiles();
            // Sized to the folder's entry count, which bounds how many files can be collected.
            subFiles=new String[arr.length];
            //collect files, skip dirs
            for(int i=0;i<arr.length;i++) {
                if(!arr[i].isDirectory()) {
                    subFiles[subCount]=arr[i].getAbsolutePath();
                    subCount++;
                }
            }
            log+=subCount+"\n";
            // Only lower-case .jpg and .png names pass, and imagePaths caps the result at 1000
            // images.
            for(int i=0;i<subCount;i++) {
                String path=subFiles[i];
                if(path.endsWith(".jpg")||path.endsWith(".png")) {
                    imagePaths[imageCount]=subFiles[i];
                    imageCount++;
                    log+=subFiles[i];
                }
            }
        }
        catch(Exception e) {errlog+=e.getMessage();}
        catch(Error e) {errlog+=e.getMessage();}
    }
    public void addimagearr() {
        try{
        int row=0;
        // Makes a roughly square grid: 10 thumbnails give columns 3, rows 0 to 2 hold three tiles
        // each and row 3 holds the tenth. With no thumbnails columns is 0, but the tile loop never
        // runs, so i%columns is never evaluated.
        int columns=(int)Math.sqrt(startupCount);
            TextView infoTextView=new TextView(this);
        LinearLayout gridLayout=new LinearLayout(this);
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        gridLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoTextView.setText("Click Image to Open Images in that Folder");
            infoTextView.setTextColor(Color.WHITE);
            infoTextView.setLayoutParams(layoutParams);
            infoTextView.setTextSize(20);
            // layoutParams is one object shared by infoTextView and gridLayout, so these margins
            // apply to both even though they are set after infoTextView receives it.
            layoutParams.setMargins(50,0,sp(50),sp(50));
        gridLayout.setLayoutParams(layoutParams);
            // creating row layouts
            for(int i=0;i<columns+3;i++) {
            // columns+3 rows are always enough, because n tiles need ceil(n/columns) rows and that
            // is at most columns+2; 8 tiles with columns 2 need 4 rows.
            subRowLayouts[i]=new LinearLayout(this);
            subRowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
            subRowLayouts[i].setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0,0,sp(50),sp(50));
            subRowLayouts[i].setLayoutParams(lp1);
        }
        for(int i=0;i<startupCount;i++) {
            File thumbFile=new File(startupFiles[i]);
            String foldname=thumbFile.getParentFile().getName();
            // siblings counts every entry in the folder, subfolders included, and that count
            // appears in the tile title.
            File[] siblings=thumbFile.getParentFile().listFiles();

            rowLayouts[i]=new LinearLayout(this);
            rowLayouts[i].setOrientation(LinearLayout.VERTICAL);
            rowLayouts[i].setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0,0,sp(50),sp(50));
            rowLayouts[i].setLayoutParams(lp1);
            imageViews[i]=new ImageView(this);
            titleViews[i]=new TextView(this);

            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(sp(17),sp(50),0,sp(20));
            imageViews[i].setLayoutParams(lp2);

            LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(sp(20),sp(40),0,sp(40));
            titleViews[i].setTextColor(Color.WHITE);

            titleViews[i].setLayoutParams(lp3);
            Bitmap bitmap= BitmapFactory.decodeFile(startupFiles[i]);
            if(bitmap!=null) {
                Bitmap scaled= Bitmap.createScaledBitmap(bitmap,sp(300),sp(300),true);
                // The title reads as the folder name followed by its entry count, for example
                // Camera(42).
                titleViews[i].setText(foldname+"("+siblings.length+")");

                imageViews[i].setImageBitmap(scaled);

                // A new row starts at each multiple of columns: the filled row is attached to
                // gridLayout first, then row moves on.
                if(i%columns==0) {
                    if(i>0) {
                        gridLayout.addView(subRowLayouts[row]); log+=row+"addes\n"; row++;
                    }
                }
                log+=row+"\n";
                rowLayouts[i].addView(imageViews[i]);
                rowLayouts[i].addView(titleViews[i]);
                subRowLayouts[row].addView(rowLayouts[i]);
                // The id is the tile's index into startupFiles, which onClick reads back.
                imageViews[i].setId(i);
                imageViews[i].setOnClickListener(this);
                // After the last tile, its row is attached here, whether full or partly filled.
                if(i==startupCount-1) {
                    log+="yes\n";
                    gridLayout.addView(subRowLayouts[row]); log+=row+"addes\n"; row++;
                }
            }
            // These steps run on every tile iteration, so the container is cleared and refilled
            // with the info text and the same grid each time. With no thumbnails it is left as it
            // was.
            imageContainer.removeAllViews();
            imageContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            imageContainer.addView(infoTextView);
            imageContainer.addView(gridLayout);
        }
        }
        catch(Error e) {errlog+=e.getMessage()+"sq0";}
        catch(Exception e) {errlog+=e.getMessage()+"sq0";}

    }



    //converters------------------------------------------------------------------------------------------
    public boolean imgfilech(File file) {
        // True only for an existing regular file whose path ends with .jpeg, .jpg or .png,
        // compared case-sensitively.
        if(file.exists()) {
            if(file.isFile()) {
                if (file.getAbsolutePath().endsWith(".jpeg") || file.getAbsolutePath().endsWith(".jpg")
                        || file.getAbsolutePath().endsWith(".png"))
                    return true;
                else
                    return false;

            } else
                return false;
        } else
            return false;


    }
    public String removeext(String fileName) {
        // Cuts at the last dot, so photo.v2.png gives photo.v2. A name without a dot makes
        // lastIndexOf return -1 and substring throw.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    public void convertimages() {
        // mkdir is enough here because the PNG and JPG subfolders below are made only after this
        // parent exists.
        outputDir=new File(Environment.getExternalStorageDirectory()+"/MyConvertedImages");
        if(!outputDir.exists()) {
            outputDir.mkdir();
            toast("dircreated");
        }
        converterLog="";
        converterLog+="converting----------\n";
        for(int i=0;i<convertCount;i++) {
            currentFile=new File(convertFiles[i]);
            //convert
            Bitmap bitmap=BitmapFactory.decodeFile(currentFile.getAbsolutePath());
            String baseName=removeext(currentFile.getName());
            //create subdirs
            File subpng=new File(outputDir.getAbsolutePath()+"/PNG");
            File subjpg=new File(outputDir.getAbsolutePath()+"/JPG");
            if(!subpng.exists())
                subpng.mkdir();
            if(!subjpg.exists())
                subjpg.mkdir();
            // outputFormat picks the target folder and extension, so /x/photo.jpg with
            // outputFormat 1 becomes MyConvertedImages/PNG/photo.png. Inputs with the same base
            // name map to one output file.
            switch (outputFormat) {
                case 1://png
                    currentFile=new File(subpng.getAbsolutePath()+"/"+baseName+".png");
                    break;
                case 2://jpg
                    currentFile=new File(subjpg.getAbsolutePath()+"/"+baseName+".jpg");
                    break;
            }
            //check if created
            if(!currentFile.exists()) {
                try {
                    currentFile.createNewFile();
                    toast("file created");
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // FileOutputStream truncates an existing file, so an earlier copy of the same name
                // is overwritten.
                FileOutputStream fos=new FileOutputStream(currentFile);
                switch (outputFormat) {
                    case 1://png
                        // PNG is lossless and ignores the quality argument; for JPEG, 100 is the
                        // highest quality.
                        bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
                        break;
                    case 2://jpg
                        bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                        break;
                }
                fos.close();
                converterLog+=currentFile.getAbsolutePath()+"coverted succesfully";
            }catch (FileNotFoundException e) {e.printStackTrace();
                    }catch (IOException e) {e.printStackTrace();}
        }
    }
    public void intenthomescreen()
    {
        startActivity(new Intent(this,Homescreen.class));
    }
//subfolde image displya================================================================================
    public void subimagearr() {
        try {
            // Replaces the folder grid with one row per decodable image, showing its thumbnail on
            // the left and its checkbox on the right.
            imageContainer.removeAllViews();
            selectAllCheckBox=new CheckBox(this);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(sp(50),0,sp(50),sp(50));
            selectAllCheckBox.setLayoutParams(lp);
            selectAllCheckBox.setText("SELECT ALL");
            selectAllCheckBox.setTextColor(Color.WHITE);
            imageContainer.addView(selectAllCheckBox);
            for(int i=0;i<imageCount;i++) {

                rowLayouts[i]=new LinearLayout(this);
                rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
                rowLayouts[i].setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0,0,sp(50),sp(50));
                rowLayouts[i].setLayoutParams(lp1);
                imageViews[i]=new ImageView(this);
                LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                lp2.setMargins(sp(140),0,sp(30),sp(50));

                imageViews[i].setLayoutParams(lp2);
                // Created before the decode check, so images that fail to decode still get a box
                // that is never shown.
                checkBoxes[i]=new CheckBox(this);

                LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp3.setMargins(0,sp(50),sp(0),sp(50));
                checkBoxes[i].setLayoutParams(lp3);
                Bitmap bitmap=BitmapFactory.decodeFile(imagePaths[i]);
                if(bitmap!=null) {
                    Bitmap scaled=Bitmap.createScaledBitmap(bitmap,sp(400),sp(400),true);
                    imageViews[i].setImageBitmap(scaled);
                    rowLayouts[i].addView(imageViews[i]);
                    rowLayouts[i].addView(checkBoxes[i]);
                    imageContainer.addView(rowLayouts[i]);
                    // The box id equals its index in imagePaths, and the convert button appears
                    // once at least one image decodes.
                    checkBoxes[i].setId(i);
                    convertButton.setVisibility(View.VISIBLE);
                }

            }
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {@Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Select all only checks boxes; unchecking it leaves each box as it is.
                    if(selectAllCheckBox.isChecked()) {
                        for(int i=0;i<imageCount;i++) { checkBoxes[i].setChecked(true); } } } });

        }
        catch(Exception e) {errlog+=e.getMessage();}
        catch(Error e) {errlog+=e.getMessage();}
    }
    //scaling adjustment for screen sizes
    public int sp(int value) {
        // screenSize is set only to 3 in this class, so only case 3 runs and the value comes back
        // unchanged; sp(50) is 50.
        switch (screenSize) {
            case 1: value=value/3;
            case 2: value=value*2/3;
            case 3: value=value*1;
            break;
        }
        return value;
    }
    //asyntask start -------------------------------------------------------------------------------------------------------------
    public class LoadTask extends AsyncTask<Integer,String,String> {
        /**
         * data never changes, so each run returns an empty string; results travel through the
         * activity's fields instead.
         */
        String data="";
        int x=0;
        /**
         * Runs on the calling thread before the background work, so the dialog is up for the whole
         * scan or listing.
         */
        @Override protected void onPreExecute() { progressDialog=new ProgressDialog(MainActivity.this); progressDialog.setTitle("Loading"); progressDialog.setMessage("please wait"); progressDialog.show(); }
        @Override
        protected String doInBackground(Integer... params) {
            // The argument picks the background work: 1 scans storage, 2 lists selectedFolder and
            // 3 writes converted copies.
            switch (params[0]) {
                case 1:
                    startupsupport();
                    break;
                case 2:
                    subarrfile();
                    break;
                case 3: convertimages();
                        break;
            }
            return data;

        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog stays two seconds after the work ends, and the broadcast asks the media
            // scanner to look at the storage root.
            new Handler().postDelayed(new Runnable() { @Override public void run() { progressDialog.dismiss(); } }, 2000);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
            //post execute case
            switch(choice) {
                case 1:
                    log+="-------------------startupfiles----------------";
                    for(int i=0;i<startupCount;i++){
                        log+=startupFiles[i]+"\n";
                    }
                    log+=startupCount+"\n";
                    addimagearr();
                    imageCount=0;
                    break;
                case 2: subimagearr();
                    log+=errlog;
                    break;
                case 3:
                    finish();
                    intenthomescreen();
                    break;

            }

        }

    }

}
