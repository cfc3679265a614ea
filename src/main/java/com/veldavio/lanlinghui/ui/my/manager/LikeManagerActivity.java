/*
 * Hosts three liked-content pages (short videos, learning videos, posts) in a pager with user
 * paging input turned off, switched through a tab strip. The right toolbar button toggles an edit
 * mode, and its own text is the mode flag, compared with TAG_MANAGER. changeItem points
 * currentFragment at the visible page, and select-all, delete, edit, count and swipe calls are all
 * forwarded to that page, so changeItem must run before them. While editing, tab clicks are
 * disabled and the bottom bar with select-all and delete is shown. QQ share results arriving in
 * onActivityResult are passed to Tencent's handlers.
 */
package com.veldavio.lanlinghui.ui.my.manager;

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
import com.veldavio.lanlinghui.ui.my.manager.fragment.LikeDynamicManagerFragment;
import com.veldavio.lanlinghui.ui.my.manager.fragment.LikeLearnVideoManagerFragment;
import com.veldavio.lanlinghui.ui.my.manager.fragment.LikeShortVideoManagerFragment;
import com.veldavio.lanlinghui.widget.NoScrollViewPager;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 喜欢管理
 */
public class LikeManagerActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  TitleToolBar toolbar;
  @BindView(R.id.magicIndicator)
  MagicIndicator magicIndicator;
  @BindView(R.id.magicViewPager)
  NoScrollViewPager magicViewPager;
  @BindView(R.id.videoFullContainer)
  FrameLayout videoFullContainer;
  @BindView(R.id.tab_layout)
  SlidingTabLayout tabLayout;
  @BindView(R.id.ll_btm)
  LinearLayout llBtm;
  @BindView(R.id.tv_all_select)
  TextView tvAllCheck;
  @BindView(R.id.tv_delete)
  TextView tvDelete;

  /**
   * Read once from the application instance when the class loads; the right button shows exactly
   * this text when not editing, so comparing against it tells the current mode.
   */
  private static final String TAG_MANAGER = MyApp.getInstance().getString(R.string.administration);
  String[] titles;

  /**
   * Page order matches the titles array and the cases in changeItem: 0 short videos, 1 learning
   * videos, 2 posts.
   */
  private List<Fragment> paymentFragmentList = new ArrayList<>();
  /**
   * Null until changeItem first runs; until then every forwarding method does nothing and
   * getDeleteNum returns 0.
   */
  private Fragment currentFragment;
  private String title;// 标题
  private BaseQuickAdapter mAdapter;// 当前适配器

  /**
   * The context only builds the Intent; the launch goes through the fragment's startActivity.
   */
  public static void start(Context context, Fragment fragment) {
    Intent intent = new Intent(context, LikeManagerActivity.class);
    fragment.startActivity(intent);
  }

  @Override
  public void initData() {
    titles = new String[]{getString(R.string.short_video), getString(R.string.learning_videos), getString(R.string.dynamic)};

    paymentFragmentList.add(LikeShortVideoManagerFragment.newInstance());
    paymentFragmentList.add(LikeLearnVideoManagerFragment.newInstance());
    paymentFragmentList.add(LikeDynamicManagerFragment.newInstance());
    // Turns off user paging input so the tab strip drives page changes.
    magicViewPager.setUserInputEnabled(false);
    // A limit equal to the page count (3) keeps every page alive, so lists and selections persist
    // while switching tabs.
    magicViewPager.setOffscreenPageLimit(paymentFragmentList.size());
    magicViewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), paymentFragmentList));
    tabLayout.setViewPager(magicViewPager, titles);
    magicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Position indexes titles directly, e.g. selecting page 1 sets title to the
        // learning-videos string; setToolbarTitle then refreshes pull-to-refresh for
        // currentFragment.
        title = titles[position];
        setToolbarTitle();
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // changeItem runs first so that changeData and the later count and swipe updates reach the
    // visible page.
    toolbar.rightOnclick(new View.OnClickListener() {
      @Override
      @ClickLimit
      public void onClick(View v) {
        // 进入编辑状态
        changeItem();
        // Text equal to TAG_MANAGER means not editing, so this enters edit mode and relabels the
        // button cancel; otherwise it leaves edit mode. Both branches then refresh the delete
        // label count and the page's swipe state.
        if (TextUtils.equals(toolbar.getTvRight().getText().toString(), TAG_MANAGER)) {
          toolbar.getTvRight().setText(getString(R.string.cancel));
          changeData(true);
          setTabLayoutClickEnable(false);
          llBtm.setVisibility(View.VISIBLE);
        } else {//取消编辑状态
          toolbar.getTvRight().setText(TAG_MANAGER);
          changeData(false);
          setTabLayoutClickEnable(true);
          llBtm.setVisibility(View.GONE);
        }
        setToolbarRight();
        setToolbarTitle();

      }
    });
    // Select-all acts on currentFragment as last set by changeItem, which the manage button sets
    // on entering edit mode.
    tvAllCheck.setOnClickListener(view -> checkAllData());
    //删除
    tvDelete.setOnClickListener(view -> {
      // Removes the selected items from the current page, then leaves edit mode with the same
      // steps as the cancel branch above.
      removeData();
      //退出编辑
      toolbar.getTvRight().setText(TAG_MANAGER);
      changeData(false);
      setTabLayoutClickEnable(true);
      llBtm.setVisibility(View.GONE);
      setToolbarTitle();
    });
    toolbar.getTvLeft().setOnClickListener(new View.OnClickListener() {
      @Override
      @ClickLimit
      public void onClick(View v) {
        // Restores the normal toolbar: back icon, right icon shown, left text hidden, edit mode
        // off, right text reset to TAG_MANAGER in its normal colour, and the indicator visible
        // again.
        toolbar.getTitleBar().setNavigationIcon(R.mipmap.login_icon_back);
        toolbar.setIvRightGone(false);
        toolbar.getTvLeft().setVisibility(View.GONE);
        changeData(false);
        TextView tvRight = toolbar.getTvRight();
        tvRight.setText(TAG_MANAGER);
        tvRight.setTextColor(ContextCompat.getColor(LikeManagerActivity.this, R.color.color50));
        setToolbarTitle();
        magicIndicator.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * 禁用TabLayout的点击
   *
   * @param enabled
   */
  private void setTabLayoutClickEnable(boolean enabled) {
    // Treats the strip's first child as the LinearLayout holding one view per tab; toggling each
    // child's clickability blocks tab switches, and with paging input off the page stays fixed
    // during edit.
    LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
    for (int i = 0; i < linearLayout.getChildCount(); i++) {
      View childAt = linearLayout.getChildAt(i);
      if (childAt != null) {
        childAt.setClickable(enabled);
      }
    }
  }

  /**
   * 点击管理 刷新数据
   *
   * @param isItemChosen
   */
  private void changeData(boolean isItemChosen) {
    // Dispatches by runtime type to the matching page; null or any other fragment falls through
    // every branch and nothing happens. removeData, checkAllData, getDeleteNum and setSwipeEnable
    // follow the same pattern.
    if (currentFragment instanceof LikeShortVideoManagerFragment) {
      ((LikeShortVideoManagerFragment) currentFragment).changeData(isItemChosen);
    } else if (currentFragment instanceof LikeLearnVideoManagerFragment) {
      ((LikeLearnVideoManagerFragment) currentFragment).changeData(isItemChosen);
    } else if (currentFragment instanceof LikeDynamicManagerFragment) {
      ((LikeDynamicManagerFragment) currentFragment).changeData(isItemChosen);
    }
  }

  /**
   * 点击取消喜欢
   */
  private void removeData() {
    if (currentFragment instanceof LikeShortVideoManagerFragment) {
      ((LikeShortVideoManagerFragment) currentFragment).removeData();
    } else if (currentFragment instanceof LikeLearnVideoManagerFragment) {
      ((LikeLearnVideoManagerFragment) currentFragment).removeData();
    } else if (currentFragment instanceof LikeDynamicManagerFragment) {
      ((LikeDynamicManagerFragment) currentFragment).removeData();
    }
  }

  /**
   * 全选
   */
  private void checkAllData() {
    if (currentFragment instanceof LikeShortVideoManagerFragment) {
      ((LikeShortVideoManagerFragment) currentFragment).checkAllData();
    } else if (currentFragment instanceof LikeLearnVideoManagerFragment) {
      ((LikeLearnVideoManagerFragment) currentFragment).checkAllData();
    } else if (currentFragment instanceof LikeDynamicManagerFragment) {
      ((LikeDynamicManagerFragment) currentFragment).checkAllData();
    }
  }

  /**
   * 获取要删除的数量
   */
  private int getDeleteNum() {
    if (currentFragment instanceof LikeShortVideoManagerFragment) {
      return ((LikeShortVideoManagerFragment) currentFragment).getDeleteNum();
    } else if (currentFragment instanceof LikeLearnVideoManagerFragment) {
      return ((LikeLearnVideoManagerFragment) currentFragment).getDeleteNum();
    } else if (currentFragment instanceof LikeDynamicManagerFragment) {
      return ((LikeDynamicManagerFragment) currentFragment).getDeleteNum();
    }
    // Reached when currentFragment is null or none of the three types, which gives the plain
    // delete label.
    return 0;
  }

  /**
   * 设置当前页面是否可滑动
   *
   * @param enableSwipeDownRefresh 非管理状态时为 true
   */
  private void setSwipeEnable(boolean enableSwipeDownRefresh) {
    if (currentFragment instanceof LikeShortVideoManagerFragment) {
      ((LikeShortVideoManagerFragment) currentFragment).setSwipeEnable(enableSwipeDownRefresh);
    } else if (currentFragment instanceof LikeLearnVideoManagerFragment) {
      ((LikeLearnVideoManagerFragment) currentFragment).setSwipeEnable(enableSwipeDownRefresh);
    } else if (currentFragment instanceof LikeDynamicManagerFragment) {
      ((LikeDynamicManagerFragment) currentFragment).setSwipeEnable(enableSwipeDownRefresh);
    }
  }

  /**
   * Points currentFragment, mAdapter and title at the page the pager shows; a position outside 0
   * to 2 leaves all three unchanged.
   */
  private void changeItem() {
    int currentItem = magicViewPager.getCurrentItem();
    switch (currentItem) {
      case 0:
        currentFragment = (LikeShortVideoManagerFragment) paymentFragmentList.get(0);
        LikeShortVideoManagerFragment f0 = (LikeShortVideoManagerFragment) currentFragment;
        mAdapter = f0.getAdapter();
        title = f0.getTitle();
        break;
      case 1:
        currentFragment = (LikeLearnVideoManagerFragment) paymentFragmentList.get(1);
        LikeLearnVideoManagerFragment f1 = (LikeLearnVideoManagerFragment) currentFragment;
        mAdapter = f1.getAdapter();
        title = f1.getTitle();
        break;
      case 2:
        currentFragment = (LikeDynamicManagerFragment) paymentFragmentList.get(2);
        LikeDynamicManagerFragment f2 = (LikeDynamicManagerFragment) currentFragment;
        mAdapter = f2.getAdapter();
        title = f2.getTitle();
        break;
      default:
        break;
    }
  }

  /**
   * Only sets the page's pull-to-refresh: true when the right text is TAG_MANAGER (not editing),
   * false while editing.
   */
  public void setToolbarTitle() {
    //非管理状态时允许滑动
    setSwipeEnable(TextUtils.equals(toolbar.getTvRight().getText().toString(), TAG_MANAGER));
  }

  /**
   * With 3 items selected the label becomes the cancel-like string plus " (3)"; with 0 it is the
   * string alone.
   */
  public void setToolbarRight() {
    int deleteNum = getDeleteNum();
    if (deleteNum > 0) {
      tvDelete.setText(getString(R.string.cancel_like) + " (" + deleteNum + ")");
    } else {
      tvDelete.setText(getString(R.string.cancel_like));
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields by resource id after super.onCreate.
    ButterKnife.bind(this);
  }

  @Override
  public int getContentViewId() {
    return R.layout.layout_my_like_manager;
  }

  @Override
  public void onBackPressed() {
    // The learning-video page (index 1) gets first chance at every back press, whichever tab is
    // shown; when it returns true the press is consumed and the activity stays open.
    if (((LikeLearnVideoManagerFragment) paymentFragmentList.get(1)).onBackPressed()) {
      return;
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  public FrameLayout getVideoFullContainer() {
    return videoFullContainer;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //QQ分享结果回调
    Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
    // Result data always goes to onActivityResultData first; for request code 10100 with one of
    // the listed result codes it is also passed to handleResultData with the same listener.
    if (requestCode == 10100) {
      if (resultCode == 10103 ||
          resultCode == 10104 ||
          resultCode == 11103) {
        Tencent.handleResultData(data, iuiListener);
      }
    }
  }

  /**
   * Receives QQ share outcomes from both calls above: success, cancel and warning are logged,
   * errors are ignored.
   */
  private IUiListener iuiListener = new IUiListener() {
    @Override
    public void onComplete(Object o) {
      XLog.e(getString(R.string.qq_share_success));
    }

    @Override
    public void onError(UiError uiError) {
      return;
    }

    @Override
    public void onCancel() {
      XLog.e(LikeManagerActivity.this.getString(R.string.cancel_qq_sharing));
    }

    @Override
    public void onWarning(int i) {
      XLog.e(LikeManagerActivity.this.getString(R.string.cancel_qq_sharing));
    }
  };
}
