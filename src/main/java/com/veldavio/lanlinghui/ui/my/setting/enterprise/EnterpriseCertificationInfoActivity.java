/*
 * Collects an enterprise's certification details and two sets of document photos, uploads the
 * photos, then submits everything and returns RESULT_OK to the caller on success. Each of the two
 * image grids ends with a placeholder item of type -1 that opens the gallery picker. Picked images
 * come back through onActivityResult and Luban compression, and successively inserts them as
 * type-0 items before that placeholder. Both grids share request code 188, so the isLicense flag,
 * set by whichever grid was tapped last, decides which adapter receives the results. Every field
 * edit, image insert and checkbox toggle reruns checkInput to enable or disable the submit button.
 * Submitting fetches upload credentials, uploads both file lists, joins the returned URLs into the
 * request and posts it, and one tip span downloads a PDF through Aria, whose completion callback
 * opens it.
 */
package com.veldavio.lanlinghui.ui.my.setting.enterprise;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.draggable.library.extension.ImageViewerHelper;
import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.ChoseImageAdapter;
import com.veldavio.lanlinghui.base.listener.MyDownloadTaskListener;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.ChoseImage;
import com.veldavio.lanlinghui.entry.PlaceNumber;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.my.request.CertificationEnterpriseRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ext.UploadResult;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.utils.CountDownTimerUtils2;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.PlaceNumberDialog;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.ui.span.QMUISpanTouchFixTextView;
import com.ui.span.QMUITouchableSpan;
import com.ui.state.StateButton;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EnterpriseCertificationInfoActivity extends BaseActivity implements MyDownloadTaskListener {
    /**
     * Opens this screen for a result under request code 102. requestCertification sets RESULT_OK
     * both on a normal success and when the server answers with error code 100141, so the caller
     * can check resultCode either way.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EnterpriseCertificationInfoActivity.class);
        activity.startActivityForResult(intent, ENTERPRISE_CERTIFICATION_INFO_REQUEST_CODE);
    }

    /**
     * Request code that start passes to startActivityForResult, for the caller to match in its own
     * onActivityResult.
     */
    public static final int ENTERPRISE_CERTIFICATION_INFO_REQUEST_CODE = 102;

    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.etCorporateNickname)
    EditText etCorporateNickname;
    @BindView(R.id.tvCheckRepetition)
    TextView tvCheckRepetition;
    @BindView(R.id.tvNicknameSpecification)
    TextView tvNicknameSpecification;
    @BindView(R.id.etNameOperator)
    EditText etNameOperator;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.tvPlaceAttribution)
    TextView tvPlaceAttribution;
    @BindView(R.id.etContactEmail)
    EditText etContactEmail;
    @BindView(R.id.etFullEnterprise)
    EditText etFullEnterprise;
    @BindView(R.id.etOrganizationType)
    EditText etOrganizationType;
    @BindView(R.id.etCreditCode)
    EditText etCreditCode;
    @BindView(R.id.recyclerViewLicense)
    RecyclerView recyclerViewLicense;
    @BindView(R.id.tvBusinessLicenseNum)
    TextView tvBusinessLicenseNum;
    @BindView(R.id.tvBusinessLicenseTip)
    QMUISpanTouchFixTextView tvBusinessLicenseTip;
    @BindView(R.id.recyclerViewLetter)
    RecyclerView recyclerViewLetter;
    @BindView(R.id.tvConfirmationLetterNum)
    TextView tvConfirmationLetterNum;
    @BindView(R.id.tvConfirmationLetterTip)
    QMUISpanTouchFixTextView tvConfirmationLetterTip;
    @BindView(R.id.etVerificationCode)
    EditText etVerificationCode;
    @BindView(R.id.tvSendVerification)
    TextView tvSendVerification;
    @BindView(R.id.smoothCheckBox)
    SmoothCheckBox smoothCheckBox;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.stateButton)
    StateButton stateButton;

    /**
     * One adapter per grid. While a grid holds fewer than maxNum images its list ends with a
     * ChoseImage("", -1) placeholder, so its size is the image count plus one. Once the grid is
     * full, the placeholder is removed and the size equals maxNum.
     */
    private ChoseImageAdapter mLicenseAdapter = new ChoseImageAdapter(), mLetterAdapter = new ChoseImageAdapter();
    /**
     * Written by each grid's click listener before the picker opens and read later by
     * successively. Because both grids launch the picker with the same request code 188, this flag
     * is the only record of which grid asked for the images.
     */
    private boolean isLicense = false;
    /**
     * Image cap per grid. It is used in the "(n/5)" counters, in the remaining-slot count given to
     * the picker, and in the test that drops the placeholder once the cap is reached.
     */
    private int maxNum = 5;
    /**
     * Starts as area code 86 with a region name read from resources. The region dialog in
     * onViewClicked replaces it, and its area code is sent in the request as a string.
     */
    private PlaceNumber placeNumber = new PlaceNumber(86, MyApp.getInstance().getString(R.string.chinese_mainland));
    /**
     * Both are set when the official-letter span fetches its URL. The Aria callbacks match task
     * keys against mDownloadUrl, and onTaskComplete opens the file at mDownloadPath.
     */
    private String mDownloadUrl, mDownloadPath;

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through RetrofitManager services
        // inside this activity.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_enterprise_certification_info;
    }


    @Override
    public void initData() {
        //商事主体
        tvBusinessLicenseTip.setMovementMethodDefault();
        // The two-argument generateSp makes every occurrence of the "see examples" text tappable,
        // and each tap shows a single example image.
        tvBusinessLicenseTip.setText(generateSp(getString(R.string.business_license), getString(R.string.see_examples)));
        tvConfirmationLetterTip.setMovementMethodDefault();
        // The three-argument generateSp makes the official-letter text start a PDF download and
        // makes the "see examples" text that follows it show the example image.
        tvConfirmationLetterTip.setText(generateSp(getString(R.string.confirmation_letter), getString(R.string.official_letter), getString(R.string.see_examples)));

        recyclerViewLicense.setAdapter(mLicenseAdapter);
        // Four columns per row, so a full grid of five images plus placeholder wraps to a second
        // row.
        recyclerViewLicense.setLayoutManager(new GridLayoutManager(this, 4));
        // Both the delete icon and the image are registered as child click targets, and the
        // listener tells them apart by view id.
        mLicenseAdapter.addChildClickViewIds(R.id.ivDelete, R.id.image);
        mLicenseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Set before the picker opens so that the images returned under code 188 are
                // inserted into the license grid.
                isLicense = true;
                if (view.getId() == R.id.image) { //照片选择
                    //判断是否是添加
                    ChoseImage choseImage = mLicenseAdapter.getItem(position);
                    int itemType = choseImage.getItemType();
                    // Only the placeholder (type -1) opens the picker; tapping an existing image
                    // (type 0) does nothing.
                    if (itemType != 0) {//添加,打开照片
                        // The picker limit is the grid's remaining slots. For example, two images
                        // plus the placeholder give a size of 3, and 6 - 3 = 3 more can be picked.
                        // Cropping is on, which is why onActivityResult reads the cut path.
                        PictureSelector.create(EnterpriseCertificationInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxLicenseSelectNum())
                                .imageEngine(new GlideEngine())
                                .isEnableCrop(true)
                                .isCompress(true)
                                .forResult(188);
                    }
                } else if (view.getId() == R.id.ivDelete) {//删除,判断最后一个是否是添加
                    // After the removal, the last item is checked. If it is a real image (type 0),
                    // the grid was full and had no placeholder, so one is appended. Example: five
                    // images, delete one, four remain with the last of type 0, a placeholder is
                    // added and the size becomes 5.
                    mLicenseAdapter.removeAt(position);
                    int itemType = mLicenseAdapter.getItem(mLicenseAdapter.getData().size() - 1).getItemType();
                    if (itemType == 0) {//0显示,-1默认
                        mLicenseAdapter.addData(new ChoseImage("", -1));
                    }
                }
            }
        });
        recyclerViewLetter.setAdapter(mLetterAdapter);
        recyclerViewLetter.setLayoutManager(new GridLayoutManager(this, 4));
        mLetterAdapter.addChildClickViewIds(R.id.ivDelete, R.id.image);
        mLetterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Routes the next picker result to the confirmation-letter grid; the rest of this
                // listener mirrors the license grid.
                isLicense = false;
                if (view.getId() == R.id.image) { //照片选择
                    //判断是否是添加
                    ChoseImage choseImage = mLetterAdapter.getItem(position);
                    int itemType = choseImage.getItemType();
                    if (itemType != 0) {//添加,打开照片
                        PictureSelector.create(EnterpriseCertificationInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxLetterSelectNum())
                                .imageEngine(new GlideEngine())
                                .isEnableCrop(true)
                                .isCompress(true)
                                .forResult(188);
                    }
                } else if (view.getId() == R.id.ivDelete) {//删除,判断最后一个是否是添加
                    // Same restore rule as the license grid: when the last remaining item is a
                    // real image, a placeholder is appended so the grid can accept images again.
                    mLetterAdapter.removeAt(position);
                    int itemType = mLetterAdapter.getItem(mLetterAdapter.getData().size() - 1).getItemType();
                    if (itemType == 0) {//0显示,-1默认
                        mLetterAdapter.addData(new ChoseImage("", -1));
                    }
                }
            }
        });

        // Seeds each grid with its placeholder. This must happen before any click or successively
        // call, because both index from the last item and insert at size - 1.
        mLicenseAdapter.addData(new ChoseImage("", -1));
        mLetterAdapter.addData(new ChoseImage("", -1));
        // Every watcher below uses only afterTextChanged, so each edit of any text field
        // reevaluates the submit button's enabled state.
        etCorporateNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etNameOperator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etContactEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etFullEnterprise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etCreditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        etOrganizationType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        // checkInput requires the agreement box to be checked, so toggling it must rerun the check
        // as well.
        smoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
                checkInput();
            }
        });
    }

    /**
     * Equals maxNum minus the current image count while the placeholder is present. It is only
     * called from a placeholder tap, where that holds: 0 images gives 6 - 1 = 5.
     */
    private int maxLicenseSelectNum() {
        return (maxNum + 1) - mLicenseAdapter.getData().size();
    }

    /**
     * Same slot count for the confirmation-letter grid: 3 images plus the placeholder gives 6 - 4
     * = 2.
     */
    private int maxLetterSelectNum() {
        return (maxNum + 1) - mLetterAdapter.getData().size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
        // Registering lets Aria deliver this activity's download callbacks, such as onTaskComplete
        // and onTaskFail. onDestroy unregisters it.
        Aria.download(this).register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and leaves both grids
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Each selected image is compressed separately and asynchronously, so images
                    // are inserted in the order their compressions finish.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        //剪切后的地址
                        String picturePath = localMedia.getCutPath();
                        Luban.with(this)
                                .load(picturePath)//传入图片路径
                                .ignoreBy(100)//小于100k不压缩直接返回
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                        // 压缩开始前调用
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        if (file != null) {
                                            // The compressed path is stored on the LocalMedia
                                            // because successively builds the grid item from
                                            // getCompressPath.
                                            localMedia.setCompressPath(file.getAbsolutePath());

                                            successively(localMedia);
                                        } else {
                                            showToast(R.string.compression_failed);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // 当压缩过程出现问题时调用
                                    }
                                }).launch();
                    }
                    break;
            }
        }
    }

    /**
     * Inserts at size - 1, which places the image just before the placeholder, then shows size - 1
     * as the count. Example: a size of 1 becomes 2 and shows (1/5). When the size reaches maxNum +
     * 1 (five images plus placeholder), the counter first reads (5/5) and then the trailing
     * placeholder is removed, so no more images can be added. The target grid is whichever one
     * isLicense names when compression finishes.
     */
    private void successively(LocalMedia localMedia) {
        if (isLicense) {
            mLicenseAdapter.addData(mLicenseAdapter.getData().size() - 1, new ChoseImage(localMedia.getCompressPath()));
            tvBusinessLicenseNum.setText("（" + (mLicenseAdapter.getData().size() - 1) + "/" + maxNum + ")");
            if (mLicenseAdapter.getData().size() == maxNum + 1) {
                mLicenseAdapter.removeAt(mLicenseAdapter.getData().size() - 1);
            }
        } else {
            mLetterAdapter.addData(mLetterAdapter.getData().size() - 1, new ChoseImage(localMedia.getCompressPath()));
            tvConfirmationLetterNum.setText("（" + (mLetterAdapter.getData().size() - 1) + "/" + maxNum + ")");
            if (mLetterAdapter.getData().size() == maxNum + 1) {
                mLetterAdapter.removeAt(mLetterAdapter.getData().size() - 1);
            }
        }
        // Adding an image can complete the last missing requirement, so the button state is
        // reevaluated here.
        checkInput();
    }

    @OnClick({R.id.tvCheckRepetition, R.id.tvNicknameSpecification, R.id.tvPlaceAttribution, R.id.tvSendVerification, R.id.tvUserAgreement, R.id.stateButton})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCheckRepetition://检查昵称重复
                // Only non-emptiness is checked locally; whether the nickname is taken is decided
                // by the server in checkNameRepetition.
                String nickName = etCorporateNickname.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showToast(getString(R.string.please_enter_the_corporate_nickname));
                    return;
                }
                checkNameRepetition(nickName);
                break;
            case R.id.tvNicknameSpecification://平台昵称规范
                ProtocolActivity.start(this, ProtocolEnum.PLATFORM_NICKNAME_SPECIFICATION);
                break;
            case R.id.tvPlaceAttribution://选择国家和地区
                // The listener is attached after show, and only a later item click in the dialog
                // uses it. The click replaces placeNumber and labels the view as, for example,
                // "+86 (region)".
                PlaceNumberDialog placeNumberDialog = new PlaceNumberDialog(this);
                new XPopup.Builder(this).asCustom(placeNumberDialog).show();
                placeNumberDialog.setPlaceNumberListener(new PlaceNumberDialog.PlaceNumberListener() {
                    @ClickLimit
                    @Override
                    public void onItemClick(PlaceNumber number) {
                        placeNumber = number;
                        tvPlaceAttribution.setText("+" + number.getAreaCode() + " (" + number.getRegionName() + ")");
                    }
                });
                break;
            case R.id.tvSendVerification://获取验证码
                // Only the digits go to the code request; the selected area code is not part of
                // this call.
                String phoneNumber = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast(getString(R.string.please_input_mobile_phone_number));
                    return;
                }
                sendVerification(phoneNumber);
                break;
            case R.id.tvUserAgreement://用户协议
                ProtocolActivity.start(this, ProtocolEnum.USER_AGREEMENT);
                break;
            case R.id.stateButton:
                // Repeats the text and image checks of checkInput in the same order, but toasts
                // the first missing item and stops there. The agreement checkbox is enforced only
                // through checkInput's control of the button.
                String nickname = etCorporateNickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast(getString(R.string.please_enter_the_corporate_nickname));
                    return;
                }
                String nameOperator = etNameOperator.getText().toString();
                if (TextUtils.isEmpty(nameOperator)) {
                    ToastUtil.showToast(getString(R.string.please_enter_the_real_name_of_the_operator));
                    return;
                }
                String phoneNum = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showToast(getString(R.string.please_input_mobile_phone_number));
                    return;
                }
                String email = etContactEmail.getText().toString();
                if(TextUtils.isEmpty(email)){
                    ToastUtil.showToast(getString(R.string.please_enter_your_email_address));
                    return;
                }
                String fullEnterprise = etFullEnterprise.getText().toString();
                if (TextUtils.isEmpty(fullEnterprise)) {
                    ToastUtil.showToast(getString(R.string.please_enter_the_full_name_of_the_enterprise));
                    return;
                }
                String organizationType = etOrganizationType.getText().toString();
                if (TextUtils.isEmpty(organizationType)) {
                    ToastUtil.showToast(getString(R.string.please_input_organization_type));
                    return;
                }
                String creditCode = etCreditCode.getText().toString();
                if (TextUtils.isEmpty(creditCode)) {
                    ToastUtil.showToast(getString(R.string.please_input_unified_social_credit_code));
                    return;
                }
                // Collects only type-0 items as Files; the type -1 placeholder has an empty path
                // and is skipped.
                List<File> licenseList = new ArrayList<>();
                List<ChoseImage> licenseData = mLicenseAdapter.getData();
                for (int i = 0; i < licenseData.size(); i++) {
                    ChoseImage choseImage = licenseData.get(i);
                    int itemType = choseImage.getItemType();
                    if (itemType == 0) {//0显示,-1默认
                        File file = new File(choseImage.path);
                        licenseList.add(file);
                    }
                }
                if (licenseList.size() == 0) {
                    ToastUtil.showToast(getString(R.string.please_upload_the_certificate_or_business_license_of_the_institution));
                    return;
                }
                List<File> letterList = new ArrayList<>();
                List<ChoseImage> letterData = mLetterAdapter.getData();
                for (int i = 0; i < letterData.size(); i++) {
                    ChoseImage choseImage = letterData.get(i);
                    int itemType = choseImage.getItemType();
                    if (itemType == 0) {//0显示,-1默认
                        File file = new File(choseImage.path);
                        letterList.add(file);
                    }
                }
                if (letterList.size() == 0) {
                    ToastUtil.showToast(getString(R.string.please_upload_the_confirmation_letter_of_operation_authorization));
                    return;
                }
                String validateCode = etVerificationCode.getText().toString();
                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtil.showToast(getString(R.string.please_enter_the_verification_code));
                    return;
                }
                // The area code int is turned into a string by concatenating it with "". The two
                // file lists travel on the request until ossUpload replaces them with URL strings.
                CertificationEnterpriseRequest certificationEnterpriseRequest = new CertificationEnterpriseRequest(nickname,nameOperator,phoneNum,"" + placeNumber.getAreaCode(),email,fullEnterprise,organizationType,
                        creditCode,validateCode, licenseList, letterList);
                // Starts the upload with a retry count of 0.
                ossUpload(certificationEnterpriseRequest, 0);
                break;
        }
    }

    /**
     * First requests temporary upload credentials, falling back to UploadInstance's stored Upload
     * when resultData is null. Inside map it uploads the license files, then the letter files,
     * writing each joined URL string onto the request. Only after both uploads have run does the
     * subscriber post the request through requestCertification.
     */
    private void ossUpload(CertificationEnterpriseRequest certificationEnterpriseRequest,int count) {
        RetrofitManager.getRetrofitManager()
                .getCommonService()
                .ossSts()
                .map(new Function<BaseResp<Upload>, CertificationEnterpriseRequest>() {
                    @Override
                    public CertificationEnterpriseRequest apply(BaseResp<Upload> uploadBaseResp) throws Exception {
                        Upload upload = uploadBaseResp.resultData;
                        if (upload == null) {
                            upload = UploadInstance.INSTANCE.getUpload();
                        }
                        //商事主体证件照
                        List<File> filesLicense = certificationEnterpriseRequest.getLicenseList();
                        // uploadMultipleFile returns one UploadResult per uploaded file, and
                        // splicingPicture joins their OSS URLs with commas.
                        List<UploadResult> urlsLicense = OSSKt.uploadMultipleFile(EnterpriseCertificationInfoActivity.this, upload, filesLicense);
                        String businessLicensePictures = splicingPicture(urlsLicense);
                        certificationEnterpriseRequest.setBusinessLicensePictures(businessLicensePictures);
                        // The file list is emptied once its URLs are on the request, so the
                        // request carries URL strings for the pictures.
                        certificationEnterpriseRequest.getLicenseList().clear();
                        //代理经营授权确认函
                        List<File> filesLetter = certificationEnterpriseRequest.getLetterList();
                        List<UploadResult> urlsLetter = OSSKt.uploadMultipleFile(EnterpriseCertificationInfoActivity.this, upload, filesLetter);
                        String operatingLicensePictures = splicingPicture(urlsLetter);
                        certificationEnterpriseRequest.setOperatingLicensePictures(operatingLicensePictures);
                        certificationEnterpriseRequest.getLetterList().clear();
                        certificationEnterpriseRequest.setCan(true);
                        return certificationEnterpriseRequest;
                    }
                })
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new Consumer<CertificationEnterpriseRequest>() {
                    @Override
                    public void accept(CertificationEnterpriseRequest certificationEnterpriseRequest) throws Exception {
                        requestCertification(certificationEnterpriseRequest);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure anywhere in the credential or upload stream toasts and retries
                        // with the same request object while count < 3. Counts 0, 1, 2 and 3 make
                        // four attempts in total; the toast also appears after the last one.
                        ToastUtil.showToast("提交失败，正在重试");
                        if(count<3){
                            ossUpload(certificationEnterpriseRequest,count + 1);
                        }
                    }
                });

    }

    /**
     * 提交商户认证信息
     */
    private void requestCertification(CertificationEnterpriseRequest certificationEnterpriseRequest) {
        // handleResult unwraps the response. On success this toasts, sets RESULT_OK and finishes,
        // handing control back to the caller of start.
        RetrofitManager.getRetrofitManager()
                .getMyService()
                .certificationEnterprise(certificationEnterpriseRequest)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtil.showToast(getString(R.string.submitted_successfully));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof BaseThrowable) {
                            BaseThrowable baseThrowable = (BaseThrowable) throwable;
                            String errorCode = baseThrowable.getErrorCode();
                            // Server code 100141 is treated as already certified: the status
                            // "PASS" is saved locally, RESULT_OK is set and the screen closes,
                            // just as on success. Any other error, or a non-BaseThrowable, goes to
                            // onError.
                            if (TextUtils.equals(errorCode, "100141")) {
                                ToastUtil.showToast(getString(R.string.enterprise_certification_completed));
                                CurrentInfoSetting.INSTANCE.saveEnterpriseCertificationStatus("PASS");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                onError(throwable);
                            }
                        }else {
                            onError(throwable);
                        }
                    }
                });
    }

    /**
     * 请求短信验证码
     */
    private void sendVerification(String phoneNumber) {
        // Requests an SMS code for the bare phone number. On success it creates a
        // CountDownTimerUtils2 with the send view, a 60000 ms total and a 1000 ms step, and starts
        // it.
        RetrofitManager.getRetrofitManager()
                .getMyService()
                .enterpriseSendValidateCode(phoneNumber)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtil.showToast(getString(R.string.verification_code_requested));
                        CountDownTimerUtils2 countDownTimerUtils = new CountDownTimerUtils2(tvSendVerification, 60000L, 1000L);
                        countDownTimerUtils.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * 检查昵称是否重复
     */
    private void checkNameRepetition(String nickName) {
        // The server answers with a Boolean: true shows the duplicate-nickname toast and false the
        // not-duplicated toast. Failures go to onError.
        RetrofitManager.getRetrofitManager()
                .getMyService()
                .enterpriseCheckNickname(nickName)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ToastUtil.showToast(getString(R.string.duplicate_nickname));
                        } else {
                            ToastUtil.showToast(getString(R.string.no_duplicate_nicknames));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * Enables the submit button only when all seven text fields are non-empty, each grid holds at
     * least one type-0 image, a verification code is entered and the agreement box is checked. It
     * disables the button and returns at the first failed condition, so only a full pass reaches
     * setEnabled(true).
     */
    private void checkInput() {
        String nickName = etCorporateNickname.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            stateButton.setEnabled(false);
            return;
        }
        String nameOperator = etNameOperator.getText().toString();
        if (TextUtils.isEmpty(nameOperator)) {
            stateButton.setEnabled(false);
            return;
        }
        String phoneNum = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            stateButton.setEnabled(false);
            return;
        }
        String email = etContactEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            stateButton.setEnabled(false);
            return;
        }
        String fullEnterprise = etFullEnterprise.getText().toString();
        if (TextUtils.isEmpty(fullEnterprise)) {
            stateButton.setEnabled(false);
            return;
        }
        String organizationType = etOrganizationType.getText().toString();
        if (TextUtils.isEmpty(organizationType)) {
            stateButton.setEnabled(false);
            return;
        }
        String creditCode = etCreditCode.getText().toString();
        if (TextUtils.isEmpty(creditCode)) {
            stateButton.setEnabled(false);
            return;
        }
        // The File lists are built only to count real images; a grid holding just its placeholder
        // counts as empty.
        List<File> licenseList = new ArrayList<>();
        List<ChoseImage> licenseData = mLicenseAdapter.getData();
        for (int i = 0; i < licenseData.size(); i++) {
            ChoseImage choseImage = licenseData.get(i);
            int itemType = choseImage.getItemType();
            if (itemType == 0) {//0显示,-1默认
                File file = new File(choseImage.path);
                licenseList.add(file);
            }
        }
        if (licenseList.size() == 0) {
            stateButton.setEnabled(false);
            return;
        }
        List<File> letterList = new ArrayList<>();
        List<ChoseImage> letterData = mLetterAdapter.getData();
        for (int i = 0; i < letterData.size(); i++) {
            ChoseImage choseImage = letterData.get(i);
            int itemType = choseImage.getItemType();
            if (itemType == 0) {//0显示,-1默认
                File file = new File(choseImage.path);
                letterList.add(file);
            }
        }
        if (letterList.size() == 0) {
            stateButton.setEnabled(false);
            return;
        }
        String validateCode = etVerificationCode.getText().toString();
        if (TextUtils.isEmpty(validateCode)) {
            stateButton.setEnabled(false);
            return;
        }
        if (!smoothCheckBox.isChecked()) {
            stateButton.setEnabled(false);
            return;
        }
        stateButton.setEnabled(true);
    }

    /**
     * 拼接图片
     */
    private String splicingPicture(List<UploadResult> uploadResultList) {
        // Adds a comma before each non-empty URL and then strips the single leading comma.
        // Example: "a", "", "b" gives ",a,b" and then "a,b". A null or empty list, or one whose
        // URLs are all empty, returns "".
        if (uploadResultList != null && uploadResultList.size() > 0) {
            StringBuilder ossUrlsBuilder = new StringBuilder();
            for (UploadResult uploadResult : uploadResultList) {
                if (!TextUtils.isEmpty(uploadResult.getOssUrl())) {
                    //图片集合
                    ossUrlsBuilder.append(",");
                    ossUrlsBuilder.append(uploadResult.getOssUrl());
                }
            }
            StringBuilder stringBuilder = ossUrlsBuilder;
            if (stringBuilder.toString().startsWith(",")) {
                stringBuilder = new StringBuilder(stringBuilder.substring(1, stringBuilder.toString().length()));
            }
            return stringBuilder.toString();
        }
        return "";
    }

    //生成SpannableString
    private SpannableString generateSp(String str, final String key) {
        // Scans str for each occurrence of key and spans [index, index + key.length). Moving start
        // past each match keeps matches from overlapping; for "ab ab" with key "ab", the spans are
        // 0-2 and 3-5.
        SpannableString sp = new SpannableString(str);
        int start = 0;
        while (true) {
            int index = str.indexOf(key, start);
            if (index <= -1) {
                break;
            }
            start = index + key.length();
            QMUITouchableSpan newClickableSpan = new QMUITouchableSpan(this) {
                @Override
                public void onSpanClick(View widget) {
                    // Every match opens the same fixed remote example image in the image viewer.
                    ImageViewerHelper.INSTANCE.showSingleImage(EnterpriseCertificationInfoActivity.this,
                            "https://i1.hoopchina.com.cn/hupuapp/kanqiu/202011/9ea31f9d90bf4018a809944578039acb.jpg");
                }
            };
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would join the span and
            // text at its end would not.
            sp.setSpan(newClickableSpan, index, start,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Spans each key1 occurrence with a download action, then searches key2 only after the last
     * key1 match. Any key2 text that appears before key1 gets no span.
     */
    private SpannableString generateSp(String str, final String key1, final String key2) {
        SpannableString sp = new SpannableString(str);
        int start = 0;
        while (true) {
            int index = str.indexOf(key1, start);
            if (index <= -1) {
                break;
            }
            start = index + key1.length();
            QMUITouchableSpan newClickableSpan = new QMUITouchableSpan(this) {
                @Override
                public void onSpanClick(View widget) {
                    //下载官方函
                    RetrofitManager.getRetrofitManager()
                            .getMyService()
                            .systemConfirmation()
                            .compose(RxSchedulers.handleResult(EnterpriseCertificationInfoActivity.this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Saved so the Aria callbacks can recognize this download by
                                    // its key.
                                    mDownloadUrl = s;
                                    s.lastIndexOf("/");
                                    // The file is named after the key1 text plus ".pdf" and placed
                                    // in a Download folder under PublishBitmapUtils.getFileRoot,
                                    // which is created when missing.
                                    String fileName = key1 + ".pdf";
                                    String downloadDirectoryPath = PublishBitmapUtils.getFileRoot(EnterpriseCertificationInfoActivity.this) + "/Download";
                                    File download = new File(downloadDirectoryPath);
                                    if (!download.exists()) {
                                        download.mkdirs();
                                    }
                                    mDownloadPath = downloadDirectoryPath + "/" + fileName;
                                    File file = new File(mDownloadPath);
                                    // Any earlier copy is deleted first so that the new download
                                    // writes a fresh file; the delete result is only logged.
                                    if (file.isFile() && file.exists()) {
                                        XLog.e(file.delete());
                                    }
                                    // Creates and starts the Aria task for this URL and path. Its
                                    // completion reaches onTaskComplete, which opens
                                    // mDownloadPath.
                                    Aria.download(this).load(mDownloadUrl).setFilePath(mDownloadPath).create();
                                    ToastUtil.showToast(getString(R.string.download3) + getString(R.string.official_letter));
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onError(throwable);
                                }
                            });
                }
            };
            sp.setSpan(newClickableSpan, index, start,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 从第一个关键字最后匹配处之后继续查找
        int start1 = start;
        while (true) {
            int index = str.indexOf(key2, start1);
            if (index <= -1) {
                break;
            }
            start1 = index + key2.length();
            QMUITouchableSpan newClickableSpan = new QMUITouchableSpan(this) {
                @Override
                public void onSpanClick(View widget) {
                    // Same fixed example image as the single-key version.
                    ImageViewerHelper.INSTANCE.showSingleImage(EnterpriseCertificationInfoActivity.this,
                            "https://i1.hoopchina.com.cn/hupuapp/kanqiu/202011/9ea31f9d90bf4018a809944578039acb.jpg");
                }
            };
            sp.setSpan(newClickableSpan, index, start1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Logs only for the task whose key equals mDownloadUrl.
     */
    protected void running(DownloadTask task) {
        if (task.getKey().equals(mDownloadUrl)) {
            XLog.d("isRunning");
        }
    }

    /**
     * Like running, this acts only for the task keyed by mDownloadUrl and just writes a log entry.
     */
    protected void taskComplete(DownloadTask task) {
        if (task.getKey().equals(mDownloadUrl)) {
            XLog.e("");
        }
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        ToastUtil.showToast(getString(R.string.video_download_failed));
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        if (task.getKey().equals(mDownloadUrl)) {
            ToastUtil.showToast(getString(R.string.download_success));
            openPDFInNative(this, mDownloadPath);
        }

    }

    /**
     * 打开pdf
     *
     * @param context
     * @param realUrl
     */
    public static void openPDFInBrowser(Context context, String realUrl) {
        // Views a URL with ACTION_VIEW. The browser application-id extra set to this package lets
        // a browser reuse one window for this app. When no app can handle the intent, the
        // exception is only printed.
        Uri uri = Uri.parse(realUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("com.android.browser.application_id",
                context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开pdf
     *
     * @param context
     * @param path    path是PDF文件在SD卡的存放路径
     */
    public static void openPDFInNative(Context context, String path) {
        // Builds a file Uri for the local path and asks for a viewer of type application/pdf.
        // FLAG_ACTIVITY_NEW_TASK lets the call work with a non-Activity context, and a missing
        // viewer is only logged through printStackTrace.
        File file = new File(path);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/pdf";
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
