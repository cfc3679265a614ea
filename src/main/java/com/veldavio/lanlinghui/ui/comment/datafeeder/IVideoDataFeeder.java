package com.veldavio.lanlinghui.ui.comment.datafeeder;

/**
 * 视频数据提供者：加载视频列表数据及处理视频相关操作
 */
public interface IVideoDataFeeder {
    /**
     * 是否还能加载更多
     */
    boolean canLoadMore();
    /**
     * Page number and size drive loadData; in ComplexVideoDataFeeder the size also decides
     * canLoadMore, where a full page means more to come.
     */
    void setPageNo(int pageNo);
    IVideoDataFeeder setFollowStatus(boolean followStatus);
    void setPageSize(int pageSize);
    /**
     * 加载视频播放列表数据
     *
     * @param firstPage 是否是第一页
     */
    void loadData(boolean firstPage);
    /**
     * 查询视频详情
     */
    void queryVideoDetail(int id, int accountId, int position);
    /**
     * 点赞
     * @param videoId 视频id
     * @param position 视频位置
     * @param likeStatus 点赞状态
     * @param accountId 要点赞的视频作者id
     */
    void likeVideo(int videoId, int position, boolean likeStatus, int accountId);
    /**
     * 关注
     * @param accountId 视频作者id
     * @param followStatus 关注状态
     */
    void followUser(int accountId, boolean followStatus);
    /**
     * 收藏
     * @param videoId 视频id
     * @param position 视频位置
     * @param favorStatus 收藏状态
     * @param videoType 视频类型
     */
    void favourVideo(int videoId, int position,
                     boolean favorStatus, int videoType);
    /**
     * 累计视频转发量
     * @param id 视频id
     */
    void accumulateVideoShare(int id, int shareNum);
    void setRequest();
    /**
     * 累计视频查看量
     * @param videoId 视频id
     */
    void accumulateVideoView(int videoId, int viewNum);
}
