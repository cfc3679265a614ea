/*
 * Shows the settings screen for one chat partner. It reads a personal id, a chat id and a chat
 * name from the launching intent, loads that person's profile from the server, and shows the
 * avatar and nickname. Taps on the info row open the person's centre page, and taps on the find
 * row open a chat search. The block row opens a confirmation popup that sends a block request. A
 * successful block, or error code 400419, posts two sticky EventBus events and closes the screen.
 * mPersonalInfo is set only by the profile request, and the block flow checks it before doing
 * anything.
 */
package com.veldavio.lanlinghui.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.event.BlackEvent;
import com.veldavio.lanlinghui.event.BlacklistEvent;
import com.veldavio.lanlinghui.ui.message.chat.PersonalSearchChatActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class PersonalSettingActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read back in initData; both sides must use these same
     * constants.
     */
    public static final String MESSAGE_PERSONAL_ID = "MESSAGE_PERSONAL_ID";
    public static final String MESSAGE_CHAT_ID = "MESSAGE_CHAT_ID";
    public static final String MESSAGE_CHAT_NAME = "MESSAGE_CHAT_NAME";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.find)
    TextView find;
    @BindView(R.id.block)
    TextView block;
    private int mPersonalId;
    /**
     * Null until the profile request delivers, so it doubles as the "profile loaded" flag for the
     * block action.
     */
    private PersonalInfo mPersonalInfo;
    private String chatId, chatName;

    /**
     * Puts the three arguments under the extra keys; a null chatId or chatName is stored as null
     * and later passed on unchanged to the search screen and to BlackEvent.
     */
    public static void start(Activity activity, int personalId, String chatId, String chatName) {
        Intent intent = new Intent(activity, PersonalSettingActivity.class);
        intent.putExtra(MESSAGE_PERSONAL_ID, personalId);
        intent.putExtra(MESSAGE_CHAT_ID, chatId);
        intent.putExtra(MESSAGE_CHAT_NAME, chatName);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; both network calls are made directly from this activity.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_personal_setting;
    }

    @Override
    public void initData() {
        // -1 stands for a missing extra, so an intent without a personal id (or with -1 as the id)
        // closes the screen before any request is sent.
        mPersonalId = getIntent().getIntExtra(MESSAGE_PERSONAL_ID, -1);
        if (mPersonalId == -1) {
            finish();
            return;
        }
        chatId = getIntent().getStringExtra(MESSAGE_CHAT_ID);
        chatName = getIntent().getStringExtra(MESSAGE_CHAT_NAME);

        // Fetches the profile; failures run the base subscriber's handling first and then the
        // activity's own onError.
        RetrofitManager.getRetrofitManager()
                .getMyService()
                .personal(mPersonalId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<PersonalInfo>() {
                    @Override
                    public void onNext(PersonalInfo personalInfo) {
                        mPersonalInfo = personalInfo;
                        Glide.with(PersonalSettingActivity.this).load(personalInfo.getAvatar()).into(image);
                        // String.valueOf turns a null nickname into the text "null" instead of
                        // throwing.
                        name.setText(String.valueOf(personalInfo.getNickname()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        PersonalSettingActivity.this.onError(throwable);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views and click handlers are bound only after the base class's onCreate has
        // returned.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 19 with RESULT_OK closes this screen too.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * One handler serves all three clickable views, and the view id selects the action.
     */
    @OnClick({R.id.infoLayout, R.id.block, R.id.find})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.infoLayout:
                PersonalCenterActivity.start(this, mPersonalId);
                break;
            case R.id.find:
                // Passes an empty string as the first text argument, together with the person and
                // chat identifiers.
                PersonalSearchChatActivity.start(this, "", mPersonalId, chatId, chatName);
                break;
            case R.id.block: {
                // The popup text needs the nickname, so taps made before the profile arrives are
                // ignored.
                if (mPersonalInfo == null) return;
                // Message is the confirm prompt followed by the nickname in quotes and a
                // full-width question mark, plus the cancel and block strings.
                ChooseDialog dialog = new ChooseDialog(this, getString(R.string.sure_to_pull_black_friends) + "\"" + mPersonalInfo.getNickname() + "\"？", getString(R.string.cancel), getString(R.string.block));
                BasePopupView basePopupView = new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .asCustom(dialog)
                        .show();
                // The listener is attached after show(); both callbacks close the popup through
                // the handle that show returned.
                dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        basePopupView.dismiss();
                    }

                    @Override
                    public void onDefine(View view) {
                        basePopupView.dismiss();
                        // Blocks the same id whose profile was loaded, not a value taken from
                        // mPersonalInfo.
                        RetrofitManager.getRetrofitManager()
                                .getMyService()
                                .black(mPersonalId)
                                .compose(RxSchedulers.handleResult(PersonalSettingActivity.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        ToastUtil.showToast(getString(R.string.the_account_has_been_hacked));
                                        // Sticky posts stay on the bus, so subscribers that
                                        // register later still receive them; BlackEvent carries
                                        // chatId, which may be null.
                                        EventBus.getDefault().postSticky(new BlacklistEvent());
                                        EventBus.getDefault().postSticky(new BlackEvent(chatId));
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        // Only a BaseThrowable carries an error code; any other
                                        // throwable, and any other code, falls through to the
                                        // activity's onError after super.onError has run.
                                        if (throwable instanceof BaseThrowable) {
                                            BaseThrowable baseThrowable = (BaseThrowable) throwable;
                                            // The user is already on the blacklist: treat as success
                                            if (TextUtils.equals(baseThrowable.getErrorCode(), "400419")) {
                                                // Repeats the success steps from onNext exactly; a
                                                // change to one path should be mirrored in the
                                                // other.
                                                ToastUtil.showToast(getString(R.string.the_account_has_been_hacked));
                                                EventBus.getDefault().postSticky(new BlacklistEvent());
                                                EventBus.getDefault().postSticky(new BlackEvent(chatId));
                                                finish();
                                            } else {
                                                PersonalSettingActivity.this.onError(throwable);
                                            }
                                        } else {
                                            PersonalSettingActivity.this.onError(throwable);
                                        }
                                    }
                                });
                    }
                });
            }
            break;
            default:
                break;
        }
    }
}
