/*
 * Turns app content (a dynamic post, a video, a live stream, a learning video or an invite link)
 * into an outgoing share for the target chosen by an OperatorItem, and uses authority to decide
 * whether a learning video may be passed on. Most share methods first resolve an image URL and
 * load it as a Bitmap through Glide, bound to the calling activity. Only inside Glide's ready
 * callback do they build the web link and call WxShareExtKt.shareWxWebpage or
 * QQShareKt.shareQQDefault. The two WECHAT targets receive the decoded bitmap, while the QQ
 * targets receive an image URL string instead. No state is kept between calls, and every method is
 * static.
 */
package com.veldavio.lanlinghui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvishew.xlog.XLog;
import com.tencent.tauth.IUiListener;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.ext.QQShareKt;
import com.veldavio.lanlinghui.ext.WxShareExtKt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

public class ShareUtils {

    /**
     * Returns false in only one case: the video's account differs from the current user, its
     * source type is "ORIGINAL", and its reprint permission is "NO_REPRINT". Every other
     * combination returns true, including unknown or null values, which also log an error.
     * Example: a video from another account with type "ORIGINAL" and a null permission falls to
     * the inner else, logs, and returns true.
     */
    public static boolean authority(LearnVideoBean learnVideo) {
        // The ownership check runs first, so a user's own video is always allowed whatever its
        // source type or permission.
        if (learnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) return true;
        if (TextUtils.equals(learnVideo.getVideoSourceType(), "REPRINT"))
            return true;
        // The permission field is consulted only for "ORIGINAL" videos, because a "REPRINT" video
        // has already returned above.
        if (TextUtils.equals(learnVideo.getVideoSourceType(), "ORIGINAL")) {
            if (TextUtils.equals(learnVideo.getReprintPermission(), "REPRINT_ALLOWED"))
                return true;
            if (TextUtils.equals(learnVideo.getReprintPermission(), "NO_REPRINT"))
                return false;
            else {
                XLog.e("权限未知");
                return true;
            }
        } else {
            // Any source type other than the two known ones, including null, is treated as allowed
            // after logging.
            XLog
                    .e("权限未知");
            return true;
        }
    }

    /**
     * Keeps the same decision order as the LearnVideoBean overload, field for field, so both
     * entity types get the same answer for the same values.
     */
    public static boolean authority(LearnVideo learnVideo) {
        if (learnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) return true;
        if (TextUtils.equals(learnVideo.getVideoSourceType(), "REPRINT"))
            return true;
        if (TextUtils.equals(learnVideo.getVideoSourceType(), "ORIGINAL")) {
            if (TextUtils.equals(learnVideo.getReprintPermission(), "REPRINT_ALLOWED"))
                return true;
            if (TextUtils.equals(learnVideo.getReprintPermission(), "NO_REPRINT"))
                return false;
            else {
                XLog.e("权限未知");
                return true;
            }
        } else {
            XLog
                    .e("权限未知");
            return true;
        }
    }

