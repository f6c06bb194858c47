package video.videoly.templatesetting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;

import fx.util.FileUtils;
import fx.xText.model.InputDataModel;
import fx.xfx.EffectConst;

import java.io.File;
import java.util.ArrayList;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.R;
import video.videoly.templatesetting.TemplateSettingActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Binds each InputDataModel slot to a 200x200 thumbnail and, on tap, highlights that slot and
 * opens a popup offering crop or replace. Selection is shared through the MyApp singleton:
 * selectPos is read while binding to draw the highlight, written on tap, and then used by the crop
 * branch to index cropItems, so cropItems must line up with the shown list. Crop launches UCrop
 * with an aspect ratio taken from the slot's mask ratio or, failing that, from the mask's
 * orientation, while replace starts GetPhotosActivity for a single photo. Both start from the
 * hosting Activity, which must be the Context given here.
 */
public class AdapterMultiImages extends RecyclerView.Adapter {

    /**
     * Last highlighted thumbnail, kept so the next tap can reset its background to white.
     */
    ImageView prvSelectedImages;
    private ArrayList<InputDataModel> mSelectedItems;
    private Context mContext;

    LayoutInflater viewInflater;
    /**
     * The anchor of the last tapped item. The popup menu is anchored to it.
     */
    public FrameLayout selectedLLView;

