/*
 * Shows a fixed list of reasons for reporting a group and, when a reason's name is tapped, sends
 * the user on to GroupReportActivity with that reason. start() puts the group id into the launch
 * intent, and the chosen reason is added to that same intent, so both reach the report screen
 * together. When that screen returns RESULT_OK for request code 100, this screen closes as well.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.comment.ReportTypeAdapter;
import com.veldavio.lanlinghui.adapter.comment.itemdecoration.DividerItemDecoration;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;

public class GroupComplaintActivity extends BaseActivity {
  /**
   * The labels are read once, when the class is first loaded, from the application's resources. A
   * later language change does not rebuild them while the process lives.
   */
  private static final String[] REPORT_TYPES =
      new String[] {
            MyApp.getInstance().getString(R.string.group_members_have_gambling_behavior),
            MyApp.getInstance().getString(R.string.there_is_fraud_among_group_members),
            MyApp.getInstance().getString(R.string.group_members_spread_rumors),
            MyApp.getInstance().getString(R.string.group_members_publish_improper_information),
            MyApp.getInstance().getString(R.string.other)};
  public static final String GROUP_INFORM_REPORT_TYPE = "inform_report_type";
  /**
   * Extra key under which the tapped reason text is stored before the intent is forwarded.
   */
  public static final String GROUP_INFORM_TYPE = "inform_type";
  public static final String GROUP_FROM_TYPE = "from_type";

  /**
   * The group id goes under the literal key "MESSAGE_GROUP_ID", so whatever reads it must use
   * exactly that string.
   */
  public static void start(Activity activity, int groupId) {
    Intent intent = new Intent(activity, GroupComplaintActivity.class);
    intent.putExtra("MESSAGE_GROUP_ID", groupId);
    activity.startActivity(intent);
  }

  @BindView(R.id.toolbar)
  TitleToolBar toolbar;
  @BindView(R.id.rvReportType)
  RecyclerView rvReportType;
  private ReportTypeAdapter mAdapter;

  @Override
  public int getContentViewId() {
    return R.layout.layout_message_group_complaint;
  }

  @Override
  public void initData() {
    // The adapter is built straight from the array, so getItem(i) in the click handler returns the
    // label at row i.
    mAdapter = new ReportTypeAdapter(REPORT_TYPES);
    rvReportType.setLayoutManager(new LinearLayoutManager(this));
    rvReportType.setAdapter(mAdapter);
    rvReportType.addItemDecoration(
            new DividerItemDecoration(
                this,
                1,
                ColorUtils.getColor(R.color.video_browser_color_F2),
                1));
    mAdapter.setOnItemChildClickListener(
            new OnItemChildClickListener() {
              @ClickLimit
              @Override
              public void onItemChildClick(
                      BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only clicks on the tvName child act; clicks on any other child view of a row are
                // ignored.
                if (view.getId() == R.id.tvName) {
                  String reportType = mAdapter.getItem(i);
                  // This writes into the activity's own launch intent, so the forwarded intent
                  // still carries MESSAGE_GROUP_ID. Tapping again overwrites the earlier reason.
                  getIntent().putExtra(GROUP_INFORM_TYPE, reportType);
                  GroupReportActivity.start(GroupComplaintActivity.this, getIntent());
                }
              }
            });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful result also closes this screen, so the user does not land back on the reason
    // list after reporting.
    if (requestCode == 100 && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }
}
