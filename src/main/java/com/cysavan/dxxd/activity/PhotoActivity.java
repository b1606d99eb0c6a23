/*
 * Previews a list of chosen photo paths in a pager and a horizontal strip, lets the user remove
 * photos or pick new ones, and returns the list to the caller. The paths arrive under
 * "SELECTED_PHOTOS", and an empty list starts PhotoPicker at once with a limit of nine. Both
 * adapters share selectedPhotos; each change is pushed to both and followed by updateTitleCount,
 * so the "current/total" title and the strip stay in step with the pager. Back, the finish button
 * and the back key all return the list under the same key with RESULT_OK.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.photo.PhotoGridAdapter;
import com.cysavan.dxxd.adapter.photo.PhotoPagerAdapter;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.databinding.ActivityPhotoBinding;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends YLBaseActivity<ViewDataBinding> implements ViewPager.OnPageChangeListener{

    /**
     * The one list used by both adapters and returned to the caller. Deletions and picker results
     * change it in place.
     */
    private ArrayList<String> selectedPhotos;
    private Intent resultIntent = new Intent();
    private PhotoGridAdapter selectedAdapter;
    private PhotoPagerAdapter previewAdapter;
    private ActivityPhotoBinding binding;
    private ImmersionBar immersionBar;

    /**
     * Opens this screen with request code 10001; the caller gets the edited list back under
     * "SELECTED_PHOTOS".
     */
    public static void start(Activity activity, ArrayList<String> selectedPhotos) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initContext(Context context) {
        
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(ViewDataBinding binding) {
        this.binding = ((ActivityPhotoBinding) binding);
        this.binding.setActivity(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Photos are read before either adapter is built, since both are filled from
        // selectedPhotos and the title needs its size.
        readIntentPhotos();

        setupPreview();
        setupSelectedList();

        updateTitleCount(this.binding.vpPhotoPreview.getCurrentItem(), selectedPhotos.size());

        scrollToLatest();
    }

    private void scrollToLatest() {
        // Below nine photos, the strip scrolls to an index equal to the count, one past the last
        // photo; for example, 4 photos scroll to 4. At nine it scrolls to the last photo, index 8.
        if (selectedPhotos.size() != 9) {
            binding.rvSelectedPhoto.scrollToPosition(selectedPhotos.size());
        }else {
            binding.rvSelectedPhoto.scrollToPosition(selectedPhotos.size() - 1);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }

    }

    private void setupSelectedList() {
        selectedAdapter = new PhotoGridAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvSelectedPhoto.setLayoutManager(manager);
        selectedAdapter.setOnPhotoClickListener(new PhotoGridAdapter.OnPhotoClickListener() {
            // 点击了删除按钮
            @Override
            public void onPhotoDelete(int pos) {
                // Removes the photo at pos. The pager's views are cleared so its pages rebuild from
                // the shorter list.
                binding.vpPhotoPreview.removeAllViews();
                selectedPhotos.remove(pos);
                previewAdapter.setPhotos(selectedPhotos);
                previewAdapter.notifyDataSetChanged();
                selectedAdapter.setPhotos(selectedPhotos);
                selectedAdapter.notifyDataSetChanged();
                updateTitleCount(binding.vpPhotoPreview.getCurrentItem(), selectedPhotos.size());
                // This scroll comes after updateTitleCount, which scrolled to the pager position,
                // so the strip ends at the entry before the removed one.
                binding.rvSelectedPhoto.scrollToPosition(pos - 1);
            }

            // 点击了图片
            @Override
            public void onPhotoClick(int pos) {
                // Only moves the pager to the tapped photo.
                binding.vpPhotoPreview.setCurrentItem(pos);
                updateTitleCount(binding.vpPhotoPreview.getCurrentItem(), selectedPhotos.size());
            }
        });
        if (selectedPhotos != null) {
            selectedAdapter.setPhotos(selectedPhotos);
        }
        binding.rvSelectedPhoto.setAdapter(selectedAdapter);
    }

    private void setupPreview() {
        previewAdapter = new PhotoPagerAdapter(this);

        binding.vpPhotoPreview.setAdapter(previewAdapter);
        previewAdapter.setPhotos(selectedPhotos);
        // The activity listens to page changes so that swiping keeps the title count and the strip
        // in step.
        binding.vpPhotoPreview.addOnPageChangeListener(this);
    }

    private void readIntentPhotos() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedPhotos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            // An empty list opens the picker right away, limited to nine photos, with the camera
            // shown and preview off. Its result comes back through onActivityResult.
            if (selectedPhotos.size() == 0) {
                me.iwf.photopicker.PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(PhotoActivity.this);
            }
        }
    }

    @Override
    public void release() {

    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                // Both buttons return the current list with RESULT_OK, so leaving by back keeps
                // the deletions made here.
                resultIntent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.tv_finish:
                resultIntent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTitleCount(binding.vpPhotoPreview.getCurrentItem(), selectedPhotos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Scrolls the strip to the pager's position and shows a one-based count; for example, current
     * 0 with 3 photos shows "1/3". With no photos the count is hidden.
     */
    private void updateTitleCount(int current, int max) {
        binding.rvSelectedPhoto.scrollToPosition(current);
        if (max == 0) {
            binding.tvTitleCount.setVisibility(View.GONE);
        } else {
            binding.tvTitleCount.setVisibility(View.VISIBLE);
            binding.tvTitleCount.setText((current + 1) + "/" + max);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the buttons in click, so the back key also keeps edits.
        resultIntent.putExtra("SELECTED_PHOTOS", selectedPhotos);
        setResult(RESULT_OK, resultIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code and 666 are handled here.
        if (resultCode == RESULT_OK
                && (requestCode == me.iwf.photopicker.PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // A pick with photos replaces the list in place, rebuilds the pager pages and
            // refreshes both adapters. A pick with no photos finishes this screen and returns an
            // empty list.
            if (photos != null && photos.size() != 0) {
                selectedPhotos.clear();
                if (photos != null)
                    selectedPhotos.addAll(photos);
                binding.vpPhotoPreview.removeAllViews();
                previewAdapter.setPhotos(selectedPhotos);
                previewAdapter.notifyDataSetChanged();
                selectedAdapter.setPhotos(selectedPhotos);
                selectedAdapter.notifyDataSetChanged();
                updateTitleCount(binding.vpPhotoPreview.getCurrentItem(), selectedPhotos.size());
                // Leaves the strip at the end of the new list rather than at the pager position
                // that updateTitleCount scrolled to.
                scrollToLatest();
            } else {
                data.putExtra("SELECTED_PHOTOS", new ArrayList<String>());
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }
}
