/*
 * Shows a creator's statistics screen with six selectable cards, one each for views, rewards,
 * likes, collections, comments and forwards, each giving a running total and yesterday's increase.
 * Below the cards are a seven-day bar chart and a list of yesterday's additions for the selected
 * metric. requestData() groups the bound card views into four parallel arrays, fetches the totals
 * once, and calls setSelectStyle(), which recolors the cards, retitles the chart and list, and
 * calls loadTableData() to fetch the chart. Clicking a different card changes selectIndex and
 * repeats that path, so one index drives the card arrays, the types array and the titles. A
 * sequence counter lets only the newest chart response update the screen.
 */
package com.veldavio.lanlinghui.ui.my.create;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.ComposerYesterdayAddedAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.my.ComposerDataCenter;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.ui.roundview.RoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ComposerDataCenterFragment extends LazyLoadFragment {

    @BindView(R.id.rlItem1)
    RoundLinearLayout rlItem1;
    @BindView(R.id.tvItemTitle1)
    TextView tvItemTitle1;
    @BindView(R.id.sumViewNum)
    TextView sumViewNum;
    @BindView(R.id.addedViewNum)
    TextView addedViewNum;
    @BindView(R.id.rlItem2)
    RoundLinearLayout rlItem2;
    @BindView(R.id.tvItemTitle2)
    TextView tvItemTitle2;
    @BindView(R.id.sumRewardNum)
    TextView sumRewardNum;
    @BindView(R.id.addedRewardNum)
    TextView addedRewardNum;
    @BindView(R.id.rlItem3)
    RoundLinearLayout rlItem3;
    @BindView(R.id.tvItemTitle3)
    TextView tvItemTitle3;
    @BindView(R.id.sumFavourNum)
    TextView sumFavourNum;
    @BindView(R.id.addedFavourNum)
    TextView addedFavourNum;
    @BindView(R.id.rlItem4)
    RoundLinearLayout rlItem4;
    @BindView(R.id.tvItemTitle4)
    TextView tvItemTitle4;
    @BindView(R.id.sumCollectNum)
    TextView sumCollectNum;
    @BindView(R.id.addedCollectNum)
    TextView addedCollectNum;
    @BindView(R.id.rlItem5)
    RoundLinearLayout rlItem5;
    @BindView(R.id.tvItemTitle5)
    TextView tvItemTitle5;
    @BindView(R.id.sumCommentNum)
    TextView sumCommentNum;
    @BindView(R.id.addedCommentNum)
    TextView addedCommentNum;
    @BindView(R.id.rlItem6)
    RoundLinearLayout rlItem6;
    @BindView(R.id.tvItemTitle6)
    TextView tvItemTitle6;
    @BindView(R.id.sumTranspondNum)
    TextView sumTranspondNum;
    @BindView(R.id.addedTranspondNum)
    TextView addedTranspondNum;
    @BindView(R.id.chart)
    BarChart chart;
    @BindView(R.id.tvAddVolumeTitle)
    TextView tvAddVolumeTitle;
    @BindView(R.id.tvChartDataTitle)
    TextView tvChartDataTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Index of the selected card, from 0 to 5; it indexes rlItems, tvTitles, totalNums, addNums
     * and types alike, and starts at 0, so the view-count card is selected first.
     */
    private int selectIndex = 0;
    /**
     * Incremented on every chart request; only the response of the latest request is shown.
     */
    private int tableRequestSeq = 0;
    private ComposerYesterdayAddedAdapter mAdapter;

    /**
     * Parallel arrays filled in requestData(); position i in each holds the card, title, total and
     * yesterday text of the same metric, in the same order as types.
     */
    private RoundLinearLayout[] rlItems;
    private TextView[] tvTitles;
    private TextView[] totalNums;
    private TextView[] addNums;
    /**
     * 播放量，打赏，点赞，收藏， 评论 ，转发量
     */
    private String[] types = {"VIEW", "REWARD", "FAVOUR", "COLLECT", "COMMENT", "TRANSPOND"};

    public static ComposerDataCenterFragment newInstance() {
        return new ComposerDataCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_composer_data_center_fragment;
    }

    @Override
    protected void requestData() {

        // These arrays must be built before setSelectStyle() below, which walks all four; their
        // order follows card IDs 1 to 6 and the types array.
        this.rlItems = new RoundLinearLayout[]{
                this.rlItem1,
                this.rlItem2,
                this.rlItem3,
                this.rlItem4,
                this.rlItem5,
                this.rlItem6
        };
        this.tvTitles = new TextView[]{
                this.tvItemTitle1,
                this.tvItemTitle2,
                this.tvItemTitle3,
                this.tvItemTitle4,
                this.tvItemTitle5,
                this.tvItemTitle6
        };
        this.totalNums = new TextView[]{
                this.sumViewNum,
                this.sumRewardNum,
                this.sumFavourNum,
                this.sumCollectNum,
                this.sumCommentNum,
                this.sumTranspondNum
        };
        this.addNums = new TextView[]{
                this.addedViewNum,
                this.addedRewardNum,
                this.addedFavourNum,
                this.addedCollectNum,
                this.addedCommentNum,
                this.addedTranspondNum
        };
        // Applies the initial selection and issues the first chart request for types[selectIndex].
        setSelectStyle();

        /* 昨日新增列表 */
        this.mAdapter = new ComposerYesterdayAddedAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter stays empty until a chart response passes its yesterday list to setList().
        this.recyclerView.setAdapter(mAdapter);

        /* 七日数据图表 */
        //  Disable Description Label
        this.chart.getDescription().setEnabled(false);
        //  Disable Legend
        this.chart.getLegend().setEnabled(false);
        //  Disable Right Side
        this.chart.getAxisRight().setEnabled(false);
        //  Disable Touch
        this.chart.setTouchEnabled(false);
        // Dragging, scaling and pinch zoom are turned off too, so the chart only displays data.
        this.chart.setDragEnabled(false);
        this.chart.setScaleEnabled(false);
        this.chart.setPinchZoom(false);
        //  Set Animation
        this.chart.animateXY(500, 500);

        // Fetches all-time totals and yesterday's increases once; unlike the chart request, this
        // one does not depend on selectIndex and is not repeated on card clicks.
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .composerDataTotal()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<ComposerDataCenter>() {
                    @Override
                    public void onNext(ComposerDataCenter center) {

                        // For each of the six metrics, the sum view gets the formatted total, and
                        // the added view gets the added_yesterday string, a space and the
                        // formatted increase.
                        final ComposerDataCenter.DataPresentationBean dataPresentationBean = center.getDataPresentation();
                        sumViewNum.setText(NumberUtils.processMaxNum(dataPresentationBean.getSumViewNum()));
                        addedViewNum.setText(getContext().getString(R.string.added_yesterday) + " " + NumberUtils.processMaxNum(dataPresentationBean.getAddedViewNum()));

                        sumRewardNum.setText(NumberUtils.processMaxNum(dataPresentationBean.getSumRewardNum()));
                        addedRewardNum.setText(getContext().getString(R.string.added_yesterday) + " " + NumberUtils.processMaxNum(dataPresentationBean.getAddedRewardNum()));

                        sumFavourNum.setText(NumberUtils.processMaxNum(dataPresentationBean.getSumFavourNum()));
                        addedFavourNum.setText(getContext().getString(R.string.added_yesterday) + " " + NumberUtils.processMaxNum(dataPresentationBean.getAddedFavourNum()));

                        sumCollectNum.setText(NumberUtils.processMaxNum(dataPresentationBean.getSumCollectNum()));
                        addedCollectNum.setText(getContext().getString(R.string.added_yesterday) + " " + NumberUtils.processMaxNum(dataPresentationBean.getAddedCollectNum()));

                        sumCommentNum.setText(NumberUtils.processMaxNum(dataPresentationBean.getSumCommentNum()));
                        addedCommentNum.setText(getContext().getString(R.string.added_yesterday) + " " + NumberUtils.processMaxNum(dataPresentationBean.getAddedCommentNum()));

                        sumTranspondNum.setText(NumberUtils.processMaxNum(dataPresentationBean.getSumTranspondNum()));
                        addedTranspondNum.setText(getContext().getString(R.string.added_yesterday) + " " + NumberUtils.processMaxNum(dataPresentationBean.getAddedTranspondNum()));

                    }
                });
    }

    /* 柱状图表 */
    private void loadTableData() {
        //  柱状图的数据
        final ArrayList<BarEntry> values = new ArrayList<>();

        // X-axis styling is reapplied on every call; the label count of 6 is replaced with the day
        // count minus one once data arrives, and false lets the library place labels instead of
        // forcing exactly that many.
        XAxis xAxis = this.chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setLabelCount(6, false);
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_99));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        //  Show the entry's date as the x label
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Finds the entry whose x equals the axis value and shows its bean's date, which
                // onNext has already replaced with the TimeUtil.transformation result; entries sit
                // at x = 0, 1, 2 and so on, so a value of 2.0 shows the third day's date.
                for (Entry entry : values) {
                    if (entry.getX() == value) {
                        Object data = entry.getData();
                        // Entries whose attached data is not a day bean are skipped.
                        if (data instanceof ComposerDataCenter.NearlySevenDaysViewNumBean) {
                            ComposerDataCenter.NearlySevenDaysViewNumBean bean = (ComposerDataCenter.NearlySevenDaysViewNumBean) data;
                            return bean.getDate();
                        }
                    }
                }
                // Values with no matching entry, such as those drawn before data arrives, fall
                // back to the default numeric label.
                return super.getFormattedValue(value);
            }
        });

        // Only the left axis shows values, since requestData() disabled the right one; its
        // horizontal grid lines in colorF2 are the only grid, because x-axis grid lines are off.
        YAxis axisLeft = this.chart.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_99));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(ContextCompat.getColor(requireContext(), R.color.colorF2));

        // add data
        final int requestSeq = ++this.tableRequestSeq;
        // requestSeq holds this call's number; if another card is chosen before the response
        // arrives, tableRequestSeq has moved on and onNext drops the stale data. Example: two
        // clicks start requests 2 and 3; if request 2 returns last, 2 != 3 and it is ignored.
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .composerDataTable(types[this.selectIndex])
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<ComposerDataCenter>() {
                    @Override
                    public void onNext(ComposerDataCenter center) {
                        if (requestSeq != tableRequestSeq) {
                            return;
                        }
                        center.getDataPresentation();

                        // 七日数据
                        final List<ComposerDataCenter.NearlySevenDaysViewNumBean> sevenDaysViewNum = center.getNearlySevenDaysViewNum();
                        // 昨日新增
                        final List<ComposerDataCenter.YesterdayAddedViewNumDescBean> addedViewNum = center.getYesterdayAddedViewNumDesc();
                        // The yesterday list is replaced as a whole by the response's list for the
                        // selected metric.
                        mAdapter.setList(addedViewNum);

                        // An empty seven-day list hides the chart instead of drawing an empty one;
                        // the yesterday list above is updated either way.
                        if (sevenDaysViewNum.size() > 0) {
                            chart.setVisibility(View.VISIBLE);
                            // For seven days this sets 6 labels on the x axis.
                            chart.getXAxis().setLabelCount(sevenDaysViewNum.size() - 1, false);
                            boolean isAllZero = true;
                            // Each day becomes a bar at x = i with height getViewNum(), carrying
                            // its bean as entry data so the x-axis formatter can read the date.
                            for (int i = 0; i < sevenDaysViewNum.size(); i++) {
                                final ComposerDataCenter.NearlySevenDaysViewNumBean item = sevenDaysViewNum.get(i);
                                String date = TimeUtil.transformation(item.getDate());
                                // Overwriting the bean's date means the formatter returns the
                                // transformed form, not the raw value from the response.
                                item.setDate(date);

                                values.add(new BarEntry(i, item.getViewNum(), item));
                                if (item.getViewNum() > 0) {
                                    isAllZero = false;
                                }
                            }

                            // When no day has a positive count, the left axis minimum is pinned at
                            // 0 instead of being left to the library's automatic range.
                            if (isAllZero) {
                                axisLeft.setAxisMinimum(0f);
                            }

                            // The empty label is never shown, since the legend was disabled in
                            // requestData().
                            BarDataSet set1 = new BarDataSet(values, "");
                            set1.setColor(ContextCompat.getColor(requireContext(), R.color.color_b2d));
                            BarData barData = new BarData(set1);
                            // Bars are 0.3 x units wide and entries are one unit apart, so each
                            // bar fills 30% of its day's slot.
                            barData.setBarWidth(.3f);
                            barData.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.color_0b6));

                            chart.setData(barData);
                            chart.invalidate();
                        } else {
                            chart.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the subscriber's own handling and then to the fragment's
                        // onError; unlike onNext, they are not filtered by requestSeq.
                        super.onError(e);
                        ComposerDataCenterFragment.this.onError(e);
                    }
                });
    }

    /**
     * Recolors every card: the one at selectIndex gets the highlighted background and white text,
     * the rest get the light background with dark text. It then picks the metric name for both
     * titles and reloads the chart, so every call issues a new chart request.
     */
    private void setSelectStyle() {
        final int size = this.rlItems.length;
        for (int i = 0; i < size; i++) {
            if (this.selectIndex == i) {
                rlItems[i].getDelegate().setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_0b6));
                tvTitles[i].setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_fff));
                totalNums[i].setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_fff));
                addNums[i].setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_fff));
            } else {
                rlItems[i].getDelegate().setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_f5f));
                tvTitles[i].setTextColor(ContextCompat.getColor(requireActivity(), R.color.sv_color_33));
                totalNums[i].setTextColor(ContextCompat.getColor(requireActivity(), R.color.sv_color_33));
                addNums[i].setTextColor(ContextCompat.getColor(requireActivity(), R.color.sv_color_66));
            }
        }

        // 七日
        String str = getString(R.string.play_volume);
        // The index mapping follows the types order: 0 play volume, 1 reward amount, 2 likes, 3
        // collections, 4 comments, 5 forwarding volume.
        if (this.selectIndex == 0) {
            str = getString(R.string.play_volume);
        } else if (this.selectIndex == 1) {
            str = getString(R.string.reward_amount);
        } else if (this.selectIndex == 2) {
            str = getString(R.string.likes);
        } else if (this.selectIndex == 3) {
            str = getString(R.string.collection_volume);
        } else if (this.selectIndex == 4) {
            str = getString(R.string.comments_);
        } else if (this.selectIndex == 5) {
            str = getString(R.string.forwarding_volume);
        }

        // Both titles put the same metric name into their format strings, e.g. the likes name for
        // index 2.
        String chartTitle = String.format(getString(R.string.xx_data_recent_seven_days), str);
        this.tvChartDataTitle.setText(chartTitle);
        // 昨日新增量
        String addTitle = String.format(getString(R.string.xx_new_volume_yesterday), str);
        this.tvAddVolumeTitle.setText(addTitle);

        // Runs last, so the titles already match the metric being requested.
        loadTableData();
    }

    /**
     * Clicking the card that is already selected does nothing, so no duplicate chart request is
     * sent; otherwise the card's position (rlItem1 is 0 through rlItem6 is 5) becomes selectIndex,
     * and setSelectStyle() refreshes the screen.
     */
    @OnClick({R.id.rlItem1, R.id.rlItem2, R.id.rlItem3, R.id.rlItem4, R.id.rlItem5, R.id.rlItem6})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlItem1:
                if (this.selectIndex != 0) {
                    this.selectIndex = 0;
                    this.setSelectStyle();
                }
                break;
            case R.id.rlItem2:
                if (this.selectIndex != 1) {
                    this.selectIndex = 1;
                    this.setSelectStyle();
                }
                break;
            case R.id.rlItem3:
                if (this.selectIndex != 2) {
                    this.selectIndex = 2;
                    this.setSelectStyle();
                }
                break;
            case R.id.rlItem4:
                if (this.selectIndex != 3) {
                    this.selectIndex = 3;
                    this.setSelectStyle();
                }
                break;
            case R.id.rlItem5:
                if (this.selectIndex != 4) {
                    this.selectIndex = 4;
                    this.setSelectStyle();
                }
                break;
            case R.id.rlItem6:
                if (this.selectIndex != 5) {
                    this.selectIndex = 5;
                    this.setSelectStyle();
                }
                break;
            default:
                break;
        }
    }
}
