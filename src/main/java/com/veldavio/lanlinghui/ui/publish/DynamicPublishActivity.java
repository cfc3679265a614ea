/*
 * Lets the user write a short text post, attach up to nine images and publish it. Images come back
 * from a picker or recorder screen through onActivityResult, are optionally compressed with Luban,
 * and are inserted into a three-column grid whose last cell is an "add" slot while there is room.
 * Publishing first uploads every picked image to OSS using temporary credentials fetched from the
 * server. It then joins the returned URLs with commas and sends them with the text in one publish
 * request. The publish button is enabled only while the agreement checkbox is ticked, and it is
 * disabled while a publish is in flight.
 */
package com.veldavio.lanlinghui.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.ChoseImageAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.ChoseImage;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.publish.request.PublishDynamicRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ext.UploadResult;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.shortvideo.module.record.view.RecordVideoActivity;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for composing and publishing a post; it has no presenter, so all network work is done
 * inline with RxJava chains.
 */
public class DynamicPublishActivity extends BaseActivity {

    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.et_video_des)
    EditText etVideoDes;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;
    @BindView(R.id.ivCheckBox)
    ImageView ivCheckBox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.tvNum)
    TextView tvNum;

    /**
     * Agreement checkbox state; it starts ticked, so the publish button is enabled when the screen
     * opens.
     */
    private boolean isChecked = true;
    /**
     * Backs the image grid; items of type 0 are picked images, and any other type is the trailing
     * add slot that opens the picker.
     */
    private ChoseImageAdapter mAdapter = new ChoseImageAdapter();

    /**
     * Entry point that opens this screen with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DynamicPublishActivity.class));
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_publish;
    }

    /**
     * Sets up the grid, the delete and add handlers, the text counter and the checkbox, then seeds
     * the grid with the add slot so it is never empty at start.
     */
    @Override
    public void initData() {
        ivCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
        rvImage.setAdapter(mAdapter);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        // Registers these child ids so that taps on them reach the item-child listener below.
        mAdapter.addChildClickViewIds(R.id.ivDelete, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @ClickLimit
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.image) {
                    ChoseImage image = mAdapter.getItem(position);
                    // Only the add slot opens the picker; tapping an image that is already picked
                    // does nothing.
                    if (image.getItemType() != 0) {
                        showPopWindow();
                    }
                } else if (view.getId() == R.id.ivDelete) {
                    mAdapter.removeAt(position);
                    // When the grid was full, the add slot had been removed, so the last item is
                    // now an image; adding the slot back reopens picking after any delete.
                    ChoseImage image = mAdapter.getItem(mAdapter.getData().size() - 1);
                    if (image.getItemType() == 0) {
                        mAdapter.addData(new ChoseImage("", -1));
                    }
                }
            }
        });
        mAdapter.addData(new ChoseImage("", -1));
        etVideoDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
                // Refreshes the counter on every edit, for example "37/200" after 37 characters.
                tvNum.setText(s.length() + "/200");
            }
        });
        ivCheckBox.setOnClickListener(view -> {
            isChecked = !isChecked;
            ivCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
            checkInput();
        });
        tvNum.setText("0/200");
        checkInput();
    }

    /**
     * Only the agreement checkbox decides whether publishing is allowed; the text and the image
     * count are not checked here.
     */
    private void checkInput() {
        boolean input = isChecked;
        if (!input) {
            stateButton.setEnabled(false);
            stateButton.setClickable(false);
        } else {
            stateButton.setEnabled(true);
            stateButton.setClickable(true);
        }
    }

    private void showPopWindow() {
        // Passes the number of images still allowed so the picker cannot overfill the grid.
        RecordVideoActivity.startImage(this, maxSelectNum());
    }

    // The adapter data also holds the trailing "add" placeholder item
    private int maxSelectNum() {
        // With only the add slot present the size is 1, giving 9; with 4 images plus the slot the
        // size is 5, giving 5.
        return 10 - mAdapter.getData().size();
    }

    /**
     * Upper bound on attached images; successively drops the add slot once this many are present.
     */
    private static final int maxNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, which is expected to set the content view that the
        // bound ids are looked up in.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //正常起返回
        if (resultCode == -1) {
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    // Each selected item is compressed from its cut path; ignoreBy(100) sets
                    // Luban's size threshold below which a file is left uncompressed. Each success
                    // adds one image to the grid, and each failure only shows a toast.
                    Luban.with(this).load(localMedia.getCutPath())
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (file != null) {
                                        localMedia.setCompressPath(file.getAbsolutePath());
                                        successively(localMedia.getCompressPath());
                                    } else {
                                        showToast(R.string.compression_failed);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast(R.string.compression_failed);
                                }
                            }).launch();
                }
            } else if (requestCode == 71) {
                // A result type of 1, also the default when the extra is absent, carries a single
                // ready path that is added without compression; type 2 carries a media list that
                // is compressed as in the branch above.
                int type = data.getIntExtra("image_result_type", 1);
                if (type == 1) {
                    successively(data.getStringExtra("image_result_data"));
                } else if (type == 2) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        Luban.with(this).load(localMedia.getCutPath())
                                .ignoreBy(100)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        if (file != null) {
                                            localMedia.setCompressPath(file.getAbsolutePath());
                                            successively(localMedia.getCompressPath());
                                        } else {
                                            showToast(getString(R.string.compression_failed));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showToast(getString(R.string.compression_failed));
                                    }
                                }).launch();
                    }
                }
            }
        }
    }

    /**
     * Inserts just before the last item, so the add slot stays last. For example, 8 images plus
     * the slot make size 9; inserting a ninth gives 10, equal to maxNum + 1, so the slot is
     * removed and the grid holds 9 images.
     */
    private void successively(String data) {
        ChoseImage image = new ChoseImage(data);
        mAdapter.addData(mAdapter.getData().size() - 1, image);
        if (mAdapter.getData().size() == maxNum + 1) {
            mAdapter.removeAt(mAdapter.getData().size() - 1);
        }
        mAdapter.notifyDataSetChanged();
        checkInput();
    }

    @ClickLimit
    @OnClick({R.id.stateButton, R.id.agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //协议
            case R.id.agreement:
                ProtocolActivity.start(this, ProtocolEnum.BLUE_COLLAR_CONTENT_RELEASE_SPECIFICATIONS);
                break;

            case R.id.stateButton:
                // Collects only real images, skipping the add slot, as files to upload.
                List<File> files = new ArrayList<>();
                List<ChoseImage> chiImages = mAdapter.getData();
                for (int i = 0; i < chiImages.size(); i++) {
                    ChoseImage image = chiImages.get(i);
                    if (image.getItemType() == 0) {
                        files.add(new File(image.path));
                    }
                }
                // The button is disabled before the upload starts so a second tap cannot start a
                // parallel publish; the error paths re-enable it, and the success path finishes
                // the screen.
                stateButton.setEnabled(false);
                stateButton.setClickable(false);
                showLoading(getString(R.string.publishing));
                ossUpload(files);
                break;
            default:
                break;
        }
    }

    /**
     * With images present it fetches upload credentials, uploads the files, joins the URLs and
     * publishes; with none it publishes text only with an empty URL string.
     */
    private void ossUpload(final List<File> files) {
        if (files.size() > 0) {
            RetrofitManager.getRetrofitManager()
                    .getCommonService()
                    .ossSts()
                    .flatMap(new Function<BaseResp<Upload>, Flowable<List<UploadResult>>>() {
                        @Override
                        public Flowable<List<UploadResult>> apply(BaseResp<Upload> result) throws Exception {
                            List<UploadResult> fileLists = new ArrayList<>();
                            // Falls back to the Upload held by UploadInstance when the credentials
                            // call reports failure.
                            Upload upload = result.resultStatus ? result.resultData : UploadInstance.INSTANCE.getUpload();
                            // The upload call runs inside flatMap and returns its whole result
                            // list at once, which is then emitted as a single item.
                            List<UploadResult> uploadResults = OSSKt.uploadMultipleFile(DynamicPublishActivity.this, upload, files);
                            fileLists.addAll(uploadResults);
                            return Flowable.just(fileLists);
                        }
                    })
                    .map(new Function<List<UploadResult>, String>() {
                        @Override
                        public String apply(List<UploadResult> uploadResults) throws Exception {
                            if (uploadResults != null && uploadResults.size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (UploadResult result : uploadResults) {
                                    if (!TextUtils.isEmpty(result.getOssUrl())) {
                                        stringBuilder.append(",");
                                        stringBuilder.append(result.getOssUrl());
                                    }
                                }

                                // Every URL is written with a leading comma, and the first one is
                                // stripped. For example, URLs "a", "" and "b" build ",a,b" and
                                // give "a,b"; if every URL is empty the builder stays empty and ""
                                // is returned.
                                return stringBuilder.toString().startsWith(",") ? stringBuilder.substring(1, stringBuilder.toString().length()) : "";
                            } else {
                                return "";
                            }
                        }
                    })
                    .compose(RxSchedulers.<String>executeFlow(this))
                    .subscribe(new LlhFlowableSubscriber<String>() {
                        @Override
                        public void onNext(String o) {
                            publishDynamic(o);
                        }

                        // Upload failure resets the loading state and the button so the user can
                        // try again.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            hideLoading();
                            stateButton.setEnabled(true);
                            stateButton.setClickable(true);
                            DynamicPublishActivity.this.onError(t);
                        }
                    });
        } else {
            publishDynamic("");
        }
    }

    /**
     * Sends the current text with the comma-joined image URLs; on success it closes the screen,
     * and on failure it resets the state so publishing can be retried.
     */
    private void publishDynamic(String imgUrl) {
        String content = etVideoDes.getText().toString();
        PublishDynamicRequest request = new PublishDynamicRequest(content, imgUrl);
        RetrofitManager.getRetrofitManager().getDynamicService()
                .publishDynamic(request)
                .compose(RxSchedulers.<Object>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object resp) {
                        hideLoading();
                        stateButton.setEnabled(true);
                        stateButton.setClickable(true);
                        ToastUtil.showToast(getString(R.string.successfully_published));
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        stateButton.setEnabled(true);
                        stateButton.setClickable(true);
                        DynamicPublishActivity.this.onError(t);
                    }
                });
    }
}
