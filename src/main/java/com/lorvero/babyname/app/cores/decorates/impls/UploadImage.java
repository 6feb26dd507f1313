/*
 * Manages a row of image slots that the user fills from the camera or the gallery and empties with
 * a close button. Each box view is tagged with its slot index; tapping a box records its image
 * child as the target, clears the temp file, installs the activity-result handler and opens a
 * camera-or-gallery picker. The choice, after a camera permission check on API 23 and up, launches
 * an intent whose result is decoded, downscaled and stored in the bitmaps array at the tagged
 * slot. Every add or delete reports the selected and remaining counts to the listener.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityRequestPermissionsResult;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityResult;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.interfaces.IUploadImage;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnUploadImageListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.ManagerFactory;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadImage implements IUploadImage {
    /**
     * The three zoom constants are passed to imgZoom in decodeUriAsBitmap.
     */
    private final static int ZOOM_MAX_SIZE = 1000;
    private final static int ZOOM_MIN_SIZE = 200;
    private final static double ZOOM_PERCENT = 50;
    /**
     * These picker values also serve as the request codes for startActivityForResult, so the
     * result handler switches on requestCode to pick the decode path.
     */
    private final static int DEVICE_TAKE_PHOTO = 0;
    private final static int DEVICE_CHOOSE_PHOTO = 1;
    /**
     * Child positions inside each box view: the image sits at 2 and the close button at 3.
     */
    private final static int IMAGE_INDEX = 2;
    private final static int CLOSE_INDEX = 3;
    /**
     * The plain path is used for File checks and deletion, while the file URI form is handed to
     * the camera as its output target.
     */
    private final static String FILE_LOCATION = "sdcard/temp.jpg";
    private final static String IMAGE_FILE_LOCATION = "file:///" + FILE_LOCATION;

    SNManager snManager;
    BaseActivity baseActivity;
    List<SNElement> imageBoxViews;
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    OnUploadImageListener onUploadImageListener;
    /**
     * Fixed three slots; imageBoxViews must hold at most three boxes because each box's tag index
     * addresses this array.
     */
    Bitmap[] bitmaps = new Bitmap[3];
    // 相册选择还是拍照
    ISelectSource selectDeviceSource;
    ArrayList<SelectItem> deviceSource;
    SNElement currentImage;
    /**
     * Set from the picker choice and read by selectPhotoByDevice, also after a permission grant
     * arrives later.
     */
    int currentSelectDeviceAction = 0;
    IAppManager appManager;

    public UploadImage(SNManager snManager, ArrayList<SNElement> imageBoxViews) {
        this.snManager = snManager;
        this.imageBoxViews = imageBoxViews;
        // baseActivity and appManager are set before the init calls, which depend on them.
        this.baseActivity = this.snManager.getActivity(BaseActivity.class);
        this.appManager = ManagerFactory.instance().createAppManager(snManager);

        initRequestPermission();
        initSelectDeviceSource();
        initImages();
    }

    @Override
    public void setUploadImageListener(OnUploadImageListener onUploadImageListener) {
        this.onUploadImageListener = onUploadImageListener;
    }

    @Override
    public ArrayList<Bitmap> getSelectedBitmap() {
        ArrayList<Bitmap> result = new ArrayList<>();

        for(int i=0; i<bitmaps.length; i++) {
            if(bitmaps[i] != null) {
                result.add(bitmaps[i]);
            }
        }

        return result;
    }

    @Override
    public ArrayList<String> getSelectedBase64() {
        ArrayList<Bitmap> bitmaps = getSelectedBitmap();
        ArrayList<String> result = new ArrayList<>();

        for(Bitmap bitmap : bitmaps) {
            result.add(snManager.util.base64EncodeStr(snManager.util.byteParse(bitmap)));
        }

        return result;
    }

    @Override
    public void clearImage() {
        for(int i=0; i<bitmaps.length; i++) {
            if(bitmaps[i] != null) {
                deleteImage(i);
            }
        }
    }

    void initRequestPermission() {
        snManager.getActivity(BaseActivity.class).setOnActivityRequestPermissionsResult(new OnActivityRequestPermissionsResult() {
            @Override
            public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Code 100 matches the request made in requestPermission; on a grant the flow
                // continues with the stored currentSelectDeviceAction.
                if (requestCode == 100) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectPhotoByDevice();
                    } else {
                        snManager.getActivity(BaseActivity.class).toast("没有开启相应权限.");
                    }
                }
            }
        });
    }

    void initImages() {
        int index = 0;

        for(SNElement imageBoxView : imageBoxViews) {
            // Both children carry the slot index: the close tag picks the slot to delete, the
            // image tag tells addImage where to store.
            imageBoxView.childAt(CLOSE_INDEX).tag(index);
            imageBoxView.childAt(IMAGE_INDEX).tag(index);

            imageBoxView.childAt(CLOSE_INDEX).click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement sn) {
                    deleteImage((int)sn.tag());
                }
            });

            imageBoxView.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement sn) {
                    // sn is the tapped box itself here, so this takes that box's image child as
                    // the target for the next result.
                    currentImage = sn.childAt(IMAGE_INDEX);
                    selectDevice();
                }
            });

            index++;
        }
    }

    /**
     * Hides the image and close button and frees the slot, recycling its bitmap; the listener is
     * told even when the slot was already empty.
     */
    void deleteImage(int index) {
        SNElement image = imageBoxViews.get(index).childAt(IMAGE_INDEX);
        image.visible(View.GONE);

        hideClose(index);

        if(bitmaps[index] != null) {
            bitmaps[index].recycle();
            bitmaps[index] = null;
        }

        callListener();
    }

    /**
     * Runs before each pick so the temp file only holds output from the current capture.
     */
    void deleteImageCatch() {
        File tempFile = new File(FILE_LOCATION);
        if (tempFile.exists()) {
            // 删除相应的文件
            tempFile.delete();
        }

        callListener();
    }

    void addImage(Bitmap bitmap) {
        // A null bitmap from a failed decode or missing data leaves every slot unchanged.
        if(bitmap != null) {
            int index;

            currentImage.image(bitmap);
            currentImage.visible(View.VISIBLE);

            index = (int)currentImage.tag();
            showClose(index);

            bitmaps[index] = bitmap;

            callListener();
        }
    }

    void initSelectDeviceSource() {
        deviceSource = new ArrayList<>();
        deviceSource.add(new SelectItem(snManager.stringResId(R.string.text_dialog_photo), DEVICE_TAKE_PHOTO));
        deviceSource.add(new SelectItem(snManager.stringResId(R.string.text_dialog_xiangce), DEVICE_CHOOSE_PHOTO));

        selectDeviceSource = DecorateFactory.instance().createSelectSource(snManager);
        selectDeviceSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem selectItem) {
                // The SelectItem value is the device constant set in initSelectDeviceSource.
                currentSelectDeviceAction = selectItem.getValueInt();

                /**
                 * 动态权限的申请
                 */
                if(appManager.getApiLevel() >= 23) {
                    requestPermission();
                } else {
                    selectPhotoByDevice();
                }
            }
        });
    }

    /**
     * Only the camera permission is checked, whichever source was chosen; when missing, the
     * outcome arrives in the handler from initRequestPermission.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void requestPermission() {
        //缺少权限时, 申请相机权限
        if (snManager.getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            snManager.getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            selectPhotoByDevice();
        }
    }

    void selectPhotoByDevice() {
        Intent intent = null;

        // The camera result is read back from imageUri, while the gallery result is read from the
        // URI in the returned intent.
        if(currentSelectDeviceAction == DEVICE_TAKE_PHOTO) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else if(currentSelectDeviceAction == DEVICE_CHOOSE_PHOTO) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        baseActivity.startActivityForResult(intent, currentSelectDeviceAction);
    }

    void selectDevice() {
        // The order matters: the temp file is cleared and the result handler installed before the
        // picker can start an intent.
        deleteImageCatch();
        setActivityResult();
        selectDeviceSource.show(0, deviceSource);
    }

    void setActivityResult() {
        baseActivity.setActivityResult(new OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // -1 is Activity.RESULT_OK; a cancelled or failed pick changes nothing.
                if(resultCode == -1) {
                    Bitmap bitmap = null;

                    switch (requestCode) {
                        case DEVICE_TAKE_PHOTO:
                            bitmap = decodeUriAsBitmap(imageUri);
                            break;
                        case DEVICE_CHOOSE_PHOTO:
                            if (data != null) {
                                Uri uri = data.getData();
                                bitmap = decodeUriAsBitmap(uri);
                            }
                            break;
                    }

                    addImage(bitmap);
                }
            }
        });
    }

    void callListener() {
        if(onUploadImageListener != null) {
            // For example two filled slots of three give sc 2 and rc 1, both formatted into the
            // text_photo_num string.
            int sc = calcSelectCount();
            int rc = calcRemainCount();

            onUploadImageListener.onSelected(sc, rc, snManager.util.strFormat(snManager.stringResId(R.string.text_photo_num), sc, rc));
        }
    }

    void showClose(int index) {
        SNElement gone = imageBoxViews.get(index).childAt(CLOSE_INDEX);
        gone.visible(View.VISIBLE);
    }

    void hideClose(int index) {
        SNElement gone = imageBoxViews.get(index).childAt(CLOSE_INDEX);
        gone.visible(View.GONE);
    }

    Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap;
        InputStream ips = null;
        try {
            ips = baseActivity.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 and inSampleSize 4 decode at a quarter of the width and height, e.g.
            // 4000x3000 becomes 1000x750 before imgZoom.
            options.inPreferredConfig= Bitmap.Config.RGB_565;
            options.inSampleSize=4;
            bitmap = BitmapFactory.decodeStream(ips, null, options);
            bitmap = snManager.util.imgZoom(bitmap, ZOOM_MAX_SIZE, ZOOM_MIN_SIZE, ZOOM_PERCENT);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            if (ips != null) {
                // Close errors are swallowed so they never replace an already decoded bitmap.
                try {
                    ips.close();
                } catch (Exception e) {
                }
            }
        }

        return bitmap;
    }

    int calcSelectCount() {
        int result = 0;

        for(Bitmap bitmap : bitmaps) {
            if(bitmap != null) {
                result++;
            }
        }

        return result;
    }

    int calcRemainCount() {
        // Remaining is capacity minus filled, e.g. 3 - 1 = 2.
        int result = bitmaps.length;
        result = result - calcSelectCount();

        return result;
    }
}
