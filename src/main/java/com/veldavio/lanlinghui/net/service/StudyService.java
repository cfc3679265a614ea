/*
 * Declares the Retrofit endpoints for the learning side: search, the learn home, category tags and
 * subscriptions, learning videos, content catalogs, bookmarks and article details. It also covers
 * the composer application, data, level and menu endpoints. Each method is one HTTP request built
 * from its annotations and returns a Flowable of BaseResp carrying the decoded payload. Ids go
 * into path segments, and list calls take pageNo and pageSize query parameters. Retrofit supplies
 * the implementation, and the interface keeps no state.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.login.NewAllTag;
import com.veldavio.lanlinghui.entry.login.NewMajorTag;
import com.veldavio.lanlinghui.entry.my.ComposerDataCenter;
import com.veldavio.lanlinghui.entry.my.ComposerLevel;
import com.veldavio.lanlinghui.entry.my.CreationActiveBean;
import com.veldavio.lanlinghui.entry.study.ArticleDetails;
import com.veldavio.lanlinghui.entry.study.Bookmark;
import com.veldavio.lanlinghui.entry.study.CatalogBean;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;
import com.veldavio.lanlinghui.entry.study.ComposerApply;
import com.veldavio.lanlinghui.entry.study.ComposerExplain;
import com.veldavio.lanlinghui.entry.study.Courses;
import com.veldavio.lanlinghui.entry.study.LearnHome;
import com.veldavio.lanlinghui.entry.study.LearnTag;
import com.veldavio.lanlinghui.entry.study.LearnTagBean;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.entry.study.Menu;
import com.veldavio.lanlinghui.entry.study.MenuContent;
import com.veldavio.lanlinghui.entry.study.NewCategoryContent;
import com.veldavio.lanlinghui.entry.study.request.ComposerApplyRequest;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StudyService {
    /**
     * Empty, so the paths that include it are sent as written.
     */
    String PREFIX = "";

    /**
     * 标签
     */
    @GET(PREFIX + "/app/v1/learn/search")
    Flowable<BaseResp<List<LearnTag>>> learnSearch(@Query("keyword") String keyword, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/learn/home")
    Flowable<BaseResp<LearnHome>> learnHome();

    @Deprecated
    @GET(PREFIX + "/app/v1/major/category/{categoryId}/tags")
    Flowable<BaseResp<LearnTagBean>> tags(@Path("categoryId")int categoryId);

    /**
     * Both category POSTs send no body; only the path suffix, up or subscription, tells them
     * apart.
     */
    @POST(PREFIX + "/app/v1/major/category/{categoryId}/up")
    Flowable<BaseResp> subscriptionUp(@Path("categoryId") int categoryId);

    @POST(PREFIX + "/app/v1/major/category/{categoryId}/subscription")
    Flowable<BaseResp> subscription(@Path("categoryId") int categoryId);

    @GET(PREFIX + "/app/v1/my/composer/courses")
    Flowable<BaseResp<List<Courses>>> courses(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/major/category/{categoryId}/content")
    Flowable<BaseResp<NewCategoryContent>> categoryContent(@Path("categoryId") int categoryId);

    /**
     * composerApply is overloaded: calling it with no argument issues this GET, while passing a
     * ComposerApplyRequest issues the POST on the same path.
     */
    @GET(PREFIX + "/app/v1/my/composer/apply")
    Flowable<BaseResp<ComposerApply>> composerApply();//创作者申请

    @POST(PREFIX + "/app/v1/my/composer/apply")
    Flowable<BaseResp> composerApply(@Body ComposerApplyRequest request);//创作者申请

    @GET(PREFIX + "/app/v1/all/tags")
    Flowable<BaseResp<List<NewAllTag>>> allTags();

    /**
     * 获取选择标签页的主修标签
     */
    @GET(PREFIX + "/app/v1/major/tags")
    Flowable<BaseResp<List<NewMajorTag>>> majorTags();

    @GET(PREFIX + "/app/v1/apply/tags")
    Flowable<BaseResp<List<NewAllTag>>> applyTags();

    @GET(PREFIX + "/app/v1/learn/video/{learnVideoId}")
    Flowable<BaseResp<LearnVideo>> learnVideo(@Path("learnVideoId") int learnVideoId);

    /**
     * contentId is a long here, although other content ids in this interface are int. A null
     * keyword drops that query parameter.
     */
    @GET(PREFIX + "/app/v1/major/content/{contentId}/learn/videos")
    Flowable<BaseResp<List<CategoryVideo>>> categoryLearnVideo(@Path("contentId") long contentId, @Query("keyword") String keyword, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

@GET(PREFIX + "/app/v1/my/composer/apply/explain")
Flowable<BaseResp<ComposerExplain>> composerExplain();//创作者申请说明

    /**
     * There is no leading slash, so this path resolves against the base URL's path instead of its
     * host root.
     */
    @GET(PREFIX + "app/v1/my/composer/activity")
    Flowable<BaseResp<CreationActiveBean>> getComposerActive();

    @GET(PREFIX + "/app/v1/my/composer/data/total")
    Flowable<BaseResp<ComposerDataCenter>> composerDataTotal();//创作者数据中心

    /**
     * type is sent as a plain query string. The total and table calls share the ComposerDataCenter
     * payload type.
     */
    @GET(PREFIX + "/app/v1/my/composer/data/table")
    Flowable<BaseResp<ComposerDataCenter>> composerDataTable(@Query("type") String type);//创作者数据中心

    @GET(PREFIX + "/app/v1/my/composer/level")
    Flowable<BaseResp<ComposerLevel>> composerLevel();//创作者等级

    @GET(PREFIX + "/app/v1/my/composer/menu")
    Flowable<BaseResp<List<Menu>>> menu();//日历菜单


    @GET(PREFIX + "/app/v1/my/composer/menu/{contentId}")
    Flowable<BaseResp<MenuContent>> menuContentId(@Path("contentId") int contentId);//日历菜单


    /**
     * orderBy is a free String query, and a null value omits it. pageNo and pageSize are always
     * sent because ints cannot be null.
     */
    @GET(PREFIX + "/app/v1/major/content/{contentId}/catalogs")
    Flowable<BaseResp<List<CatalogBean>>> catalogs(
            @Path("contentId") int contentId,
            @Query("orderBy") String orderBy,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);//课章节


    @GET(PREFIX + "/app/v1/major/content/{contentId}/bookmarks")
    Flowable<BaseResp<List<Bookmark>>> bookmarks(@Path("contentId") int contentId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);//书签列表

    /**
     * Returns a typed Integer payload, unlike the raw replies elsewhere. deleteBookmark takes a
     * bookmarkId rather than the catalogId used here.
     */
    @POST(PREFIX + "/app/v1/major/catalog/{catalogId}/bookmark")
    Flowable<BaseResp<Integer>> addBookmark(@Path("catalogId") int catalogId);//添加书签

    @DELETE(PREFIX + "/app/v1/major/catalog/bookmark/{bookmarkId}")
    Flowable<BaseResp> deleteBookmark(@Path("bookmarkId") int bookmarkId);//删除书签

    @GET(PREFIX + "/app/v1/major/content/catalog/{catalogId}")
    Flowable<BaseResp<ArticleDetails>> articleDetails(@Path("catalogId") int catalogId);//文章详情


}
