package com.veldavio.lanlinghui.entry.my;

import java.util.List;

public class ComposerDataCenter {
    private ComposerDataCenter.DataPresentationBean dataPresentation;
    private List<ComposerDataCenter.NearlySevenDaysViewNumBean> nearlySevenDaysViewNum;
    private List<ComposerDataCenter.YesterdayAddedViewNumDescBean> yesterdayAddedViewNumDesc;

    public ComposerDataCenter.DataPresentationBean getDataPresentation() {
        return dataPresentation;
    }

    public List<ComposerDataCenter.NearlySevenDaysViewNumBean> getNearlySevenDaysViewNum() {
        return nearlySevenDaysViewNum;
    }

    public List<ComposerDataCenter.YesterdayAddedViewNumDescBean> getYesterdayAddedViewNumDesc() {
        return yesterdayAddedViewNumDesc;
    }

    public static class DataPresentationBean {
    }

    public static class NearlySevenDaysViewNumBean {
    }

    public static class YesterdayAddedViewNumDescBean {
    }
}
