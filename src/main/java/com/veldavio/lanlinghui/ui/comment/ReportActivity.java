/*
 * Collects a written reason and up to four images for a report, uploads the images, then submits
 * the report to the service that matches the report code. initData reads the id, reason label,
 * FROM_TYPE and code from the intent built by ChooseReportTypeActivity. It then sets up a
 * three-column image grid whose last cell is an add tile while fewer than four images are held.
 * Picked images come back in onActivityResult, are cropped and compressed, and are inserted before
 * the tile by successively. Submitting runs onViewClicked, ossUpload and feedback in that order,
 * and on success the screen sets RESULT_OK and finishes.
 */
package com.veldavio.lanlinghui.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.ChoseImageNumAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.ChoseImage;
import com.veldavio.lanlinghui.entry.publish.request.CommentInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.DynamicInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.LearnInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.LiveInformRequest;
import com.veldavio.lanlinghui.entry.publish.request.VideoInformRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ext.UploadResult;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.state.StateButton;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.etReason)
    EditText etReason;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.stateButton)
    StateButton stateButton;
    @BindView(R.id.tvDescLen)
    TextView tvDescLen;

    /**
     * Target item id; -1 when the intent carries none.
     */
    private int id;
    /**
     * Grid data: picked images have item type 0, and the add tile is the entry of any other type.
     */
    private ChoseImageNumAdapter mAdapter = new ChoseImageNumAdapter();
    /**
     * Image cap; the grid holds at most maxNum + 1 entries, the extra one being the add tile.
     */
    private int maxNum = 4;
    //类型
    private String informType;
    //来源、类型
    private String fromType;
    //举报类型
    private int informReportType;
    /**
     * The request code that ChooseReportTypeActivity.onActivityResult checks before closing itself
     * after a successful report.
     */
    public static final int REPORT_REQUEST_CODE = 100;

    public static void start(Activity activity, Intent intent) {
        // Retargets the caller's intent in place, keeping all of its extras.
        intent.setClassName(activity, ReportActivity.class.getName());
        activity.startActivityForResult(intent, REPORT_REQUEST_CODE);
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra(ChooseReportTypeActivity.REPORT_ID, -1);
        fromType = getIntent().getStringExtra(ChooseReportTypeActivity.FROM_TYPE);
        informType = getIntent().getStringExtra(ChooseReportTypeActivity.INFORM_TYPE);
        informReportType = getIntent().getIntExtra(ChooseReportTypeActivity.INFORM_REPORT_TYPE, -1);
        // The title is the report prefix string followed by the chosen reason label.
        toolbar.setTitle(getString(R.string.report_) + informType);
        rvImage.setAdapter(mAdapter);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        // Registers both child views so the child listener receives taps on the delete icon and on
        // the image itself.
        mAdapter.addChildClickViewIds(R.id.ivDelete, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            @ClickLimit
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tile check comes before the view check, so a tap on any child of the add
                // tile opens the picker and delete never applies to the tile.
                ChoseImage item = (ChoseImage) mAdapter.getItem(position);
                int itemType = item.getItemType();
                if (itemType != 0) {
                    showPopWindow();
                    return;
                }
                int viewId = view.getId();
                if (viewId == R.id.ivDelete) {
                    // After a delete, an image in the last slot means the tile had been dropped at
                    // the cap, so a fresh tile is appended. Example: 4 images and no tile, delete
                    // one, 3 images remain with an image last, and a tile is added, giving 4
                    // entries.
                    mAdapter.removeAt(position);
                    int data = mAdapter.getData().size() - 1;
                    ChoseImage image = (ChoseImage) mAdapter.getItem(data);
                    int itemType1 = image.getItemType();
                    if (itemType1 == 0) {
                        ChoseImage choseImage = new ChoseImage("", -1);
                        choseImage.totalNum = maxNum;
                        mAdapter.addData(choseImage);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Whole-row taps only matter on the add tile; row taps on images do nothing.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChoseImage item = (ChoseImage) mAdapter.getItem(position);
                int itemType = item.getItemType();
                if (itemType != 0) {
                    showPopWindow();
                }
            }
        });
        // The grid starts with just the add tile.
        ChoseImage choseImage = new ChoseImage("", -1);
        choseImage.totalNum = maxNum;
        mAdapter.addData(choseImage);
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 200, read from etReason rather than
                // from s.
                tvDescLen.setText("(" + etReason.getText().length() + "/200)");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state follows the text after every edit.
                checkInput();
            }
        });
        // Runs once so the button starts disabled while the text is empty.
        checkInput();
    }

    private void checkInput() {
        // Only emptiness is checked, so text made only of spaces counts as entered.
        if (TextUtils.isEmpty(etReason.getText().toString())) {
            stateButton.setEnabled(false);
        } else {
            stateButton.setEnabled(true);
        }
    }


    private int maxSelectNum() {
        // Free slots, counting the add tile as one entry. Example: 1 image plus the tile gives 4 +
        // 1 - 2 = 3; the tile alone gives 4.
        return maxNum + 1 - mAdapter.getData().size();
    }

    /**
     * Opens the image gallery with crop and compress on, limited to the free slots; results return
     * to onActivityResult under request code 188.
     */
    private void showPopWindow() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                .maxSelectNum(maxSelectNum())// 最大图片选择数量 int
                .imageEngine(new GlideEngine())
                .isEnableCrop(true)
                .isCompress(true)
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_report;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker changes nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 188) {
                    for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {   // 返回多个结果
                        // Each pick is compressed from its cropped path, and Luban leaves files
                        // under 100 KB uncompressed. Each file is handled on its own, so images
                        // are added in the order their compression finishes.
                        Luban.with(this)
                                .load(localMedia.getCutPath())
                                .ignoreBy(100)
                                .setCompressListener(new OnCompressListener() {
                                                         @Override
                                                         public void onStart() {
                                                         }

                                                         @Override
                                                         public void onSuccess(File file) {
                                                             // A null file counts as a failure, like onError, and
                                                             // that image is not added.
                                                             if (file != null) {
                                                                 localMedia.setCompressPath(file.getAbsolutePath());
                                                                 successively(localMedia);
                                                             } else {
                                                                 showToast(getString(R.string.compression_failed));
                                                             }
                                                         }

                                                         @Override
                                                         public void onError(Throwable e) {
                                                             showToast(getString(R.string.compression_failed));
                                                         }
                                                     }
                                ).launch();
                    }
                }
                break;
        }
    }

    private void successively(LocalMedia localMedia) {
        // Inserts before the last entry, which is the add tile while the grid is below the cap.
        mAdapter.addData(mAdapter.getData().size() - 1, new ChoseImage(localMedia.getCompressPath()));
        // On reaching the cap the tile is removed. Example: 3 images plus the tile is 4 entries; a
        // fourth image makes 5 = maxNum + 1, so the last entry, the tile, is dropped.
        if (mAdapter.getData().size() == maxNum + 1) {
            mAdapter.removeAt(mAdapter.getData().size() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.stateButton)
    @ClickLimit
    public void onViewClicked() {

        // Gathers only image entries, skipping the add tile by its type; each path is the
        // compressed path stored by successively.
        List<File> files = new ArrayList<>();
        //上传图片
        List<ChoseImage> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ChoseImage chose = data.get(i);
            if (chose.getItemType() == 0) {
                files.add(new File(chose.path));
            }
        }
        XLog.e(files);
        //判断问题描述
        String reason = etReason.getText().toString();
        // Repeats the emptiness check the disabled button already enforces, so a click never
        // submits without a reason.
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(getString(R.string.problem_description_not_entered));
            return;
        }
        ossUpload(files);
    }

    private void ossUpload(List<File> files) {
        // With no images the upload is skipped and feedback receives an empty string.
        if (files.size() > 0) {
            RetrofitManager.getRetrofitManager().getCommonService()
                    .ossSts()   //获取授权码
                    .flatMap(new Function<BaseResp<Upload>, Flowable<List<UploadResult>>>() {
                        @Override
                        public Flowable<List<UploadResult>> apply(BaseResp<Upload> uploadBaseResp) throws Exception {
                            List<UploadResult> strings = new ArrayList<>();
                            // Uses the returned credentials when the response status is true, and
                            // otherwise falls back to those held by UploadInstance.
                            Upload upload = uploadBaseResp.resultStatus.booleanValue()
                                    ? uploadBaseResp.resultData
                                    : UploadInstance.INSTANCE.getUpload();
                            // The results for all files are gathered inside the flatMap and
                            // emitted as one list.
                            strings.addAll(OSSKt.uploadMultipleFile(ReportActivity.this, upload, files));
                            return Flowable.just(strings);
                        }
                    }).map(new Function<List<UploadResult>, String>() {
                        @Override
                        public String apply(List<UploadResult> uploadResults) throws Exception {
                            //返回图片集合
                            if (uploadResults != null && uploadResults.size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (UploadResult result : uploadResults) {
                                    if (!TextUtils.isEmpty(result.getOssUrl())) {
                                        stringBuilder.append(",");
                                        stringBuilder.append(result.getOssUrl());
                                    }
                                }
                                return stringBuilder.toString().startsWith(",") ?
                                        stringBuilder.substring(1, stringBuilder.toString().length())
                                        : "";
                            }
                            return "";
                        }
                    })
                    .compose(RxSchedulers.executeFlow(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String string) throws Exception {
                            // The report is sent with the joined URLs even when some uploads
                            // returned no URL.
                            feedback(string);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A credential or upload failure goes to BaseActivity's onError, and
                            // no report is sent.
                            onError(throwable);
                        }
                    });
        } else {
            feedback("");
        }
    }

    private void feedback(String imagePath) {
        // Left as a raw type so each branch can assign a different service's response type.
        Flowable flowable = null;
        switch (informReportType) {
            // All three comment codes share one request that also carries fromType along with the
            // id.
            case ChooseReportTypeActivity.InformReportType.COMMENT_DYNAMIC:
            case ChooseReportTypeActivity.InformReportType.COMMENT_VIDEO:
            case ChooseReportTypeActivity.InformReportType.COMMENT_LEARN_VIDEO:
                CommentInformRequest comment = new CommentInformRequest(id, etReason.getText().toString(), imagePath, informType, fromType);
                flowable = RetrofitManager.getRetrofitManager().getCommentService().informComment(comment);
                break;
            case ChooseReportTypeActivity.InformReportType.VIDEO:
                VideoInformRequest videoInformRequest = new VideoInformRequest(id, etReason.getText().toString(), imagePath, informType);
                flowable = RetrofitManager.getRetrofitManager().getShortVideoService().informVideo(videoInformRequest);
                break;
            case ChooseReportTypeActivity.InformReportType.LEARN_VIDEO:
                LearnInformRequest learnInformRequest = new LearnInformRequest(id, etReason.getText().toString(), imagePath, informType);
                flowable = RetrofitManager.getRetrofitManager().getLearnVideoService().informLearn(learnInformRequest);
                break;
            case ChooseReportTypeActivity.InformReportType.DYNAMIC:
                DynamicInformRequest dynamicInformRequest = new DynamicInformRequest(id, etReason.getText().toString(), imagePath, informType);
                flowable = RetrofitManager.getRetrofitManager().getDynamicService().informDynamic(dynamicInformRequest);
                break;
            case ChooseReportTypeActivity.InformReportType.LIVE:
                // The live request leaves out the id, which is passed to informLive as a separate
                // argument.
                LiveInformRequest liveInformRequest = new LiveInformRequest(etReason.getText().toString(), imagePath, informType);
                flowable = RetrofitManager.getRetrofitManager().getLiveService().informLive(id, liveInformRequest);
                break;
        }
        flowable.compose(RxSchedulers.handleResult(this))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        ToastUtil.showToast(getString(R.string.report_submitted_successfully));
                        // RESULT_OK under REPORT_REQUEST_CODE makes ChooseReportTypeActivity
                        // finish as well, so both screens close together.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the screen stays open with its text and images intact, so the
                        // user can submit again.
                        ToastUtil.showToast(getString(R.string.failed_to_submit_report));
                        onError(throwable);
                    }
                });
    }
}