    /**
     * @description 分享动态
     */
    public static void shareDynamic(final RxAppCompatActivity activity,
                                    final OperatorItem operatorItem, final DynamicBean dynamicBean, final IUiListener listener) {
        // The URL field may hold several comma-separated image URLs, and only the first is used as
        // the share thumbnail.
        String dynamicUrl = dynamicBean.getDynamicUrl();
        String dynamicUrlFirst = null;
        String imageUrl = null;
        if (!TextUtils.isEmpty(dynamicUrl)) {          //如果是动态图片
            // The length check matters because String.split drops trailing empty strings: a value
            // of "," yields an empty array and dynamicUrlFirst stays null. For "a.jpg,b.jpg" the
            // first element is "a.jpg". For ",b.jpg" it is the empty string, which the next check
            // treats as missing.
            String[] split = dynamicUrl.split(",");
            if (split.length > 0) {
                dynamicUrlFirst = split[0];
            }
        }
        // The image source falls back in order: the first dynamic image, then the dynamic's
        // avatar, then the current user's avatar when current info exists.
        if (!TextUtils.isEmpty(dynamicUrlFirst)) {
            imageUrl = dynamicUrlFirst;
        } else if (!TextUtils.isEmpty(dynamicBean.getAvatar())) {
            imageUrl = dynamicBean.getAvatar();
        } else {
            CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
            if (currentInfo != null) {
                imageUrl = currentInfo.getAvatar();
            }
        }
        final String finalImageUrl = imageUrl;
        // With no image from any source the method returns silently, so nothing is shared and the
        // listener is never called.
        if (TextUtils.isEmpty(finalImageUrl)) {
            return;
        }
        // Glide binds the request to the activity's lifecycle and delivers onResourceReady on the
        // main thread, and the share happens only there. CustomTarget's onLoadFailed is not
        // overridden, so a failed download also ends with no share.
        Glide.with(activity).asBitmap().load(finalImageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap made from the loaded resource is what the WECHAT branches hand on,
                // while the QQ branches use finalImageUrl instead.
                Bitmap bitmap = Bitmap.createBitmap(resource);
                shareDynamicBitmap(activity, operatorItem, bitmap, dynamicBean, finalImageUrl, listener);
            }

            // Only logs the placeholder; this target keeps no reference to the bitmap after
            // passing it on.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                XLog.e(placeholder);
            }
        });
    }

    private static void shareDynamicBitmap(final RxAppCompatActivity activity, final OperatorItem operatorItem, final Bitmap bitmap, final DynamicBean dynamicBean, final String imageUrl, final IUiListener listener) {
        if (operatorItem == OperatorItem.WECHAT_FRIEND) {
            WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/dynamic?dynamicId=%s&osType=ANDROID", dynamicBean.getDynamicId()), MyApp.getInstance().getString(R.string.dynamic_sharing), dynamicBean.getContent(), bitmap, 0);
        } else if (operatorItem == OperatorItem.WECHAT_CYCLE) {
            WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/dynamic?dynamicId=%s&osType=ANDROID", dynamicBean.getDynamicId()), MyApp.getInstance().getString(R.string.dynamic_sharing), dynamicBean.getContent(), bitmap, 1);
        } else if (operatorItem == OperatorItem.QQ) {
            QQShareKt.shareQQDefault(activity, MyApp.getInstance().getString(R.string.dynamic_sharing), String.format("https://share.app.example/dynamic?dynamicId=%s&osType=ANDROID", dynamicBean.getDynamicId()), dynamicBean.getContent(), imageUrl, "", false, listener);
        } else if (operatorItem == OperatorItem.QZONE) {
            QQShareKt.shareQQDefault(activity, MyApp.getInstance().getString(R.string.dynamic_sharing), String.format("https://share.app.example/dynamic?dynamicId=%s&osType=ANDROID", dynamicBean.getDynamicId()), dynamicBean.getContent(), imageUrl, "", true, listener);
        }
    }

    /**
     * @description:分享视频
     */
    public static void shareVideo(final RxAppCompatActivity activity,
                                  final OperatorItem operatorItem, final VideoInfo videoInfo, final IUiListener listener) {
        // Unlike shareDynamic, the cover URL is loaded with no emptiness check, so an empty or
        // null cover makes the load fail and no share happens.
        Glide.with(activity).asBitmap().load(videoInfo.getCoverUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The loaded resource goes straight to the WECHAT calls, while the QQ branches
                // pass the cover URL string.
                if (operatorItem == OperatorItem.WECHAT_FRIEND) {
                    WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/video?videoId=%s&osType=ANDROID", videoInfo.getVideoId()), MyApp.getInstance().getString(R.string.i_saw_a_funny_video_you_can_have_a_look),
                            videoInfo.getDescription(), resource, 0);
                } else if (operatorItem == OperatorItem.WECHAT_CYCLE) {
                    WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/video?videoId=%s&osType=ANDROID", videoInfo.getVideoId()), MyApp.getInstance().getString(R.string.i_saw_a_funny_video_you_can_have_a_look),
                            videoInfo.getDescription(), resource, 1);
                } else if (operatorItem == OperatorItem.QQ) {
                    QQShareKt.shareQQDefault(activity, MyApp.getInstance().getString(R.string.i_saw_a_funny_video_you_can_have_a_look), String.format("https://share.app.example/video?videoId=%s&osType=ANDROID", videoInfo.getVideoId()), videoInfo.getDescription(), videoInfo.getCoverUrl(), "", false, listener);
                } else if (operatorItem == OperatorItem.QZONE) {
                    QQShareKt.shareQQDefault(activity, MyApp.getInstance().getString(R.string.i_saw_a_funny_video_you_can_have_a_look), String.format("https://share.app.example/video?videoId=%s&osType=ANDROID", videoInfo.getVideoId()), videoInfo.getDescription(), videoInfo.getCoverUrl(), "", true, listener);
                }
            }

            // Nothing is released here because the resource is not held after the share call.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /*
     * @description 直播
     */
    public static void shareLive(final RxAppCompatActivity activity, final OperatorItem operatorItem, final int liveId, final String liveTitle, final String imageUrl, final String avatarUrl, final IUiListener listener) {
        // The stream image is preferred and the avatar is the fallback. When both are empty, no
        // load starts and nothing is shared.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Both branches are identical except for the URL that is loaded and then passed to
            // shareLiveBitmap as the QQ image.
            Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmap = Bitmap.createBitmap(resource);
                    shareLiveBitmap(activity, operatorItem, bitmap, liveId, liveTitle, imageUrl, liveTitle, listener);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    XLog.e(placeholder);
                }
            });
        } else if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(activity).asBitmap().load(avatarUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmap = Bitmap.createBitmap(resource);
                    shareLiveBitmap(activity, operatorItem, bitmap, liveId, liveTitle, avatarUrl, liveTitle, listener);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    XLog.e(placeholder);
                }
            });
        }
    }

    /**
     * Uses the same channel switch as shareDynamicBitmap, with liveTitle as the share title, and
     * other operator items fall through without action. liveId is an int formatted with %s, so 7
     * becomes "liveId=7" in the link.
     */
    private static void shareLiveBitmap(final RxAppCompatActivity activity, final OperatorItem operatorItem, final Bitmap bitmap, final int liveId, final String liveTitle, final String imageUrl, final String description, final IUiListener listener) {
        if (operatorItem == OperatorItem.WECHAT_FRIEND) {
            WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/liver?liveId=%s&osType=ANDROID", liveId),
                    liveTitle, description, bitmap, 0);
        } else if (operatorItem == OperatorItem.WECHAT_CYCLE) {
            WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/liver?liveId=%s&osType=ANDROID", liveId),
                    liveTitle, description, bitmap, 1);
        } else if (operatorItem == OperatorItem.QQ) {
            QQShareKt.shareQQDefault(activity, liveTitle, String.format("https://share.app.example/liver?liveId=%s&osType=ANDROID", liveId), description, imageUrl, "", false, listener);
        } else if (operatorItem == OperatorItem.QZONE) {
            QQShareKt.shareQQDefault(activity, liveTitle, String.format("https://share.app.example/liver?liveId=%s&osType=ANDROID", liveId), description, imageUrl, "", true, listener);
        }
    }

    /*
     *学习视频
     */
    public static void shareLearnVideo(final RxAppCompatActivity activity, final OperatorItem operatorItem, final LearnVideo learnVideo, final IUiListener listener) {
        // The video URL is the fallback image source and is replaced by the cover URL whenever the
        // cover is non-empty. The resolved value is used only for the Glide load.
        String imageUrl = learnVideo.getVideoUrl();
        if (!TextUtils.isEmpty(learnVideo.getCoverUrl())) {
            imageUrl = learnVideo.getCoverUrl();
        }
        Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The link is keyed by getLearnVideoId, and the video title and about text become
                // the share title and description for every channel.
                if (operatorItem == OperatorItem.WECHAT_FRIEND) {
                    WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoTitle(),
                            learnVideo.getVideoAbout(), resource, 0);
                } else if (operatorItem == OperatorItem.WECHAT_CYCLE) {
                    WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoTitle(),
                            learnVideo.getVideoAbout(), resource, 1);
                } else if (operatorItem == OperatorItem.QQ) {
                    QQShareKt.shareQQDefault(activity, learnVideo.getVideoTitle(), String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoAbout(), learnVideo.getCoverUrl(), "", false, listener);
                } else if (operatorItem == OperatorItem.QZONE) {
                    QQShareKt.shareQQDefault(activity, learnVideo.getVideoTitle(), String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoAbout(), learnVideo.getCoverUrl(), "", true, listener);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Duplicates the LearnVideo overload's image choice, link format and channel switch for
     * LearnVideoBean, so a change to one needs the same change in the other to keep shares
     * consistent.
     */
    public static void shareLearnVideo(final RxAppCompatActivity activity, final OperatorItem operatorItem, final LearnVideoBean learnVideo, final IUiListener listener) {
        String imageUrl = learnVideo.getVideoUrl();
        if (!TextUtils.isEmpty(learnVideo.getCoverUrl())) {
            imageUrl = learnVideo.getCoverUrl();
        }
        Glide.with(activity).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (operatorItem == OperatorItem.WECHAT_FRIEND) {
                    WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoTitle(),
                            learnVideo.getVideoAbout(), resource, 0);
                } else if (operatorItem == OperatorItem.WECHAT_CYCLE) {
                    WxShareExtKt.shareWxWebpage(activity, String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoTitle(),
                            learnVideo.getVideoAbout(), resource, 1);
                } else if (operatorItem == OperatorItem.QQ) {
                    QQShareKt.shareQQDefault(activity, learnVideo.getVideoTitle(), String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoAbout(), learnVideo.getCoverUrl(), "", false, listener);
                } else if (operatorItem == OperatorItem.QZONE) {
                    QQShareKt.shareQQDefault(activity, learnVideo.getVideoTitle(), String.format("https://share.app.example/studyVideo?learnVideoId=%s&osType=ANDROID", learnVideo.getLearnVideoId()), learnVideo.getVideoAbout(), learnVideo.getCoverUrl(), "", true, listener);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Runs synchronously with no image download. The thumbnail is the app's round launcher icon
     * decoded from resources, and the title and description come from string resources, so only
     * the link varies per call.
     */
    public static void shareInvite(final RxAppCompatActivity activity, final OperatorItem operatorItem, final String inviteUrl, final IUiListener listener) {
        // The icon is decoded on every call, including the QQ branches, which pass an empty image
        // URL instead.
        Bitmap bitmap = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), R.mipmap.ic_round_launcher);
        if (operatorItem == OperatorItem.WECHAT_FRIEND) {
            WxShareExtKt.shareWxWebpage(activity, inviteUrl, MyApp.getInstance().getString(R.string.invite_title), MyApp.getInstance().getString(R.string.invite_desc), bitmap, 0);
        } else if (operatorItem == OperatorItem.WECHAT_CYCLE) {
            WxShareExtKt.shareWxWebpage(activity, inviteUrl, MyApp.getInstance().getString(R.string.invite_title), MyApp.getInstance().getString(R.string.invite_desc), bitmap, 1);
        } else if (operatorItem == OperatorItem.QQ) {
            // QQ and QZONE differ only in the boolean flag, and both pass empty strings for the
            // image URL and the argument after it.
            QQShareKt.shareQQDefault(activity, MyApp.getInstance().getString(R.string.invite_title), inviteUrl, MyApp.getInstance().getString(R.string.invite_desc), "", "", false, listener);
        } else if (operatorItem == OperatorItem.QZONE) {
            QQShareKt.shareQQDefault(activity, MyApp.getInstance().getString(R.string.invite_title), inviteUrl, MyApp.getInstance().getString(R.string.invite_desc), "", "", true, listener);
        }
    }
}
