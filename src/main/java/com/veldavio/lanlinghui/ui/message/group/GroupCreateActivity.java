/*
 * Lets the user create a group. The user picks and crops one avatar image, which is compressed and
 * uploaded to object storage, chooses a tag, and enters a name and a description. The text
 * watchers keep groupName and introduction up to date and enable the button only when both are
 * non-empty. The upload callback sets faceUrl and the tag result sets mShortTag, and click()
 * checks these two before sending the create request. After a successful create, a second request
 * by the IM group id returns the group detail, which is used to open ChatActivity before this
 * screen finishes.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewAllTag;
import com.veldavio.lanlinghui.entry.message.MessageGroup;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.message.request.GroupCreateRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.study.ShortTagActivity;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建群聊
 */
public class GroupCreateActivity extends BaseActivity {

  public static void start(Context context) {
    Intent intent = new Intent(context, GroupCreateActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.circleImageView)
  CircleImageView circleImageView;
  @BindView(R.id.g_name_et)
  EditText gNameEt;
  @BindView(R.id.g_desc_et)
  EditText gDescEt;
  @BindView(R.id.stateButton)
  RoundTextView stateButton;
  @BindView(R.id.gTag)
  RoundLinearLayout gTag;
  @BindView(R.id.tvTag)
  TextView tvTag;
  @BindView(R.id.tvNum)
  TextView tvNum;
  @BindView(R.id.tvLimit)
  TextView tvLimit;
  /**
   * Stays empty until an upload succeeds; click() refuses to create the group while it is empty.
   */
  private String faceUrl = "";
  /**
   * groupName and introduction hold trimmed copies of the two fields and are refreshed on every
   * updateLayout() call.
   */
  private String groupName = "";
  private String introduction = "";
  /**
   * Null until a tag comes back under request code 101.
   */
  private NewAllTag.ChildrenBean mShortTag;
  @Override
  public int getContentViewId() {
    return R.layout.layout_message_group_create;
  }

  @Override
  public void initData() {

    // Starts disabled; updateLayout() enables it once both fields hold text.
    stateButton.setEnabled(false);
    gNameEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the button's enabled state follows the name field as the user
        // types.
        updateLayout();
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the untrimmed length against 10; for example, typing "abc" shows "3/10".
        tvLimit.setText(s.length() + "/" + 10);
      }
    });

    gDescEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLayout();
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Same counter for the description, measured against 30.
        tvNum.setText(gDescEt.getText().length() + "/" + 30);
      }
    });
    tvNum.setText("0/30");
    // Sets the button's initial state from whatever text the fields already hold.
    updateLayout();
  }

  private void updateLayout() {
    // Because the text is trimmed, a field holding only spaces counts as empty and keeps the
    // button disabled.
    groupName = gNameEt.getText().toString().trim();
    introduction = gDescEt.getText().toString().trim();
    if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(introduction)) {
      stateButton.setEnabled(false);
    } else {
      stateButton.setEnabled(true);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are dropped for every request code.
    if (resultCode != RESULT_OK) {
      return;
    }
    // 188 is the request code that click() passes to forResult when it opens the image picker.
    if (requestCode == 188) {
      List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
      if (localMedia == null || localMedia.size() <= 0) return;
      LocalMedia media = localMedia.get(0);
      // Compresses the cropped file (getCutPath, not the original). ignoreBy(100) is Luban's size
      // threshold, below which files are passed through without compression.
      Luban.with(this).load(media.getCutPath()).ignoreBy(100)
              .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                  // A null file is reported with the same toast as a compression error, and
                  // nothing is uploaded.
                  if (file != null) {
                    media.setCompressPath(file.getAbsolutePath());
                    successively(media);
                  } else {
                    showToast(R.string.compression_failed);
                  }
                }

                @Override
                public void onError(Throwable e) {
                  showToast(R.string.compression_failed);
                }
              }).launch();
    } else if (requestCode == 101) {
      // Reads the tag picked in ShortTagActivity and shows its name. The stored tag is passed back
      // to ShortTagActivity.start on the next tap.
      mShortTag = data.getParcelableExtra("short_result_tag_id");
      tvTag.setText(mShortTag.getCategoryName());
    }
  }

  /**
   * 顺序操作
   */
  private void successively(LocalMedia localMedia) {
    // Fetches fresh upload credentials first. If that request fails, onError falls back to the
    // Upload held by UploadInstance, so the upload is still attempted either way.
    RetrofitManager.getRetrofitManager()
            .getCommonService()
            .ossSts()
            .compose(RxSchedulers.handleResult(this))
            .subscribe(new LlhFlowableSubscriber<Upload>() {
              @Override
              public void onNext(Upload upload) {
                upLoadVideo(upload, localMedia.getCompressPath());
              }

              @Override
              public void onError(Throwable t) {
                super.onError(t);
                upLoadVideo(UploadInstance.INSTANCE.getUpload(), localMedia.getCompressPath());
              }
            });
  }

  private void upLoadVideo(Upload upload, String filePath) {
    // The callback receives the stored file's URL. Returning null satisfies the Kotlin function
    // type's Unit result.
    OSSKt.uploadSingleFile(this, upload, new File(filePath), url -> {
      faceUrl = url;
      Glide.with(this)
              .load(faceUrl)
              .into(circleImageView);
      // Only re-reads the text fields; the avatar has no effect on the button's enabled state.
      updateLayout();
      return null;
    });
  }

  @ClickLimit
  @OnClick({R.id.circleImageView, R.id.gTag, R.id.stateButton})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.stateButton:
        // The avatar is checked before the tag. Each missing item shows its own toast and stops
        // the request.
        if (TextUtils.isEmpty(faceUrl)){
          ToastUtil.showToast(getString(R.string.please_upload_your_avatar));
          return;
        }
        if (mShortTag == null) {
          ToastUtil.showToast(getString(R.string.please_select_the_label_first));
          return;
        }

        // Uses the trimmed name and description that updateLayout() saved last.
        GroupCreateRequest request = new GroupCreateRequest(faceUrl, groupName, introduction, mShortTag.getCategoryId());
        RetrofitManager.getRetrofitManager().getMessageService()
                .groupCreate(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new Consumer<MessageGroup>() {
                  @Override
                  public void accept(MessageGroup messageGroup) throws Exception {
                    ToastUtil.showToast(getString(R.string.new_completed));
                    // Once the group is created, this second request is keyed by its IM group id.
                    // Its MessageGroupDetail supplies the arguments for ChatActivity.
                    RetrofitManager.getRetrofitManager().getMessageService()
                            .groupDisbandForImId(messageGroup.getImGroupId())
                            .compose(RxSchedulers.handleResult(GroupCreateActivity.this))
                            .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                              @Override
                              public void onNext(MessageGroupDetail messageGroupDetail) {
                                ChatActivity.start(GroupCreateActivity.this, true, messageGroupDetail.getImGroupId(), messageGroupDetail.getGroupName(),
                                        messageGroupDetail.getGroupId(), messageGroupDetail.getAccountId(), "");
                                GroupCreateActivity.this.finish();
                              }

                              @Override
                              public void onError(Throwable e) {
                                super.onError(e);
                                // After the subscriber's own error handling, the error is passed
                                // on to the activity's onError.
                                GroupCreateActivity.this.onError(e);
                              }
                            });

                  }
                }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    // Covers a failed create request; no chat is opened and the screen stays open.
                    GroupCreateActivity.this.onError(throwable);
                  }
                });
        break;
      case R.id.circleImageView:
        // Opens the gallery for a single image with cropping and compression turned on. The result
        // arrives in onActivityResult under code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                .maxSelectNum(1)
                .imageEngine(new GlideEngine())
                .isEnableCrop(true)
                .isCompress(true)
                .forResult(188);
        break;
      case R.id.gTag:
        // Passes the current tag, which is null if none has been chosen yet.
        ShortTagActivity.start(this, mShortTag);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }


  @Override
  public BasePresenter createPresenter() {
    return null;
  }
}
