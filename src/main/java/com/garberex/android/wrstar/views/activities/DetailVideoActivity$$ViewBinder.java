/*
 * Looks up the views of a video detail screen by resource id and stores them in fields of a
 * DetailVideoActivity, then clears those fields again. ButterKnife calls bind with a Finder and a
 * source object, and each field is filled from that source in a fixed order. Unbind later sets the
 * same fields back to null, so the target and this binder share those fields as their only state,
 * and unbind is meant to follow bind.
 */
package com.garberex.android.wrstar.views.activities;

import butterknife.ButterKnife;

import com.turingps.app.R;

/**
 * The bound on T lets the same binder serve DetailVideoActivity or any subclass of it. The fields
 * are written directly, so they must be visible from this package.
 */
public class DetailVideoActivity$$ViewBinder<T extends DetailVideoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups run top to bottom, and each one is required. If an id is absent from the source,
     * findRequiredView throws and the assignments after it never run, but the fields already set
     * stay set.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted description is used only to name the field in the exception message when the
        // view is missing or has the wrong type. castView casts the found view to the field's
        // declared type.
        target.otherview = finder.castView(finder.findRequiredView(source, R.id.otherview, "field 'otherview'"), R.id.otherview, "field 'otherview'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
        target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
        target.playNum = finder.castView(finder.findRequiredView(source, R.id.play_num, "field 'playNum'"), R.id.play_num, "field 'playNum'");
        target.cen = finder.castView(finder.findRequiredView(source, R.id.cen, "field 'cen'"), R.id.cen, "field 'cen'");
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.ivGood = finder.castView(finder.findRequiredView(source, R.id.iv_good, "field 'ivGood'"), R.id.iv_good, "field 'ivGood'");
        target.cmtNum = finder.castView(finder.findRequiredView(source, R.id.cmt_num, "field 'cmtNum'"), R.id.cmt_num, "field 'cmtNum'");
        target.detailInfo = finder.castView(finder.findRequiredView(source, R.id.detail_info, "field 'detailInfo'"), R.id.detail_info, "field 'detailInfo'");
        // No castView here, so color2 receives the plain View as found, with no type check beyond
        // View.
        target.color2 = finder.findRequiredView(source, R.id.color2, "field 'color2'");
        // A view whose class does not match the declared type of episodeNum makes castView throw,
        // so the layout and the field types must agree.
        target.episodeNum = finder.castView(finder.findRequiredView(source, R.id.episode_num, "field 'episodeNum'"), R.id.episode_num, "field 'episodeNum'");
        target.layoutEpisode = finder.castView(finder.findRequiredView(source, R.id.layout_episode, "field 'layoutEpisode'"), R.id.layout_episode, "field 'layoutEpisode'");
        target.ivShare = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
        target.lyEpisode = finder.castView(finder.findRequiredView(source, R.id.ly_episode_tips, "field 'lyEpisode'"), R.id.ly_episode_tips, "field 'lyEpisode'");
        // Like color2, color3 is stored uncast.
        target.color3 = finder.findRequiredView(source, R.id.color3, "field 'color3'");
        target.layoutInterested = finder.castView(finder.findRequiredView(source, R.id.layout_interested, "field 'layoutInterested'"), R.id.layout_interested, "field 'layoutInterested'");
        target.lyInterested = finder.castView(finder.findRequiredView(source, R.id.ly_interested, "field 'lyInterested'"), R.id.ly_interested, "field 'lyInterested'");
        // color4 is also stored as a plain View.
        target.color4 = finder.findRequiredView(source, R.id.color4, "field 'color4'");
        target.lyComment = finder.castView(finder.findRequiredView(source, R.id.ly_comment, "field 'lyComment'"), R.id.ly_comment, "field 'lyComment'");
        // The video view is bound like the others. Nothing here configures or starts playback;
        // only the reference is stored.
        target.videoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
        target.scrollView1 = finder.castView(finder.findRequiredView(source, R.id.scrollView1, "field 'scrollView1'"), R.id.scrollView1, "field 'scrollView1'");
        target.rv_comment = finder.castView(finder.findRequiredView(source, R.id.rv_comment, "field 'rv_comment'"), R.id.rv_comment, "field 'rv_comment'");
        target.tv_speak = finder.castView(finder.findRequiredView(source, R.id.tv_speak, "field 'tv_speak'"), R.id.tv_speak, "field 'tv_speak'");
        target.iv_play = finder.castView(finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'"), R.id.iv_play, "field 'iv_play'");
        target.lyVideo = finder.castView(finder.findRequiredView(source, R.id.ly_video, "field 'lyVideo'"), R.id.ly_video, "field 'lyVideo'");
    }

    /**
     * Nulls every field that bind assigned, the same set in the same order, so the activity stops
     * referencing these views. Calling it before bind, or twice, just writes null again.
     */
    public void unbind(T target) {
        target.otherview = null;
        target.tvTitle = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.playNum = null;
        target.cen = null;
        target.content = null;
        target.ivGood = null;
        target.cmtNum = null;
        target.detailInfo = null;
        target.color2 = null;
        target.episodeNum = null;
        target.layoutEpisode = null;
        target.ivShare = null;
        target.lyEpisode = null;
        target.color3 = null;
        target.layoutInterested = null;
        target.lyInterested = null;
        target.color4 = null;
        target.lyComment = null;
        target.videoView = null;
        target.scrollView1 = null;
        target.rv_comment = null;
        target.tv_speak = null;
        target.iv_play = null;
        target.lyVideo = null;
    }
}
