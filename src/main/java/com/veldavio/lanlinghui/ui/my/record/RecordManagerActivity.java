/*
 * Hosts three record-management fragments in a tabbed view pager and drives a shared management
 * mode from the toolbar. A click on the toolbar's right text first stores the visible page's
 * fragment in currentFragment through changeItem, then flips between normal and management mode.
 * Management mode shows selection, locks the tabs, shows the bottom bar and turns off
 * pull-to-refresh. Select-all, delete and the delete count are passed to currentFragment through
 * type checks against each of the three fragment classes. The mode is detected by comparing the
 * right text with TAG_MANAGER, and activity results are also handed to the Tencent SDK with
 * iuiListener.
 */
package com.veldavio.lanlinghui.ui.my.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvishew.xlog.XLog;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.manager.RxPagerAdapter;
import com.veldavio.lanlinghui.ui.my.record.fragment.RecordDynamicManagerFragment;
import com.veldavio.lanlinghui.ui.my.record.fragment.RecordLearnVideoManagerFragment;
import com.veldavio.lanlinghui.ui.my.record.fragment.RecordShortVideoManagerFragment;
import com.veldavio.lanlinghui.widget.NoScrollViewPager;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecordManagerActivity extends BaseActivity {
    /**
     * Read from the application's resources when the class is first loaded, so MyApp's instance
     * must exist by then; comparing the toolbar's right text with this string is the only record
     * of whether the screen is in normal mode.
     */
    private final static String TAG_MANAGER = MyApp.getInstance().getString(R.string.administration);
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.magicViewPager)
    NoScrollViewPager magicViewPager;
    @BindView(R.id.tv_all_select)
    TextView tvAllCheck;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_btm)
    LinearLayout llBtm;

    /**
     * Set only in changeItem, which runs on a toolbar right click; until then it is null, so the
     * dispatch methods below do nothing and getDeleteNum returns 0.
     */
    private Fragment currentFragment;
    /**
     * Order is fixed in initData: index 0 is RecordShortVideoManagerFragment, 1 is
     * RecordLearnVideoManagerFragment and 2 is RecordDynamicManagerFragment; changeItem and
     * onBackPressed cast by these indexes.
     */
    private List<Fragment> paymentFragmentList = new ArrayList<>();
    private String title;
    private BaseQuickAdapter mAdapter;

    /**
     * The activity is started through the fragment, and context is used only to build the Intent.
     */
    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, RecordManagerActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_record_manager;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they stay null until this runs.
        ButterKnife.bind(this);
    }

    String[] titles;

    @Override
    public void initData() {
        paymentFragmentList.add(RecordShortVideoManagerFragment.newInstance());
        paymentFragmentList.add(RecordLearnVideoManagerFragment.newInstance());
        paymentFragmentList.add(RecordDynamicManagerFragment.newInstance());
        titles = new String[]{getString(R.string.short_video), getString(R.string.learning_videos), getString(R.string.dynamic)};
        // Swiping between pages is turned off, so pages change only through the tab layout.
        magicViewPager.setUserInputEnabled(false);
        magicViewPager.setOffscreenPageLimit(paymentFragmentList.size());// viewPager缓存，避免切换时fragment重复创建
        magicViewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), paymentFragmentList));
        // titles must have one entry per fragment, in the same order, because the tab layout pairs
        // them by position.
        tabLayout.setViewPager(magicViewPager, titles);
        magicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page's title, after which setToolbarTitle shows the history title and
                // re-applies pull-to-refresh for currentFragment, which is not reassigned on page
                // selection.
                title = titles[position];
                setToolbarTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        toolbar.rightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first so the mode change below targets the page now visible.
                changeItem();
                // A right text equal to TAG_MANAGER means normal mode, so this branch enters
                // management mode; otherwise the click acts as cancel.
                if (TextUtils.equals(toolbar.getTvRight().getText().toString(), TAG_MANAGER)) {
                    toolbar.getTvRight().setText(getString(R.string.cancel));
                    changeData(true);
                    setTabLayoutClickEnable(false);
                    llBtm.setVisibility(View.VISIBLE);
                } else {
                    toolbar.getTvRight().setText(TAG_MANAGER);
                    changeData(false);
                    setTabLayoutClickEnable(true);
                    llBtm.setVisibility(View.GONE);
                }
                // Refreshes the delete count; setToolbarTitle then reads the text just set and
                // turns pull-to-refresh off in management mode and back on in normal mode.
                setToolbarRight();
                setToolbarTitle();
            }
        });

        tvAllCheck.setOnClickListener(v -> {
            checkAllData();
        });

        tvDelete.setOnClickListener(v -> {
            // Deletion goes to currentFragment first, then the screen returns to normal mode as in
            // the cancel branch, though the delete-count label is not refreshed here.
            removeData();
            toolbar.getTvRight().setText(TAG_MANAGER);
            changeData(false);
            setTabLayoutClickEnable(true);
            llBtm.setVisibility(View.GONE);
            setToolbarTitle();
        });

        toolbar.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.getTitleBar().setNavigationIcon(R.mipmap.login_icon_back);
                toolbar.setIvRightGone(false);
                toolbar.getTvLeft().setVisibility(View.GONE);
                // Also hides selection on currentFragment before the right text is reset to
                // TAG_MANAGER.
                changeData(false);
                TextView tvRight = toolbar.getTvRight();
                tvRight.setText(TAG_MANAGER);
                tvRight.setTextColor(ContextCompat.getColor(RecordManagerActivity.this, R.color.color50));
                setToolbarTitle();
                magicIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Assumes the SlidingTabLayout's first child is a LinearLayout holding one view per tab, and
     * skips null children; because swiping is already off, unclickable tabs stop all page changes
     * in management mode.
     */
    private void setTabLayoutClickEnable(boolean clickEnable) {
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(clickEnable);
            }
        }
    }

    /**
     * Like the four dispatchers after it, this checks currentFragment against each of the three
     * fragment classes in turn; a null or other fragment matches none, and the call is dropped.
     */
    private void changeData(boolean changeShow) {
        if (currentFragment instanceof RecordShortVideoManagerFragment) {
            RecordShortVideoManagerFragment recordFragment = (RecordShortVideoManagerFragment) currentFragment;
            recordFragment.changeData(changeShow);
        } else if (currentFragment instanceof RecordLearnVideoManagerFragment) {
            RecordLearnVideoManagerFragment recordFragment = (RecordLearnVideoManagerFragment) currentFragment;
            recordFragment.changeData(changeShow);
        } else if (currentFragment instanceof RecordDynamicManagerFragment) {
            RecordDynamicManagerFragment recordFragment = (RecordDynamicManagerFragment) currentFragment;
            recordFragment.changeData(changeShow);
        }
    }

    private void removeData() {
        if (currentFragment instanceof RecordShortVideoManagerFragment) {
            RecordShortVideoManagerFragment recordFragment = (RecordShortVideoManagerFragment) currentFragment;
            recordFragment.removeData();
        } else if (currentFragment instanceof RecordLearnVideoManagerFragment) {
            RecordLearnVideoManagerFragment recordFragment = (RecordLearnVideoManagerFragment) currentFragment;
            recordFragment.removeData();
        } else if (currentFragment instanceof RecordDynamicManagerFragment) {
            RecordDynamicManagerFragment recordFragment = (RecordDynamicManagerFragment) currentFragment;
            recordFragment.removeData();
        }
    }

    private void checkAllData() {
        if (currentFragment instanceof RecordShortVideoManagerFragment) {
            RecordShortVideoManagerFragment recordFragment = (RecordShortVideoManagerFragment) currentFragment;
            recordFragment.checkAllData();
        } else if (currentFragment instanceof RecordLearnVideoManagerFragment) {
            RecordLearnVideoManagerFragment recordFragment = (RecordLearnVideoManagerFragment) currentFragment;
            recordFragment.checkAllData();
        } else if (currentFragment instanceof RecordDynamicManagerFragment) {
            RecordDynamicManagerFragment recordFragment = (RecordDynamicManagerFragment) currentFragment;
            recordFragment.checkAllData();
        }
    }

    /**
     * Number of items selected for deletion in currentFragment, or 0 when no fragment has been
     * chosen yet.
     */
    private int getDeleteNum() {
        if (currentFragment instanceof RecordShortVideoManagerFragment) {
            RecordShortVideoManagerFragment recordFragment = (RecordShortVideoManagerFragment) currentFragment;
            return recordFragment.getDeleteNum();
        } else if (currentFragment instanceof RecordLearnVideoManagerFragment) {
            RecordLearnVideoManagerFragment recordFragment = (RecordLearnVideoManagerFragment) currentFragment;
            return recordFragment.getDeleteNum();
        } else if (currentFragment instanceof RecordDynamicManagerFragment) {
            RecordDynamicManagerFragment recordFragment = (RecordDynamicManagerFragment) currentFragment;
            return recordFragment.getDeleteNum();
        }
        return 0;
    }

    private void setSwipeEnable(boolean isEnable) {
        if (currentFragment instanceof RecordShortVideoManagerFragment) {
            RecordShortVideoManagerFragment recordFragment = (RecordShortVideoManagerFragment) currentFragment;
            recordFragment.setSwipeEnable(isEnable);
        } else if (currentFragment instanceof RecordLearnVideoManagerFragment) {
            RecordLearnVideoManagerFragment recordFragment = (RecordLearnVideoManagerFragment) currentFragment;
            recordFragment.setSwipeEnable(isEnable);
        } else if (currentFragment instanceof RecordDynamicManagerFragment) {
            RecordDynamicManagerFragment recordFragment = (RecordDynamicManagerFragment) currentFragment;
            recordFragment.setSwipeEnable(isEnable);
        }
    }

    /**
     * Maps the pager's current index to the fragment stored at that index and caches its adapter
     * and title; an index outside 0 to 2 leaves all three fields unchanged.
     */
    private void changeItem() {
        int currentItem = magicViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                RecordShortVideoManagerFragment recordShortVideoManagerFragment = (RecordShortVideoManagerFragment) paymentFragmentList.get(0);
                currentFragment = recordShortVideoManagerFragment;
                mAdapter = recordShortVideoManagerFragment.getAdapter();
                title = recordShortVideoManagerFragment.getTitle();
                break;
            case 1:
                RecordLearnVideoManagerFragment recordLearnVideoManagerFragment = (RecordLearnVideoManagerFragment) paymentFragmentList.get(1);
                currentFragment = recordLearnVideoManagerFragment;
                mAdapter = recordLearnVideoManagerFragment.getAdapter();
                title = recordLearnVideoManagerFragment.getTitle();
                break;
            case 2:
                RecordDynamicManagerFragment recordDynamicManagerFragment = (RecordDynamicManagerFragment) paymentFragmentList.get(2);
                currentFragment = recordDynamicManagerFragment;
                mAdapter = recordDynamicManagerFragment.getAdapter();
                title = recordDynamicManagerFragment.getTitle();
                break;
            default:
                break;
        }
    }

    /**
     * Example: in management mode the right text is the cancel string, so setSwipeEnable(false)
     * blocks refresh and load-more; back in normal mode the text is TAG_MANAGER and swipes return.
     */
    public void setToolbarTitle() {
        setSwipeEnable(TextUtils.equals(toolbar.getTvRight().getText().toString(), TAG_MANAGER));
        toolbar.setTitle(getString(R.string.history));
    }

    /**
     * With 3 items selected, the label reads the delete string followed by a space and (3); with 0
     * it is the delete string alone.
     */
    public void setToolbarRight() {
        int deleteNum = getDeleteNum();
        if (deleteNum > 0) {
            tvDelete.setText(getString(R.string.delete) + " (" + deleteNum + ")");
        } else {
            tvDelete.setText(getString(R.string.delete));
        }
    }

    public FrameLayout getVideoFullContainer() {
        return videoFullContainer;
    }

    @Override
    public void onBackPressed() {
        // The learning-video fragment at index 1 is asked first, whatever tab is shown; when it
        // returns true it has handled back and the activity stays open.
        if (((RecordLearnVideoManagerFragment) paymentFragmentList.get(1)).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Receives QQ share outcomes from the Tencent SDK and only logs them: errors are ignored, and
     * a warning logs the cancel message.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            XLog.e(getString(R.string.qq_share_success));
        }

        @Override
        public void onCancel() {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onWarning(int i) {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Tencent SDK first; for request code 10100 with result code
        // 10103, 10104 or 11103, the data is also given to handleResultData with the same
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }
}