    public AdapterMultiImages(Context context, ArrayList<InputDataModel> mSelectedItems) {
        // The list is kept by reference; outside changes appear only after a notify call such as
        // updateListItem.
        this.mSelectedItems = mSelectedItems;
        this.mContext = context;
        viewInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in a new list and rebinds every row; the shared selectPos is left unchanged.
     */
    public void updateListItem(ArrayList<InputDataModel> mSelectedItems) {
        this.mSelectedItems = mSelectedItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_images_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final InputDataModel iDataModel = mSelectedItems.get(position);

        // A row is highlighted when its position equals the shared selectPos, and that view is
        // remembered so a later tap can clear it.
        if (MyApp.getInstance().selectPos == position) {
            itemViewHolder.img_scroll_selected.setBackgroundResource(R.drawable.bg_90rotate);
            prvSelectedImages = itemViewHolder.img_scroll_selected;
        } else {
            itemViewHolder.img_scroll_selected.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Thumbnail source in order of priority: answer mask path, original photo path, the photo
        // picked by photoid, then a photo chosen by position; pathVal stays "" if none applies.
        String pathVal = "";
        if (iDataModel.getAnsMaskValPath() != null && !iDataModel.getAnsMaskValPath().equals("")) {
            // The answer mask path is relative and is resolved against templatePath.
            pathVal = MyApp.getInstance().templatePath + iDataModel.getAnsMaskValPath();
        }
        else if (iDataModel.getMaskOrgPhotoPath() != null && !iDataModel.getMaskOrgPhotoPath().equals("")) {
            pathVal = iDataModel.getMaskOrgPhotoPath();
        }
        else if (!iDataModel.getPhotoid().equals("")) {
            try {
                // photoid is 1-based: "3" with 5 images loads index 2; the size check skips ids
                // past the end of the list.
                int photo_id = Integer.parseInt(iDataModel.getPhotoid());
                if (MyApp.getInstance().imageDataList.size() >= photo_id) {
                    pathVal = MyApp.getInstance().imageDataList.get(photo_id - 1).imagePath;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            try {
                // Without a photo id, positions cycle through the chosen images, so position 7
                // with 5 images loads index 2. An empty list throws ArithmeticException here,
                // which is caught and leaves pathVal "".
                int photo_id = position % MyApp.getInstance().imageDataList.size();
                if (MyApp.getInstance().imageDataList.size() >= photo_id) {
                    pathVal = MyApp.getInstance().imageDataList.get(photo_id).imagePath;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        RequestOptions requestOptions = new RequestOptions()
                .override(200, 200);
        // Memory and disk caches are both skipped, so a file rewritten in place is read fresh on
        // each bind.
        Glide.with(mContext).asBitmap()
                .apply(requestOptions)
                .load(pathVal).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemViewHolder.img_scroll_selected);

        // The close icon is hidden for every row.
        itemViewHolder.img_scroll_close.setVisibility(View.GONE);
        itemViewHolder.img_scroll_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectPos is written before the popup opens because the crop branch reads it to
                // pick the item.
                MyApp.getInstance().selectPos = position;
                // The anchor must be set before popMenuForEditOption, which builds the PopupMenu
                // on it.
                selectedLLView = itemViewHolder.fl_mainitem;

                if (prvSelectedImages != null) {
                    prvSelectedImages.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                }

                prvSelectedImages = itemViewHolder.img_scroll_selected;
                prvSelectedImages.setBackgroundResource(R.drawable.bg_90rotate);
                popMenuForEditOption();
            }
        });

    }

    /**
     * Builds the crop/replace popup on selectedLLView; the listener returns true for handled items
     * and false otherwise.
     */
    private void popMenuForEditOption() {
        PopupMenu popupMenu = new PopupMenu(mContext, selectedLLView);
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.id_edit_crop:
                    try {
                        // Crop reads from MyApp cropItems at selectPos, not from this adapter's
                        // list.
                        String orgFilePath = ((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskOrgPhotoPath();
                        // The output goes to a fixed file name in the temp directory, and the path
                        // is stored on MyApp so it outlives this call.
                        MyApp.getInstance().croppedImagePath = FileUtils.createTmpFileDirectory() + File.separator + "crop_images.jpg";
                        UCrop.Options options = new UCrop.Options();
                        // Defaults, used unless a valid mask ratio or the orientation check below
                        // replaces them.
                        int cropWidth = EffectConst.VIDEO_WIDTH, cropHeight = EffectConst.VIDEO_HEIGHT;
                        int ratioWidth = 16, ratioHeight = 16;
                        boolean isApplyRatio = false;

                        String maskRatio = ((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskRatio();
                        String maskRatioSize = ((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskRatioSize();
                        // Both strings must be present: for example "4:5" with "720,900" gives a
                        // 4:5 aspect and a 720x900 maximum result.
                        if (maskRatio != null && !maskRatio.equals("") && maskRatioSize != null && !maskRatioSize.equals("")) {
                            try {
                                String[] split = maskRatio.trim().split(":");
                                String[] splitSize = maskRatioSize.trim().split(",");
                                if (split.length == 2 && splitSize.length == 2) {
                                    ratioWidth = Integer.parseInt(split[0]);
                                    ratioHeight = Integer.parseInt(split[1]);
                                    cropWidth = Integer.parseInt(splitSize[0].trim());
                                    cropHeight = Integer.parseInt(splitSize[1].trim());
                                    isApplyRatio = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                isApplyRatio = false;
                            }
                        }

                        // Without a usable mask ratio, derive the crop ratio from the mask's orientation
                        if (!isApplyRatio) {
                            int imgWidth;
                            int imgHeight;
                            // The mask image is decoded only to read its size and is recycled
                            // straight away; a missing file makes decodeFile return null, and the
                            // outer catch then shows the toast.
                            if (!((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskImg().equals("")) {
                                Bitmap bitmapMaskImg = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + ((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskImg());
                                imgWidth = bitmapMaskImg.getWidth();
                                imgHeight = bitmapMaskImg.getHeight();
                                bitmapMaskImg.recycle();
                            } else {
                                imgWidth = EffectConst.VIDEO_WIDTH;
                                imgHeight = EffectConst.VIDEO_HEIGHT;

                                // maskSize is "width,height"; a bad number or a single value falls
                                // back to the video size.
                                if (!((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskSize().equals("")) {
                                    String[] splitSize = ((InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectPos)).getMaskSize().trim().split(",");
                                    try {
                                        imgWidth = Integer.parseInt(splitSize[0].trim());
                                        imgHeight = Integer.parseInt(splitSize[1].trim());
                                    } catch (Exception e) {
                                        imgWidth = EffectConst.VIDEO_WIDTH;
                                        imgHeight = EffectConst.VIDEO_HEIGHT;
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Portrait masks get 9:16 at VIDEO_WIDTH x VIDEO_HEIGHT, landscape
                            // masks get 16:9 with the two sizes swapped, and square masks get 1:1
                            // at VIDEO_WIDTH on both sides.
                            if (imgWidth < imgHeight) {
                                ratioWidth = 9;
                                ratioHeight = 16;
                                cropWidth = EffectConst.VIDEO_WIDTH;
                                cropHeight = EffectConst.VIDEO_HEIGHT;
                            } else if (imgWidth > imgHeight) {
                                ratioWidth = 16;
                                ratioHeight = 9;
                                cropWidth = EffectConst.VIDEO_HEIGHT;
                                cropHeight = EffectConst.VIDEO_WIDTH;
                            } else {
                                ratioWidth = 1;
                                ratioHeight = 1;
                                cropWidth = EffectConst.VIDEO_WIDTH;
                                cropHeight = EffectConst.VIDEO_WIDTH;
                            }
                        }

                        options.setRootViewBackgroundColor(ContextCompat.getColor(mContext, R.color.light_white));
                        options.setToolbarWidgetColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark)); // changes the color of the text / icons of the toolbar
                        options.setRootViewBackgroundColor(ContextCompat.getColor(mContext, R.color.white)); // background color of the cropper's root view

                        // UCrop starts from the hosting Activity, so mContext must be an Activity;
                        // a failed cast is caught below.
                        UCrop.of(Uri.fromFile(new File(orgFilePath)),
                                        Uri.fromFile(new File(MyApp.getInstance().croppedImagePath)))
                                .withAspectRatio(ratioWidth, ratioHeight)
                                .withMaxResultSize(cropWidth, cropHeight)
                                .withOptions(options)
                                .start((Activity) mContext);
                    }catch (Exception e){
                        // Any failure in the crop setup ends in a toast instead of a crash.
                        e.printStackTrace();
                        Toast.makeText(mContext, "Unable to crop this image", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.id_edit_replace:
                    // Opens the picker in single-selection mode for the hosting Activity to handle
                    // under REQUEST_SELECT_URL; this cast is outside any try block.
                    Intent intent = new Intent(mContext, GetPhotosActivity.class);
                    intent.putExtra("is_single_selection", true);
                    ((Activity) mContext).startActivityForResult(intent, TemplateSettingActivity.REQUEST_SELECT_URL);
                    break;

                default:
                    // Unknown menu items return false, so the click counts as unhandled.
                    return false;
            }
            return true;
        });

        // The listener is attached first, then the menu is inflated and shown.
        popupMenu.inflate(R.menu.pop_menu_for_crop_replace);
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mSelectedItems != null ? mSelectedItems.size() : 0);
    }

    /**
     * Caches the three child views so binding avoids repeated findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_scroll_close;
        ImageView img_scroll_selected;
        FrameLayout fl_mainitem;

        public ItemViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            img_scroll_close = itemLayoutView.findViewById(R.id.img_scroll_close);
            img_scroll_selected = itemLayoutView.findViewById(R.id.img_scroll_selected);
            fl_mainitem = itemLayoutView.findViewById(R.id.fl_mainitem);
        }
    }
}
