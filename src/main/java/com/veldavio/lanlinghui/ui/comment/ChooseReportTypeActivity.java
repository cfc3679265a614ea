/*
 * Shows a fixed list of eight report reasons for one target item and passes the chosen reason on
 * to ReportActivity. Callers come in through one of the static start methods. Each packs the item
 * id and an InformReportType code into the intent, and the comment starters also add a FROM_TYPE
 * string. When a reason row is tapped, initData adds the reason text and the report code to this
 * activity's own intent and forwards that same intent, so every extra travels along.
 * onActivityResult closes this screen once the report screen returns success under request code
 * 100.
 */
package com.veldavio.lanlinghui.ui.comment;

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

public class ChooseReportTypeActivity extends BaseActivity {

    /**
     * Numeric codes that ReportActivity.feedback switches on to pick the request class and the
     * service endpoint; the first three codes are all sent as comment reports.
     */
    public interface InformReportType{
        int COMMENT_VIDEO = 1;
        int COMMENT_LEARN_VIDEO = 2;
        int COMMENT_DYNAMIC = 3;
        int VIDEO = 4;
        int LEARN_VIDEO = 5;
        int DYNAMIC = 6;
        int LIVE = 7;
    }

    /**
     * Intent extra keys shared with ReportActivity, which reads each of them back in its own
     * initData.
     */
    public static final String FROM_TYPE = "from_type";
    public static final String INFORM_REPORT_TYPE = "inform_report_type";
    public static final String REPORT_ID = "report_id";
    public static final String INFORM_TYPE = "inform_type";

    /**
     * The reason labels are read from the application's string resources once, when this class is
     * first loaded, and their order is the row order shown in the list.
     */
    private static final String[] REPORT_TYPES = new String[]{
            MyApp.getInstance().getString(R.string.pornographic_and_vulgar),
            MyApp.getInstance().getString(R.string.political_sensitivity),
            MyApp.getInstance().getString(R.string.crime),
            MyApp.getInstance().getString(R.string.rumor_and_rumor),
            MyApp.getInstance().getString(R.string.junk_advertising),
            MyApp.getInstance().getString(R.string.abuse_personal_attack),
            MyApp.getInstance().getString(R.string.harass),
            MyApp.getInstance().getString(R.string.not_suitable_for_minors)
    };

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.rvReportType)
    RecyclerView rvReportType;

    private ReportTypeAdapter mAdapter;
    private int inFormType;

    /**
     * Comment starters also put a FROM_TYPE string, which only the comment request carries.
     */
    public static void startCommentVideo(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(FROM_TYPE, "VIDEO");
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.COMMENT_VIDEO);
        activity.startActivity(intent);
    }

    public static void startCommentLearnVideo(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(FROM_TYPE, "LEARN_VIDEO");
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.COMMENT_LEARN_VIDEO);
        activity.startActivity(intent);
    }

    public static void startCommentDynamic(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(FROM_TYPE, "DYNAMIC");   // 来源、类型 （LEARN_VIDEO--学习视频，DYNAMIC--动态）
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.COMMENT_DYNAMIC);
        activity.startActivity(intent);
    }

    /**
     * Item-level starters set no FROM_TYPE, so ReportActivity reads null for it.
     */
    public static void startVideo(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.VIDEO);
        activity.startActivity(intent);
    }

    public static void startLearnVideo(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.LEARN_VIDEO);
        activity.startActivity(intent);
    }

    public static void startDynamic(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.DYNAMIC);
        activity.startActivity(intent);
    }

    // 举报直播
    public static void startLive(Activity activity, int id) {
        Intent intent = new Intent(activity, ChooseReportTypeActivity.class);
        intent.putExtra(REPORT_ID, id);
        intent.putExtra(INFORM_REPORT_TYPE, InformReportType.LIVE);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // A missing extra yields VIDEO, so an intent that carries only an id is treated as a video
        // report.
        inFormType = getIntent().getIntExtra(INFORM_REPORT_TYPE, InformReportType.VIDEO);
        mAdapter = new ReportTypeAdapter(REPORT_TYPES);
        rvReportType.setLayoutManager(new LinearLayoutManager(this));
        rvReportType.setAdapter(mAdapter);
        rvReportType.addItemDecoration(new DividerItemDecoration(this, 1, ColorUtils.getColor(R.color.video_browser_color_F2), 1));
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            @ClickLimit
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only taps on the tvName child act; other child views of a row are ignored.
                if (id == R.id.tvName) {
                    String data = mAdapter.getItem(position);
                    // Writes into this activity's own intent, so REPORT_ID and FROM_TYPE from the
                    // starter are kept and ReportActivity.start only retargets that intent to its
                    // class.
                    getIntent().putExtra(INFORM_TYPE, data);
                    // Puts back the code read in initData, so the VIDEO default is forwarded
                    // explicitly even when the starter omitted it.
                    getIntent().putExtra(INFORM_REPORT_TYPE, inFormType);
                    // Started for a result with request code 100, which onActivityResult below
                    // watches for.
                    ReportActivity.start(ChooseReportTypeActivity.this, getIntent());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills toolbar and rvReportType through the lookups in
        // ChooseReportTypeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_report_type;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; this screen makes no service calls of its own.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 equals ReportActivity.REPORT_REQUEST_CODE, and ReportActivity sets RESULT_OK only
        // after a successful submit, so a cancelled or failed report leaves this list open for
        // another choice.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
